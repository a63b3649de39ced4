// Stand-in for androidx WindowDecorActionBar (minified name d.w_2); e is its decor toolbar.
package d;

import android.app.Activity;

public class w_2 extends actionbar.ActionBarHolder {
    public final Bar e = toolbar;

    public w_2(Activity activity) {
        super(activity);
    }

    /** setDisplayOptions */
    public void g(int options, int mask) {
        setDisplayOptions(options, mask);
    }
}
