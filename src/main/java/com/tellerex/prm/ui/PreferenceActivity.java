/*
 * Settings screen. The activity adds SettingsFragment to R.id.settings on a fresh start only. The
 * fragment inflates R.xml.preference onto its PreferenceManager by hand and fills list and text
 * summaries from the current values. It also gives the auto-update check box a listener tied to
 * the update-time preference and hooks a ForwardingListener onto the dark-theme box. Later summary
 * updates come from the shared-preference listener, which is active between onResume and onPause.
 */
package com.tellerex.prm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.transport.CheckBoxSyncListener;
import app.transport.ForwardingListener;
import theme.ThemeHelper;
import app.transport.ToolbarActivity;

import com.tellerex.prm.R;

public class PreferenceActivity extends ToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        getSupportActionBar().setTitle(R.string.preference);
        setupToolbar();
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction =
                    new androidx.fragment.app.BackStackRecord(fragmentManager);
            fragmentTransaction.replace(R.id.settings, new SettingsFragment());
            fragmentTransaction.commit();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow acts as back. Every other item goes to the superclass and is
        // reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        super.onOptionsItemSelected(item);
        return true;
    }


    /**
     * Keeps list and text summaries in sync with stored values. The listener is registered in onResume
     * and removed in onPause, so it only fires between those two calls.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {


        public static final int DEFAULT_INDEX = 0;

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
            // findPreference returns null for keys without a preference. updateSummary ignores null, because
            // instanceof is false for it.
            Preference pref = findPreference(key);
            updateSummary(pref);
        }


        @Override
        public void onDestroy() {
            // Sets the flag that the fragment lifecycle checks, since super is not called here.
            mCalled = true;
        }

        @Override
        public void onPause() {
            // Stops summary updates while paused, using the same default preferences that onResume
            // registers on.
            mCalled = true;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onResume() {
            // Re-registers, so changes made while paused are not reflected until the next change.
            mCalled = true;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
            prefs.registerOnSharedPreferenceChangeListener(this);
        }


        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // Throws if the preference manager has not been created yet by the fragment's
            // onCreate.
            PreferenceManager preferenceManager = this.mPreferenceManager;
            if (preferenceManager == null) {
                throw new RuntimeException(
                        "This should be called after super.onCreate.");
            }

            Context themedContext = requireContext();
            // While mNoCommit is set, defaults written by the inflated preferences collect in the
            // manager's editor. That editor is applied once and the flag is cleared.
            preferenceManager.mNoCommit = true;
            PreferenceInflater inflater = new PreferenceInflater(themedContext, preferenceManager);
            XmlResourceParser parser =
                    themedContext.getResources().getXml(R.xml.preference);
            PreferenceScreen screen;
            try {
                // The parser is closed even when inflation throws. The root of the XML must be a
                // PreferenceScreen, or the cast fails.
                screen = (PreferenceScreen) inflater.inflate(parser, null);
            } finally {
                parser.close();
            }
            screen.onAttachedToHierarchy(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.mEditor;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.mNoCommit = false;


            // With rootKey set, the nested screen with that key becomes the root. A missing key
            // gives null, which fails instanceof and throws like a non-screen preference.
            if (rootKey != null) {
                Preference preference = screen.findPreference(rootKey);
                if (preference instanceof PreferenceScreen) {
                    screen = (PreferenceScreen) preference;
                } else {
                    throw new IllegalArgumentException("Preference object with key " + rootKey
                            + " is not a PreferenceScreen");
                }
            }
            PreferenceScreen preferenceScreen = preferenceManager.mPreferenceScreen;
            boolean result;
            // The manager's screen is replaced only when it differs. The previous screen, if any,
            // gets onDetached() before being dropped.
            if (screen != preferenceScreen) {
                if (preferenceScreen != null) {
                    preferenceScreen.onDetached();
                }
                preferenceManager.mPreferenceScreen = screen;
                result = true;
            } else {
                result = false;
            }

            // mHavePrefs records that a screen exists. Message 1 is queued only once
            // initialisation is done, and hasMessages keeps it from being queued twice.
            if (result && screen != null) {
                mHavePrefs = true;
                if (mInitDone && !mHandler.hasMessages(1)) {
                    mHandler.obtainMessage(1).sendToTarget();
                }
            }

            // Walks the top-level preferences of the screen just installed. initSummary descends
            // into categories.
            for (int i = 0; i < this.mPreferenceManager.mPreferenceScreen.getPreferenceCount(); i++) {
                Preference p = this.mPreferenceManager.mPreferenceScreen.getPreference(i);
                initSummary(p);
            }

            // Both keys must exist in the XML, because the check box is used without a null check.
            // Its click listener is replaced by a CheckBoxSyncListener given both preferences.
            Preference pref = findPreference("pref_transportUpdateTime");
            CheckBoxPreference automaticUpdate = (CheckBoxPreference) findPreference("pref_transportAutoUpdate");
            automaticUpdate.mOnClickListener = new CheckBoxSyncListener(pref, automaticUpdate);
            automaticUpdate.setEnabled(true);

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        /**
         * Depth-first: categories are expanded recursively, so nested entries get summaries. A
         * nested PreferenceScreen is not a PreferenceCategory, so it goes to updateSummary and its
         * children are not visited.
         */
        public final void initSummary(final Preference preference) {

            if (preference instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) preference;
                for (int i = 0; i < category.getPreferenceCount(); i++) {
                    initSummary(category.getPreference(i));
                }
            } else {
                updateSummary(preference);
            }
        }


        /**
         * A list shows the label of its selected entry, which is null when the value matches no
         * entry. A text preference shows its raw stored text. Other types and null are left
         * unchanged.
         */
        public final void updateSummary(final Preference preference) {
            // Update the summary
            if (preference instanceof ListPreference) {
                ListPreference listPref = (ListPreference) preference;
                final CharSequence summary = listPref.getEntry();
                preference.setSummary(summary);

            } else if (preference instanceof EditTextPreference) {
                EditTextPreference editTextPref = (EditTextPreference) preference;
                final CharSequence summary = editTextPref.mText;
                preference.setSummary(summary);
            }
        }

        @Override
        public void onViewCreated(final View view, final Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Runs after onCreatePreferences, so the screen is attached and the box can be found.
            // A ForwardingListener bound to this fragment becomes its change listener.
            CheckBoxPreference darkTheme = (CheckBoxPreference) this.findPreference("pref_darkTheme");
            darkTheme.mOnChangeListener = new ForwardingListener(this);
        }

        /** The dark-theme check box changed: the new mode applies before the value is stored. */
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Uses the same call as at application start. The cast assumes a Boolean, which a
            // check box supplies.
            ThemeHelper.apply(ThemeHelper.from(requireContext()), (Boolean) newValue);
            return true;
        }
    }
}
