// Stand-in for the colour-picker library's ColorSwatch (package colormodel, name ColorSize): the material shade of a palette.
package colormodel;

public enum ColorSize {
    _300
}
