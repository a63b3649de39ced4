/*
 * Turns a dialog item click into an action, in one of two modes fixed at construction. In map
 * mode, item 0 opens either a stop's detail screen or a route's direction screen. Item 1 on a
 * route looks up its halts in the database, finds the one nearest the tapped point and opens the
 * route screen at that halt. In color mode, the adapter's selected color string is passed to the
 * picker dialog's ColorListener. Every map-mode path that builds an Intent ends at the single
 * startActivity call after the inner switch.
 */
package app.transport;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.format.Time;

import app.database.DatabaseHelper;
import com.github.dhaval2404.colorpicker.listener.ColorListener;
import com.github.dhaval2404.colorpicker.adapter.MaterialColorPickerAdapter;
import com.github.dhaval2404.colorpicker.MaterialColorPickerDialog;
import com.tellerex.prm.R;
import com.tellerex.prm.ui.MapActivity;
import com.tellerex.prm.ui.StopDetailActivity;
import com.tellerex.prm.ui.StopTransportRouteActivity;
import com.tellerex.prm.ui.TransportDirectionActivity;
import app.util.TimeUtils;
import app.util.ColorUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * One listener serves two dialogs, chosen by kind: 0 pairs a MapActivity with a MapData, and 1
 * pairs a MaterialColorPickerAdapter with a MaterialColorPickerDialog. onClick casts target and
 * data by kind, so the constructor sets all three fields together.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object data;
    public final int kind;

    public DialogClickHandler(MapActivity activity, MapActivity.MapData stopInfo) {
        kind=0;
        target = activity;
        data = stopInfo;
    }

    public DialogClickHandler(MaterialColorPickerAdapter colorAdapter, MaterialColorPickerDialog colorPicker) {
        kind=1;
        target = colorAdapter;
        data = colorPicker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind){
            case 0:
                final MapActivity activity = (MapActivity)target;
                MapActivity.MapData stopInfo=(MapActivity.MapData)data;
                Intent intent;
                // which is the index of the tapped dialog item; only 0 and 1 act, and any other
                // index returns without starting anything.
                switch (which) {
                    case 0: {
                        // For a stop, routeId and routeNumber hold the halt id and title. The halt
                        // ids are looked up by title and transport type, and a null result returns
                        // without opening a screen.
                        if (stopInfo.isStop) {
                            Integer stopId = stopInfo.routeId;
                            String stopTitle = stopInfo.routeNumber;

                            String type = StopListFragment.buildHaltQuery(stopTitle, stopInfo.transportType);
                            String ids=StopListFragment.queryHaltIds(type,stopTitle,activity);
                            if (ids == null) {
                                return;
                            }
                            intent = new Intent(activity, StopDetailActivity.class);
                            intent.putExtra("halt_id", stopId);
                            intent.putExtra("halt_ids",ids );
                            intent.putExtra("halt_title", stopTitle);
                        } else {
                            intent = new Intent(activity, TransportDirectionActivity.class);
                            intent.putExtra("route_id", stopInfo.routeId);
                            intent.putExtra("type", stopInfo.transportType);
                            intent.putExtra("number", stopInfo.routeNumber);
                        }
                    }
                    break;
                    case 1: {
                        // Item 1 acts only for routes; for a stop the else branch returns.
                        if (!stopInfo.isStop) {
                            String title = ColorUtils.getTypeName(activity, stopInfo.transportType);
                            title += " " + activity.getString(R.string.transport_number) + " " + stopInfo.routeNumber;
                            Time time = new Time();
                            time.setToNow();
                            // The day type and the current minute of the day go into the "type"
                            // and "time" extras; e.g. 14:35 gives now = 14*60+35 = 875.
                            int type = TimeUtils.getDayType(time);
                            Calendar c = Calendar.getInstance();
                            int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);

                            // Locale.US keeps %d as ASCII digits in the SQL. The direction is 1
                            // when course is above 180 and 0 otherwise, so course 200 gives 1 and
                            // course 90 gives 0. The same test is repeated for the "direction"
                            // extra, so the halts searched and the screen opened agree. Rows come
                            // back ordered by halt_index.
                            String sql = String.format(
                                    Locale.US,
                                    "select r.halt_index, h.id, h.lat, h.lng FROM %s r JOIN %s h on r.%s = h.%s WHERE r.routeId = %d AND r.direction=%d order by r.halt_index asc",
                                    "ROUTE_HALTES",
                                    "HALTES", "haltId", "id",
                                    stopInfo.routeId, stopInfo.course>180?1:0);

                            // The cursor and helper are closed as soon as all rows are copied into
                            // StopPoint objects, before the distance search starts.
                            DatabaseHelper helper = new DatabaseHelper(activity);
                            SQLiteDatabase db = helper.getReadableDatabase();
                            String index = "halt_index";
                            String id = "id";
                            String lat = "lat";
                            String lng = "lng";
                            Cursor cursor = db.rawQuery(sql, null);
                            ArrayList<MapActivity.StopPoint> items = new ArrayList<>();
                            while (cursor.moveToNext()) {
                                Integer i = cursor.getInt(cursor.getColumnIndexOrThrow(index));
                                Integer _id = cursor.getInt(cursor.getColumnIndexOrThrow(id));
                                double stop_lat = cursor.getDouble(cursor.getColumnIndexOrThrow(lat));
                                double stop_lng = cursor.getDouble(cursor.getColumnIndexOrThrow(lng));
                                MapActivity.StopPoint p = new MapActivity.StopPoint();
                                p.haltIndex = i;
                                p.lat = stop_lat;
                                p.lng = stop_lng;
                                items.add(p);
                            }
                            cursor.close();
                            helper.close();
                            // pick the halt of the route closest to the selected point
                            Double prevDist = null;
                            MapActivity.StopPoint prevPoint=null;
                            for (MapActivity.StopPoint point : items) {
                                double dist;
                                double pointLat=point.lat;
                                double stopLat=stopInfo.lat;
                                double pointLng=point.lng;
                                double stopLng=stopInfo.lng;
                                // Identical coordinates are given 0 directly instead of going
                                // through acos, where rounding can push the cosine product just
                                // over 1.
                                if (pointLat == stopLat
                                        && pointLng == stopLng) {
                                    dist = 0;
                                } else {
                                    double theta = pointLng - stopLng;
                                    // Spherical law of cosines: the central angle in degrees,
                                    // times 60 nautical miles per degree, times 1.1515 gives
                                    // statute miles. Only the comparison matters, so the unit does
                                    // not change which halt wins.
                                    dist = Math.sin(Math.toRadians(pointLat)) * Math.sin(Math.toRadians(stopLat)) + Math.cos(Math.toRadians(pointLat)) * Math.cos(Math.toRadians(stopLat)) * Math.cos(Math.toRadians(theta));
                                    dist = Math.toDegrees(Math.acos(dist)) * 60 * 1.1515;
                                }
                                // The strict < keeps the first of equally near halts, which with
                                // the ascending order is the one with the lower halt_index.
                                if (prevDist == null || dist < prevDist) {
                                    prevDist = dist;
                                    prevPoint = point;
                                }
                            }
                            // With no halt rows for the route and direction, halt_index stays 0.
                            int halt_index = 0;
                            if (prevPoint != null){
                                halt_index = prevPoint.haltIndex;
                            }
                            intent = new Intent(activity, StopTransportRouteActivity.class);
                            intent.putExtra("route_id", stopInfo.routeId);
                            intent.putExtra("route_type", stopInfo.transportType);
                            intent.putExtra("direction", stopInfo.course > 180 ? 1 : 0);
                            intent.putExtra("halt_index", halt_index);
                            intent.putExtra("time", now);
                            intent.putExtra("type", type);
                            intent.putExtra("title", title);
                            // This break leaves the inner switch and reaches startActivity; the
                            // else branch returns instead.
                            break;
                        } else {
                            return;
                        }
                    }
                    default:
                        return;


                }
                // intent is set on every path that reaches here, since each other branch returns
                // first.
                activity.startActivity(intent);
                break;
            case 1:
                final MaterialColorPickerAdapter adapter=(MaterialColorPickerAdapter)target;
                MaterialColorPickerDialog colorPicker=(MaterialColorPickerDialog)data;
                // selected holds the adapter's current color string, e.g. "#FF0000", which
                // Color.parseColor turns into the int passed alongside the string.
                String s = adapter.selected;
                // The callback runs only when s is neither null nor blank and a callback is set.
                if (s != null && !StringsKt.isBlank(s)) {
                    ColorListener colorCallback = colorPicker.colorListener;
                    if (colorCallback != null) {
                        colorCallback.onColorSelected(StringsKt.isBlank(s) ? 0 : Color.parseColor(s), s);
                    }
                }
                return;

        }
    }
}
