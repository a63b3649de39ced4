// Stand-in for androidx.preference.PreferenceManager (minified name e_2).
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.BaseAdapter;

public class e_2 {

    public final Context context;
    /** mEditor: kept while e is set, applied by the caller. */
    public SharedPreferences.Editor d;
    /** mNoCommit. */
    public boolean e;
    /** mPreferenceScreen. */
    public PreferenceScreen g;
    /** The list showing g, told when a preference changes. */
    public BaseAdapter adapter;

    public e_2(Context context) {
        this.context = context;
    }

    /** getDefaultSharedPreferences: the same file as android.preference.PreferenceManager. */
    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor() {
        if (!e) {
            return a(context).edit();
        }
        if (d == null) {
            d = a(context).edit();
        }
        return d;
    }
}
