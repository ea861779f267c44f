// Part of the stand-in for the app's servers: the catalogue read from the data files and the
// state each user builds up while the server runs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Data files (JSON, in the data folder): courses.json, dictionary.json, learn.json, account.json
 * and pages/NAME.json; media/ holds the audio files.
 */
public class DataStore {
    private final Path dir;

    private final Map<String, JsonObject> files = new HashMap<>();

    private final Map<String, UserState> users = new HashMap<>();

    public DataStore(Path dir) {
        this.dir = dir;
    }

    /**
     * A data file by name (without ".json"), read once; null when there is none.
     */
    public synchronized JsonObject data(String name) {
        if (!files.containsKey(name)) {
            Path file = dir.resolve(name + ".json");
            try {
                files.put(name, Files.isRegularFile(file) ? JsonParser.parseString(
                        new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject() : null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        JsonObject value = files.get(name);
        return value == null ? null : value.deepCopy();
    }

    public JsonArray list(String file, String key) {
        JsonObject object = data(file);
        return object != null && object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    public int setting(String key, int defaultValue) {
        JsonObject account = data("account");
        return account != null && account.has(key) ? account.get(key).getAsInt() : defaultValue;
    }

    public Path mediaFile(String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("..")) {
            return null;
        }
        Path file = dir.resolve("media").resolve(name);
        return Files.isRegularFile(file) ? file : null;
    }

    public synchronized UserState user(String id) {
        return users.computeIfAbsent(id, key -> {
            UserState state = new UserState();
            // a new user's Chinese vocabulary book starts with learn.json's chineseBookStart
            for (JsonElement word : list("learn", "chineseBookStart")) {
                state.chineseBook.put(StubServer.Req.str(word.getAsJsonObject(), "word"), word.getAsJsonObject().deepCopy());
            }
            return state;
        });
    }

    /**
     * Keeps a report (crash reason, played media, exposure) in the user's state.
     */
    public JsonObject record(String user, String method, JsonObject body) {
        UserState state = user(user);
        synchronized (state) {
            JsonObject report = body.deepCopy();
            report.addProperty("method", method);
            state.reports.add(report);
        }
        return rtn(0);
    }

    public static JsonObject rtn(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("rtnCode", code);
        return reply;
    }

    /**
     * The first element of array whose field key equals value, or null.
     */
    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (value.equals(StubServer.Req.str(object, key))) {
                return object;
            }
        }
        return null;
    }

    public JsonObject course(String courseId) {
        return find(list("courses", "courses"), "courseId", courseId);
    }

    public JsonObject englishWord(String word) {
        for (JsonElement element : list("dictionary", "english")) {
            if (StubServer.Req.str(element.getAsJsonObject(), "word").equalsIgnoreCase(word.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject chineseEntry(String word) {
        return find(list("dictionary", "chinese"), "word", word.trim());
    }

    /**
     * What one user has built up: vocabulary books, favourite courses, learning records, word
     * scores, agreement signatures, spoken test sessions and reports.
     */
    public static class UserState {
        public final Map<String, JsonObject> englishBook = new LinkedHashMap<>();

        public final Map<String, JsonObject> chineseBook = new LinkedHashMap<>();

        public final LinkedHashSet<String> favourites = new LinkedHashSet<>();

        public final Map<String, JsonObject> courseRecords = new LinkedHashMap<>();

        public final Map<String, JsonObject> lessonRecords = new LinkedHashMap<>();

        public final Map<String, JsonObject> wordScores = new LinkedHashMap<>();

        public final Map<String, JsonObject> signatures = new LinkedHashMap<>();

        public final Map<String, JsonObject> spokenTests = new LinkedHashMap<>();

        public final Map<String, JsonObject> recordings = new LinkedHashMap<>();

        public final List<JsonObject> reports = new ArrayList<>();
    }
}
