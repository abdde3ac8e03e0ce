package hk.braderix.m6.activity.hkversion.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the draw server stand-in (stubs/standin) with the push server stand-in in a process of its
 * own, unless something already listens on the draw server's port; the process ends with the JVM
 * that started it and reads the draws from a fresh copy of stubs/standin/draws.json (DATA), which
 * tests may change. Run from the project's root (as Maven runs the tests), after the build made
 * target/standin. Also waits for a fetch's reply.
 */
public final class StandInServer {
    static final int PORT = 443;
    static final int PUSH_PORT = 8080;
    public static final Path DATA = Paths.get("target/standin/draws.json");

    private StandInServer() {
    }

    public static synchronized void start() {
        if (listening(PORT)) {
            return;
        }
        try {
            Files.copy(Paths.get("stubs/standin/draws.json"), DATA, StandardCopyOption.REPLACE_EXISTING);
            String classPath = "target/classes" + File.pathSeparator
                    + new String(Files.readAllBytes(Paths.get("target/standin/classpath.txt")), StandardCharsets.UTF_8).trim();
            final Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "-Dstandin.data=" + DATA, "-cp", classPath, "standin.DrawServer")
                    .redirectErrorStream(true)
                    .redirectOutput(new File("target/standin/draw-server.log"))
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            for (int waited = 0; !listening(PORT) || !listening(PUSH_PORT); waited += 100) {
                if (waited > 20_000 || !server.isAlive()) {
                    throw new AssertionError("the draw server stand-in did not start: see target/standin/draw-server.log");
                }
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new AssertionError("the draw server stand-in did not start", e);
        }
    }

    static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A main-looper handler that keeps a copy of every message it gets. */
    static Handler recorder(final List<Message> received) {
        return new Handler(Looper.getMainLooper(), msg -> received.add(Message.obtain(msg)));
    }

    /** Runs the main looper until the handler got a message (the reply passes OkHttp's thread first). */
    static Message await(List<Message> received) throws InterruptedException {
        idleUntil(() -> !received.isEmpty());
        return received.get(0);
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 10_000 && !done.getAsBoolean(); waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("no reply within 10 s");
        }
    }
}
