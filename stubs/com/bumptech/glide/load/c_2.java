// Stand-in for com.bumptech.glide.load.EncodeStrategy (minified name c_2).
package com.bumptech.glide.load;

public enum c_2 {
}
