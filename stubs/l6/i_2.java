// Stand-in for org.jsoup.nodes.Node (minified name l6.i_2); hands on to real jsoup 1.24.1.
package l6;

import org.jsoup.nodes.Node;

public class i_2 {
    public final Node node;

    public i_2(Node node) {
        this.node = node;
    }

    /** absUrl(key). */
    public String a(String key) {
        return node.absUrl(key);
    }
}
