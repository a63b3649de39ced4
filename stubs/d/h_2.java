// Stand-in for androidx AppCompatActivity (minified name d.h_2).
package d;

public class h_2 extends androidx.fragment.app.FragmentActivity {
    public w_2 supportActionBar;

    /** getSupportActionBar: one action bar per activity, made on first use (after setContentView). */
    public a_2 w() {
        if (supportActionBar == null) {
            supportActionBar = new w_2(this);
        }
        return supportActionBar;
    }
}
