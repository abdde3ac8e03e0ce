package o2;

/**
 * Stand-in (stubs/) for Play services' OnConnectionFailedListener under its obfuscated name
 * o2.h_2, as the telemetry client passes it on. The stand-in client reports its connection to its
 * caller instead, so nothing is called here.
 */
public interface h_2 {
}
