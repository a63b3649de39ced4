// Stand-in for the colour-picker library's ColorShape (package colormodel).
package colormodel;

public enum ColorShape {
    CIRCLE,
    SQUARE
}
