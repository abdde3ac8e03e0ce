/*
 * Subclasses the Java-WebSocket client and forwards its five callbacks (open, text, binary, close
 * and error) unchanged to one SocketClientInterface. The owner must call setSocketClientInterface
 * before connecting, because every override calls it without a null check.
 */
package hk.braderix.m6.activity.hkversion.socket.cim.client;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * The push connection: a Java-WebSocket client that sends the given headers with its opening
 * handshake and hands every event on to its SocketClientInterface.
 */
public class SocketClient extends WebSocketClient {

    /** What the owner of the connection is told. */
    public interface SocketClientInterface {
        void onMessage(String text);

        void onMessage(ByteBuffer bytes);

        void onOpen(ServerHandshake handshake);

        /**
         * remote is true when the server side closed the connection. code and reason come from the
         * close.
         */
        void onClose(int code, String reason, boolean remote);

        void onError(Exception error);
    }

    private SocketClientInterface socketClientInterface;

    /**
     * The library takes connectTimeout in milliseconds and sends the headers with the opening
     * handshake.
     */
    public SocketClient(URI serverUri, Draft draft, Map<String, String> headers, int connectTimeout) {
        super(serverUri, draft, headers, connectTimeout);
    }

    /**
     * Only one receiver is kept, so a later call replaces the earlier one.
     */
    public void setSocketClientInterface(SocketClientInterface socketClientInterface) {
        this.socketClientInterface = socketClientInterface;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        socketClientInterface.onOpen(handshake);
    }

    @Override
    public void onMessage(String text) {
        socketClientInterface.onMessage(text);
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        socketClientInterface.onMessage(bytes);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        socketClientInterface.onClose(code, reason, remote);
    }

    @Override
    public void onError(Exception error) {
        socketClientInterface.onError(error);
    }
}
