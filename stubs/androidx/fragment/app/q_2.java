// Stand-in for androidx FragmentActivity under its minified name q_2.
package androidx.fragment.app;

public class q_2 extends FragmentActivity {
}
