// Stand-in for androidx.preference.PreferenceManager.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.BaseAdapter;

public class PreferenceManager {

    public final Context context;
    /** Kept while mNoCommit is set, applied by the caller. */
    public SharedPreferences.Editor mEditor;
    public boolean mNoCommit;
    public PreferenceScreen mPreferenceScreen;
    /** The list showing mPreferenceScreen, told when a preference changes. */
    public BaseAdapter adapter;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    /** The same file as android.preference.PreferenceManager. */
    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Always edits the default file, while the library's manager can be set to another file name.
     */
    public SharedPreferences.Editor getEditor() {
        if (!mNoCommit) {
            return getDefaultSharedPreferences(context).edit();
        }
        if (mEditor == null) {
            mEditor = getDefaultSharedPreferences(context).edit();
        }
        return mEditor;
    }
}
