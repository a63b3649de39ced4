// Stand-in for play-services TaskApiCall: the remote call and its method key.
package com.google.android.gms.common.api.internal;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.function.BiConsumer;

public class TaskApiCall {
    public final BiConsumer<Context, Task> remoteCall;

    public TaskApiCall(BiConsumer<Context, Task> remoteCall, int methodKey) {
        // The method key is dropped here, while the library's TaskApiCall keeps it.
        this.remoteCall = remoteCall;
    }

    public static class Builder<A, R> {
        public BiConsumer<Context, Task> remoteCall;
        /** The method key (the value setMethodKey takes); the app sets this letter-named field directly. */
        public int d;

        public TaskApiCall build() {
            return new TaskApiCall(remoteCall, d);
        }
    }
}
