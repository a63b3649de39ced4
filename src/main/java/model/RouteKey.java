/*
 * A parcelable route choice for the map: id, type, direction and an optional colour override. Four
 * ints go through the parcel in a fixed order, and the creator rebuilds the object from them in
 * that same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A route chosen for the map; color -1 means the type's colour.
 */
public class RouteKey implements Parcelable {
    public int routeId;
    public int routeType;
    public int direction;
    /**
     * The default of -1 stands until a colour is given through the three-argument constructor or
     * read from a parcel.
     */
    public int color = -1;

    /**
     * direction is left at 0 and color at -1.
     */
    public RouteKey(int routeId, int routeType) {
        this.routeId = routeId;
        this.routeType = routeType;
    }

    public RouteKey(int routeId, int routeType, int color) {
        this(routeId, routeType);
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (id, type, direction, color) must match createFromParcel.
        dest.writeInt(routeId);
        dest.writeInt(routeType);
        dest.writeInt(direction);
        dest.writeInt(color);
    }

    public static final Creator<RouteKey> CREATOR = new Creator<RouteKey>() {
        @Override
        public RouteKey createFromParcel(Parcel in) {
            // The first two reads go to the constructor as id and type; direction and color come
            // next because the constructor takes neither.
            RouteKey key = new RouteKey(in.readInt(), in.readInt());
            key.direction = in.readInt();
            key.color = in.readInt();
            return key;
        }

        @Override
        public RouteKey[] newArray(int size) {
            return new RouteKey[size];
        }
    };
}
