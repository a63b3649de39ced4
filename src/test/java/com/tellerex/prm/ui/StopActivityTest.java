/*
 * Opens the stop list from the home screen's stops button and checks the full list of stop names,
 * then that typing in the filter box narrows it and clearing the box brings every name back.
 */
package com.tellerex.prm.ui;

import static com.tellerex.prm.TestSupport.follow;
import static com.tellerex.prm.TestSupport.intent;
import static com.tellerex.prm.TestSupport.rows;
import static com.tellerex.prm.TestSupport.settle;
import static com.tellerex.prm.TestSupport.start;
import static com.tellerex.prm.TestSupport.title;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.tellerex.prm.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopActivityTest {

    @Test
    public void stopsButtonListsEachNameOnceAndTheFilterNarrowsAndClears() {
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        home.findViewById(R.id.home_btn_stop).performClick();
        StopActivity stops = follow(home, StopActivity.class);
        assertEquals("Stops", title(stops));
        ListView list = stops.findViewById(android.R.id.list);
        // Eleven names in alphabetical order, each only once, even for a stop served by more than
        // one halt.
        List<String> all = List.of("Airport", "Central Market", "Esplanade", "Gaydar", "Komsomolsky Avenue",
                "Motovilikha", "Opera Theatre", "Perm-2 Station", "River Port", "University", "Zoo");
        assertEquals(all, rows(list.getAdapter(), list));

        EditText filter = stops.findViewById(R.id.filterText);
        // The mixed case is on purpose: only Central Market and Gaydar contain "ar" in any case,
        // so the match ignores case and looks inside names.
        filter.setText("aR");
        settle();
        assertEquals(List.of("Central Market", "Gaydar"), rows(list.getAdapter(), list));

        // An empty filter must restore the same full list, not the last filtered one.
        filter.setText("");
        settle();
        assertEquals(all, rows(list.getAdapter(), list));
    }
}
