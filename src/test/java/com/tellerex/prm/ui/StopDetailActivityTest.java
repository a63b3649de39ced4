/*
 * Taps a stop in the stop list and checks its detail screen. The screen must show the stop name as
 * title with "Stop" as subtitle, and one header row per transport type followed by that type's
 * routes. The headers must have the right colours and icons, and the route numbers their colour.
 * The map menu item must start MapActivity with the expected MapArgs.
 */
package com.tellerex.prm.ui;

import static com.tellerex.prm.TestSupport.follow;
import static com.tellerex.prm.TestSupport.intent;
import static com.tellerex.prm.TestSupport.rows;
import static com.tellerex.prm.TestSupport.start;
import static com.tellerex.prm.TestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.util.ColorUtils;
import map.MapArgs;

import com.tellerex.prm.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopDetailActivityTest {

    @Test
    public void tappedStopShowsItsRoutesUnderOneHeaderPerTypeAndOpensTheMap() {
        start(HomeActivity.class, intent(HomeActivity.class));
        StopActivity stops = start(StopActivity.class, intent(StopActivity.class));
        ListView names = stops.findViewById(android.R.id.list);
        shadowOf(names).performItemClick(4); // Komsomolsky Avenue: halts 7 and 8, buses and trolleybuses
        StopDetailActivity detail = follow(stops, StopDetailActivity.class);

        assertEquals("Komsomolsky Avenue", title(detail));
        assertEquals("Stop", detail.getActionBar().getSubtitle());
        ListView list = detail.findViewById(android.R.id.list);
        // The header rows sit at positions 0 and 3, each followed by that type's routes in both
        // directions as "destination | number"; the header lookups below depend on these
        // positions.
        assertEquals(List.of("Bus", "Zoo | 42a", "River Port | 42a", "Trolleybus", "Motovilikha | 5", "Central Market | 5"),
                rows(list.getAdapter(), list));
        View busHeader = list.getChildAt(0), trolleyHeader = list.getChildAt(3);
        // Type 0 is the bus header and type 1 the trolleybus header; each label's background is a
        // ColorDrawable in that type's colour.
        assertEquals(ColorUtils.getTypeColor(0), ((ColorDrawable) busHeader.findViewById(R.id.label).getBackground()).getColor());
        assertEquals(ColorUtils.getTypeColor(1), ((ColorDrawable) trolleyHeader.findViewById(R.id.label).getBackground()).getColor());
        // Icons are told apart by the drawable resource they were created from, read through
        // Robolectric's shadow.
        assertEquals(R.drawable.bus_group, shadowOf(((ImageView) busHeader.findViewById(R.id.list_item_image)).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.trol_group, shadowOf(((ImageView) trolleyHeader.findViewById(R.id.list_item_image)).getBackground()).getCreatedFromResId());
        // Row 4 is the first trolleybus route; its number text carries a ForegroundColorSpan whose
        // colour must be the trolleybus colour.
        Spanned number = (Spanned) ((TextView) list.getChildAt(4).findViewById(R.id.labelTransportBottom)).getText();
        assertEquals(ColorUtils.getTypeColor(1), number.getSpans(0, number.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        shadowOf(detail).getOptionsMenu().performIdentifierAction(R.id.menuMapShow, 0);
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        MapArgs args = map.getParcelableExtra(MapArgs.class.getName());
        // The map is opened with 7 as routeId, the same number as the stop's first halt, with
        // direction -1 and type 0.
        assertEquals(List.of(7, -1, 0), List.of(args.routeId, args.direction, args.routeType));
    }
}
