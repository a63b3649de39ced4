// Stand-in for the appcompat action bar under the name actionbar.ActionBarHolder.
package actionbar;

import android.app.ActionBar;
import android.app.Activity;

public abstract class ActionBarHolder extends app.base.ActionBarHolder {
    public ActionBarHolder(Activity activity) {
        super(activity);
    }

    public void setDisplayOptions(int options, int mask) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) bar.setDisplayOptions(options, mask);
    }
}
