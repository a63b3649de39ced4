// Stand-in for androidx.preference.PreferenceInflater.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;

public class PreferenceInflater {

    public static final String NS = "http://schemas.android.com/apk/res/android";

    public final Context context;

    /**
     * The manager is ignored here.
     */
    public PreferenceInflater(Context context, PreferenceManager manager) {
        this.context = context;
    }

    /** Builds the tree of the first element (and adds it to parent, if any); returns its root. */
    public Preference inflate(XmlPullParser parser, PreferenceGroup parent) {
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            Preference root = null;
            ArrayDeque<Preference> open = new ArrayDeque<>();
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    Preference p = create(parser.getName());
                    p.key = string(attrs, "key");
                    p.title = text(attrs, "title");
                    p.summary = text(attrs, "summary");
                    p.dependency = string(attrs, "dependency");
                    p.defaultValue = value(attrs, "defaultValue");
                    if (p instanceof ListPreference) {
                        ((ListPreference) p).entries = array(attrs, "entries");
                        ((ListPreference) p).entryValues = array(attrs, "entryValues");
                    }
                    Preference top = open.isEmpty() ? parent : open.peek();
                    if (top instanceof PreferenceGroup) {
                        ((PreferenceGroup) top).add(p);
                    }
                    if (root == null) {
                        root = p;
                    }
                    open.push(p);
                } else if (type == XmlPullParser.END_TAG) {
                    open.pop();
                }
            }
            if (root instanceof PreferenceGroup) {
                // Dependencies are linked here at inflation, while the library links them when
                // each preference attaches to its manager.
                linkDependencies((PreferenceGroup) root, (PreferenceGroup) root);
            }
            return root;
        } catch (Exception e) {
            throw new RuntimeException("Cannot inflate preferences", e);
        }
    }

    /**
     * Tags are matched by simple name, and any other tag, including a custom class, becomes a
     * plain Preference, where the library instantiates the named class.
     */
    public Preference create(String tag) {
        switch (tag.substring(tag.lastIndexOf('.') + 1)) {
            case "PreferenceScreen": return new PreferenceScreen(context);
            case "PreferenceCategory": return new PreferenceCategory(context);
            case "CheckBoxPreference": return new CheckBoxPreference(context);
            case "ListPreference": return new ListPreference(context);
            case "EditTextPreference": return new EditTextPreference(context);
            case "IntEditTextPreference": return new IntEditTextPreference(context);
            default: return new Preference(context);
        }
    }

    public void linkDependencies(PreferenceGroup root, PreferenceGroup group) {
        for (int n = 0; n < group.getPreferenceCount(); n++) {
            Preference p = group.getPreference(n);
            if (p.dependency != null && root.findPreference(p.dependency) != null) {
                p.registerDependency(root.findPreference(p.dependency));
            }
            if (p instanceof PreferenceGroup) {
                linkDependencies(root, (PreferenceGroup) p);
            }
        }
    }

    public CharSequence text(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(NS, name, 0);
        return id != 0 ? context.getText(id) : attrs.getAttributeValue(NS, name);
    }

    public String string(AttributeSet attrs, String name) {
        CharSequence value = text(attrs, name);
        return value == null ? null : value.toString();
    }

    public CharSequence[] array(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(NS, name, 0);
        return id != 0 ? context.getResources().getTextArray(id) : null;
    }

    public Object value(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(NS, name, 0);
        if (id == 0) {
            return attrs.getAttributeValue(NS, name);
        }
        TypedValue v = new TypedValue();
        context.getResources().getValue(id, v, true);
        return v.coerceToString();
    }
}
