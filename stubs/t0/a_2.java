// Stand-in for androidx LoaderManager (minified name t0.a_2).
package t0;

import androidx.fragment.app.n_2;

public abstract class a_2 {
    /** getInstance: the same object as loadmanager.LoaderHost.of */
    public static a_2 b(n_2 fragment) {
        return loadmanager.LoaderHost.of(fragment);
    }
}
