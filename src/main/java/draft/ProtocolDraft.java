package draft;

import org.java_websocket.drafts.Draft_6455;

/**
 * The WebSocket protocol of RFC 6455 that the push connection speaks: Java-WebSocket's Draft_6455
 * under the name the socket code uses.
 */
public class ProtocolDraft extends Draft_6455 {
}
