// Stand-in for com.github.dhaval2404.colorpicker.model.ColorShape (SQAURE is the library's own spelling).
package com.github.dhaval2404.colorpicker.model;

public enum ColorShape {
    CIRCLE,
    SQAURE
}
