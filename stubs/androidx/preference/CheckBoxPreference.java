// Stand-in for androidx.preference.CheckBoxPreference (minified member R).
package androidx.preference;

import android.content.Context;

public class CheckBoxPreference extends Preference {

    /** mChecked. */
    public boolean R;

    public CheckBoxPreference(Context context) {
        super(context);
    }

    /** Stores the state and tells dependents. */
    public void setChecked(boolean checked) {
        boolean changed = R != checked;
        R = checked;
        persistBoolean(checked);
        if (changed) {
            n(E());
            m();
        }
    }

    @Override
    public boolean E() {
        return !R || super.E();
    }

    @Override
    public void onSetInitialValue(boolean useDefault, Object defaultValue) {
        if (useDefault) {
            setChecked(Boolean.parseBoolean(String.valueOf(defaultValue)));
        } else {
            R = getSharedPreferences().getBoolean(key, false);
            n(E());
        }
    }

    @Override
    public void onClick() {
        boolean checked = !R;
        if (callChangeListener(checked)) {
            setChecked(checked);
        }
    }
}
