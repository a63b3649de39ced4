// Stand-in for androidx.appcompat.app.ActionBar.
package androidx.appcompat.app;

public abstract class ActionBar {
    public static final int DISPLAY_SHOW_HOME = 2;
    public static final int DISPLAY_SHOW_TITLE = 8;

    public abstract void setDisplayHomeAsUpEnabled(boolean homeAsUp);

    public abstract void setDisplayOptions(int options, int mask);

    public abstract void setTitle(int resId);
}
