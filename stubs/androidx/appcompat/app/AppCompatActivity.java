// Stand-in for androidx.appcompat.app.AppCompatActivity.
package androidx.appcompat.app;

public class AppCompatActivity extends androidx.fragment.app.FragmentActivity {
    public WindowDecorActionBar supportActionBar;

    /** One action bar per activity, made on first use (after setContentView). */
    public ActionBar getSupportActionBar() {
        // Never null here; AppCompat returns null under a theme without an action bar.
        if (supportActionBar == null) {
            supportActionBar = new WindowDecorActionBar(this);
        }
        return supportActionBar;
    }
}
