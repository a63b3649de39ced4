// Stand-in for androidx.preference.Preference.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Preference {

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public final Context context;
    public PreferenceManager manager;
    public String key;
    public CharSequence title;
    public CharSequence summary;
    public Object defaultValue;
    public String dependency;
    public Preference dependencyPreference;
    public final List<Preference> dependents = new ArrayList<>();
    public boolean dependencyMet = true;
    public boolean mEnabled = true;
    public OnPreferenceChangeListener mOnChangeListener;
    public OnPreferenceClickListener mOnClickListener;

    public Preference(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return mEnabled && dependencyMet;
    }

    public void notifyDependencyChange(boolean disableDependents) {
        for (Preference p : dependents) {
            p.onDependencyChanged(disableDependents);
        }
    }

    public void onDependencyChanged(boolean disable) {
        if (dependencyMet == disable) {
            dependencyMet = !disable;
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    public void setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            notifyDependencyChange(shouldDisableDependents());
            notifyChanged();
        }
    }

    public boolean shouldDisableDependents() {
        return !isEnabled();
    }

    /** The list shows the new state. */
    public void notifyChanged() {
        if (manager != null && manager.adapter != null) {
            manager.adapter.notifyDataSetChanged();
        }
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        notifyChanged();
    }

    /** Reads the stored value or stores the default. */
    public void onAttachedToHierarchy(PreferenceManager manager) {
        this.manager = manager;
        if (key == null) {
            return;
        }
        if (getSharedPreferences().contains(key)) {
            onSetInitialValue(false, null);
        } else if (defaultValue != null) {
            onSetInitialValue(true, defaultValue);
        }
    }

    public void onDetached() {
        if (dependencyPreference != null) {
            dependencyPreference.dependents.remove(this);
            dependencyPreference = null;
        }
    }

    public void registerDependency(Preference dependsOn) {
        dependencyPreference = dependsOn;
        dependsOn.dependents.add(this);
        onDependencyChanged(dependsOn.shouldDisableDependents());
    }

    public void onSetInitialValue(boolean useDefault, Object defaultValue) {
    }

    /** A click on the row: the preference's own action, then the click listener. */
    public void performClick() {
        if (!isEnabled()) {
            return;
        }
        onClick();
        if (mOnClickListener != null) {
            // Its result is ignored here; in the library, true stops the click from reaching the
            // manager and the preference's intent.
            mOnClickListener.onPreferenceClick(this);
        }
    }

    public void onClick() {
    }

    public boolean callChangeListener(Object newValue) {
        return mOnChangeListener == null || mOnChangeListener.onPreferenceChange(this, newValue);
    }

    public SharedPreferences getSharedPreferences() {
        // Always the default file here; the library asks its PreferenceManager and returns null
        // without one.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public SharedPreferences.Editor getEditor() {
        return manager != null ? manager.getEditor() : getSharedPreferences().edit();
    }

    public void persist(SharedPreferences.Editor editor) {
        if (manager == null || !manager.mNoCommit) {
            editor.apply();
        }
    }

    public void persistString(String value) {
        // Only the key is checked; the library also needs persistence on and a manager, and skips
        // an unchanged value.
        if (key != null) {
            persist(getEditor().putString(key, value));
        }
    }

    public void persistInt(int value) {
        if (key != null) {
            persist(getEditor().putInt(key, value));
        }
    }

    public void persistBoolean(boolean value) {
        if (key != null) {
            persist(getEditor().putBoolean(key, value));
        }
    }
}
