/*
 * STAND-IN for the app's own backend, which can't be had: not the real service. It answers the app's endpoints
 * (POST /api/NAME, the {code, msg, result} envelope) in the shapes the app's callers parse, from plain JSON files
 * under stubs/server/data/ that a person edits to give the app its content, and keeps what the app posts (accounts,
 * tokens, learning records, uploaded files, ...) in memory, so that later reads see it. It also serves the push
 * WebSocket (ws://127.0.0.1:<ws port>/websocket/<student guid>), plain pages for the web URLs (/html/...) and
 * files (/files/...).
 *
 * In-process (tests, start program): StandInServer.shared() starts it once per JVM on free ports and points the
 * app at it (system properties lel.server and lel.ws). Alone: java standin.StandInServer [port] (socket on port+1).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StandInServer {

    /** Error code the app reads as "token expired": it drops the login and opens the login screen. */
    public static final int TOKEN_EXPIRED = -6006;
    /** Error code of the version check when there is no newer version. */
    public static final int NO_NEW_VERSION = -2;

    private static StandInServer shared;

    /** One endpoint: the envelope's result, or a Fail for an error code. */
    interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its envelope, its data object, the caller's account (by token) and uploaded files. */
    final class Call {
        final String name;
        final JsonObject body;
        final JsonObject data;
        final JsonObject account;
        final List<Path> files = new ArrayList<>();

        Call(String name, JsonObject body) throws Exception {
            this.name = name;
            this.body = body;
            JsonElement d = body.get("data");
            data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
            String token = des3(string(body, "token"));
            if (token.isEmpty()) token = des3(string(data, "token"));
            account = token.isEmpty() ? null : tokens.get(token);
            if (!token.isEmpty() && account == null) throw new Fail(TOKEN_EXPIRED, "token expired");
        }

        /** The logged-in account; a call without a token is answered "token expired". */
        JsonObject user() throws Fail {
            if (account == null) throw new Fail(TOKEN_EXPIRED, "token expired");
            return account;
        }

        String str(String key) {
            return string(data, key);
        }
    }

    private final Path dataDir;
    private final Path uploadDir;
    private final HttpServer http;
    private final Push push;
    private final Gson gson = new Gson();
    final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> kept = new ConcurrentHashMap<>();
    private final Map<String, String> replaced = new ConcurrentHashMap<>();
    final List<JsonObject> accounts = new CopyOnWriteArrayList<>();
    private final java.util.concurrent.atomic.AtomicLong handled = new java.util.concurrent.atomic.AtomicLong();

    public StandInServer(Path dataDir, int port, int wsPort) throws IOException {
        this.dataDir = dataDir;
        uploadDir = Files.createTempDirectory("standin-uploads");
        for (JsonElement a : read("accounts.json").getAsJsonArray()) accounts.add(a.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in http");
            t.setDaemon(true);
            return t;
        }));
        push = new Push(new InetSocketAddress("127.0.0.1", wsPort));
        push.setReuseAddr(true);
        register();
        http.start();
        push.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/server/data")), port, port + 1);
        System.out.println("stand-in backend on http://127.0.0.1:" + port + "/ (WebSocket ws://127.0.0.1:" + (port + 1) + "/websocket/)");
    }

    /** The JVM's stand-in, started on free ports; the app's base and socket URLs point at it. */
    public static synchronized StandInServer shared() throws Exception {
        if (shared == null) {
            int port, wsPort;
            try (java.net.ServerSocket a = new java.net.ServerSocket(0); java.net.ServerSocket b = new java.net.ServerSocket(0)) {
                port = a.getLocalPort();
                wsPort = b.getLocalPort();
            }
            shared = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/server/data")), port, wsPort);
            System.setProperty("lel.server", shared.url());
            System.setProperty("lel.ws", "ws://127.0.0.1:" + wsPort + "/websocket/");
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- endpoints

    private void register() {
        endpoints.put("LOGIN", c -> {
            String name = des3(c.str("userName")), pwd = des3(c.str("userPwd"));
            for (JsonObject a : accounts) {
                if (name.equals(string(a, "account")) && pwd.equals(string(a, "password"))) return login(a);
            }
            throw new Fail(-1, "wrong account or password");
        });
        // Newer version than the app's -> the version; else "no new version".
        endpoints.put("UPDATA_VERSION", c -> {
            JsonObject v = content("version").getAsJsonObject();
            if (compareVersions(string(v, "version"), c.str("appVersion")) <= 0) throw new Fail(NO_NEW_VERSION, "no new version");
            return v;
        });
        // The home screen reports the device with its token on each resume: kept.
        endpoints.put("GETUPLOAD", c -> {
            keep(c, c.account);
            return null;
        });
        // Learning time and scores: kept per student.
        endpoints.put("GET_UPLOADLEARN", c -> {
            keep(c, c.user());
            return null;
        });
        SignUpEndpoints.register(this);
        ProfileEndpoints.register(this);
        PartnerEndpoints.register(this);
        HomeEndpoints.register(this);
        LibraryEndpoints.register(this);
        NoticeEndpoints.register(this);
        UnlockEndpoints.register(this);
        OrderEndpoints.register(this);
        BookEndpoints.register(this);
        WebEndpoints.register(this);
        StoreEndpoints.register(this);
        LessonGEndpoints.register(this);
        OfflineEndpoints.register(this);
        KaraokeEndpoints.register(this);
        LessonAEndpoints.register(this);
        DubbingEndpoints.register(this);
        LessonPEndpoints.register(this);
        LessonVEndpoints.register(this);
        UnitsEndpoints.register(this);
        FlashEndpoints.register(this);
        LepStudyEndpoints.register(this);
        PteEndpoints.register(this);
        LepReaderEndpoints.register(this);
        LepCouponEndpoints.register(this);
        LepHomeEndpoints.register(this);
        LevelTestEndpoints.register(this);
        LepAssessEndpoints.register(this);
        HomeworkEndpoints.register(this);
        TestQuestionsBEndpoints.register(this);
        PracticeChoiceEndpoints.register(this);
        LepChallengeEndpoints.register(this);
        MockTestEndpoints.register(this);
        TestQuestionsAEndpoints.register(this);
        PracticeMatchEndpoints.register(this);
        GamesGalleryEndpoints.register(this);
        PracticeDragEndpoints.register(this);
        WordCardEndpoints.register(this);
        SparkEndpoints.register(this);
        PicWrongEndpoints.register(this);
    }

    /**
     * Chains the question sets (GETALLBOOKWORKINFOS, data {questionNumbers:[...]}): an ask whose first number starts
     * with prefix is kept and answered from the data file by number, in the order asked, as {QuestionOutList:[...]}
     * (unknown numbers left out); any other ask goes on to the handler registered before.
     */
    void questions(String prefix, String file) {
        Endpoint earlier = endpoints.get("GETALLBOOKWORKINFOS");
        endpoints.put("GETALLBOOKWORKINFOS", c -> {
            JsonElement asked = c.data.get("questionNumbers");
            if (asked == null || !asked.isJsonArray() || asked.getAsJsonArray().size() == 0
                    || !asked.getAsJsonArray().get(0).getAsString().startsWith(prefix)) return earlier.answer(c);
            keep(c, c.account);
            JsonObject own = content(file).getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement n : asked.getAsJsonArray()) {
                if (own.has(n.getAsString())) list.add(own.get(n.getAsString()));
            }
            JsonObject out = new JsonObject();
            out.add("QuestionOutList", list);
            return out;
        });
        ClassBookWorkEndpoints.register(this);
    }

    /** Issues a new token for the account: the login answer (UserInfo). */
    JsonObject login(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        JsonObject student = account.getAsJsonObject("student");
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("loginStatus", 1);
        info.add("apiBsStudentOut", student);
        for (String k : new String[]{"level", "levelId", "pushStatus", "placementTest"}) {
            if (student.has(k)) info.add(k, student.get(k));
        }
        return info;
    }

    /** Keeps the call's data (with the student's guid) under the endpoint's name. */
    JsonObject keep(Call c, JsonObject account) {
        JsonObject record = c.data.deepCopy();
        record.remove("token");
        if (account != null) record.addProperty("studentGuid", string(account.getAsJsonObject("student"), "studentGuid"));
        kept.computeIfAbsent(c.name, k -> new CopyOnWriteArrayList<>()).add(record);
        return record;
    }

    /** What the app posted to this endpoint so far, as JSON texts. */
    public List<String> kept(String endpoint) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : kept.getOrDefault(endpoint, Collections.emptyList())) out.add(o.toString());
        return out;
    }

    /** Replaces a data file's content (name without .json) while this server runs; null gives the file back. */
    public void replace(String name, String json) {
        if (json == null) replaced.remove(name);
        else replaced.put(name, json);
    }

    /**
     * Sets the student's membership and pushes it to the student's open sockets ("CZ" member, "EP" expired);
     * returns how many sockets it reached.
     */
    public int setMember(String studentGuid, boolean member) {
        for (JsonObject a : accounts) {
            JsonObject s = a.getAsJsonObject("student");
            if (studentGuid.equals(string(s, "studentGuid"))) s.addProperty("isMember", member ? 1 : 0);
        }
        return push.send(studentGuid, "{\"type\":\"" + (member ? "CZ" : "EP") + "\"}");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/")) {
                String name = path.substring(5);
                JsonObject answer = answer(name, ex);
                System.out.println("stand-in: " + name + " -> " + answer.get("code"));
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                String name = path.substring(7);
                Path f = uploadDir.resolve(name).normalize();
                if (!f.startsWith(uploadDir) || !Files.isRegularFile(f)) f = dataDir.resolve("files").resolve(name).normalize();
                if (!(f.startsWith(uploadDir) || f.startsWith(dataDir)) || !Files.isRegularFile(f)) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/octet-stream", Files.readAllBytes(f));
            } else if (path.startsWith("/html/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path.substring(6)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/admin/member")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                setMember(q.getOrDefault("guid", ""), "1".equals(q.get("member")));
                send(ex, 200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            handled.incrementAndGet();
        }
    }

    /** How many HTTP requests were answered so far. */
    public long handled() {
        return handled.get();
    }

    private JsonObject answer(String name, HttpExchange ex) throws Exception {
        JsonObject env = new JsonObject();
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Call call;
            if (type.startsWith("multipart/form-data")) {
                JsonObject body = new JsonObject();
                List<Path> files = multipart(in, type.substring(type.indexOf("boundary=") + 9), body);
                call = new Call(name, body);
                call.files.addAll(files);
            } else if ("GET".equals(ex.getRequestMethod())) {
                JsonObject body = new JsonObject();
                for (Map.Entry<String, String> e : query(ex.getRequestURI().getRawQuery()).entrySet()) {
                    String v = e.getValue();
                    body.add(e.getKey(), v.startsWith("{") || v.startsWith("[") ? JsonParser.parseString(v) : gson.toJsonTree(v));
                }
                call = new Call(name, body);
            } else {
                String text = new String(in, StandardCharsets.UTF_8);
                call = new Call(name, text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject());
            }
            Endpoint endpoint = endpoints.get(name);
            Object result;
            if (endpoint != null) result = endpoint.answer(call);
            else if (!call.files.isEmpty()) result = uploaded(call);
            else result = content("api/" + name);
            env.addProperty("code", 0);
            env.addProperty("msg", "success");
            env.add("result", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("msg", f.getMessage());
        }
        return env;
    }

    /** Upload endpoints: the saved files as BackImageUrl (fileName, webPath). */
    private JsonArray uploaded(Call c) throws Fail {
        c.user();
        JsonArray list = new JsonArray();
        for (Path f : c.files) {
            JsonObject o = new JsonObject();
            o.addProperty("fileName", f.getFileName().toString());
            o.addProperty("webPath", url() + "files/" + f.getFileName());
            list.add(o);
            keep(c, c.account).addProperty("webPath", string(o, "webPath"));
        }
        return list;
    }

    /** Parts of a multipart body: fields go into body, files are saved to the upload folder. */
    private List<Path> multipart(byte[] in, String boundary, JsonObject body) throws IOException {
        List<Path> files = new ArrayList<>();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(in, sep, 0);
        while (start >= 0) {
            int headStart = start + sep.length + 2;
            int next = indexOf(in, sep, headStart);
            if (next < 0) break;
            int headEnd = indexOf(in, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            String head = new String(in, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(in, headEnd + 4, next - 2);
            String field = attribute(head, "name"), fileName = attribute(head, "filename");
            if (fileName == null) {
                body.addProperty(field, new String(content, StandardCharsets.UTF_8));
            } else {
                Path f = uploadDir.resolve(UUID.randomUUID().toString().substring(0, 8) + "-" + Paths.get(fileName).getFileName());
                Files.write(f, content);
                files.add(f);
            }
            start = next;
        }
        return files;
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (in[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** data/html/<page> if a person wrote one, else a plain page that names the page. */
    private String page(String name) throws IOException {
        Path f = dataDir.resolve("html").resolve(name).normalize();
        if (f.startsWith(dataDir) && Files.isRegularFile(f)) return Files.readString(f);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>Page of the stand-in backend.</p></body></html>";
    }

    /**
     * A data file (name without .json), or what replace() put in its place, with "{server}" standing for this
     * server's URL; a missing one is answered as an error.
     */
    JsonElement content(String name) throws Exception {
        String text = replaced.get(name);
        if (text == null) {
            Path f = dataDir.resolve(name + ".json");
            if (!Files.isRegularFile(f)) throw new Fail(-1, "the stand-in has no data for " + name);
            text = Files.readString(f);
        }
        return JsonParser.parseString(text.replace("{server}", url()));
    }

    private JsonElement read(String file) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(file)));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new java.util.LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** -1, 0, 1 as dotted version a is older, equal, newer than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The app's value cipher (Triple-DES, URL-safe Base64), as the protocol needs; "" stays "". */
    static String des3(String text) throws Fail {
        if (text.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(
                    new DESedeKeySpec("lelstudent3desKey2024!@#".getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec("01234567".getBytes(StandardCharsets.UTF_8)));
            byte[] in = Base64.getUrlDecoder().decode(text.replaceAll("[\\s=]", "").replace('+', '-').replace('/', '_'));
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(-1, "cannot read an encoded value");
        }
    }

    // ---------------------------------------------------------------- push socket

    /** ws://host/websocket/<guid>: the app says "open"; membership changes are pushed as {"type": ...}. */
    private static final class Push extends WebSocketServer {
        private final Map<String, Set<WebSocket>> byGuid = new ConcurrentHashMap<>();

        Push(InetSocketAddress address) {
            super(address);
        }

        int send(String guid, String message) {
            int n = 0;
            for (WebSocket s : byGuid.getOrDefault(guid, Collections.emptySet())) {
                if (s.isOpen()) {
                    s.send(message);
                    n++;
                }
            }
            return n;
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String path = handshake.getResourceDescriptor();
            String guid = path.substring(path.lastIndexOf('/') + 1);
            conn.setAttachment(guid);
            byGuid.computeIfAbsent(guid, k -> ConcurrentHashMap.newKeySet()).add(conn);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            String guid = conn.getAttachment();
            if (guid != null) byGuid.getOrDefault(guid, Collections.emptySet()).remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            // "open" and heartbeats need no answer.
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("stand-in socket: " + ex);
        }

        @Override
        public void onStart() {
        }
    }
}
