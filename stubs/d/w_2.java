// Stand-in for androidx WindowDecorActionBar (minified name d.w_2); e is its decor toolbar. Wraps the framework action bar if the window has one.
package d;

import android.app.ActionBar;
import android.app.Activity;

public class w_2 extends a_2 {
    public final Activity activity;
    public final Bar e = new Bar();

    public w_2(Activity activity) {
        this.activity = activity;
    }

    /** The decor toolbar: keeps the title and shows it and the subtitle on the framework action bar. */
    public class Bar {
        public CharSequence title;

        public void setTitle(CharSequence title) {
            this.title = title;
            ActionBar bar = activity.getActionBar();
            if (bar != null) bar.setTitle(title);
        }

        public CharSequence getTitle() {
            return title;
        }

        /** setSubtitle */
        public void j(CharSequence subtitle) {
            ActionBar bar = activity.getActionBar();
            if (bar != null) bar.setSubtitle(subtitle);
        }
    }

    @Override
    public void c(boolean homeAsUp) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    @Override
    public void setTitle(int resId) {
        e.setTitle(activity.getString(resId));
    }

    /** setDisplayOptions */
    public void g(int options, int mask) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) bar.setDisplayOptions(options, mask);
    }
}
