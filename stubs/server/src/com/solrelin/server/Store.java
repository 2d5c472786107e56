// Stand-in backend: MediaServer's data, loaded from server-seed.json and changed by the calls.
package com.solrelin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    final JsonObject seed;
    final LocalDate today = LocalDate.now();
    /** phone -> last code sent (the stand-in for the SMS). */
    public final Map<String, String> codes = new HashMap<>();
    /** login_token -> uid */
    final Map<String, String> tokens = new HashMap<>();
    /** activated devices, as ActivateRequest sent them */
    public final List<JsonObject> devices = new ArrayList<>();
    /** uid -> movie ids liked / collected, author ids followed */
    final Map<String, Set<Integer>> likes = new HashMap<>(), collects = new HashMap<>(), follows = new HashMap<>();
    /** uid -> the day the follow feed was last seen */
    final Map<String, LocalDate> followSeen = new HashMap<>();
    /** uid -> chapter ids bought with gold */
    final Map<String, Set<Integer>> bought = new HashMap<>();
    /** uid -> movie id -> last chapter id read, latest first */
    final Map<String, Map<Integer, Integer>> history = new HashMap<>();
    /** trade_no -> uid of the (always unpaid) orders */
    public final Map<String, String> orders = new HashMap<>();
    /** uid -> short video ids liked */
    final Map<String, Set<Integer>> videoLikes = new HashMap<>();
    /** The installer of app_version, offered by app_upgrade (null: none published, as in the seed). */
    public byte[] apk;
    /** recommend id -> how often "换一换" was asked */
    final Map<Integer, Integer> changes = new HashMap<>();
    /** uid -> gold spent (movie_id, what, price, time), in the order spent */
    final Map<String, List<JsonObject>> spent = new HashMap<>();
    /** uid -> movie id -> the user's note on it (content, time), latest last */
    final Map<String, Map<Integer, JsonObject>> notes = new HashMap<>();
    /** uid -> movie id -> when the user liked it (epoch seconds) */
    final Map<String, Map<Integer, Long>> likedAt = new HashMap<>();
    /** uid -> day -> ids of the chapters the user opened that day */
    final Map<String, Map<LocalDate, Set<Integer>>> reads = new HashMap<>();

    public Store(JsonObject seed) {
        this.seed = seed;
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject c : list("comments")) c.addProperty("time", now - 3600L * i(c, "hours_ago"));
    }

    /** Reads server-seed.json from the class path (test resources), else from stubs/server/data/. */
    public static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/server-seed.json")) {
            if (in != null) {
                return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data/server-seed.json")), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    public List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = seed.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsJsonObject());
        }
        return out;
    }

    public JsonObject obj(String name) {
        return seed.getAsJsonObject(name);
    }

    private JsonObject byId(String list, String key, int id) {
        for (JsonObject o : list(list)) {
            if (o.get(key).getAsInt() == id) return o;
        }
        return null;
    }

    public List<JsonObject> movies() {
        return list("movies");
    }

    public JsonObject movie(int id) {
        return byId("movies", "id", id);
    }

    public JsonObject author(int id) {
        return byId("authors", "id", id);
    }

    public JsonObject tag(int id) {
        return byId("tags", "id", id);
    }

    public JsonObject tab(int id) {
        return byId("tabs", "id", id);
    }

    public JsonObject module(int id) {
        return byId("modules", "id", id);
    }

    public static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsInt());
        }
        return out;
    }

    /** The day a title was last updated: the seed gives it in days before the server's start. */
    public LocalDate updated(JsonObject movie) {
        return today.minusDays(i(movie, "updated_days_ago"));
    }

    public void touch(JsonObject movie) {
        movie.addProperty("updated_days_ago", 0);
    }

    public void count(JsonObject o, String key, int by) {
        o.addProperty(key, Math.max(0, i(o, key) + by));
    }

    public Set<Integer> likes(String uid) {
        return likes.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** The user likes a title once (false the second time), recording when. */
    public boolean like(String uid, int movieId) {
        if (!likes(uid).add(movieId)) return false;
        likedAt.computeIfAbsent(uid, k -> new HashMap<>()).put(movieId, System.currentTimeMillis() / 1000);
        return true;
    }

    /** Records that the user opened a chapter today. */
    public void read(String uid, int chapterId) {
        reads.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(today, k -> new LinkedHashSet<>()).add(chapterId);
    }

    public Set<Integer> collects(String uid) {
        return collects.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public Set<Integer> follows(String uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public Set<Integer> videoLikes(String uid) {
        return videoLikes.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public Set<Integer> bought(String uid) {
        return bought.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public Map<Integer, Integer> history(String uid) {
        return history.computeIfAbsent(uid, k -> new java.util.LinkedHashMap<>());
    }

    /** Records gold the user spent on a title: a chapter bought or a gift given. */
    public void spend(String uid, int movieId, String what, int price) {
        JsonObject e = new JsonObject();
        e.addProperty("movie_id", movieId);
        e.addProperty("what", what);
        e.addProperty("price", price);
        e.addProperty("time", System.currentTimeMillis() / 1000);
        spent.computeIfAbsent(uid, k -> new ArrayList<>()).add(e);
    }

    public Map<Integer, JsonObject> notes(String uid) {
        return notes.computeIfAbsent(uid, k -> new java.util.LinkedHashMap<>());
    }

    /** Comments on a title, replies (reply_id != 0) included. */
    public List<JsonObject> comments(int movieId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("comments")) if (i(c, "movie_id") == movieId) out.add(c);
        return out;
    }

    public JsonObject comment(int id) {
        return byId("comments", "id", id);
    }

    public JsonObject addComment(int movieId, String uid, int replyId, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("id", list("comments").stream().mapToInt(x -> i(x, "id")).max().orElse(0) + 1);
        c.addProperty("movie_id", movieId);
        c.addProperty("uid", uid);
        c.addProperty("reply_id", replyId);
        c.addProperty("comments", text);
        c.addProperty("time", System.currentTimeMillis() / 1000);
        c.add("liked_by", new JsonArray());
        seed.getAsJsonArray("comments").add(c);
        return c;
    }

    // users

    public JsonArray users() {
        return seed.getAsJsonArray("users");
    }

    public JsonObject userByPhone(String phone) {
        for (JsonElement u : users()) {
            if (s(u.getAsJsonObject(), "phone").equals(phone)) return u.getAsJsonObject();
        }
        return null;
    }

    public JsonObject userByUid(String uid) {
        for (JsonElement u : users()) {
            if (s(u.getAsJsonObject(), "uid").equals(uid)) return u.getAsJsonObject();
        }
        return null;
    }

    public JsonObject userByToken(String token) {
        String uid = tokens.get(token);
        return uid == null ? null : userByUid(uid);
    }

    /** A new user with the next free uid. */
    public JsonObject addUser(String phone, String password) {
        int next = 1001;
        for (JsonElement u : users()) next = Math.max(next, Integer.parseInt(s(u.getAsJsonObject(), "uid")) + 1);
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(next));
        user.addProperty("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("gold", 0);
        user.addProperty("avatar", "c0c0c0");
        user.addProperty("is_new", 1);
        users().add(user);
        return user;
    }

    /** A fresh login token for the user; earlier tokens of the user stay valid until the server stops. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(user, "uid"));
        return token;
    }

    public String sharePage(String id) {
        JsonObject m = id.matches("\\d+") ? movie(Integer.parseInt(id)) : null;
        return m == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + s(m, "name") + "</title></head><body><h3>"
                + s(m, "name") + "</h3><p>" + s(m, "desc") + "</p></body></html>";
    }

    public String agreementPage() {
        return "<html><head><meta charset=\"utf-8\"><title>用户服务协议</title></head><body><h3>用户服务协议</h3>"
                + "<p>本服务为本机测试服务，所有内容仅用于演示。</p></body></html>";
    }
}
