// Stand-in for Google Maps MapStyleOptions (minified name b_2).
package m3;

public class b_2 {
    public final String json;

    public b_2(String json) {
        this.json = json;
    }
}
