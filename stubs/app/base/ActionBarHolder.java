// Stand-in for the appcompat action bar under the name app.base.ActionBarHolder (field toolbar = d.w_2.e); wraps the framework action bar if the window has one.
package app.base;

import android.app.ActionBar;
import android.app.Activity;

public abstract class ActionBarHolder extends d.a_2 {
    public final Activity activity;
    public final Bar toolbar = new Bar();

    public ActionBarHolder(Activity activity) {
        this.activity = activity;
    }

    /** The decor toolbar: keeps the title and subtitle and shows them on the framework action bar. */
    public class Bar {
        public CharSequence title, subtitle;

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
            this.subtitle = subtitle;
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
        toolbar.setTitle(activity.getString(resId));
    }
}
