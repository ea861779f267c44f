// Stands in for the app's servers (store, DES, flexible-layout and token servers): a small HTTP
// server on the loopback address that answers the request methods the app sends, from its own
// data files and per-user state.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings (system properties): stub.server.port (0 = any free port, default 8080 for main),
 * stub.server.data (data folder, default stubs/server/data) and stub.server.failPages (how many
 * of the first flexible-layout page requests fail, as in an outage; default 0). Requests are POSTs with a JSON or
 * form body whose "method" field names the call; flexible-layout page requests carry no method
 * but a uri or dataId. GET /media/NAME serves the audio files of the data folder.
 */
public class StubServer {
    private final HttpServer server;

    private final DataStore store;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** How many of the next flexible-layout page requests fail (HTTP 503), as in an outage. */
    private final AtomicInteger pageFailures = new AtomicInteger(Integer.getInteger("stub.server.failPages", 0));

    /** The user the last request naming a userId was for; the watch has one user at a time. */
    private volatile String currentUser = "guest";

    /** Set by expireSessions: requests answer rtnCode 2 (session invalid) until the token server gives an access token. */
    private volatile boolean sessionsExpired;

    public StubServer(int port, Path dataDir) throws IOException {
        store = new DataStore(dataDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /**
     * Starts a server with the settings of the system properties.
     */
    public static StubServer fromSettings(int defaultPort) throws IOException {
        int port = Integer.getInteger("stub.server.port", defaultPort);
        return new StubServer(port, Paths.get(System.getProperty("stub.server.data", "stubs/server/data")));
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = fromSettings(8080);
        stub.start();
        System.out.println("Stub server listening on " + stub.getBaseUrl());
    }

    /**
     * The next n flexible-layout page requests fail.
     */
    public void failPages(int n) {
        pageFailures.set(n);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    /**
     * The users' sessions end, as when they time out: the app has to get a new access token.
     */
    public void expireSessions() {
        sessionsExpired = true;
    }

    /** What the server keeps: its data and each user's state. */
    public DataStore getStore() {
        return store;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                Path file = store.mediaFile(path.substring("/media/".length()));
                if (file == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, file.toString().endsWith(".wav") ? "audio/wav" : "application/octet-stream",
                            Files.readAllBytes(file));
                }
                return;
            }
            String text = read(exchange.getRequestBody());
            JsonObject body = parseBody(text);
            String userId = Req.str(body, "userId");
            if (!userId.isEmpty()) {
                currentUser = userId;
            }
            Req req = new Req(body, getBaseUrl(), userId.isEmpty() ? currentUser : userId);
            if (req.str("method").isEmpty() && pageFailures.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                System.out.println("stub server: page " + req.str("dataId") + req.str("uri") + " -> HTTP 503");
                send(exchange, 503, "text/plain", new byte[0]);
                return;
            }
            JsonObject reply = path.endsWith("/silent_token") ? CourseApi.accessToken(store, req)
                : sessionsExpired ? DataStore.rtn(2) : dispatch(req);
            sessionsExpired &= !reply.has("access_token");
            String name = path.endsWith("/silent_token") ? "silent_token" : req.str("method");
            System.out.println("stub server: " + (name.isEmpty() ? "page " + req.str("dataId") + req.str("uri") : name)
                + " -> rtnCode " + Req.str(reply, "rtnCode"));
            send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject error = DataStore.rtn(1);
            error.addProperty("rtnDesc", String.valueOf(e));
            send(exchange, 200, "application/json; charset=UTF-8", error.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject dispatch(Req req) {
        String method = req.str("method");
        if (method.isEmpty() || method.equals("coursedetail") || method.equals("client.getTabDetail")
                || method.equals("client.tabSwipeDownRefresh")) {
            return CourseApi.page(store, req);
        }
        switch (method) {
            case "client.front2":
                return CourseApi.startup(store, req);
            case "client.queryAgreementV2":
            case "client.user.getAgreementVer":
                return CourseApi.queryAgreements(store, req, method.endsWith("V2"));
            case "client.signAgreementV2":
                return CourseApi.signAgreements(store, req);
            case "client.getMediaUrlV2":
                return CourseApi.mediaUrl(store, req);
            case "client.user.saveFavoriteCourse":
                return CourseApi.saveFavorite(store, req);
            case "client.user.deleteFavoriteCourse":
                return CourseApi.deleteFavorites(store, req);
            case "client.user.reportCourseLearningRecord":
            case "client.user.reportLessonLearningRecord":
                return CourseApi.learningRecord(store, req, method.contains("Lesson"));
            case "client.ecums.getUserDetailInfo":
                return CourseApi.userDetail(store, req);
            case "client.getCalendarList":
                return CourseApi.calendarList(store, req);
            case "client.getCalendar":
                return CourseApi.calendar(store, req);
            case "client.listEventsInstance":
                return CourseApi.eventInstances(store, req);
            case "client.crashReason":
                System.out.println("stub server: crash report: " + req.str("reason").replaceAll("(?s).*StackTrace=([^\\n]*).*", "$1"));
                return store.record(req.user, method, req.body);
            case "client.playDicMedia":
            case "client.uploadExposure":
            case "client.installResultRep":
            case "client.operReport":
                return store.record(req.user, method, req.body);
            case "client.getConfigList":
                return CourseApi.configList(store, req);
            case "client.getCategory":
                return LearnApi.scenarioCategories(store, req);
            case "client.getCorpus":
                return LearnApi.corpus(store, req);
            case "client.startSpokenTest":
                return LearnApi.startSpokenTest(store, req);
            case "client.answerSpokenTestQuestion":
                return LearnApi.answerSpokenTest(store, req);
            case "client.endSpokenTest":
                return LearnApi.endSpokenTest(store, req);
            case "client.getSpeakerList":
                return LearnApi.speakers(store, req);
            case "client.ecdms.getIntentResource":
                return LearnApi.intentResource(store, req);
            case "client.imdms.sendUserIntent":
                return LearnApi.userIntent(store, req);
            case "client.ecdts.getChildListCategory":
                return LearnApi.grades(store, req);
            case "client.ecdts.getWordBook":
                return LearnApi.wordBooks(store, req);
            case "client.ecdts.getWordLearnedInfo":
                return LearnApi.wordLearnedInfo(store, req);
            case "client.ecdts.getEnglishPronouncingUrl":
            case "client.ecdts.getChinesePronouncingUrl":
                return LearnApi.pronouncingUrl(store, req, method.contains("English"));
            case "client.ecdts.addToEnglishVocabularyBook":
            case "client.ecdts.addToChineseVocabularyBook":
                return LearnApi.addVocabulary(store, req, method.contains("English"));
            case "client.ecdts.deleteFromEnglishVocabularyBook":
            case "client.ecdts.deleteFromChineseVocabularyBook":
                return LearnApi.deleteVocabulary(store, req, method.contains("English"));
            case "client.getEnglishVocabularyBook":
                return LearnApi.englishVocabulary(store, req);
            case "client.testWordSpoken":
                return LearnApi.testWordSpoken(store, req);
            case "client.ecdts.putWordScore":
                return LearnApi.putWordScore(store, req);
            case "client.ecdts.lookupChineseDicByFingerPointing":
                return LearnApi.fingerLookup(store, req);
            default:
                JsonObject unknown = DataStore.rtn(1);
                unknown.addProperty("rtnDesc", "unknown method " + method);
                return unknown;
        }
    }

    /**
     * A JSON body (a form body can't start with a brace), or form fields whose values may be JSON
     * text (nested beans are sent that way).
     */
    static JsonObject parseBody(String text) {
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            return JsonParser.parseString(trimmed).getAsJsonObject();
        }
        JsonObject body = new JsonObject();
        for (String pair : trimmed.split("&")) {
            int index = pair.indexOf('=');
            if (index <= 0) {
                continue;
            }
            String key = URLDecoder.decode(pair.substring(0, index), StandardCharsets.UTF_8);
            String value = URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8);
            body.add(key, jsonOrText(value));
        }
        return body;
    }

    static JsonElement jsonOrText(String value) {
        String trimmed = value.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                return JsonParser.parseString(trimmed);
            } catch (RuntimeException e) {
                // plain text that starts with a bracket
            }
        }
        return new JsonPrimitive(value);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /**
     * One request: its body, the base URL media links point at, and the user it acts for (the
     * userId field, else the user the device last named).
     */
    static final class Req {
        final JsonObject body;

        final String baseUrl;

        final String user;

        Req(JsonObject body, String baseUrl, String user) {
            this.body = body;
            this.baseUrl = baseUrl;
            this.user = user;
        }

        String str(String key) {
            return str(body, key);
        }

        int num(String key, int defaultValue) {
            String value = str(key);
            try {
                return value.isEmpty() ? defaultValue : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /**
         * A field that may come as a JSON value or as JSON text (form bodies, or beans that keep
         * a list as text).
         */
        JsonElement json(String key) {
            JsonElement value = body.get(key);
            if (value != null && value.isJsonPrimitive()) {
                return jsonOrText(value.getAsString());
            }
            return value;
        }

        static String str(JsonObject object, String key) {
            JsonElement value = object == null ? null : object.get(key);
            return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString()
                    : value.toString();
        }
    }
}
