/*
 * Turns a time picked in a dialog into minutes since midnight and opens StopTransportRouteActivity
 * with it. The route, direction, halt, type and title come from the TimetableFragment given at
 * construction, and are read when the time is set.
 */
package app.transport;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.TimePicker;

import com.tellerex.prm.ui.StopTransportRouteActivity;

import java.util.Calendar;
import java.util.Date;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final TimetableFragment stopTime;

    public TimeSetListener(TimetableFragment stopTime) {
        this.stopTime = stopTime;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // Only the hour and minute are set. Today's date and the current seconds stay in the
        // calendar but are never read back.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);


        Date d = cal.getTime();

        Calendar c = Calendar.getInstance();
        if (d != null) {
            c.setTime(d);
        }

        // minutes since midnight
        int hour = c.get(Calendar.HOUR_OF_DAY) * 60;
        int minutes = c.get(Calendar.MINUTE);
        // For 14:30 this gives 14*60 + 30 = 870.
        hour += minutes;

        Intent intent = new Intent(stopTime.getActivity(), StopTransportRouteActivity.class);
        intent.putExtra("route_id", stopTime.routeId);
        // routeType is set in getItems, from the database or the activity's cache.
        intent.putExtra("route_type", stopTime.routeType);
        intent.putExtra("direction", stopTime.direction);
        intent.putExtra("halt_index", stopTime.haltIndex);
        intent.putExtra("time", hour);
        intent.putExtra("type", stopTime.type);
        intent.putExtra("title", stopTime.title);

        stopTime.startActivity(intent);
    }
}
