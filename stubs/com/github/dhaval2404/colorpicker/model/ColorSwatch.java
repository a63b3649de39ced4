// Stand-in for com.github.dhaval2404.colorpicker.model.ColorSwatch: the material shade of a palette.
package com.github.dhaval2404.colorpicker.model;

public enum ColorSwatch {
    /**
     * Only _300 exists here, while the library's enum lists every material shade.
     */
    _300
}
