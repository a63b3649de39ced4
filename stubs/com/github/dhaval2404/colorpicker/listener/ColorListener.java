// Stand-in for com.github.dhaval2404.colorpicker.listener.ColorListener.
package com.github.dhaval2404.colorpicker.listener;

public interface ColorListener {
    void onColorSelected(int color, String colorHex);
}
