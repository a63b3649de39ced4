// Stand-in for androidx.preference.CheckBoxPreference.
package androidx.preference;

import android.content.Context;

public class CheckBoxPreference extends Preference {

    public boolean mChecked;

    public CheckBoxPreference(Context context) {
        super(context);
    }

    /** Stores the state and tells dependents. */
    public void setChecked(boolean checked) {
        boolean changed = mChecked != checked;
        mChecked = checked;
        persistBoolean(checked);
        if (changed) {
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    @Override
    public boolean shouldDisableDependents() {
        // disableDependentsState is not supported, so dependents are always disabled while
        // unchecked, unlike the library.
        return !mChecked || super.shouldDisableDependents();
    }

    @Override
    public void onSetInitialValue(boolean useDefault, Object defaultValue) {
        if (useDefault) {
            setChecked(Boolean.parseBoolean(String.valueOf(defaultValue)));
        } else {
            mChecked = getSharedPreferences().getBoolean(key, false);
            notifyDependencyChange(shouldDisableDependents());
        }
    }

    @Override
    public void onClick() {
        boolean checked = !mChecked;
        if (callChangeListener(checked)) {
            setChecked(checked);
        }
    }
}
