// Stand-in for org.jsoup.nodes.Element (minified name l6.g_2); hands on to real jsoup 1.24.1.
package l6;

import org.jsoup.nodes.Element;

public class g_2 extends i_2 {
    public final Element element;

    public g_2(Element element) {
        super(element);
        this.element = element;
    }

    /** select(cssQuery). */
    public Elements E(String cssQuery) {
        return new Elements(element.select(cssQuery));
    }

    /** text(). */
    public String F() {
        return element.text();
    }

    /** text(). */
    public String z() {
        return element.text();
    }

    /** attr(key). */
    public String b(String key) {
        return element.attr(key);
    }
}
