/*
 * Stand-in for the app's draw server, which can't be had. It listens on localhost only, over HTTPS
 * (port 443, or -Dstandin.port) with the self-signed certificate for localhost that
 * stubs/standin/keys.sh makes, and answers every path the app posts to (form field json_form with
 * the request, plus p1..p3), computing each answer from the request and the made-up draws of
 * stubs/standin/draws.json (DrawData), which it reads again when the file changes; it also serves the
 * live status page and the privacy pages (GET). Run it with
 * stubs/standin/draw-server.sh; the tests start it the same way when nothing listens on its port.
 * Its main also starts the push server stand-in (PushServer, ws://localhost:8080/android/DXE).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DrawServer {
    public static final int PORT = Integer.getInteger("standin.port", 443);
    /** The host name the server gives the app as the next draw server. */
    static final String HOST = System.getProperty("standin.host", "localhost");
    static final Path DATA = Paths.get(System.getProperty("standin.data", "stubs/standin/draws.json"));
    static final Path KEY_STORE = Paths.get(System.getProperty("standin.keystore", "target/standin/server.p12"));
    static final char[] KEY_STORE_PASSWORD = System.getProperty("standin.keystore.password", "standin").toCharArray();

    private static HttpsServer server;
    private static DrawData data;
    private static long dataModified;
    private static final Random random = new Random();

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Draw server stand-in listening on https://" + HOST + ":" + PORT + "/ with " + DATA);
        PushServer.startServer();
        System.out.println("Push server stand-in listening on ws://" + HOST + ":" + PushServer.PORT + PushServer.PATH);
    }

    static synchronized void start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEY_STORE)) {
            keys.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, KEY_STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);
        data();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", DrawServer::handle);
        https.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "draw-server-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        https.start();
        server = https;
    }

    /** The draws, read again when the file has changed. */
    static synchronized DrawData data() throws IOException {
        long modified = Files.getLastModifiedTime(DATA).toMillis();
        if (data == null || modified != dataModified) {
            data = DrawData.load(DATA);
            dataModified = modified;
        }
        return data;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String language = exchange.getRequestHeaders().getFirst("Accept-Language");
        Locale locale = language == null ? Locale.ENGLISH : Locale.forLanguageTag(language);
        try {
            DrawData d = data();
            if ("GET".equals(exchange.getRequestMethod()) && path.equals("/live")) {
                reply(exchange, 200, "text/html", livePage(d));
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && PRIVACY.containsKey(path)) {
                reply(exchange, 200, "text/html; charset=utf-8", PRIVACY.get(path));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "text/plain", "Only POST is served here");
                return;
            }
            Map<String, String> form = form(exchange);
            JsonObject request = form.containsKey("json_form")
                    ? JsonParser.parseString(form.get("json_form")).getAsJsonObject() : null;
            JsonObject answer;
            if (request == null) {
                answer = DrawData.status("1", "The request has no json_form");
            } else {
                answer = answer(path, request, d, locale, language);
            }
            if (answer == null) {
                reply(exchange, 404, "text/plain", "No such path: " + path);
            } else {
                reply(exchange, 200, "application/json; charset=utf-8", answer.toString());
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", "Stand-in failure: " + e);
        }
    }

    /** The answer to a path, or null for a path the app never posts to. */
    static JsonObject answer(String path, JsonObject request, DrawData d, Locale locale, String language) {
        switch (path) {
            case "/dexe": {
                JsonObject body = d.drawBody(HOST, locale);
                String installId = text(request, "install_id");
                body.addProperty("install_id", installId.isEmpty() ? UUID.randomUUID().toString() : installId);
                String country = locale.getCountry();
                body.addProperty("country_code", country.isEmpty() ? "HK" : country);
                return body;
            }
            case "/dxe":
                return d.drawBody(HOST, locale);
            case "/fixture":
                return d.fixtureBody();
            case "/statistics": {
                String type = text(request, "type");
                if (type.equals("interval")) {
                    return d.intervalBody();
                }
                if (type.equals("occurrence")) {
                    return d.occurrenceBody();
                }
                return DrawData.status("1", "Unknown statistics: " + type);
            }
            case "/bet_count":
                return betCount(request);
            case "/smart_fill":
                return smartFill(request, d, "");
            case "/smart_fill_plus_minus":
                return smartFill(request, d, text(request, "brad"));
            case "/smart36_preview":
                return smart36(request, d);
            case "/share_text":
                return shareText(request, d);
            case "/update_notice":
                return updateNotice(request, d);
            default:
                return null;
        }
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The numbers of a comma list such as "3,12,49"; the empty list for "". */
    static List<Integer> numbers(String list) {
        List<Integer> numbers = new ArrayList<>();
        for (String n : list.split(",")) {
            if (!n.trim().isEmpty()) {
                numbers.add(Integer.valueOf(n.trim()));
            }
        }
        return numbers;
    }

    static String join(Iterable<Integer> numbers) {
        StringBuilder s = new StringBuilder();
        for (int n : numbers) {
            s.append(s.length() == 0 ? "" : ",").append(n);
        }
        return s.toString();
    }

    static BigInteger combinations(int n, int k) {
        if (k < 0 || k > n) {
            return BigInteger.ZERO;
        }
        BigInteger c = BigInteger.ONE;
        for (int i = 0; i < k; i++) {
            c = c.multiply(BigInteger.valueOf(n - i)).divide(BigInteger.valueOf(i + 1));
        }
        return c;
    }

    /** Bets in input_list [{type, input}]: MULTIPLE n numbers C(n,6), BANKER "d..xt..." C(t,6-d), SINGLE 1. */
    static JsonObject betCount(JsonObject request) {
        BigInteger zhu = BigInteger.ZERO;
        JsonArray inputs = request.has("input_list") ? request.getAsJsonArray("input_list") : new JsonArray();
        for (JsonElement e : inputs) {
            String type = text(e.getAsJsonObject(), "type");
            String input = text(e.getAsJsonObject(), "input");
            String[] blocks = input.split("[xX]", -1);
            if (type.equals("BANKER") && blocks.length == 2) {
                int bankers = new TreeSet<>(numbers(blocks[0])).size();
                int legs = new TreeSet<>(numbers(blocks[1])).size();
                if (bankers < 1 || bankers > 5 || bankers + legs < 7) {
                    return DrawData.status("1", "A banker bet needs 1 to 5 bankers and 7 numbers in all: " + input);
                }
                zhu = zhu.add(combinations(legs, 6 - bankers));
            } else if (type.equals("MULTIPLE") && new TreeSet<>(numbers(input)).size() >= 7) {
                zhu = zhu.add(combinations(new TreeSet<>(numbers(input)).size(), 6));
            } else if (type.equals("SINGLE") && new TreeSet<>(numbers(input)).size() == 6) {
                zhu = zhu.add(BigInteger.ONE);
            } else {
                return DrawData.status("1", "Not a bet that can be counted: " + type + " " + input);
            }
        }
        JsonObject body = DrawData.status("0", "");
        body.addProperty("zhu", zhu.toString());
        return body;
    }

    /**
     * smart_fill_count lines of six that between them hold every number left: for "" and "N" the
     * numbers sent are left out, for "Y" every line holds them (at most five).
     */
    static JsonObject smartFill(JsonObject request, DrawData d, String brad) {
        Set<Integer> sent = new TreeSet<>(numbers(text(request, "input")));
        List<Integer> fixed = new ArrayList<>();
        if (brad.equals("Y")) {
            if (sent.size() > 5) {
                return DrawData.status("1", "Pick at most 5 numbers.");
            }
            fixed.addAll(sent);
        }
        List<Integer> pool = new ArrayList<>();
        for (int n = 1; n <= 49; n++) {
            if (!sent.contains(n)) {
                pool.add(n);
            }
        }
        if (pool.size() < 6 - fixed.size()) {
            return DrawData.status("1", "Too few numbers are left to fill a line.");
        }
        String remark = (brad.equals("Y") ? "smart plus" : brad.equals("N") ? "smart minus" : "smart")
                + (brad.isEmpty() || sent.isEmpty() ? "" : " " + join(sent));
        JsonArray items = new JsonArray();
        for (Set<Integer> line : deal(fixed, pool, d.smart_fill_count)) {
            JsonObject item = new JsonObject();
            item.addProperty("input", join(line));
            item.addProperty("remark", remark);
            items.add(item);
        }
        JsonObject body = DrawData.status("0", "");
        body.add("smart_gen_item", items);
        return body;
    }

    /**
     * count different lines (fewer when the numbers allow no more), each the fixed numbers plus
     * ones dealt from the shuffled pool in turn, so every pool number is used before one repeats.
     */
    static List<Set<Integer>> deal(List<Integer> fixed, List<Integer> pool, int count) {
        BigInteger possible = combinations(pool.size(), 6 - fixed.size());
        int wanted = possible.min(BigInteger.valueOf(count)).intValue();
        Set<Set<Integer>> lines = new LinkedHashSet<>();
        List<Integer> deck = new ArrayList<>();
        for (int tries = 0; lines.size() < wanted && tries < wanted * 50; tries++) {
            Set<Integer> line = new TreeSet<>(fixed);
            while (line.size() < 6) {
                if (deck.isEmpty()) {
                    deck.addAll(pool);
                    Collections.shuffle(deck, random);
                }
                line.add(deck.remove(deck.size() - 1));
            }
            lines.add(line);
        }
        return new ArrayList<>(lines);
    }

    /** The smart-36 preview: up to smart36_max different single lines drawn from the 6 or more numbers sent. */
    static JsonObject smart36(JsonObject request, DrawData d) {
        List<Integer> sent = new ArrayList<>(new TreeSet<>(numbers(text(request, "input"))));
        if (sent.size() < 6) {
            return DrawData.status("1", "Pick at least 6 numbers.");
        }
        String action = text(request, "action");
        JsonObject parent = new JsonObject();
        parent.addProperty("input", join(sent));
        parent.addProperty("remark", action);
        parent.addProperty("type", action);
        JsonArray children = new JsonArray();
        for (Set<Integer> line : deal(new ArrayList<>(), sent, d.smart36_max)) {
            JsonObject child = new JsonObject();
            child.addProperty("type", "SINGLE");
            child.addProperty("remark", action);
            child.addProperty("input", join(line));
            child.addProperty("zhu", "1");
            for (int i = 1; i <= 7; i++) {
                child.addProperty("prize_" + i + "_zhu", "0");
            }
            child.addProperty("is_bingo", "N");
            children.add(child);
        }
        JsonObject body = DrawData.status("0", "");
        body.add("parent_item", parent);
        body.add("child_item", children);
        return body;
    }

    /** Share text of records [{type, input, remark, child_list[]}] of draw_kei. */
    static JsonObject shareText(JsonObject request, DrawData d) {
        String kei = text(request, "draw_kei");
        JsonArray records = request.has("records") ? request.getAsJsonArray("records") : new JsonArray();
        if (records.size() == 0) {
            return DrawData.status("1", "No records to share.");
        }
        Map<String, String> names = new HashMap<>();
        names.put("SINGLE", "Single");
        names.put("MULTIPLE", "Multiple");
        names.put("BANKER", "Banker");
        String date = d.dateOf(kei);
        StringBuilder text = new StringBuilder("My Mark Six bets for draw " + kei + (date.isEmpty() ? "" : " on " + date) + ":\n");
        for (JsonElement e : records) {
            JsonObject record = e.getAsJsonObject();
            String type = text(record, "type");
            String remark = text(record, "remark");
            String name = names.containsKey(type) ? names.get(type) : "Smart " + type;
            text.append(name).append(": ").append(text(record, "input").replace("x", " x ").replace("X", " x "));
            text.append(remark.isEmpty() ? "" : " (" + remark + ")").append("\n");
            if (record.has("child_list")) {
                for (JsonElement child : record.getAsJsonArray("child_list")) {
                    text.append("  ").append(child.getAsString()).append("\n");
                }
            }
        }
        String link = d.setting.get("hk_app_url");
        if (link != null) {
            text.append(link);
        }
        JsonObject body = DrawData.status("0", "");
        body.addProperty("title", "Mark Six bets for draw " + kei);
        body.addProperty("content", text.toString().trim());
        return body;
    }

    /** The update notice: has_update is "Y" while the app's app_version is below the data's version_code. */
    static JsonObject updateNotice(JsonObject request, DrawData d) {
        int version;
        try {
            version = Integer.parseInt(text(request, "app_version"));
        } catch (NumberFormatException e) {
            return DrawData.status("1", "The request has no app_version");
        }
        JsonObject body = DrawData.status("0", "");
        body.addProperty("has_update", version < d.update.version_code ? "Y" : "N");
        body.addProperty("title", d.update.title);
        body.addProperty("body", d.update.body);
        body.addProperty("force_update", d.update.force_update);
        body.addProperty("url", d.update.url);
        body.addProperty("market", d.update.market);
        return body;
    }

    /** The privacy pages system settings open: upwebsite_hk (English) and, for China, upwebsite_cn (Chinese). */
    static final Map<String, String> PRIVACY = Map.of(
            "/privacy_hk.html", "<html><body><h1>Privacy</h1><p>This app keeps your bets and settings on this phone"
                    + " only. It sends the server an install id and the app's version to fetch the draws, and nothing"
                    + " else about you.</p></body></html>",
            "/privacy_cn.html", "<html><body><h1>隐私政策</h1><p>本应用只把您的投注和设置保存在本机。为获取开奖结果，"
                    + "它只向服务器发送安装编号和应用版本，不发送其他个人信息。</p></body></html>");

    /** The status page the live button opens when there is no stream. */
    static String livePage(DrawData d) {
        DrawData.Draw last = d.latest();
        DrawData.Fixture next = d.next();
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            numbers.add(last.numbers[i]);
        }
        return "<html><body><p>Draw " + last.kei + " on " + last.date + ": " + join(numbers).replace(",", " ")
                + " + " + last.numbers[6] + "</p><p>Status: " + d.status + "</p>"
                + (next == null ? "" : "<p>Next draw " + next.kei + " on " + next.date + " at " + d.draw_time + "</p>")
                + "</body></html>";
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
