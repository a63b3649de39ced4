// Stand-in for android-maps-utils ScreenBasedAlgorithmAdapter: the algorithm behind a lock.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

import java.util.concurrent.locks.ReentrantLock;

public class ScreenBasedAlgorithmAdapter<T extends ClusterItem> {
    public final NonHierarchicalDistanceBasedAlgorithm<T> mAlgorithm;
    public final ReentrantLock lock = new ReentrantLock();

    public ScreenBasedAlgorithmAdapter(NonHierarchicalDistanceBasedAlgorithm<T> algorithm) {
        this.mAlgorithm = algorithm;
    }

    /**
     * Locks its own lock; android-maps-utils locks the wrapped algorithm.
     */
    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }
}
