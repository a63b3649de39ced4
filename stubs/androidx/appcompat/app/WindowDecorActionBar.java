// Stand-in for androidx.appcompat.app.WindowDecorActionBar; mDecorToolbar is its decor toolbar. Wraps the framework action bar if the window has one.
package androidx.appcompat.app;

import android.app.Activity;

public class WindowDecorActionBar extends ActionBar {
    public final Activity activity;
    public final DecorToolbar mDecorToolbar = new DecorToolbar();

    public WindowDecorActionBar(Activity activity) {
        this.activity = activity;
    }

    /** The decor toolbar (androidx.appcompat.widget.DecorToolbar): keeps the title and shows it and the subtitle on the framework action bar. */
    public class DecorToolbar {
        public CharSequence title;

        public void setTitle(CharSequence title) {
            this.title = title;
            android.app.ActionBar bar = activity.getActionBar();
            if (bar != null) bar.setTitle(title);
        }

        public CharSequence getTitle() {
            return title;
        }

        /**
         * The subtitle is not kept, so this decor toolbar has no subtitle to read back, unlike the
         * library's toolbar.
         */
        public void setSubtitle(CharSequence subtitle) {
            android.app.ActionBar bar = activity.getActionBar();
            if (bar != null) bar.setSubtitle(subtitle);
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    @Override
    public void setTitle(int resId) {
        mDecorToolbar.setTitle(activity.getString(resId));
    }

    @Override
    public void setDisplayOptions(int options, int mask) {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) bar.setDisplayOptions(options, mask);
    }
}
