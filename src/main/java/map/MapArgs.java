/*
 * A parcelable set of three ints telling MapActivity what to draw. They are written and read back
 * in a fixed order: route id, direction, route type.
 */
package map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What MapActivity is asked to show. direction -1 means routeId is a halt id.
 */
public class MapArgs implements Parcelable {
    public int routeId;
    public int direction;
    public int routeType;

    public MapArgs(int routeId, int direction, int routeType) {
        this.routeId = routeId;
        this.direction = direction;
        this.routeType = routeType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in createFromParcel.
        dest.writeInt(routeId);
        dest.writeInt(direction);
        dest.writeInt(routeType);
    }

    public static final Creator<MapArgs> CREATOR = new Creator<MapArgs>() {
        @Override
        public MapArgs createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads fill routeId, direction
            // and routeType in the order they were written.
            return new MapArgs(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public MapArgs[] newArray(int size) {
            return new MapArgs[size];
        }
    };
}
