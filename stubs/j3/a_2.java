// Stand-in for play-services-location FusedLocationProviderClient (minified name a_2).
package j3;

public interface a_2 {
}
