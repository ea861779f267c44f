// Part of the stand-in for the app's servers: startup, agreements, flexible-layout pages, course
// media, favourites, learning records, user info, calendars and the access token.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CourseApi {
    /** Code the app gets for a full favourites list. */
    static final int FAVORITES_FULL = 1142890499;

    /** Code for a lesson that is not free, asked for by a user who has not paid (every user). */
    static final int LESSON_LOCKED = 1142952449;

    private CourseApi() {
    }

    static JsonObject startup(DataStore store, StubServer.Req req) {
        JsonObject account = store.data("account");
        String zone = StubServer.Req.str(account, "serviceZone");
        String locale = req.str("locale");
        if (locale.length() >= 5) {
            zone = locale.substring(locale.length() - 2).toUpperCase();
        }
        JsonObject reply = DataStore.rtn(0);
        reply.addProperty("sign", hash(req.user + "|" + req.str("deviceId") + "|" + req.str("phoneType")
                + "|" + req.str("packageName")));
        reply.addProperty("isServiceZone", 1);
        reply.addProperty("serviceZone", zone);
        reply.addProperty("phyZone", zone);
        reply.addProperty("siteID", account.get("siteID").getAsInt());
        reply.addProperty("isPad", 0);
        reply.addProperty("roamingTime", req.num("roamingTime", 0));
        reply.addProperty("childrenMode", 0);
        reply.addProperty("defaultTabId", "homepage");
        return reply;
    }

    /**
     * client.queryAgreementV2 (signInfo with the user's signatures) and client.user.getAgreementVer
     * (versionInfo) for the agreements named in agrInfo, or for all of them.
     */
    static JsonObject queryAgreements(DataStore store, StubServer.Req req, boolean withSignatures) {
        DataStore.UserState state = store.user(req.user);
        JsonArray result = new JsonArray();
        JsonArray asked = findArray(req.body, "agrInfo");
        for (JsonElement element : asked.size() > 0 ? asked : store.list("account", "agreements")) {
            JsonObject info = element.getAsJsonObject();
            String type = StubServer.Req.str(info, "agrType");
            JsonObject agreement = DataStore.find(store.list("account", "agreements"), "agrType", type);
            long latest = agreement == null ? 1 : agreement.get("latestVersion").getAsLong();
            JsonObject item = new JsonObject();
            item.addProperty("agrType", Integer.parseInt(type));
            item.addProperty("branchId", info.has("branchId") ? info.get("branchId").getAsInt() : 0);
            item.addProperty("country", StubServer.Req.str(info, "country"));
            item.addProperty("latestVersion", latest);
            if (withSignatures) {
                JsonObject signature;
                synchronized (state) {
                    signature = state.signatures.get(type);
                }
                boolean agreed = signature != null && signature.get("isAgree").getAsBoolean();
                long version = signature == null ? 0 : signature.get("version").getAsLong();
                item.addProperty("needSign", !agreed || version < latest);
                item.addProperty("isAgree", agreed);
                item.addProperty("version", version);
                if (signature != null) {
                    item.addProperty("signTime", signature.get("signTime").getAsLong());
                    item.addProperty("language", StubServer.Req.str(signature, "language"));
                }
            }
            result.add(item);
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add(withSignatures ? "signInfo" : "versionInfo", result);
        return reply;
    }

    static JsonObject signAgreements(DataStore store, StubServer.Req req) {
        DataStore.UserState state = store.user(req.user);
        JsonArray infos = findArray(req.body, "signInfo");
        if (infos.size() == 0) {
            return DataStore.rtn(1);
        }
        for (JsonElement element : infos) {
            JsonObject signature = element.getAsJsonObject().deepCopy();
            String type = StubServer.Req.str(signature, "agrType");
            JsonObject agreement = DataStore.find(store.list("account", "agreements"), "agrType", type);
            signature.addProperty("version", agreement == null ? 1 : agreement.get("latestVersion").getAsLong());
            signature.addProperty("signTime", System.currentTimeMillis());
            if (!signature.has("isAgree")) {
                signature.addProperty("isAgree", true);
            }
            synchronized (state) {
                state.signatures.put(type, signature);
            }
        }
        return DataStore.rtn(0);
    }

    /**
     * Flexible-layout pages: "homepage" and other pages of pages/NAME.json (page entries naming
     * "courses" get those courses as their data; a page with a "pageSize" is a flow list that
     * pages its rows, the next ones asked as "automore|NAME", and with "nextPages" the first of
     * pages to swipe between, with a dot each), "coursedetail|ID" (the playback page; unfocused, a
     * page of the course's lessons), "lessons|ID" (the play list page; unfocused, a page of its
     * rows), "audiosearch" (the voice search page), "audiosearch|TEXT" (the courses matching the
     * text), "englishdic|WORD" (the word may be Base64) and
     * "chinesedic|WORD".
     */
    static JsonObject page(DataStore store, StubServer.Req req) {
        String key = req.str("dataId").isEmpty() ? req.str("uri") : req.str("dataId");
        if (key.isEmpty()) {
            key = "homepage";
        }
        int pageNum = Math.max(1, req.num("reqPageNum", req.num("pageNum", 1)));
        int max = Math.max(1, req.num("maxResults", 25));
        String name = key.contains("|") ? key.substring(0, key.indexOf('|')) : key;
        String arg = key.contains("|") ? key.substring(key.indexOf('|') + 1) : "";
        JsonArray layout = new JsonArray();
        boolean hasMore = false;
        switch (name) {
            case "lessons":
            case "coursedetail": {
                JsonObject course = store.course(arg);
                if (course == null) {
                    return DataStore.rtn(1);
                }
                JsonArray lessons = lessons(store, req.user, course);
                int from = Math.min(lessons.size(), (pageNum - 1) * max);
                int to = Math.min(lessons.size(), from + max);
                JsonArray slice = new JsonArray();
                for (int i = from; i < to; i++) {
                    slice.add(lessons.get(i));
                }
                hasMore = to < lessons.size();
                // a page opened on the watch, else a page of a list's lessons
                boolean page = "true".equals(req.str("focusedLesson"));
                if (name.equals("coursedetail") && page) {
                    // the playback page: one list, the player card, then a divider per lesson
                    JsonObject card = new JsonObject();
                    DataStore.UserState state = store.user(req.user);
                    synchronized (state) {
                        card.addProperty("isFavorite", state.favourites.contains(arg));
                    }
                    // no user has paid: not signed up
                    card.addProperty("signupStatus", 0);
                    card.addProperty("lessonsDetailId", "lessons|" + arg);
                    card.add("refs_course", courseCard(course, req));
                    layout.add(list(key, key, hasMore, child("playbackpagecard", card),
                            children("chapterlistpaginationcard", slice)));
                } else if (name.equals("lessons") && page) {
                    // the play list page: the title, then a list of the lessons
                    JsonObject title = new JsonObject();
                    title.add("refs_course", courseCard(course, req));
                    JsonObject box = new JsonObject();
                    box.addProperty("layoutName", "box");
                    JsonArray boxChildren = new JsonArray();
                    boxChildren.add(child("playlistitemtitlecard", title));
                    JsonObject inner = new JsonObject();
                    inner.addProperty("layoutName", "box");
                    inner.add("children", new JsonArray());
                    inner.getAsJsonArray("children").add(list(key, key, hasMore, children("playlistitemcard", slice)));
                    boxChildren.add(inner);
                    box.add("children", boxChildren);
                    layout.add(box);
                } else if (name.equals("coursedetail")) {
                    // a page of the course's lessons for the player
                    JsonObject list = new JsonObject();
                    list.add("list", slice);
                    layout.add(node("playlistitemcard", "lessons|" + arg, list));
                } else {
                    // the next page of a list: one row a lesson
                    JsonObject rows = node("playlistitemcard", key, new JsonObject());
                    rows.add("data", slice);
                    layout.add(rows);
                }
                break;
            }
            case "audiosearch": {
                if (arg.isEmpty()) {
                    layout = store.data("pages/audiosearch").getAsJsonArray("layoutData");
                    break;
                }
                // the courses whose name or subtitle holds a word of the recognised text
                JsonObject title = new JsonObject();
                title.addProperty("title", arg);
                title.addProperty("detailId", key);
                layout.add(node("searchresultpagetitlecard", key, title));
                JsonObject found = node("SquareCard", key + "-courses", new JsonObject());
                found.add("data", new JsonArray());
                for (JsonElement element : store.list("courses", "courses")) {
                    JsonObject course = element.getAsJsonObject();
                    String text = (StubServer.Req.str(course, "name") + " " + StubServer.Req.str(course, "subtitle"))
                            .toLowerCase(java.util.Locale.ROOT);
                    for (String word : arg.toLowerCase(java.util.Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                        if (word.length() >= 3 && text.contains(word)) {
                            found.getAsJsonArray("data").add(courseCard(course, req));
                            break;
                        }
                    }
                }
                layout.add(found);
                break;
            }
            case "chinesevocabularybook":
                layout = LearnApi.chineseBookPage(store, req).getAsJsonArray("layoutData");
                break;
            case "englishdic":
            case "chinesedic": {
                JsonObject detail = name.equals("englishdic") ? LearnApi.englishDetail(store, req, arg)
                        : LearnApi.chineseDetail(store, req, arg);
                if (detail == null) {
                    return DataStore.rtn(1);
                }
                layout = detail.getAsJsonArray("layoutData");
                break;
            }
            case "automore": {
                // the next rows of a list page (see below), pageSize rows a page
                JsonObject file = store.data("pages/" + arg);
                if (file == null || !file.has("pageSize")) {
                    return DataStore.rtn(1);
                }
                hasMore = rows(store, file, pageNum, layout, req);
                break;
            }
            default: {
                JsonObject file = store.data("pages/" + name);
                if (file == null) {
                    return DataStore.rtn(1);
                }
                if (file.has("pageSize")) {
                    // a list page: one flow list with the first page of its entries' rows; it asks
                    // for the next pages by its dataId, and the sibling cards show its loading
                    // and its state
                    JsonArray rows = new JsonArray();
                    JsonObject list = new JsonObject();
                    list.addProperty("layoutName", "flowlist");
                    list.addProperty("dataId", "automore|" + key);
                    list.addProperty("hasMore", rows(store, file, 1, rows, req) ? 1 : 0);
                    // the next page loads once the list's last row shows
                    list.addProperty("loadmoreAdvance", 0);
                    list.add("children", rows);
                    JsonObject block = new JsonObject();
                    block.addProperty("layoutName", "block");
                    block.addProperty("dataId", key);
                    JsonArray children = new JsonArray();
                    for (String card : new String[] {"educenterloadmorecard", "tabstatefulcard"}) {
                        JsonObject sibling = new JsonObject();
                        sibling.addProperty("layoutName", card);
                        sibling.addProperty("id", card.equals("tabstatefulcard") ? "stateful" : "loadmore");
                        children.add(sibling);
                    }
                    children.add(list);
                    block.add("children", children);
                    if (!file.has("nextPages")) {
                        layout.add(block);
                        break;
                    }
                    // pages to swipe to, each a block of its page file's cards, with a dot each
                    JsonArray pages = new JsonArray();
                    JsonArray dots = new JsonArray();
                    pages.add(block);
                    for (JsonElement next : file.getAsJsonArray("nextPages")) {
                        JsonObject page = new JsonObject();
                        page.addProperty("layoutName", "block");
                        page.addProperty("dataId", next.getAsString());
                        page.add("children", dated(store.data("pages/" + next.getAsString()).getAsJsonArray("layoutData")));
                        pages.add(page);
                    }
                    for (int i = 0; i < pages.size(); i++) {
                        JsonObject dot = new JsonObject();
                        dot.addProperty("layoutName", "tabbutton");
                        dots.add(dot);
                    }
                    JsonObject tabs = new JsonObject();
                    tabs.addProperty("layoutName", "tabs");
                    tabs.add("children", new JsonArray());
                    for (String part : new String[] {"tabcontent", "indicatortabitem"}) {
                        JsonObject child = new JsonObject();
                        child.addProperty("layoutName", part);
                        child.add("children", part.equals("tabcontent") ? pages : dots);
                        tabs.getAsJsonArray("children").add(child);
                    }
                    layout.add(tabs);
                    break;
                }
                JsonArray all = file.getAsJsonArray("layoutData");
                int from = Math.min(all.size(), (pageNum - 1) * max);
                int to = Math.min(all.size(), from + max);
                for (int i = from; i < to; i++) {
                    layout.add(withCourses(store, all.get(i).getAsJsonObject(), req));
                }
                hasMore = to < all.size();
            }
        }
        JsonObject reply = DataStore.rtn(0);
        reply.addProperty("dataId", key);
        reply.addProperty("hasMore", hasMore ? 1 : 0);
        reply.addProperty("pageNum", pageNum);
        reply.add("layoutData", layout);
        return reply;
    }

    /**
     * A week card's lessons ("layoutData" entries whose "start" has "inDays", days from today, and
     * a "time") get their "dateTime" in this machine's zone.
     */
    static JsonArray dated(JsonArray layout) {
        for (JsonElement card : layout) {
            JsonElement lessons = card.getAsJsonObject().get("layoutData");
            for (JsonElement lesson : lessons == null ? new JsonArray() : lessons.getAsJsonArray()) {
                JsonObject start = lesson.getAsJsonObject().getAsJsonObject("start");
                if (start != null && start.has("inDays")) {
                    start.addProperty("dateTime", LocalDate.now().plusDays(start.get("inDays").getAsLong())
                            .atTime(LocalTime.parse(start.get("time").getAsString())).atZone(ZoneId.systemDefault())
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")));
                }
            }
        }
        return layout;
    }

    /**
     * An entry whose "courses" name catalogue courses gets those courses' cards as its data.
     */
    static JsonObject withCourses(DataStore store, JsonObject entry, StubServer.Req req) {
        JsonElement ids = entry.remove("courses");
        if (ids != null) {
            JsonArray data = entry.has("data") ? entry.getAsJsonArray("data") : new JsonArray();
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject course = store.course(id.getAsString());
                if (course != null) {
                    data.add(courseCard(course, req));
                }
            }
            entry.add("data", data);
        }
        return entry;
    }

    /**
     * Adds the rows of a list page's page pageNum (one card each: an entry's data items, or an
     * entry of its own fields) to the array; true when more pages follow.
     */
    static boolean rows(DataStore store, JsonObject file, int pageNum, JsonArray page, StubServer.Req req) {
        JsonArray all = new JsonArray();
        for (JsonElement element : file.getAsJsonArray("layoutData")) {
            JsonObject entry = withCourses(store, element.getAsJsonObject(), req);
            if (!entry.has("data") || entry.has("children")) {
                all.add(entry);
                continue;
            }
            for (JsonElement item : entry.getAsJsonArray("data")) {
                JsonObject row = item.getAsJsonObject();
                row.addProperty("layoutName", StubServer.Req.str(entry, "layoutName"));
                all.add(row);
            }
        }
        int size = file.get("pageSize").getAsInt();
        int from = Math.min(all.size(), (pageNum - 1) * size);
        int to = Math.min(all.size(), from + size);
        for (int i = from; i < to; i++) {
            page.add(all.get(i));
        }
        return to < all.size();
    }

    /** A list node ("flowlist") holding the given children; its first data entry names the lessons. */
    private static JsonObject list(String dataId, String lessonsId, boolean hasMore, JsonElement... parts) {
        JsonObject list = new JsonObject();
        list.addProperty("layoutName", "flowlist");
        list.addProperty("dataId", dataId);
        list.addProperty("hasMore", hasMore ? 1 : 0);
        JsonObject data = new JsonObject();
        data.addProperty("dataId", lessonsId);
        list.add("data", new JsonArray());
        list.getAsJsonArray("data").add(data);
        JsonArray children = new JsonArray();
        for (JsonElement part : parts) {
            if (part.isJsonArray()) {
                children.addAll(part.getAsJsonArray());
            } else {
                children.add(part);
            }
        }
        list.add("children", children);
        return list;
    }

    private static JsonObject child(String cardName, JsonObject data) {
        JsonObject card = data.deepCopy();
        card.addProperty("layoutName", cardName);
        return card;
    }

    private static JsonArray children(String cardName, JsonArray items) {
        JsonArray cards = new JsonArray();
        for (JsonElement item : items) {
            cards.add(child(cardName, item.getAsJsonObject()));
        }
        return cards;
    }

    static JsonObject node(String cardName, String dataId, JsonObject data) {
        JsonObject node = new JsonObject();
        node.addProperty("layoutName", cardName);
        node.addProperty("dataId", dataId);
        JsonArray array = new JsonArray();
        array.add(data);
        node.add("data", array);
        return node;
    }

    /**
     * The course fields the course cards read; the lessons stay out.
     */
    static JsonObject courseCard(JsonObject course, StubServer.Req req) {
        JsonObject card = course.deepCopy();
        // the cover is a picture of the data folder's media
        card.addProperty("imageUrl", req.baseUrl + "/media/" + StubServer.Req.str(course, "imageUrl"));
        JsonArray lessons = card.getAsJsonArray("lessons");
        card.remove("lessons");
        card.addProperty("totalLessonNum", lessons == null ? 0 : lessons.size());
        card.addProperty("detailId", "coursedetail|" + StubServer.Req.str(course, "courseId"));
        return card;
    }

    /**
     * The course's lessons in order, with the user's progress and last learned lesson.
     */
    static JsonArray lessons(DataStore store, String user, JsonObject course) {
        DataStore.UserState state = store.user(user);
        JsonArray result = new JsonArray();
        String lastLearned = null;
        long lastTime = -1;
        synchronized (state) {
            for (JsonObject record : state.lessonRecords.values()) {
                if (StubServer.Req.str(record, "courseId").equals(StubServer.Req.str(course, "courseId"))
                        && record.get("reportedAt").getAsLong() > lastTime) {
                    lastTime = record.get("reportedAt").getAsLong();
                    lastLearned = StubServer.Req.str(record, "lessonId");
                }
            }
            int order = 1;
            for (JsonElement element : course.getAsJsonArray("lessons")) {
                JsonObject lesson = element.getAsJsonObject().deepCopy();
                String id = StubServer.Req.str(lesson, "id");
                JsonObject record = state.lessonRecords.get(id);
                lesson.addProperty("displayOrder", order++);
                lesson.addProperty("progress", record == null ? 0 : record.get("lessonPercent").getAsInt());
                lesson.addProperty("isLastLearned", id.equals(lastLearned));
                lesson.addProperty("isFree", course.get("isFree").getAsBoolean() || lesson.get("isFree").getAsBoolean());
                lesson.remove("mediaFile");
                result.add(lesson);
            }
        }
        return result;
    }

    static JsonObject lesson(DataStore store, String courseId, String lessonId, String mediaId) {
        JsonObject course = store.course(courseId);
        if (course == null) {
            return null;
        }
        for (JsonElement element : course.getAsJsonArray("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (StubServer.Req.str(lesson, "id").equals(lessonId) || (lessonId.isEmpty()
                    && StubServer.Req.str(lesson, "mediaId").equals(mediaId))) {
                lesson.addProperty("isFree", course.get("isFree").getAsBoolean() || lesson.get("isFree").getAsBoolean());
                return lesson;
            }
        }
        return null;
    }

    /**
     * Free lessons get the URL of their media file; the others stay locked, as no user has paid.
     */
    static JsonObject mediaUrl(DataStore store, StubServer.Req req) {
        JsonObject lesson = lesson(store, req.str("courseId"), req.str("lessonId"), req.str("mediaId"));
        if (lesson == null) {
            return DataStore.rtn(1);
        }
        if (!lesson.get("isFree").getAsBoolean()) {
            JsonObject locked = DataStore.rtn(LESSON_LOCKED);
            locked.addProperty("rtnDesc", "lesson not free and not purchased");
            return locked;
        }
        JsonObject reply = DataStore.rtn(0);
        String url = req.baseUrl + "/media/" + StubServer.Req.str(lesson, "mediaFile");
        reply.addProperty("url", url);
        JsonArray urls = new JsonArray();
        urls.add(url);
        reply.add("urlList", urls);
        reply.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return reply;
    }

    static JsonObject saveFavorite(DataStore store, StubServer.Req req) {
        String courseId = req.str("courseId");
        if (store.course(courseId) == null) {
            return DataStore.rtn(1);
        }
        DataStore.UserState state = store.user(req.user);
        synchronized (state) {
            if (!state.favourites.contains(courseId)
                    && state.favourites.size() >= store.setting("favoriteLimit", 50)) {
                return DataStore.rtn(FAVORITES_FULL);
            }
            state.favourites.add(courseId);
        }
        return DataStore.rtn(0);
    }

    static JsonObject deleteFavorites(DataStore store, StubServer.Req req) {
        DataStore.UserState state = store.user(req.user);
        JsonElement ids = req.json("courseIds");
        synchronized (state) {
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    state.favourites.remove(id.getAsString());
                }
            } else if (ids != null) {
                state.favourites.remove(ids.getAsString());
            }
        }
        return DataStore.rtn(0);
    }

    static JsonObject learningRecord(DataStore store, StubServer.Req req, boolean lessonRecord) {
        String courseId = req.str("courseId");
        if (store.course(courseId) == null) {
            return DataStore.rtn(1);
        }
        JsonObject record = req.body.deepCopy();
        record.addProperty("reportedAt", System.nanoTime());
        DataStore.UserState state = store.user(req.user);
        if (lessonRecord) {
            JsonObject lesson = lesson(store, courseId, req.str("lessonId"), "");
            if (lesson == null) {
                return DataStore.rtn(1);
            }
            if (!lesson.get("isFree").getAsBoolean()) {
                return DataStore.rtn(LESSON_LOCKED);
            }
            record.addProperty("lessonPercent", req.num("lessonPercent", 0));
            synchronized (state) {
                state.lessonRecords.put(req.str("lessonId"), record);
            }
        } else {
            synchronized (state) {
                state.courseRecords.put(courseId, record);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", 0);
        result.addProperty("resultDesc", "recorded");
        JsonObject reply = DataStore.rtn(0);
        reply.add("result", result);
        return reply;
    }

    static JsonObject userDetail(DataStore store, StubServer.Req req) {
        JsonObject user = DataStore.find(store.list("account", "users"), "userId", req.str("userId"));
        JsonObject reply = DataStore.rtn(0);
        reply.addProperty("loginUserName", user == null ? req.str("userId") : StubServer.Req.str(user, "loginUserName"));
        reply.addProperty("nickName", user == null ? req.str("userId") : StubServer.Req.str(user, "nickName"));
        reply.addProperty("portraitUrl", user == null ? "" : StubServer.Req.str(user, "portraitUrl"));
        return reply;
    }

    static JsonObject calendarList(DataStore store, StubServer.Req req) {
        JsonArray calendars = store.list("account", "calendars");
        int from = Math.max(0, req.num("nextPageNote", 0));
        int max = req.num("maxResult", 0) > 0 ? req.num("maxResult", 0) : calendars.size();
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(calendars.size(), from + max); i++) {
            page.add(calendarBean(calendars.get(i).getAsJsonObject()));
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add("calendarList", page);
        if (from + max < calendars.size()) {
            reply.addProperty("nextPageNote", String.valueOf(from + max));
        }
        return reply;
    }

    static JsonObject calendar(DataStore store, StubServer.Req req) {
        JsonObject calendar = DataStore.find(store.list("account", "calendars"), "id", req.str("calendarId"));
        if (calendar == null) {
            return DataStore.rtn(1);
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add("calendars", calendarBean(calendar));
        return reply;
    }

    private static JsonObject calendarBean(JsonObject calendar) {
        JsonObject bean = calendar.deepCopy();
        bean.remove("lessons");
        return bean;
    }

    /**
     * Expands the calendar's weekly lessons into event instances between startTime and endTime
     * (ISO dates or times, or epoch milliseconds; default: this week).
     */
    static JsonObject eventInstances(DataStore store, StubServer.Req req) {
        JsonObject calendar = DataStore.find(store.list("account", "calendars"), "id", req.str("calendarId"));
        if (calendar == null) {
            return DataStore.rtn(1);
        }
        String zoneName = req.str("timeZone").isEmpty() ? StubServer.Req.str(calendar, "timeZone") : req.str("timeZone");
        ZoneId zone = ZoneId.of(zoneName);
        LocalDate start = date(req.str("startTime"), zone, LocalDate.now(zone).with(DayOfWeek.MONDAY));
        LocalDate end = date(req.str("endTime"), zone, start.plusDays(6));
        JsonArray instances = new JsonArray();
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            for (JsonElement element : calendar.getAsJsonArray("lessons")) {
                JsonObject lesson = element.getAsJsonObject();
                if (lesson.get("dayOfWeek").getAsInt() != day.getDayOfWeek().getValue()) {
                    continue;
                }
                JsonObject instance = new JsonObject();
                String eventId = StubServer.Req.str(lesson, "eventId");
                instance.addProperty("id", eventId + "_" + day);
                instance.addProperty("eventId", eventId);
                instance.addProperty("summary", StubServer.Req.str(lesson, "summary"));
                instance.addProperty("status", "confirmed");
                instance.addProperty("isAllDay", false);
                instance.add("start", eventTime(day, StubServer.Req.str(lesson, "start"), zone));
                instance.add("end", eventTime(day, StubServer.Req.str(lesson, "end"), zone));
                instance.add("extendProperties", lesson.get("extendProperties"));
                instances.add(instance);
            }
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add("instances", instances);
        return reply;
    }

    private static JsonObject eventTime(LocalDate day, String time, ZoneId zone) {
        JsonObject value = new JsonObject();
        value.addProperty("dateTime", ZonedDateTime.of(day, LocalTime.parse(time), zone)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        value.addProperty("timeZone", zone.getId());
        return value;
    }

    private static LocalDate date(String text, ZoneId zone, LocalDate defaultValue) {
        if (text.isEmpty()) {
            return defaultValue;
        }
        try {
            if (text.matches("\\d{9,}")) {
                return Instant.ofEpochMilli(Long.parseLong(text)).atZone(zone).toLocalDate();
            }
            return text.length() <= 10 ? LocalDate.parse(text) : OffsetDateTime.parse(text).atZoneSameInstant(zone)
                    .toLocalDate();
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    static JsonObject configList(DataStore store, StubServer.Req req) {
        JsonObject configs = store.data("account").getAsJsonObject("configs");
        JsonArray result = new JsonArray();
        JsonElement asked = req.json("configKeys");
        List<String> keys = new ArrayList<>();
        if (asked != null && asked.isJsonArray()) {
            asked.getAsJsonArray().forEach(key -> keys.add(key.getAsString()));
        } else {
            keys.addAll(Arrays.asList(req.str("configKeys").split(",")));
        }
        for (String key : keys) {
            if (configs.has(key.trim())) {
                JsonObject item = new JsonObject();
                item.addProperty("configKey", key.trim());
                item.addProperty("configValue", StubServer.Req.str(configs, key.trim()));
                result.add(item);
            }
        }
        JsonObject reply = DataStore.rtn(0);
        reply.add("configList", result);
        return reply;
    }

    /**
     * The token server: a service token gets an access token derived from it.
     */
    static JsonObject accessToken(DataStore store, StubServer.Req req) {
        JsonObject reply = new JsonObject();
        String serviceToken = req.str("service_token");
        if (serviceToken.isEmpty() || !"service_token".equals(req.str("grant_type"))) {
            reply.addProperty("error", "invalid_request");
            return reply;
        }
        reply.addProperty("access_token", "AT" + hash(serviceToken));
        reply.addProperty("expire_in", 3600);
        reply.addProperty("uid", req.str("device_id"));
        reply.addProperty("open_id", hash(req.str("client_id") + serviceToken).substring(0, 16));
        return reply;
    }

    static JsonArray findArray(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value != null && value.isJsonPrimitive()) {
            value = StubServer.jsonOrText(value.getAsString());
        }
        if (value != null && value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        for (String name : object.keySet()) {
            JsonElement child = object.get(name);
            if (child.isJsonPrimitive()) {
                child = StubServer.jsonOrText(child.getAsString());
            }
            if (child.isJsonObject()) {
                JsonArray found = findArray(child.getAsJsonObject(), key);
                if (found.size() > 0) {
                    return found;
                }
            }
        }
        return new JsonArray();
    }

    static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
