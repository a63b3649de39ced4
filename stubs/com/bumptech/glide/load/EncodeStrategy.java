// Stand-in for com.bumptech.glide.load.EncodeStrategy.
package com.bumptech.glide.load;

/**
 * Has no constants here, unlike the library's SOURCE, TRANSFORMED and NONE.
 */
public enum EncodeStrategy {
}
