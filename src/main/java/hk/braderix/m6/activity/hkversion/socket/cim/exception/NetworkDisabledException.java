package hk.braderix.m6.activity.hkversion.socket.cim.exception;

/**
 * Why a connection was not tried: the phone has no network. Its simple name is the reason a
 * connection-failed broadcast carries.
 */
public class NetworkDisabledException extends Exception {
}
