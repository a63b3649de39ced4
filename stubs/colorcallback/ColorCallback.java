// Stand-in for the colour-picker library's ColorListener (package colorcallback).
package colorcallback;

public interface ColorCallback {
    void onColorSelected(int color, String colorHex);
}
