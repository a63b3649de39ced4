// Stand-in for com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool; only passed along.
package com.bumptech.glide.load.engine.bitmap_recycle;

/**
 * Declares none of the library's methods, such as get and put.
 */
public interface ArrayPool {
}
