// Stand-in for androidx.fragment.app.Fragment; FragmentManager drives it through its lifecycle callbacks.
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

public class Fragment implements View.OnCreateContextMenuListener {
    public Bundle mArguments;
    public boolean mCalled, mRetainInstance;

    // driver state: 0 none, 1 created, 2 view created, 3 activity created, 4 started, 5 resumed
    public FragmentActivity mHost;
    public int mState, mId;
    public View mView;
    public boolean mFromLayout, mHasMenu, mMenuVisible = true;
    public androidx.loader.app.LoaderManagerImpl mLoaderHost;

    public Fragment() {
    }

    public static Fragment instantiate(Context context, String className, Bundle args) {
        try {
            Fragment f = (Fragment) context.getClassLoader().loadClass(className).getConstructor().newInstance();
            f.setArguments(args);
            return f;
        } catch (ReflectiveOperationException e) {
            // Failures throw a plain RuntimeException here, where the library throws
            // Fragment.InstantiationException.
            throw new RuntimeException("Unable to instantiate fragment " + className, e);
        }
    }

    public FragmentActivity getActivity() { return mHost; }
    /**
     * Returns null when detached, unlike the library's requireActivity, which throws
     * IllegalStateException.
     */
    public FragmentActivity requireActivity() { return mHost; }
    public Context requireContext() { return mHost; }
    public Context getContext() { return mHost; }
    public void setArguments(Bundle args) { mArguments = args; }
    public Bundle getArguments() { return mArguments; }
    public View getView() { return mView; }
    public String getString(int resId) { return mHost.getString(resId); }
    public CharSequence getText(int resId) { return mHost.getText(resId); }
    public void startActivity(Intent intent) { mHost.startActivity(intent); }
    public void startActivityForResult(Intent intent, int requestCode) { mHost.startActivityForResult(intent, requestCode); }
    public void setRetainInstance(boolean retain) { mRetainInstance = retain; }
    public boolean getRetainInstance() { return mRetainInstance; }

    public void setHasOptionsMenu(boolean hasMenu) {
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

    /**
     * These callbacks do nothing, not even set mCalled as the library's do, so a missing super
     * call goes unnoticed.
     */
    public void onCreate(Bundle savedInstanceState) { }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onViewCreated(View view, Bundle savedInstanceState) { }
    public void onActivityCreated(Bundle savedInstanceState) { }
    public void onResume() { }
    public void onPause() { }
    public void onDestroyView() { }
    public void onDestroy() { }
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
    public boolean onOptionsItemSelected(MenuItem item) { return false; }
    public boolean onContextItemSelected(MenuItem item) { return false; }
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) { }

    // driver hooks that app code does not override
    public void performStart() { }
    public void performDestroyView() { }
}
