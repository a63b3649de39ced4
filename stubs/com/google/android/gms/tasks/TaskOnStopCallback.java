// Stand-in for the play-services-tasks internal lifecycle callback: listeners are not unregistered at stop.
package com.google.android.gms.tasks;

import android.app.Activity;

public class TaskOnStopCallback {
    public static TaskOnStopCallback getInstance(Activity activity) {
        return new TaskOnStopCallback();
    }

    /**
     * The listener is ignored here, while the real callback cancels it when the activity stops.
     */
    public void register(TaskCompletionListener listener) {
    }
}
