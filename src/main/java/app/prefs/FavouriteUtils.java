/*
 * Builds the string key of a favourite stop by joining halt, route and direction with commas.
 */
package app.prefs;

public class FavouriteUtils {

    /**
     * Key of a favourite stop in "favouriteStop": "haltId,routeId,direction".
     */
    public static String stopKey(Integer haltId, Integer routeId, Integer direction) {
        return haltId + "," + routeId + "," + direction;
    }
}
