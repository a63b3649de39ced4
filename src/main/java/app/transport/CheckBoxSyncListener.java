/*
 * Keeps a preference's enabled state in step with a checkbox: each click copies the checkbox's
 * current checked flag onto the linked preference and notifies the preference only when the value
 * actually changes.
 */
package app.transport;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

public final class CheckBoxSyncListener implements Preference.OnPreferenceClickListener {
    public final Preference preference;
    public final CheckBoxPreference checkBox;

    public CheckBoxSyncListener(Preference preference, CheckBoxPreference checkBox) {
        this.preference = preference;
        this.checkBox = checkBox;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        // Переносим состояние флажка на связанную настройку
        boolean checked = this.checkBox.mChecked;
        // Skipping equal values avoids needless dependency and change notifications.
        if (this.preference.mEnabled != checked) {
            this.preference.mEnabled = checked;
            // Dependents are told the new state so they can enable or disable themselves too.
            this.preference.notifyDependencyChange(this.preference.shouldDisableDependents());
            this.preference.notifyChanged();
        }
        // Returning false leaves the click unhandled, so the usual preference click processing
        // still runs.
        return false;
    }
}
