// Stand-in for the app's servers (REST API, update check, chat socket, Facebook Graph); not part of the app.
// The server's memory: accounts, photos, picks, matches and chat messages, with the rules that work on them.
package co.cytador.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int PIECES = 16;

    static class Person {
        int id;
        String fbToken, firstName, lastName, email, dob, gender, phone, pushToken, code;
        String tagline = "", bio = "", snippet = "center", preferences;
        boolean phoneVerified, deactivated, discovery = true;
        boolean notifyMatches = true, notifyMessages = true, notifyPieces = true;
        Double lat, lon;
        int maxDistance = 50, minAge = 18, maxAge = 50, mainImageId;
        LocalDateTime onlineAt = LocalDateTime.now();
        Img fbPicture;
        final List<Album> albums = new ArrayList<>();
        final List<Img> images = new ArrayList<>();
        final Set<Integer> accepted = new HashSet<>(), declined = new HashSet<>();
        final Deque<Match> toAnnounce = new ArrayDeque<>();
    }

    /** A photo; url is null for photos this server holds and serves under /images/{id}. */
    static class Img {
        int id;
        String url;
        byte[] bytes;
    }

    static class Album {
        long id;
        String name;
        final List<Img> photos = new ArrayList<>();
    }

    static class Match {
        int id, revealed, asked;
        Person a, b;
        LocalDateTime createdAt = LocalDateTime.now();
        final List<Integer> sequence = new ArrayList<>();
        final Set<Integer> wroteSinceReveal = new HashSet<>(), deletedBy = new HashSet<>(), reportedBy = new HashSet<>();
        boolean blocked;
        final List<Msg> messages = new ArrayList<>();

        Person other(Person p) {
            return p == a ? b : a;
        }

        boolean has(Person p) {
            return p == a || p == b;
        }
    }

    static class Msg {
        int id;
        Match match;
        Integer senderId;
        String text, type, title;
        boolean seen;
        LocalDateTime at = LocalDateTime.now();
    }

    /** A failed request: its HTTP status, message and (maybe) data. */
    static class Fail extends RuntimeException {
        final int status;
        final JsonElement data;

        Fail(int status, String message, JsonElement data) {
            super(message);
            this.status = status;
            this.data = data;
        }

        Fail(int status, String message) {
            this(status, message, null);
        }
    }

    interface Push {
        void send(int userId, String frame);
    }

    final Map<Integer, Person> people = new LinkedHashMap<>();
    final Map<String, Person> byFbToken = new HashMap<>(), bySession = new HashMap<>();
    final Map<Integer, Img> images = new HashMap<>();
    final Map<Long, Album> albums = new HashMap<>();
    final Map<Integer, Match> matches = new LinkedHashMap<>();
    final Map<Integer, Msg> messages = new HashMap<>();
    final Map<Integer, Integer> sockets = new HashMap<>();
    final List<String> questions = new ArrayList<>();
    final Random random = new Random();
    String base = "";
    String lastPhoneCode;
    Push push;
    private int nextId = 1, nextUserId = 1;
    private long nextAlbumId = 1001;

    Store() {
        load();
    }

    /** Forgets everything and loads the seed data again. */
    void load() {
        for (Map<?, ?> map : Arrays.asList(people, byFbToken, bySession, images, albums, matches, messages, sockets)) map.clear();
        questions.clear();
        lastPhoneCode = null;
        nextId = nextUserId = 1;
        nextAlbumId = 1001;
        Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/stub-seed.json"), StandardCharsets.UTF_8);
        JsonObject seed = new Gson().fromJson(reader, JsonObject.class);
        for (JsonElement q : seed.getAsJsonArray("questions")) questions.add(q.getAsString());
        for (JsonElement e : seed.getAsJsonArray("accounts")) addAccount(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("picked")) for (JsonElement t : o.getAsJsonArray("picked")) byFbToken.get(o.get("token").getAsString()).accepted.add(byFbToken.get(t.getAsString()).id);
        }
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject o = e.getAsJsonObject();
            Person a = byFbToken.get(o.getAsJsonArray("users").get(0).getAsString());
            Person b = byFbToken.get(o.getAsJsonArray("users").get(1).getAsString());
            a.accepted.add(b.id);
            b.accepted.add(a.id);
            Match m = newMatch(a, b);
            for (JsonElement line : o.getAsJsonArray("messages")) {
                send(byFbToken.get(line.getAsJsonArray().get(0).getAsString()), m, line.getAsJsonArray().get(1).getAsString());
            }
        }
    }

    private void addAccount(JsonObject o) {
        Person p = new Person();
        p.id = nextUserId++;
        p.fbToken = o.get("token").getAsString();
        p.firstName = text(o, "first_name");
        p.lastName = text(o, "last_name");
        p.email = text(o, "email");
        p.dob = text(o, "dob");
        p.gender = text(o, "gender");
        p.phoneVerified = o.has("phone_verified") && o.get("phone_verified").getAsBoolean();
        p.preferences = o.has("sexual_preferences") ? text(o, "sexual_preferences") : defaultPreference(p.gender);
        if (o.has("tagline")) p.tagline = text(o, "tagline");
        if (o.has("bio")) p.bio = text(o, "bio");
        if (o.has("lat")) p.lat = o.get("lat").getAsDouble();
        if (o.has("lon")) p.lon = o.get("lon").getAsDouble();
        if (o.has("max_distance")) p.maxDistance = o.get("max_distance").getAsInt();
        if (o.has("min_age")) p.minAge = o.get("min_age").getAsInt();
        if (o.has("max_age")) p.maxAge = o.get("max_age").getAsInt();
        if (o.has("online_minutes_ago")) p.onlineAt = p.onlineAt.minusMinutes(o.get("online_minutes_ago").getAsLong());
        p.fbPicture = newImage(null, null);
        for (JsonElement e : o.getAsJsonArray("fb_albums")) {
            Album album = new Album();
            album.id = nextAlbumId++;
            album.name = text(e.getAsJsonObject(), "name");
            for (int i = e.getAsJsonObject().get("photos").getAsInt(); i > 0; i--) album.photos.add(newImage(null, null));
            albums.put(album.id, album);
            p.albums.add(album);
        }
        for (int i = o.has("photos") ? o.get("photos").getAsInt() : 0; i > 0; i--) p.images.add(newImage(null, null));
        if (!p.images.isEmpty()) p.mainImageId = p.images.get(0).id;
        people.put(p.id, p);
        byFbToken.put(p.fbToken, p);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String defaultPreference(String gender) {
        return "male".equals(gender) ? "female" : "female".equals(gender) ? "male" : "both";
    }

    Img newImage(String url, byte[] bytes) {
        Img img = new Img();
        img.id = nextId++;
        img.url = url;
        img.bytes = bytes;
        images.put(img.id, img);
        return img;
    }

    String url(Img img) {
        return img.url != null ? img.url : base + "images/" + img.id;
    }

    // ---- sessions

    Person session(String token) {
        Person p = token == null ? null : bySession.get(token);
        if (p == null) throw new Fail(401, "Invalid or expired token");
        p.onlineAt = LocalDateTime.now();
        return p;
    }

    /** Signs a Facebook account in, filling a missing gender or dob from the form; lists what is still missing. */
    JsonObject login(String fbToken, String gender, String dob) {
        Person p = fbToken == null ? null : byFbToken.get(fbToken);
        if (p == null) throw new Fail(401, "Unknown Facebook token", new JsonObject());
        if (p.gender == null && gender != null && !gender.isEmpty()) {
            p.gender = gender;
            p.preferences = defaultPreference(gender);
        }
        if (p.dob == null && dob != null && !dob.isEmpty()) p.dob = dob;
        JsonArray missing = new JsonArray();
        if (p.email == null) missing.add("email");
        if (p.dob == null) missing.add("birthday");
        if (p.gender == null) missing.add("gender");
        if (missing.size() > 0) {
            JsonObject data = new JsonObject();
            data.add("missing", missing);
            throw new Fail(422, "Facebook account lacks required data", data);
        }
        p.deactivated = false;
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        bySession.put(token, p);
        p.onlineAt = LocalDateTime.now();
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("user", user(p, null));
        return data;
    }

    void signOut(Person p) {
        bySession.values().removeIf(x -> x == p);
    }

    // ---- JSON views

    JsonObject user(Person p, Person viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("first_name", p.firstName);
        o.addProperty("last_name", p.lastName);
        o.addProperty("phone_verified", p.phoneVerified);
        o.addProperty("dob", p.dob);
        o.addProperty("gender", p.gender);
        o.addProperty("tagline", p.tagline);
        o.addProperty("bio", p.bio);
        o.addProperty("online_at", p.onlineAt.format(TIME));
        o.addProperty("is_online", sockets.getOrDefault(p.id, 0) > 0);
        o.addProperty("main_image_id", p.mainImageId);
        o.addProperty("main_image_snippet", p.snippet);
        o.addProperty("max_distance", p.maxDistance);
        o.addProperty("min_age", p.minAge);
        o.addProperty("max_age", p.maxAge);
        o.addProperty("discovery", p.discovery);
        o.addProperty("notifications_matches", p.notifyMatches);
        o.addProperty("notifications_messages", p.notifyMessages);
        o.addProperty("notifications_pieces_revealed", p.notifyPieces);
        o.addProperty("sexual_preferences", p.preferences);
        JsonArray list = new JsonArray();
        for (Img img : p.images) {
            JsonObject i = new JsonObject();
            i.addProperty("id", img.id);
            i.addProperty("url", url(img));
            list.add(i);
        }
        o.add("images", list);
        if (viewer != null) o.addProperty("distance_between", Math.round(distance(viewer, p) * 10) / 10.0);
        return o;
    }

    JsonObject message(Msg m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("match_id", m.match.id);
        o.addProperty("sender_id", m.senderId);
        o.addProperty("message", m.text);
        o.addProperty("type", m.type);
        o.addProperty("title", m.title);
        o.addProperty("seen", m.seen);
        o.addProperty("created_at", m.at.format(TIME));
        return o;
    }

    JsonObject match(Match m, Person viewer) {
        Person other = m.other(viewer);
        Msg last = m.messages.get(m.messages.size() - 1), lastText = null;
        for (Msg msg : m.messages) if (msg.type.equals("message")) lastText = msg;
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("sequence_id", m.id);
        o.addProperty("created_at", m.createdAt.format(TIME));
        o.addProperty("sequence_position", m.revealed == 0 ? null : m.revealed - 1);
        o.addProperty("game_completed", m.revealed == PIECES);
        o.add("last_message", message(last));
        o.add("last_displayable_message", lastText == null ? JsonNull.INSTANCE : message(lastText));
        o.add("otherUser", user(other, viewer));
        o.addProperty("state", other.deactivated ? "deactivated" : lastText == null ? "new"
                : !lastText.seen && lastText.senderId == other.id ? "unseen" : "seen");
        o.add("sequence", sequence(m));
        return o;
    }

    JsonObject sequence(Match m) {
        JsonObject s = new JsonObject();
        s.addProperty("id", m.id);
        JsonArray pieces = new JsonArray();
        for (int piece : m.sequence) pieces.add(piece);
        s.add("sequence", pieces);
        return s;
    }

    // ---- browsing and picking

    static double distance(Person a, Person b) {
        if (a.lat == null || a.lon == null || b.lat == null || b.lon == null) return 0;
        double dLat = Math.toRadians(b.lat - a.lat), dLon = Math.toRadians(b.lon - a.lon);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }

    static int age(Person p) {
        return Period.between(LocalDate.parse(p.dob), LocalDate.now()).getYears();
    }

    static boolean wants(Person who, Person whom) {
        return "both".equals(who.preferences) || whom.gender != null && whom.gender.equals(who.preferences);
    }

    Match matchOf(Person a, Person b) {
        for (Match m : matches.values()) if (m.has(a) && m.has(b)) return m;
        return null;
    }

    JsonObject browse(Person viewer) {
        JsonArray users = new JsonArray();
        for (Person p : people.values()) {
            if (users.size() == 10) break;
            if (p == viewer || p.deactivated || !p.discovery || !p.phoneVerified || p.images.isEmpty() || p.dob == null
                    || viewer.accepted.contains(p.id) || viewer.declined.contains(p.id) || matchOf(viewer, p) != null
                    || !wants(viewer, p) || !wants(p, viewer) || age(p) < viewer.minAge || age(p) > viewer.maxAge
                    || distance(viewer, p) > viewer.maxDistance) continue;
            users.add(user(p, viewer));
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        Match m = viewer.toAnnounce.poll();
        if (m != null) {
            JsonObject newMatch = new JsonObject();
            newMatch.addProperty("id", m.id);
            newMatch.addProperty("user_1_id", viewer.id);
            newMatch.addProperty("user_2_id", m.other(viewer).id);
            newMatch.add("otherUser", user(m.other(viewer), viewer));
            data.add("match", newMatch);
        }
        return data;
    }

    /** Records one pick and one pass; a pick of someone who picked back makes a match. */
    JsonObject pick(Person viewer, int acceptedId, int declinedId) {
        Person accepted = people.get(acceptedId), declined = people.get(declinedId);
        if (accepted == null || accepted == viewer) throw new Fail(404, "No such user to accept");
        viewer.accepted.add(accepted.id);
        if (declined != null && declined != viewer && declined != accepted) viewer.declined.add(declined.id);
        boolean matched = accepted.accepted.contains(viewer.id) && matchOf(viewer, accepted) == null;
        if (matched) viewer.toAnnounce.add(newMatch(viewer, accepted));
        JsonObject data = new JsonObject();
        data.addProperty("matched", matched);
        return data;
    }

    Match newMatch(Person a, Person b) {
        Match m = new Match();
        m.id = nextId++;
        m.a = a;
        m.b = b;
        for (int i = 1; i <= PIECES; i++) m.sequence.add(i);
        Collections.shuffle(m.sequence, random);
        matches.put(m.id, m);
        ask(m);
        return m;
    }

    /** Someone waiting on the viewer: they picked the viewer, who has not answered them yet. */
    int pending(Person viewer) {
        int n = 0;
        for (Person p : people.values()) {
            if (!p.deactivated && p.accepted.contains(viewer.id) && !viewer.accepted.contains(p.id)
                    && !viewer.declined.contains(p.id) && matchOf(viewer, p) == null) n++;
        }
        return n;
    }

    JsonObject matchesPage(Person viewer, int page, String search) {
        List<Match> list = new ArrayList<>();
        for (Match m : matches.values()) {
            if (!m.has(viewer) || m.blocked || m.deletedBy.contains(viewer.id)) continue;
            if (search != null && !m.other(viewer).firstName.toLowerCase().contains(search.toLowerCase())) continue;
            list.add(m);
        }
        list.sort((x, y) -> Integer.compare(y.messages.get(y.messages.size() - 1).id, x.messages.get(x.messages.size() - 1).id));
        int size = 10, from = Math.min((page - 1) * size, list.size()), to = Math.min(from + size, list.size());
        JsonArray data = new JsonArray();
        for (Match m : list.subList(from, to)) data.add(match(m, viewer));
        JsonObject matchesJson = new JsonObject();
        matchesJson.add("data", data);
        matchesJson.addProperty("current_page", page);
        matchesJson.addProperty("per_page", size);
        matchesJson.addProperty("total", list.size());
        matchesJson.addProperty("next_page_url", to < list.size() ? base + "api/v1/matches?page=" + (page + 1) : null);
        JsonObject o = new JsonObject();
        o.add("matches", matchesJson);
        o.addProperty("pending", pending(viewer));
        return o;
    }

    Match viewerMatch(Person viewer, int id) {
        Match m = matches.get(id);
        if (m == null || !m.has(viewer) || m.deletedBy.contains(viewer.id)) throw new Fail(404, "No such match");
        return m;
    }

    // ---- profile

    /** The profile edit: four slots, each a new upload, a kept or given URL, or empty; main_image names a slot. */
    void edit(Person p, Map<String, String> fields, Map<String, byte[]> files) {
        List<Img> slots = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            byte[] file = files.get("image_" + i + "_file");
            String url = fields.get("image_" + i + "_url");
            Img img = null;
            if (file != null) {
                img = newImage(null, file);
            } else if (url != null && !url.isEmpty()) {
                for (Img own : p.images) if (url(own).equals(url)) img = own;
                if (img == null) img = newImage(url, null);
            }
            slots.add(img);
        }
        int main = Integer.parseInt(fields.getOrDefault("main_image", "1"));
        p.images.clear();
        for (Img img : slots) if (img != null) p.images.add(img);
        Img mainImg = main >= 1 && main <= 4 ? slots.get(main - 1) : null;
        p.mainImageId = mainImg != null ? mainImg.id : p.images.isEmpty() ? 0 : p.images.get(0).id;
        if (fields.containsKey("tagline")) p.tagline = fields.get("tagline");
        if (fields.containsKey("bio")) p.bio = fields.get("bio");
        if (fields.containsKey("snippet")) p.snippet = fields.get("snippet");
    }

    // ---- chat

    private Msg add(Match m, Integer senderId, String text, String type) {
        Msg msg = new Msg();
        msg.id = nextId++;
        msg.match = m;
        msg.senderId = senderId;
        msg.text = text;
        msg.type = type;
        m.messages.add(msg);
        messages.put(msg.id, msg);
        return msg;
    }

    private Msg ask(Match m) {
        Msg q = add(m, null, questions.get((m.id + m.asked) % questions.size()), "question");
        q.title = "Question " + (++m.asked);
        return q;
    }

    static String frame(String event, boolean status, JsonObject params) {
        JsonObject o = new JsonObject();
        o.addProperty("event", event);
        o.addProperty("status", status);
        o.add("params", params);
        return o.toString();
    }

    private void pushMessage(Person to, Msg msg) {
        if (push == null) return;
        JsonObject params = new JsonObject();
        params.addProperty("match_id", msg.match.id);
        params.add("message", message(msg));
        push.send(to.id, frame("message.receive", true, params));
    }

    /** A chat line; once both sides have written since the last reveal, a piece is revealed and the next question asked. */
    Msg send(Person from, Match m, String text) {
        Msg msg = add(m, from.id, text, "message");
        pushMessage(m.other(from), msg);
        if (m.revealed == PIECES) return msg;
        m.wroteSinceReveal.add(from.id);
        if (m.wroteSinceReveal.size() < 2) return msg;
        m.wroteSinceReveal.clear();
        m.revealed++;
        Msg reveal = add(m, null, "A piece of the puzzle has been revealed", "reveal");
        Msg question = m.revealed < PIECES ? ask(m) : null;
        for (Person p : new Person[] {m.a, m.b}) {
            pushMessage(p, reveal);
            if (question != null) pushMessage(p, question);
            if (push == null) continue;
            JsonObject params = sequence(m);
            params.remove("id");
            params.addProperty("match_id", m.id);
            params.addProperty("sequence_position", m.revealed - 1);
            push.send(p.id, frame("message.sequence", true, params));
            if (m.revealed == PIECES) {
                JsonObject done = new JsonObject();
                done.addProperty("match_id", m.id);
                push.send(p.id, frame("sequence.complete", true, done));
            }
        }
        return msg;
    }

    /** The page of up to 20 messages of a match ending at message {@code upTo}, oldest first. */
    List<Msg> page(Match m, int upTo) {
        List<Msg> older = new ArrayList<>();
        for (Msg msg : m.messages) if (msg.id <= upTo) older.add(msg);
        return older.subList(Math.max(0, older.size() - 20), older.size());
    }

    static String ago(LocalDateTime t) {
        long minutes = java.time.Duration.between(t, LocalDateTime.now()).toMinutes();
        if (minutes < 1) return "just now";
        if (minutes < 60) return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        if (minutes < 60 * 24) return minutes / 60 + (minutes / 60 == 1 ? " hour ago" : " hours ago");
        return minutes / 1440 + (minutes / 1440 == 1 ? " day ago" : " days ago");
    }
}
