// Stand-in for androidx.preference.PreferenceGroup.
package androidx.preference;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {

    public final List<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context) {
        super(context);
    }

    public void add(Preference preference) {
        children.add(preference);
    }

    /** This group and its subgroups. */
    public Preference findPreference(String key) {
        // A null key throws NullPointerException in this stub, where androidx throws
        // IllegalArgumentException.
        if (key.equals(this.key)) {
            return this;
        }
        for (Preference p : children) {
            if (key.equals(p.key)) {
                return p;
            }
            if (p instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) p).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Preference getPreference(int index) {
        return children.get(index);
    }

    public int getPreferenceCount() {
        return children.size();
    }

    @Override
    public void onAttachedToHierarchy(PreferenceManager manager) {
        super.onAttachedToHierarchy(manager);
        for (Preference p : children) {
            p.onAttachedToHierarchy(manager);
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        for (Preference p : children) {
            p.onDetached();
        }
    }
}
