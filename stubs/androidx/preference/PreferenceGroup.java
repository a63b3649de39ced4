// Stand-in for androidx.preference.PreferenceGroup (minified members G, H, I).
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

    /** findPreference: this group and its subgroups. */
    public Preference G(String key) {
        if (key.equals(this.key)) {
            return this;
        }
        for (Preference p : children) {
            if (key.equals(p.key)) {
                return p;
            }
            if (p instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) p).G(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** getPreference(index). */
    public Preference H(int index) {
        return children.get(index);
    }

    /** getPreferenceCount. */
    public int I() {
        return children.size();
    }

    @Override
    public void p(e_2 manager) {
        super.p(manager);
        for (Preference p : children) {
            p.p(manager);
        }
    }

    @Override
    public void s() {
        super.s();
        for (Preference p : children) {
            p.s();
        }
    }
}
