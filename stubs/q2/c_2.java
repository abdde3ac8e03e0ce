package q2;

/**
 * Stand-in (stubs/) for Play services' ClientSettings under its obfuscated name q2.c_2, as the
 * telemetry client passes it on: the telemetry client needs no account or scopes, so it holds
 * none.
 */
public final class c_2 {
}
