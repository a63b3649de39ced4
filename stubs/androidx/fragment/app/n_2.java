// Stand-in for androidx Fragment (minified name n_2); c0_2 drives it through the letter-named callbacks.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class n_2 implements View.OnCreateContextMenuListener {
    public Bundle k;
    public boolean J, F;

    // driver state: 0 none, 1 created, 2 view created, 3 activity created, 4 started, 5 resumed
    public FragmentActivity mHost;
    public int mState, mId;
    public View mView;
    public boolean mFromLayout, mHasMenu, mMenuVisible = true;
    public androidx.loader.app.LoaderManagerImpl mLoaderHost;

    public n_2() {
    }

    public static n_2 instantiate(Context context, String className, Bundle args) {
        try {
            n_2 f = (n_2) context.getClassLoader().loadClass(className).getConstructor().newInstance();
            f.w0(args);
            return f;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + className, e);
        }
    }

    public FragmentActivity l() { return mHost; }
    public FragmentActivity o0() { return mHost; }
    public Context q0() { return mHost; }
    public Context getContext() { return mHost; }
    public void w0(Bundle args) { k = args; }
    public View getView() { return mView; }
    public String F(int resId) { return mHost.getString(resId); }
    public CharSequence H(int resId) { return mHost.getText(resId); }
    public void G0(Intent intent) { mHost.startActivity(intent); }
    public void startActivityForResult(Intent intent, int requestCode) { mHost.startActivityForResult(intent, requestCode); }
    public void D0(boolean retain) { F = retain; }

    public void y0(boolean hasMenu) {
        if (mHasMenu != hasMenu) {
            mHasMenu = hasMenu;
            if (mHost != null) mHost.invalidateOptionsMenu();
        }
    }

    public void setMenuVisibility(boolean visible) {
        if (mMenuVisible != visible) {
            mMenuVisible = visible;
            if (mHasMenu && mHost != null) mHost.invalidateOptionsMenu();
        }
    }

    public void S(Bundle savedInstanceState) { }
    public View U(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void h0(View view, Bundle savedInstanceState) { }
    public void N(Bundle savedInstanceState) { }
    public void d0() { }
    public void c0() { }
    public void W() { }
    public void V() { }
    public void T(Menu menu, MenuInflater inflater) { }
    public boolean b0(MenuItem item) { return false; }
    public boolean R(MenuItem item) { return false; }
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) { }

    // driver hooks that app code does not override
    public void performStart() { }
    public void performDestroyView() { }
}
