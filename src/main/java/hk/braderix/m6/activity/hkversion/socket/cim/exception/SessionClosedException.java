package hk.braderix.m6.activity.hkversion.socket.cim.exception;

/**
 * Why a message was not sent: the push connection is not open. Its simple name is the reason a
 * sent-failed broadcast carries.
 */
public class SessionClosedException extends Exception {
}
