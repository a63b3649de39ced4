// Stand-in for androidx.preference.ListPreference.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public class ListPreference extends Preference {

    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public String value;

    public ListPreference(Context context) {
        super(context);
    }

    public int findIndexOfValue(String v) {
        if (v != null && entryValues != null) {
            // Searches from the first entry, where the library searches from the last, so
            // duplicate values give a different index.
            for (int n = 0; n < entryValues.length; n++) {
                if (TextUtils.equals(entryValues[n], v)) {
                    return n;
                }
            }
        }
        return -1;
    }

    public CharSequence getEntry() {
        int index = findIndexOfValue(value);
        return index >= 0 && entries != null ? entries[index] : null;
    }

    public void setValue(String v) {
        value = v;
        persistString(v);
        notifyChanged();
    }

    @Override
    public void onSetInitialValue(boolean useDefault, Object defaultValue) {
        setValue(useDefault ? String.valueOf(defaultValue) : getSharedPreferences().getString(key, null));
    }

    @Override
    public void onClick() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(entries, findIndexOfValue(value), (dialog, which) -> {
                    dialog.dismiss();
                    String v = entryValues[which].toString();
                    if (callChangeListener(v)) {
                        setValue(v);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
