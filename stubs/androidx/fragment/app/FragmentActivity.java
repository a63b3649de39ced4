// Stand-in for androidx.fragment.app.FragmentActivity: hosts the fragments and drives them with the activity lifecycle.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

/**
 * Unlike the library, this stub does not save fragments with the activity's instance state or
 * recreate them after a restart, and fragments always get a null savedInstanceState.
 */
public class FragmentActivity extends Activity {
    public final FragmentManager supportFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return supportFragments;
    }

    /** Inflates a layout's fragment tag: the fragment gets onCreate, onCreateView (no container) and onViewCreated at once. */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String ns = "http://schemas.android.com/apk/res/android";
        String className = attrs.getAttributeValue(ns, "name");
        Fragment f = Fragment.instantiate(this, className != null ? className : attrs.getAttributeValue(null, "class"), null);
        f.mFromLayout = true;
        supportFragments.add(f, attrs.getAttributeResourceValue(ns, "id", 0), attrs.getAttributeValue(ns, "tag"));
        supportFragments.moveTo(f, Math.max(2, supportFragments.mState));
        if (f.mView.getId() == View.NO_ID) {
            f.mView.setId(f.mId);
        }
        return f.mView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        supportFragments.execPending();
        supportFragments.dispatch(4);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        onResumeFragments();
    }

    public void onResumeFragments() {
        supportFragments.dispatch(5);
    }

    @Override
    protected void onPause() {
        supportFragments.dispatch(4);
        super.onPause();
    }

    @Override
    protected void onStop() {
        supportFragments.dispatch(3);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        supportFragments.dispatch(0);
        super.onDestroy();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            for (Fragment f : supportFragments.mAdded) {
                if (f.mHasMenu && f.mMenuVisible) {
                    f.onCreateOptionsMenu(menu, getMenuInflater());
                    show = true;
                }
            }
        }
        return show;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        for (Fragment f : supportFragments.mAdded) {
            if (featureId == Window.FEATURE_CONTEXT_MENU ? f.onContextItemSelected(item) : f.mHasMenu && f.mMenuVisible && f.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
