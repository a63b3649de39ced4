// Stand-in for org.jsoup.select.Elements (never named by the app; the type of l6.g_2.E()); hands on to real jsoup 1.24.1.
package l6;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.nodes.Element;

public class Elements implements Iterable<g_2> {
    public final List<g_2> items = new ArrayList<>();

    public Elements(org.jsoup.select.Elements elements) {
        for (Element e : elements) {
            items.add(new g_2(e));
        }
    }

    /** first(), or null when empty. */
    public g_2 a() {
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public Iterator<g_2> iterator() {
        return items.iterator();
    }
}
