// Stand-in for androidx.preference.Preference (minified members).
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Preference {

    /** OnPreferenceChangeListener. */
    public interface d_2 {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public final Context context;
    public e_2 manager;
    public String key;
    public CharSequence title;
    public CharSequence summary;
    public Object defaultValue;
    public String dependency;
    public Preference dependencyPreference;
    public final List<Preference> dependents = new ArrayList<>();
    public boolean dependencyMet = true;
    /** mEnabled. */
    public boolean t = true;
    /** mOnChangeListener. */
    public d_2 i;
    /** mOnClickListener. */
    public OnPreferenceClickListener j;

    public Preference(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return t && dependencyMet;
    }

    /** notifyDependencyChange. */
    public void n(boolean disableDependents) {
        for (Preference p : dependents) {
            p.onDependencyChanged(disableDependents);
        }
    }

    public void onDependencyChanged(boolean disable) {
        if (dependencyMet == disable) {
            dependencyMet = !disable;
            n(E());
            m();
        }
    }

    /** setEnabled. */
    public void G(boolean enabled) {
        if (t != enabled) {
            t = enabled;
            n(E());
            m();
        }
    }

    /** shouldDisableDependents. */
    public boolean E() {
        return !isEnabled();
    }

    /** notifyChanged: the list shows the new state. */
    public void m() {
        if (manager != null && manager.adapter != null) {
            manager.adapter.notifyDataSetChanged();
        }
    }

    /** setSummary. */
    public void D(CharSequence summary) {
        this.summary = summary;
        m();
    }

    /** onAttachedToHierarchy: reads the stored value or stores the default. */
    public void p(e_2 manager) {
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

    /** onDetached. */
    public void s() {
        if (dependencyPreference != null) {
            dependencyPreference.dependents.remove(this);
            dependencyPreference = null;
        }
    }

    public void registerDependency(Preference dependsOn) {
        dependencyPreference = dependsOn;
        dependsOn.dependents.add(this);
        onDependencyChanged(dependsOn.E());
    }

    public void onSetInitialValue(boolean useDefault, Object defaultValue) {
    }

    /** A click on the row: the preference's own action, then the click listener. */
    public void performClick() {
        if (!isEnabled()) {
            return;
        }
        onClick();
        if (j != null) {
            j.onPreferenceClick(this);
        }
    }

    public void onClick() {
    }

    public boolean callChangeListener(Object newValue) {
        return i == null || i.onPreferenceChange(this, newValue);
    }

    public SharedPreferences getSharedPreferences() {
        return e_2.a(context);
    }

    public SharedPreferences.Editor getEditor() {
        return manager != null ? manager.getEditor() : getSharedPreferences().edit();
    }

    public void persist(SharedPreferences.Editor editor) {
        if (manager == null || !manager.e) {
            editor.apply();
        }
    }

    public void persistString(String value) {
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
