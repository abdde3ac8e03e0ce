/*
 * Stand-in for the app's push server, which can't be had: a WebSocket server (Java-WebSocket's
 * server side) on localhost:8080 (or -Dstandin.push.port), path /android/DXE. It takes the opening
 * handshake the app sends (json_form with the install's facts, p1..p3; Accept-Language for the
 * weekday) and refuses any other, then sends each client the data's message as a text frame and
 * the latest draw as a draw frame, both built from the draw server stand-in's data
 * (DrawServer.data(), stubs/standin/draws.json): when the client connects, and to every client
 * whenever that file changes. It answers the app's heartbeat pings (the library's pong).
 * DrawServer's main starts it.
 *
 * The draw frame, one plain layout shared with the app's DrawDataConveter, big-endian:
 *   long   seq             the push's number: a higher one is newer (here, in epoch seconds, the
 *                          later of the draw's result time and the data file's last change, and
 *                          above the seq of the data sent before)
 *   long   timestamp       when the draw's data last changed, epoch ms
 *   int    time2draw_sec   seconds until the next draw
 *   byte   status          0 NORMAL, 1 DRAWING, 2 FINISHED
 *   short  score           the sum of the numbers drawn
 *   6 x 7 bytes            sort_result, unsort_result, sort_xiao, unsort_xiao, sort_wx, unsort_wx:
 *                          the numbers ascending (the drawn ones, then the 0s) and in drawn order
 *                          (the seventh is the special number), then their zodiac signs (1-12) and their elements (1-5) in
 *                          the same two orders; 0 where a ball is not drawn yet
 *   9 strings              draw_kei, draw_date, draw_date_week, animal, live, drawing_live,
 *                          stream_m3u8, title, body: each an unsigned short byte count, then that
 *                          many bytes of UTF-8; an empty live, drawing_live or stream_m3u8 leaves
 *                          that setting as it is; title and body are empty in the frame sent on
 *                          connecting, so that only a change of the data is notified
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PushServer extends WebSocketServer {
    public static final int PORT = Integer.getInteger("standin.push.port", 8080);
    static final String PATH = "/android/DXE";
    private static final List<String> STATUS = Arrays.asList("NORMAL", "DRAWING", "FINISHED");

    /** The data last sent to every client, the seq it was sent with and when its file changed (epoch ms). */
    private DrawData sent;
    private long seq;
    private long changedAt;

    private PushServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        setReuseAddr(true);
    }

    /** Starts the server and the watch on the data file (every half second). */
    static void startServer() throws IOException {
        final PushServer server = new PushServer();
        server.take(DrawServer.data());
        server.start();
        ScheduledExecutorService watch = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "push-server-stand-in-watch");
            thread.setDaemon(true);
            return thread;
        });
        watch.scheduleWithFixedDelay(server::pushChanges, 500, 500, TimeUnit.MILLISECONDS);
    }

    /** New data: each state of it is sent with a seq above the last one. */
    private void take(DrawData d) throws IOException {
        changedAt = Files.getLastModifiedTime(DrawServer.DATA).toMillis();
        seq = Math.max(seq + 1, Math.max(d.lhcResult(Locale.ENGLISH).get("seq").getAsLong(), changedAt / 1000));
        sent = d;
    }

    private synchronized void pushChanges() {
        try {
            DrawData d = DrawServer.data();
            if (d != sent) {
                take(d);
                for (WebSocket conn : getConnections()) {
                    push(conn, true);
                }
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("Push server stand-in: the data can't be read: " + e);
        }
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
            throws InvalidDataException {
        ServerHandshakeBuilder response = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        if (!PATH.equals(request.getResourceDescriptor())) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "No push service at " + request.getResourceDescriptor());
        }
        try {
            JsonParser.parseString(request.getFieldValue("json_form")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "The handshake has no json_form");
        }
        for (String p : new String[]{"p1", "p2", "p3"}) {
            if (!request.hasFieldValue(p)) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "The handshake has no " + p);
            }
        }
        return response;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String language = handshake.getFieldValue("Accept-Language");
        conn.setAttachment(language.isEmpty() ? Locale.ENGLISH : Locale.forLanguageTag(language));
        try {
            synchronized (this) {
                push(conn, false);
            }
        } catch (IOException | RuntimeException e) {
            conn.close(CloseFrame.TRY_AGAIN_LATER, "The draw data can't be read");
        }
    }

    /** The message of the data last sent as text, then its draw frame. */
    private void push(WebSocket conn, boolean changed) throws IOException {
        conn.send(sent.msg);
        conn.send(frame(changed, conn.<Locale>getAttachment()));
    }

    private ByteBuffer frame(boolean changed, Locale locale) throws IOException {
        DrawData d = sent;
        JsonObject r = d.lhcResult(locale);
        DrawData.Draw draw = d.latest();
        LocalDate day = draw.day();
        int[] sorted = DrawData.sizeOrder(draw.numbers);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(seq);
        out.writeLong(changedAt);
        out.writeInt(r.get("time2draw_sec").getAsInt());
        out.writeByte(STATUS.indexOf(d.status));
        out.writeShort(r.get("score").getAsInt());
        for (int kind = 0; kind < 3; kind++) {
            for (int[] numbers : new int[][]{sorted, draw.numbers}) {
                for (int n : numbers) {
                    out.writeByte(kind == 0 ? n : kind == 1 ? d.zodiac(n, day) : d.element(n, day));
                }
            }
        }
        StringBuilder balls = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            balls.append(sorted[i]).append(' ');
        }
        String[] texts = {draw.kei, draw.date, r.get("draw_date_week").getAsString(), r.get("animal").getAsString(),
                d.setting.getOrDefault("live", ""), d.setting.getOrDefault("drawing_live", ""),
                d.setting.getOrDefault("stream_m3u8", ""), changed ? "Draw " + draw.kei + " on " + draw.date : "",
                changed ? balls + "+ " + sorted[6] : ""};
        for (String text : texts) {
            byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
            out.writeShort(utf8.length);
            out.write(utf8);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // the app sends no messages of its own, only heartbeat pings
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("Push server stand-in: " + ex);
    }

    @Override
    public void onStart() {
    }
}
