/*
 * Checks when MaterialRadioButton sets its own button tint. A button built with no attributes has
 * no tint until it is added to a view hierarchy, and then gets a ColorStateList that uses
 * colorAccent when enabled and checked. A buttonTint attribute wins over the theme tint, and
 * useMaterialThemeColors set to false leaves no tint at all.
 */
package app.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ViewGroup;

import com.tellerex.prm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialRadioButtonTest {
    private static final int ENABLED = android.R.attr.state_enabled;
    private static final int CHECKED = android.R.attr.state_checked;

    @Test
    public void themeTintOnAttachUnlessXmlGivesOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        MaterialRadioButton themed = new MaterialRadioButton(activity, Robolectric.buildAttributeSet().build());
        // There is no tint right after construction, so the theme tint is set when the view is
        // attached, not in the constructor.
        assertNull(themed.getButtonTintList());
        content.addView(themed);
        ColorStateList tint = themed.getButtonTintList();
        assertEquals(activity.getColor(R.color.colorAccent), tint.getColorForState(new int[]{ENABLED, CHECKED}, 0));
        int unchecked = tint.getColorForState(new int[]{ENABLED}, 0);
        // A state set with CHECKED but without ENABLED is a disabled button. Its colour must
        // differ from the enabled unchecked one and equal the colour for the empty state set, so a
        // disabled button has one colour whether it is checked or not.
        int disabled = tint.getColorForState(new int[]{CHECKED}, 0);
        assertNotEquals(unchecked, disabled);
        assertEquals(disabled, tint.getColorForState(new int[]{}, 0));

        MaterialRadioButton tinted = new MaterialRadioButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "#ff00ff00").build());
        content.addView(tinted);
        assertEquals(Color.GREEN, tinted.getButtonTintList().getDefaultColor());

        MaterialRadioButton plain = new MaterialRadioButton(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "false").build());
        content.addView(plain);
        assertNull(plain.getButtonTintList());
    }
}
