// Stand-in for Glide's com.bumptech.glide.load.engine.Resource.
package com.bumptech.glide.load.engine;

/**
 * Declares none of the library's methods, such as get, getSize and recycle.
 */
public interface Resource<Z> {
}
