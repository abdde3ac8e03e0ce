package o2;

import android.os.RemoteException;

/**
 * Stand-in (stubs/) for Play services' RemoteCall under its obfuscated name o2.i_2: the work of
 * one call, run with the connected client and the source of the call's task.
 */
public interface i_2 {
    void accept(Object client, Object completionSource) throws RemoteException;
}
