/*
 * Helpers shared by the screen tests. start runs an activity's full setup, then settle waits until
 * the main looper, the AsyncTask pool and Glide's executor are all idle. follow starts whatever
 * the last startActivity asked for, and texts, rows and title read what the views show.
 */
package com.tellerex.prm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** Shared test helpers: starting screens, waiting for loads, reading what a view shows. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until background loads (loaders, AsyncTasks, images) have finished, 20 s at most. */
    public static void settle() {
        int quiet = 0;
        // Stops after four quiet rounds in a row or after 800 rounds; 800 rounds of 25 ms sleep
        // make the 20 s limit. Needing several quiet rounds also catches work posted by a task
        // that has just finished.
        for (int i = 0; i < 800 && quiet < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A busy pool or a pending looper message resets the count to zero.
            quiet = busy((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR) || busy((ThreadPoolExecutor) Glide.executor)
                    || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs messages posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean busy(ThreadPoolExecutor pool) {
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /** Starts the activity (create, start, resume, visible) with the intent and waits for its loads. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the last startActivity of `from` asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getComponent is read only after the null check; a mismatch fails with the intent that
        // was actually started.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", got " + next);
        }
        return start(expected, next);
    }

    /** The texts of the visible TextViews under v, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Only TextViews with non-empty text are collected, and the walk is depth-first in child
        // order, which gives layout order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Each row of the adapter as the texts of its view joined by " | ". */
    public static List<String> rows(ListAdapter adapter, ViewGroup parent) {
        List<String> out = new ArrayList<>();
        // Each row view is built fresh with a null convertView, so no recycled view is involved.
        for (int i = 0; i < adapter.getCount(); i++) out.add(String.join(" | ", texts(adapter.getView(i, null, parent))));
        return out;
    }

    /** The action bar title the screen shows. */
    public static String title(Activity a) {
        // String.valueOf turns a null title into the text "null" instead of throwing.
        return String.valueOf(a.getActionBar().getTitle());
    }

    public static Intent intent(Class<?> cls) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
    }
}
