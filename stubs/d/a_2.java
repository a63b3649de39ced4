// Stand-in for androidx ActionBar (minified name d.a_2).
package d;

public abstract class a_2 {
    /** setDisplayHomeAsUpEnabled */
    public abstract void c(boolean homeAsUp);

    public abstract void setTitle(int resId);
}
