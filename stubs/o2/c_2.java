package o2;

/**
 * Stand-in (stubs/) for Play services' ConnectionCallbacks under its obfuscated name o2.c_2, as
 * the telemetry client passes it on. The stand-in client reports its connection to its caller
 * instead, so nothing is called here.
 */
public interface c_2 {
}
