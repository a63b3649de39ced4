/*
 * Applies the stored dark-theme choice, dark when pref_darkTheme is unset, before the base
 * Application setup runs.
 */
package com.tellerex.prm.ui;

import android.app.Application;
import android.preference.PreferenceManager;

import theme.ThemeHelper;

public class BaseApplication extends Application  {


    @Override
    public void onCreate() {
        ThemeHelper.apply(ThemeHelper.from(this), PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_darkTheme", true));
        super.onCreate();


    }
}
