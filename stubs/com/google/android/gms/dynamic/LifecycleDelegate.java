// Stand-in for play-services dynamic LifecycleDelegate.
package com.google.android.gms.dynamic;

/**
 * No lifecycle methods are declared here, while the library's interface declares onCreate,
 * onResume and the rest.
 */
public interface LifecycleDelegate {
}
