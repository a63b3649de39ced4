/*
 * Holds the list of RouteKey entries and passes it between components as a Parcelable.
 * writeToParcel writes the list as a typed list, and CREATOR reads it back through
 * RouteKey.CREATOR into a new list, so the two methods must stay in step. The list given to the
 * constructor is stored, not copied, and addRoutes appends to that same list.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The routes shown on the map.
 */
public class TransportSettings implements Parcelable {
    public List<RouteKey> routes;

    public TransportSettings() {
        this(new ArrayList<RouteKey>());
    }

    public TransportSettings(List<RouteKey> routes) {
        this.routes = routes;
    }

    public void addRoutes(List<RouteKey> list) {
        routes.addAll(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(routes);
    }

    public static final Creator<TransportSettings> CREATOR = new Creator<TransportSettings>() {
        @Override
        public TransportSettings createFromParcel(Parcel in) {
            return new TransportSettings(in.createTypedArrayList(RouteKey.CREATOR));
        }

        @Override
        public TransportSettings[] newArray(int size) {
            return new TransportSettings[size];
        }
    };
}
