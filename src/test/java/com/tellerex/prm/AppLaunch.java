/*
 * Starts the app the way a launcher does and prints what the first screen shows. It asks the
 * package manager for the app's ACTION_MAIN, CATEGORY_LAUNCHER activity and builds that class with
 * the same intent. It then drains the main looper and prints the action bar title, any subtitle,
 * and every visible non-empty text under the content view. Nothing is asserted, so the test fails
 * only if startup throws.
 */
package com.tellerex.prm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The start: launches the manifest's launcher activity as Android does and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // When the query finds no launcher activity, HomeActivity is started by name instead.
        String name = found.isEmpty() ? "com.tellerex.prm.ui.HomeActivity" : found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, main.setClassName(app, name)).setup().get();
        // Runs work posted during setup, so titles and views set afterwards are in place before
        // printing.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.ActionBar bar = activity.getActionBar();
        System.out.println("Title: " + (bar != null ? bar.getTitle() : activity.getTitle()));
        if (bar != null && bar.getSubtitle() != null) System.out.println("Subtitle: " + bar.getSubtitle());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View v) {
        // A view that is not VISIBLE is skipped with all its children, so hidden subtrees print
        // nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
