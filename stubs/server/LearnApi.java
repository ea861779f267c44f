// Part of the stand-in for the app's servers: vocabulary, dictionaries, word books, scenario
// speaking practice, free dialogue and the finger-point look-up.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class LearnApi {
    /** Code the app gets when a vocabulary book is full. */
    static final int VOCABULARY_FULL = 1210061313;

    /** Code the app gets for a word test whose recording holds no speech: say it again. */
    static final int NO_SPEECH = 2001;

    private static final int FRAME = 320;

    private static final double VOICE_RMS = 500;

    private LearnApi() {
    }

    /**
     * client.getCategory: the scenario categories under categoryId ("0" = the top level), with
     * the best level the user reached in each.
     */
    static JsonObject scenarioCategories(DataStore store, StubServer.Req req) {
        String parent = req.str("categoryId").isEmpty() ? "0" : req.str("categoryId");
        DataStore.UserState state = store.user(req.user);
        JsonArray result = new JsonArray();
        for (JsonElement element : store.list("learn", "scenarios")) {
            JsonObject category = element.getAsJsonObject();
            if (!StubServer.Req.str(category, "parent").equals(parent)) {
                continue;
            }
            category.remove("corpus");
            category.remove("parent");
            JsonObject best;
            synchronized (state) {
                best = state.spokenTests.get("level:" + StubServer.Req.str(category, "categoryId"));
            }
            category.addProperty("overallLevel", best == null ? 0 : best.get("level").getAsInt());
            result.add(category);
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add("category", result);
        return reply;
    }

    static JsonObject corpus(DataStore store, StubServer.Req req) {
        JsonObject category = DataStore.find(store.list("learn", "scenarios"), "categoryId", req.str("categoryId"));
        if (category == null || !category.has("corpus")) {
            return DataStore.rtn(1);
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add("corpus", category.get("corpus"));
        return reply;
    }

    static JsonObject startSpokenTest(DataStore store, StubServer.Req req) {
        JsonObject session = req.body.deepCopy();
        session.addProperty("startedAt", System.currentTimeMillis());
        session.add("sentences", new JsonObject());
        String sessionId = UUID.randomUUID().toString();
        DataStore.UserState state = store.user(req.user);
        synchronized (state) {
            state.spokenTests.put(sessionId, session);
        }
        JsonObject reply = DataStore.rtn(0);
        reply.addProperty("sessionId", sessionId);
        return reply;
    }

    /**
     * Scores one spoken sentence from its audio (Base64 16-bit PCM) against refText; the pieces of
     * one recording (same audioId, rising order) are joined. A refText that is a corpus order of
     * the session's scenario stands for that sentence (the question to follow, else the answer).
     */
    static JsonObject answerSpokenTest(DataStore store, StubServer.Req req) {
        DataStore.UserState state = store.user(req.user);
        JsonObject session;
        synchronized (state) {
            session = state.spokenTests.get(req.str("sessionId"));
        }
        if (session == null) {
            return DataStore.rtn(1);
        }
        String key = req.str("audioId").isEmpty() ? String.valueOf(req.num("order", 0)) : req.str("audioId");
        String text = req.str("refText");
        JsonObject category = DataStore.find(store.list("learn", "scenarios"), "categoryId",
                StubServer.Req.str(session, "scenarioId"));
        JsonObject line = category == null || !category.has("corpus") ? null
                : DataStore.find(category.getAsJsonArray("corpus"), "order", text);
        if (line != null) {
            text = StubServer.Req.str(line, "followSentence".equals(StubServer.Req.str(session, "assessmentType"))
                    ? "question" : "answer");
        }
        JsonObject sentence;
        byte[] audio;
        synchronized (state) {
            JsonObject sentences = session.getAsJsonObject("sentences");
            sentence = sentences.has(key) ? sentences.getAsJsonObject(key) : new JsonObject();
            byte[] before = bytes(StubServer.Req.str(sentence, "audio"));
            byte[] piece = bytes(req.str("audioData"));
            audio = Arrays.copyOf(before, before.length + piece.length);
            System.arraycopy(piece, 0, audio, before.length, piece.length);
            sentence.addProperty("audio", Base64.getEncoder().encodeToString(audio));
            sentence.addProperty("sentence", text);
            sentences.add(key, sentence);
        }
        JsonObject score = score(pcm(audio), text);
        synchronized (state) {
            for (String field : score.keySet()) {
                sentence.add(field, score.get(field));
            }
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add("estimateResult", score.get("estimateResult"));
        reply.add("overallScore", score.get("overallScore"));
        reply.add("overallResult", score.get("overallResult"));
        reply.add("overallRank", score.get("overallRank"));
        return reply;
    }

    static JsonObject endSpokenTest(DataStore store, StubServer.Req req) {
        DataStore.UserState state = store.user(req.user);
        JsonObject session;
        synchronized (state) {
            session = state.spokenTests.remove(req.str("sessionId"));
        }
        if (session == null) {
            return DataStore.rtn(1);
        }
        JsonObject reply = DataStore.rtn(0);
        if (req.num("endFlag", 1) == 2) {
            return reply;
        }
        // a sentence said again counts once, as its last recording
        Map<String, JsonObject> said = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : session.getAsJsonObject("sentences").entrySet()) {
            JsonObject sentence = entry.getValue().getAsJsonObject();
            sentence.remove("audio");
            said.remove(StubServer.Req.str(sentence, "sentence"));
            said.put(StubServer.Req.str(sentence, "sentence"), sentence);
        }
        JsonArray sentences = new JsonArray();
        int total = 0;
        for (JsonObject sentence : said.values()) {
            total += sentence.get("overallScore").getAsInt();
            sentences.add(sentence);
        }
        // the level is the average score (0-100) on the app's scale of 0-1000000
        int level = sentences.size() == 0 ? 0 : total * 10000 / sentences.size();
        JsonObject report = new JsonObject();
        report.addProperty("assessmentType", StubServer.Req.str(session, "assessmentType"));
        report.addProperty("scenarioId", StubServer.Req.str(session, "scenarioId"));
        report.addProperty("scenarioPhaseId", StubServer.Req.str(session, "scenarioPhaseId"));
        report.addProperty("overallLevel", level);
        report.addProperty("timeTaken", (int) (System.currentTimeMillis() - session.get("startedAt").getAsLong()));
        report.addProperty("time", OffsetDateTime.now().toString());
        report.add("sentences", sentences);
        String key = "level:" + StubServer.Req.str(session, "scenarioId");
        synchronized (state) {
            JsonObject best = state.spokenTests.get(key);
            if (best == null || best.get("level").getAsInt() < level) {
                JsonObject value = new JsonObject();
                value.addProperty("level", level);
                state.spokenTests.put(key, value);
            }
        }
        // word detail pages are baseUrl|Base64(word)
        reply.addProperty("baseUrl", "englishdic");
        reply.add("testReport", report);
        return reply;
    }

    static JsonObject speakers(DataStore store, StubServer.Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement element : store.list("learn", "speakers")) {
            if (req.str("type").isEmpty() || req.num("type", 0) == element.getAsJsonObject().get("type").getAsInt()) {
                list.add(element);
            }
        }
        JsonObject data = new JsonObject();
        data.add("speakerList", list);
        JsonObject reply = DataStore.rtn(0);
        reply.add("data", data);
        return reply;
    }

    static JsonObject intentResource(DataStore store, StubServer.Req req) {
        JsonObject dialogue = store.data("learn").getAsJsonObject("dialogue");
        if (!StubServer.Req.str(dialogue, "scenario").equals(req.str("scenario"))) {
            return DataStore.rtn(1);
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add("leadingWords", dialogue.get("leadingWords"));
        reply.add("endingWords", dialogue.get("endingWords"));
        return reply;
    }

    /**
     * Free dialogue: the topic picked from the list (the payload's contentId), else the topic whose
     * keywords the text holds, else the session's topic gives the next reply; with no topic yet (or
     * on "##continue") the reply asks for one and lists the topics. End words, or the last turn,
     * end the dialogue. The session payload carries the topic and turn.
     */
    static JsonObject userIntent(DataStore store, StubServer.Req req) {
        JsonObject dialogue = store.data("learn").getAsJsonObject("dialogue");
        JsonObject session = req.json("session") != null && req.json("session").isJsonObject()
                ? req.json("session").getAsJsonObject() : new JsonObject();
        JsonObject state = new JsonObject();
        try {
            state = JsonParser.parseString(StubServer.Req.str(session, "payload")).getAsJsonObject();
        } catch (RuntimeException e) {
            // a new dialogue: the payload is the greeting text
        }
        String text = req.str("text").toLowerCase(Locale.ROOT);
        boolean restart = "##continue".equals(text);
        int topicIndex = state.has("topic") && !restart ? state.get("topic").getAsInt() : -1;
        int turn = state.has("turn") && !restart ? state.get("turn").getAsInt() : 0;
        // a topic picked from the list comes with the last words said, which neither choose nor end
        boolean picked = state.has("contentId");
        JsonArray topics = dialogue.getAsJsonArray("topics");
        for (int i = 0; i < topics.size(); i++) {
            JsonObject candidate = topics.get(i).getAsJsonObject();
            if (StubServer.Req.str(candidate, "englishTopic").equals(StubServer.Req.str(state, "contentId"))) {
                topicIndex = i;
                turn = 0;
            }
            for (JsonElement keyword : candidate.getAsJsonArray("keywords")) {
                if (!picked && text.contains(keyword.getAsString())) {
                    if (i != topicIndex) {
                        turn = 0;
                    }
                    topicIndex = i;
                }
            }
        }
        JsonObject topic = topicIndex < 0 ? dialogue : topics.get(topicIndex).getAsJsonObject();
        JsonArray replies = topic.getAsJsonArray("replies");
        boolean userEnds = false;
        for (JsonElement word : dialogue.getAsJsonArray("endKeywords")) {
            userEnds |= !picked && text.contains(word.getAsString());
        }
        JsonObject command = new JsonObject();
        JsonObject remark = new JsonObject();
        String replyText;
        String type;
        if (userEnds || turn >= replies.size()) {
            type = "end";
            replyText = StubServer.Req.str(dialogue, "endingWords");
            remark.addProperty("endSubType", userEnds ? "endDialogue" : "endDialogueFromVH");
        } else {
            type = "displayText";
            replyText = replies.get(turn).getAsString();
            remark.add("nextExampleResponses", topic.get("suggestions"));
            JsonArray topicList = new JsonArray();
            for (JsonElement element : topics) {
                JsonObject item = element.getAsJsonObject();
                item.remove("keywords");
                item.remove("replies");
                item.remove("suggestions");
                topicList.add(item);
            }
            if (topicIndex < 0) {
                remark.add("topicList", topicList);
            }
        }
        command.addProperty("text", replyText);
        command.addProperty("remark", remark.toString());
        JsonObject dialogCommand = new JsonObject();
        dialogCommand.addProperty("type", type);
        dialogCommand.addProperty("command", command.toString());
        JsonArray commands = new JsonArray();
        commands.add(dialogCommand);
        JsonObject payload = new JsonObject();
        payload.addProperty("topic", topicIndex);
        payload.addProperty("turn", topicIndex < 0 ? 0 : turn + 1);
        JsonObject sessionUpdate = new JsonObject();
        sessionUpdate.addProperty("payload", payload.toString());
        JsonObject reply = new JsonObject();
        reply.addProperty("text", replyText);
        JsonObject result = DataStore.rtn(0);
        result.add("commands", commands);
        result.add("reply", reply);
        result.add("sessionUpdate", sessionUpdate);
        return result;
    }

    /**
     * client.ecdts.getChildListCategory: grades and their word-book categories under categoryId.
     */
    static JsonObject grades(DataStore store, StubServer.Req req) {
        String parent = req.str("categoryId").isEmpty() ? "0" : req.str("categoryId");
        JsonArray result = new JsonArray();
        for (JsonElement element : store.list("learn", "grades")) {
            if (StubServer.Req.str(element.getAsJsonObject(), "parentCategory").equals(parent)) {
                result.add(element);
            }
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add("childListCategory", result);
        return reply;
    }

    static JsonObject wordBooks(DataStore store, StubServer.Req req) {
        JsonArray result = new JsonArray();
        DataStore.UserState state = store.user(req.user);
        for (JsonElement element : store.list("learn", "wordBooks")) {
            JsonObject book = element.getAsJsonObject();
            // the books of a grade are those of its child categories
            JsonObject category = DataStore.find(store.list("learn", "grades"), "categoryId",
                    StubServer.Req.str(book, "categoryId"));
            if (!StubServer.Req.str(book, "categoryId").equals(req.str("categoryId")) && (category == null
                    || !StubServer.Req.str(category, "parentCategory").equals(req.str("categoryId")))) {
                continue;
            }
            JsonArray corpus = new JsonArray();
            int learned = 0;
            String last = "";
            long lastTime = -1;
            for (JsonElement word : book.getAsJsonArray("words")) {
                JsonObject info = wordInfo(store, state, word.getAsString());
                if (info == null) {
                    continue;
                }
                corpus.add(info);
                JsonObject score;
                synchronized (state) {
                    score = state.wordScores.get(word.getAsString().toLowerCase(Locale.ROOT));
                }
                if (score != null) {
                    learned++;
                    if (score.get("reportedAt").getAsLong() > lastTime) {
                        lastTime = score.get("reportedAt").getAsLong();
                        last = word.getAsString();
                    }
                }
            }
            JsonObject item = new JsonObject();
            item.add("categoryId", book.get("categoryId"));
            item.add("corpusId", book.get("corpusId"));
            item.add("corpus", corpus);
            item.addProperty("learnedWordBookNum", learned);
            item.addProperty("totalWordBookNum", corpus.size());
            item.addProperty("lastLearntWord", last);
            item.add("localizedName", book.get("localizedName"));
            result.add(item);
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add("wordBooks", result);
        return reply;
    }

    /**
     * A dictionary word with the user's score, recording and collected mark.
     */
    static JsonObject wordInfo(DataStore store, DataStore.UserState state, String word) {
        JsonObject entry = store.englishWord(word);
        if (entry == null) {
            return null;
        }
        JsonObject info = entry.deepCopy();
        info.remove("audio");
        info.remove("examples");
        List<String> meanings = new ArrayList<>();
        entry.getAsJsonArray("meanings").forEach(meaning -> meanings.add(meaning.getAsString()));
        info.addProperty("description", String.join("; ", meanings));
        synchronized (state) {
            JsonObject score = state.wordScores.get(word.toLowerCase(Locale.ROOT));
            if (score != null) {
                info.addProperty("score", StubServer.Req.str(score, "score"));
                info.addProperty("userRecordFileId", StubServer.Req.str(score, "userRecordFileId"));
            }
            info.addProperty("isCollected", state.englishBook.containsKey(word.toLowerCase(Locale.ROOT)));
        }
        return info;
    }

    static JsonObject wordLearnedInfo(DataStore store, StubServer.Req req) {
        JsonObject info = wordInfo(store, store.user(req.user), req.str("word"));
        if (info == null) {
            return DataStore.rtn(1);
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add("wordInfo", info);
        return reply;
    }

    /**
     * English: type 1 is the British, any other the American pronunciation. Chinese: the entry of
     * that word, and pinyin if it has several readings.
     */
    static JsonObject pronouncingUrl(DataStore store, StubServer.Req req, boolean english) {
        String file = null;
        if (english) {
            JsonObject entry = store.englishWord(req.str("word"));
            if (entry != null) {
                file = StubServer.Req.str(entry.getAsJsonObject("audio"), req.num("type", 2) == 1 ? "uk" : "us");
            }
        } else {
            JsonObject entry = store.chineseEntry(req.str("word"));
            if (entry != null) {
                file = StubServer.Req.str(entry, "audio");
                for (JsonElement reading : entry.getAsJsonArray("polyphonicInfo")) {
                    if (StubServer.Req.str(reading.getAsJsonObject(), "pinyin").equals(req.str("pinyin"))
                            || StubServer.Req.str(reading.getAsJsonObject(), "spell").equals(req.str("pinyin"))) {
                        file = StubServer.Req.str(reading.getAsJsonObject(), "audio");
                    }
                }
            }
        }
        if (file == null || file.isEmpty()) {
            return DataStore.rtn(1);
        }
        JsonObject reply = DataStore.rtn(0);
        reply.addProperty("url", req.baseUrl + "/media/" + file);
        return reply;
    }

    static JsonObject addVocabulary(DataStore store, StubServer.Req req, boolean english) {
        JsonElement value = req.json("word");
        if (value == null || !value.isJsonObject() || StubServer.Req.str(value.getAsJsonObject(), "word").isEmpty()) {
            return DataStore.rtn(1);
        }
        JsonObject item = value.getAsJsonObject();
        String key = StubServer.Req.str(item, "word").trim().toLowerCase(Locale.ROOT);
        DataStore.UserState state = store.user(req.user);
        synchronized (state) {
            Map<String, JsonObject> book = english ? state.englishBook : state.chineseBook;
            if (!book.containsKey(key) && book.size() >= store.setting("vocabularyLimit", 100)) {
                return DataStore.rtn(VOCABULARY_FULL);
            }
            book.remove(key);
            book.put(key, item);
        }
        return DataStore.rtn(0);
    }

    static JsonObject deleteVocabulary(DataStore store, StubServer.Req req, boolean english) {
        JsonElement words = req.json("words");
        if (words == null || !words.isJsonArray()) {
            return DataStore.rtn(1);
        }
        DataStore.UserState state = store.user(req.user);
        synchronized (state) {
            for (JsonElement word : words.getAsJsonArray()) {
                (english ? state.englishBook : state.chineseBook).remove(word.getAsString().trim().toLowerCase(Locale.ROOT));
            }
        }
        return DataStore.rtn(0);
    }

    /**
     * The user's English vocabulary book, newest first.
     */
    static JsonObject englishVocabulary(DataStore store, StubServer.Req req) {
        DataStore.UserState state = store.user(req.user);
        List<JsonObject> items;
        synchronized (state) {
            items = new ArrayList<>(state.englishBook.values());
        }
        JsonArray words = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            words.add(items.get(i));
        }
        JsonObject reply = DataStore.rtn(0);
        reply.addProperty("totalCount", words.size());
        reply.add("words", words);
        return reply;
    }

    static JsonObject testWordSpoken(DataStore store, StubServer.Req req) {
        byte[] audio = bytes(req.str("audioData"));
        if (audio.length == 0) {
            return DataStore.rtn(1);
        }
        JsonObject score = score(pcm(audio), req.str("refText"));
        if (score.get("completion").getAsInt() == 0) {
            JsonObject reply = DataStore.rtn(NO_SPEECH);
            reply.addProperty("rtnDesc", "no speech in the recording");
            return reply;
        }
        String fileId = UUID.randomUUID().toString();
        DataStore.UserState state = store.user(req.user);
        JsonObject recording = new JsonObject();
        recording.addProperty("refText", req.str("refText"));
        recording.add("overallScore", score.get("overallScore"));
        synchronized (state) {
            state.recordings.put(fileId, recording);
        }
        JsonObject reply = DataStore.rtn(0);
        // a word's score is out of 100000
        reply.addProperty("overallScore", String.valueOf(score.get("overallScore").getAsInt() * 1000));
        reply.add("overallResult", score.get("overallResult"));
        reply.add("overallRank", score.get("overallRank"));
        reply.addProperty("userRecordFileId", fileId);
        return reply;
    }

    static JsonObject putWordScore(DataStore store, StubServer.Req req) {
        String word = req.str("word").trim().toLowerCase(Locale.ROOT);
        if (word.isEmpty() || store.englishWord(word) == null) {
            return DataStore.rtn(1);
        }
        JsonObject score = req.body.deepCopy();
        score.addProperty("reportedAt", System.nanoTime());
        DataStore.UserState state = store.user(req.user);
        synchronized (state) {
            state.wordScores.put(word, score);
        }
        return DataStore.rtn(0);
    }

    /**
     * The picture is taken of a card of the dictionary data (fingerPage.cards: each card's colour
     * and the text printed on it): the colour of the picture around the point x, y names the card,
     * its text is what was recognised, the first character is the best guess, and the dictionary
     * words in the text are its words. A picture of no card's colour gives nothing recognised.
     */
    static JsonObject fingerLookup(DataStore store, StubServer.Req req) {
        String text = cardAt(store.data("dictionary").getAsJsonObject("fingerPage").getAsJsonArray("cards"),
                picture(req.str("imageFile")), req.num("x", -1), req.num("y", -1));
        if (text == null) {
            JsonObject reply = DataStore.rtn(1);
            reply.addProperty("rtnDesc", "nothing recognised at the point");
            return reply;
        }
        String character = text.substring(0, 1);
        JsonObject entry = store.chineseEntry(character);
        JsonObject reply = DataStore.rtn(0);
        JsonArray recognized = new JsonArray();
        recognized.add(text);
        reply.add("recognizedList", recognized);
        reply.addProperty("detailId", "chinesedic|" + text);
        JsonArray wordIds = new JsonArray();
        for (JsonElement element : store.list("dictionary", "chinese")) {
            String word = StubServer.Req.str(element.getAsJsonObject(), "word");
            if (word.length() > 1 && text.contains(word)) {
                JsonObject id = new JsonObject();
                id.addProperty("word", word);
                id.addProperty("detailId", "chinesedic|" + word);
                wordIds.add(id);
            }
        }
        reply.add("wordDetailIds", wordIds);
        if (entry != null) {
            JsonObject guess = entry.deepCopy();
            guess.remove("word");
            guess.remove("audio");
            for (JsonElement element : guess.getAsJsonArray("polyphonicInfo")) {
                JsonObject reading = element.getAsJsonObject();
                // the app shows the pinyin and plays the spelling's URL
                reading.addProperty("pinyin", StubServer.Req.str(reading, "spell"));
                reading.addProperty("spell", req.baseUrl + "/media/" + StubServer.Req.str(reading, "audio"));
                reading.remove("audio");
            }
            reply.add("bestGuess", guess);
        }
        return reply;
    }

    /**
     * The picture that the app sends: Base64 of a JPEG, URL-encoded once more by the app.
     */
    private static BufferedImage picture(String imageFile) {
        try {
            byte[] data = Base64.getDecoder().decode(URLDecoder.decode(imageFile, "UTF-8"));
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The text of the card whose colour is nearest to the picture's mean colour in a 9 x 9 box at
     * the point, or null when none is near.
     */
    private static String cardAt(JsonArray cards, BufferedImage picture, int x, int y) {
        if (picture == null || x < 0 || y < 0 || x >= picture.getWidth() || y >= picture.getHeight()) {
            return null;
        }
        long[] sum = new long[3];
        int count = 0;
        for (int i = Math.max(0, x - 4); i <= Math.min(picture.getWidth() - 1, x + 4); i++) {
            for (int j = Math.max(0, y - 4); j <= Math.min(picture.getHeight() - 1, y + 4); j++) {
                int rgb = picture.getRGB(i, j);
                sum[0] += (rgb >> 16) & 0xff;
                sum[1] += (rgb >> 8) & 0xff;
                sum[2] += rgb & 0xff;
                count++;
            }
        }
        String text = null;
        double nearest = 48;
        for (JsonElement element : cards) {
            int color = Integer.parseInt(StubServer.Req.str(element.getAsJsonObject(), "color").substring(1), 16);
            double distance = Math.sqrt(Math.pow(sum[0] / (double) count - ((color >> 16) & 0xff), 2)
                    + Math.pow(sum[1] / (double) count - ((color >> 8) & 0xff), 2)
                    + Math.pow(sum[2] / (double) count - (color & 0xff), 2));
            if (distance < nearest) {
                nearest = distance;
                text = StubServer.Req.str(element.getAsJsonObject(), "text");
            }
        }
        return text;
    }

    /**
     * Page of an English word: its header card (meanings, phonetics, speech URLs, whether it is in
     * the user's book) and its example sentences.
     */
    static JsonObject englishDetail(DataStore store, StubServer.Req req, String arg) {
        JsonObject entry = store.englishWord(arg);
        if (entry == null) {
            entry = store.englishWord(new String(bytes(arg), StandardCharsets.UTF_8));
        }
        if (entry == null) {
            return null;
        }
        String word = StubServer.Req.str(entry, "word");
        JsonObject header = new JsonObject();
        header.addProperty("query", StubServer.Req.str(entry, "word"));
        header.add("meanings", entry.get("meanings"));
        header.add("usPhonetic", entry.get("usPhonetic"));
        header.add("ukPhonetic", entry.get("ukPhonetic"));
        header.addProperty("usSpeech", req.baseUrl + "/media/" + StubServer.Req.str(entry.getAsJsonObject("audio"), "us"));
        header.addProperty("ukSpeech", req.baseUrl + "/media/" + StubServer.Req.str(entry.getAsJsonObject("audio"), "uk"));
        DataStore.UserState state = store.user(req.user);
        synchronized (state) {
            header.addProperty("inVocabularyBook", state.englishBook.containsKey(word));
        }
        JsonArray layout = new JsonArray();
        layout.add(CourseApi.node("detailheaderitemcard", "englishdic|" + word, header));
        JsonObject examples = CourseApi.node("detailexampleitemcard", "englishdic|" + word, new JsonObject());
        JsonArray data = new JsonArray();
        for (JsonElement example : entry.getAsJsonArray("examples")) {
            JsonObject item = example.getAsJsonObject();
            item.addProperty("query", StubServer.Req.str(entry, "word"));
            data.add(item);
        }
        examples.add("data", data);
        layout.add(examples);
        if (entry.has("synonyms")) {
            // similar words, each opening its own page
            JsonArray infos = new JsonArray();
            for (JsonElement element : entry.getAsJsonArray("synonyms")) {
                JsonObject info = element.getAsJsonObject().deepCopy();
                JsonArray similar = new JsonArray();
                for (JsonElement similarWord : info.remove("similarWords").getAsJsonArray()) {
                    JsonObject item = new JsonObject();
                    item.add("word", similarWord);
                    item.addProperty("detailId", "englishdic|" + similarWord.getAsString());
                    similar.add(item);
                }
                info.add("similarWords", similar);
                infos.add(info);
            }
            JsonObject synonyms = new JsonObject();
            synonyms.add("synonyms", infos);
            layout.add(CourseApi.node("detailsynantubitemcard", "englishdic|" + word, synonyms));
        }
        // practise the word: its word card
        layout.add(CourseApi.node("detailjumpitemcard", "englishdic|" + word, header));
        JsonObject page = new JsonObject();
        page.add("layoutData", layout);
        return page;
    }

    /**
     * Page of a Chinese character or word: header (readings, strokes), one card per reading and
     * the example sentences.
     */
    static JsonObject chineseDetail(DataStore store, StubServer.Req req, String word) {
        JsonObject entry = store.chineseEntry(word);
        if (entry == null) {
            return null;
        }
        String dataId = "chinesedic|" + word;
        JsonArray readings = entry.getAsJsonArray("polyphonicInfo");
        JsonObject header = entry.deepCopy();
        header.remove("polyphonicInfo");
        header.remove("exampleSentence");
        header.remove("audio");
        header.addProperty("query", word);
        header.addProperty("type", "character".equals(StubServer.Req.str(entry, "type")) ? "CHAR" : "WORD");
        // the cards show pinyin and play spell, the URL of its sound
        JsonObject first = readings.get(0).getAsJsonObject();
        header.add("pinyin", first.get("spell"));
        header.addProperty("spell", req.baseUrl + "/media/" + StubServer.Req.str(entry, "audio"));
        DataStore.UserState state = store.user(req.user);
        synchronized (state) {
            header.addProperty("inVocabularyBook", state.chineseBook.containsKey(word));
        }
        JsonArray layout = new JsonArray();
        layout.add(CourseApi.node("chinesedetailheadercard", dataId, header));
        for (JsonElement element : readings) {
            JsonObject reading = element.getAsJsonObject().deepCopy();
            reading.add("pinyin", reading.get("spell"));
            reading.addProperty("spell", req.baseUrl + "/media/" + StubServer.Req.str(reading, "audio"));
            reading.remove("audio");
            JsonObject related = reading.has("relatedWords") ? reading.remove("relatedWords").getAsJsonObject()
                    : new JsonObject();
            JsonObject relatedCard = new JsonObject();
            for (String key : related.keySet()) {
                // {name, words[{word, detailId}]}: a related word's tap opens its page
                JsonObject section = new JsonObject();
                section.addProperty("name", RELATED_NAMES.getOrDefault(key, key));
                JsonArray words = new JsonArray();
                for (JsonElement relatedWord : related.getAsJsonArray(key)) {
                    JsonObject item = new JsonObject();
                    item.add("word", relatedWord);
                    item.addProperty("detailId", "chinesedic|" + relatedWord.getAsString());
                    words.add(item);
                }
                section.add("words", words);
                reading.add(key, section);
                if (key.equals("synonyms") || key.equals("antonyms")) {
                    relatedCard.add(key, section);
                }
            }
            if ("word".equals(StubServer.Req.str(entry, "type")) && relatedCard.size() > 0) {
                // a word's synonyms and antonyms get their own card
                layout.add(CourseApi.node("chineserelatewordcard", dataId, relatedCard));
                reading.remove("synonyms");
                reading.remove("antonyms");
            }
            reading.addProperty("query", word);
            reading.addProperty("size", readings.size());
            layout.add(CourseApi.node("chinesephonicinfocard", dataId, reading));
        }
        JsonObject sentences = new JsonObject();
        sentences.addProperty("query", word);
        sentences.add("exampleSentence", entry.get("exampleSentence"));
        sentences.add("source", entry.get("source"));
        sentences.add("story", entry.get("story"));
        layout.add(CourseApi.node("chinesesentencecard", dataId, sentences));
        // shown when the page is opened from the look-up: the vocabulary book
        JsonObject jump = new JsonObject();
        jump.addProperty("pageId", "chinesevocabularybook");
        layout.add(CourseApi.node("chinesejumpcard", dataId, jump));
        JsonObject page = new JsonObject();
        page.add("layoutData", layout);
        return page;
    }

    /**
     * The user's Chinese vocabulary book page: its title, then a card for each word, newest first.
     */
    static JsonObject chineseBookPage(DataStore store, StubServer.Req req) {
        DataStore.UserState state = store.user(req.user);
        List<JsonObject> items;
        synchronized (state) {
            items = new ArrayList<>(state.chineseBook.values());
        }
        JsonArray words = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonObject word = items.get(i).deepCopy();
            word.addProperty("detailId", "chinesedic|" + StubServer.Req.str(word, "word"));
            words.add(word);
        }
        JsonObject title = new JsonObject();
        title.addProperty("title", store.data("learn").get("chineseBookTitle").getAsString());
        JsonArray layout = new JsonArray();
        layout.add(CourseApi.node("chinesevocabularytitlecard", "chinesevocabularybook", title));
        JsonObject book = CourseApi.node("chinesevocabularybookcard", "chinesevocabularybook", new JsonObject());
        book.add("data", words);
        layout.add(book);
        JsonObject page = new JsonObject();
        page.add("layoutData", layout);
        return page;
    }

    private static final Map<String, String> RELATED_NAMES = Map.of("synonyms", "近义词", "antonyms", "反义词",
            "startWith", "组词", "endWith", "组词", "idioms", "成语");

    static byte[] bytes(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /**
     * 16-bit little-endian PCM samples (a WAV header is skipped).
     */
    static short[] pcm(byte[] bytes) {
        int offset = bytes.length > 44 && bytes[0] == 'R' && bytes[1] == 'I' && bytes[2] == 'F' ? 44 : 0;
        short[] samples = new short[(bytes.length - offset) / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((bytes[offset + 2 * i] & 0xff) | (bytes[offset + 2 * i + 1] << 8));
        }
        return samples;
    }

    /**
     * Stand-in scoring: the audio is cut into 20 ms frames, a frame is voiced when its RMS passes
     * a threshold. The voiced stretch is split evenly over the words (runs of letters) of refText;
     * a word is "correct" when most of its part is voiced. The score is the share of correct words, cut when
     * the speech is shorter than 0.3 s a word. Silent audio scores 0 with every word incorrect.
     */
    static JsonObject score(short[] samples, String refText) {
        String letters = refText.replaceAll("[^\\p{L}'’]+", " ").trim();
        String[] words = letters.isEmpty() ? new String[0] : letters.split(" ");
        int frames = samples.length / FRAME;
        boolean[] voiced = new boolean[frames];
        int firstVoiced = -1;
        int lastVoiced = -1;
        int voicedCount = 0;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = f * FRAME; i < (f + 1) * FRAME; i++) {
                sum += (double) samples[i] * samples[i];
            }
            voiced[f] = Math.sqrt(sum / FRAME) >= VOICE_RMS;
            if (voiced[f]) {
                voicedCount++;
                lastVoiced = f;
                if (firstVoiced < 0) {
                    firstVoiced = f;
                }
            }
        }
        JsonArray estimate = new JsonArray();
        int correct = 0;
        int span = firstVoiced < 0 ? 0 : lastVoiced - firstVoiced + 1;
        for (int w = 0; w < words.length; w++) {
            int from = firstVoiced + span * w / words.length;
            int to = firstVoiced + span * (w + 1) / words.length;
            int on = 0;
            for (int f = Math.max(0, from); f < to; f++) {
                on += voiced[f] ? 1 : 0;
            }
            boolean ok = firstVoiced >= 0 && to > from && on * 2 >= to - from;
            correct += ok ? 1 : 0;
            JsonObject item = new JsonObject();
            item.addProperty("index", w + 1);
            item.addProperty("word", words[w]);
            item.addProperty("result", ok ? "correct" : "incorrect");
            estimate.add(item);
        }
        double seconds = voicedCount * 0.02;
        double lengthFactor = words.length == 0 ? 0 : Math.min(1, seconds / (0.3 * words.length));
        int overall = words.length == 0 ? 0 : (int) Math.round(100.0 * correct / words.length * lengthFactor);
        JsonObject result = new JsonObject();
        result.add("estimateResult", estimate);
        result.addProperty("overallScore", String.valueOf(overall));
        result.addProperty("overallResult", overall >= 60 ? "correct" : "incorrect");
        result.addProperty("overallRank", overall >= 85 ? "A" : overall >= 60 ? "B" : "C");
        result.addProperty("accuracy", String.valueOf(words.length == 0 ? 0 : 100 * correct / words.length));
        result.addProperty("completion", String.valueOf((int) Math.round(100 * lengthFactor)));
        result.addProperty("fluency", String.valueOf(span == 0 ? 0 : 100 * voicedCount / span));
        return result;
    }
}
