// Stand-in for the app's servers (REST API, update check, chat socket, Facebook Graph); not part of the app.
// One small program that does their work in memory on 127.0.0.1: REST under /api/v1/, the update check under
// /update/, the Facebook Graph under /graph/, photos under /images/, and the chat WebSocket on a port of its own.
package co.cytador.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    private final Store store = new Store();
    private final HttpServer http;
    private final ChatSocket socket;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile boolean forceUpdate;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        store.base = baseUrl();
        socket = new ChatSocket(store);
        store.push = socket;
        socket.startAndWait();
    }

    /** Starts the server on the given port (0 = a free one), with the seed data of /stub-seed.json. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socket.getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Points the app (BaseApiService, UpgradeLockService, WebSocketService, FacebookService) at this server. */
    public void useAsAppServer() {
        System.setProperty("cytador.api.url", baseUrl() + "api/v1/");
        System.setProperty("cytador.update.url", baseUrl() + "update/");
        System.setProperty("cytador.socket.url", "ws://127.0.0.1:" + socketPort());
        System.setProperty("cytador.graph.url", baseUrl() + "graph/");
    }

    /** The update check answers force_update with this (off unless set). */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /** The last phone code "sent" (printed to the log), or null. */
    public String lastPhoneCode() {
        synchronized (store) {
            return store.lastPhoneCode;
        }
    }

    /** The push token held for the account with this Facebook token, or null. */
    public String pushToken(String facebookToken) {
        synchronized (store) {
            return store.byFbToken.get(facebookToken).pushToken;
        }
    }

    /** Back to the seed data, force_update off: each test starts from the same state. */
    public void reset() {
        synchronized (store) {
            store.load();
        }
        forceUpdate = false;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Arguments: an optional port (default: a free one) and "--force-update" (or -Dstub.forceUpdate=true). */
    public static void main(String[] args) throws InterruptedException {
        int port = 0;
        boolean force = Boolean.getBoolean("stub.forceUpdate");
        for (String arg : args) {
            if (arg.equals("--force-update")) force = true;
            else port = Integer.parseInt(arg);
        }
        StubServer server = start(port);
        server.setForceUpdate(force);
        System.out.println("[stub-server] listening on " + server.baseUrl() + " (chat socket ws://127.0.0.1:"
                + server.socketPort() + ", force_update " + force + ")");
        System.out.println("[stub-server] app settings: -Dcytador.api.url=" + server.baseUrl() + "api/v1/ -Dcytador.update.url="
                + server.baseUrl() + "update/ -Dcytador.socket.url=ws://127.0.0.1:" + server.socketPort()
                + " -Dcytador.graph.url=" + server.baseUrl() + "graph/");
        Thread.currentThread().join();
    }

    // ---- HTTP

    private static class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(body, contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), fields, files);
            } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            if (path.startsWith("/api/v1/")) {
                reply = api(ex.getRequestMethod(), path.substring("/api/v1/".length()), query, fields, files);
            } else if (path.equals("/update/check-update")) {
                reply = json(200, updateCheck());
            } else if (path.startsWith("/graph/")) {
                reply = graph(path.substring("/graph/".length()), query);
            } else if (path.startsWith("/images/")) {
                reply = image(path.substring("/images/".length()));
            } else {
                reply = envelope(new Store.Fail(404, "Not found"));
            }
        } catch (Store.Fail fail) {
            reply = envelope(fail);
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            reply = envelope(new Store.Fail(400, "Bad request: " + e));
        }
        System.out.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply json(int status, JsonElement json) {
        Reply r = new Reply();
        r.status = status;
        r.body = json.toString().getBytes(StandardCharsets.UTF_8);
        return r;
    }

    /** The REST envelope {"result":{success,count,message},"response_payload":{"data":..}}. */
    private static Reply envelope(int status, boolean success, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("count", data == null ? 0 : data.isJsonArray() ? data.getAsJsonArray().size() : 1);
        result.addProperty("message", message);
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.add("response_payload", payload);
        return json(status, o);
    }

    private static Reply envelope(Store.Fail fail) {
        return envelope(fail.status, false, fail.getMessage(), fail.data);
    }

    private static Reply ok(JsonElement data) {
        return envelope(200, true, "OK", data);
    }

    private JsonObject updateCheck() {
        JsonObject result = new JsonObject();
        result.addProperty("status", "OK");
        result.addProperty("success", "true");
        result.addProperty("count", 1);
        JsonObject payload = new JsonObject();
        payload.addProperty("force_update", forceUpdate);
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.add("response_payload", payload);
        return o;
    }

    private Reply api(String method, String path, Map<String, String> query, Map<String, String> fields, Map<String, byte[]> files) {
        synchronized (store) {
            if (method.equals("POST") && path.equals("auth/login")) {
                return ok(store.login(fields.get("fb_token"), fields.get("gender"), fields.get("dob")));
            }
            Store.Person me = store.session(query.get("token"));
            String route = method + " " + path.replaceAll("^matches/\\d+/", "matches/{id}/");
            switch (route) {
                case "GET user":
                    return ok(store.user(me, null));
                case "GET browse":
                    return ok(store.browse(me));
                case "GET matches": {
                    String search = query.get("search");
                    return ok(store.matchesPage(me, Integer.parseInt(query.getOrDefault("page", "1")), search));
                }
                case "POST accept-user":
                    return ok(store.pick(me, Integer.parseInt(fields.get("accepted_user_id")), Integer.parseInt(fields.get("declined_user_id"))));
                case "POST user/discovery-settings":
                    me.preferences = fields.get("sexual_preferences");
                    me.maxDistance = Integer.parseInt(fields.get("max_distance"));
                    me.minAge = Integer.parseInt(fields.get("min_age"));
                    me.maxAge = Integer.parseInt(fields.get("max_age"));
                    me.discovery = fields.get("discovery").equals("1");
                    return ok(store.user(me, null));
                case "POST user/push-settings":
                    me.notifyMatches = fields.get("notifications_matches").equals("1");
                    me.notifyMessages = fields.get("notifications_messages").equals("1");
                    me.notifyPieces = fields.get("notifications_pieces_revealed").equals("1");
                    return ok(store.user(me, null));
                case "POST user/update-location":
                    if (fields.containsKey("lat")) me.lat = Double.parseDouble(fields.get("lat"));
                    if (fields.containsKey("lon")) me.lon = Double.parseDouble(fields.get("lon"));
                    return ok(store.user(me, null));
                case "POST user/edit":
                    if (!fields.containsKey("tagline")) {
                        // The form-encoded variant carries only main_image, an image id.
                        int id = Integer.parseInt(fields.get("main_image"));
                        if (me.images.stream().noneMatch(i -> i.id == id)) throw new Store.Fail(404, "No such image");
                        me.mainImageId = id;
                    } else {
                        store.edit(me, fields, files);
                    }
                    return ok(store.user(me, null));
                case "POST user/profile-picture": {
                    byte[] image = files.get("image");
                    if (image == null) throw new Store.Fail(422, "An image is required");
                    Store.Img img = store.newImage(null, image);
                    me.images.add(0, img);
                    me.mainImageId = img.id;
                    return ok(store.user(me, null));
                }
                case "POST user/logout":
                    store.bySession.remove(query.get("token"));
                    return ok(null);
                case "POST account/deactivate":
                    me.deactivated = true;
                    me.discovery = false;
                    store.signOut(me);
                    return ok(null);
                case "POST account/push-token":
                    me.pushToken = fields.get("push_token");
                    return ok(null);
                case "POST auth/verify/request": {
                    String phone = fields.get("phone_number");
                    if (phone == null || phone.isEmpty()) throw new Store.Fail(422, "A phone number is required");
                    me.phone = phone;
                    me.code = String.format("%05d", store.random.nextInt(100000));
                    store.lastPhoneCode = me.code;
                    System.out.println("[stub-server] SMS to " + phone + " (user " + me.id + "): your code is " + me.code);
                    return ok(null);
                }
                case "POST auth/verify/check":
                    if (me.code == null || !me.code.equals(fields.get("code"))) throw new Store.Fail(422, "Wrong code");
                    me.phoneVerified = true;
                    me.code = null;
                    return ok(null);
                case "POST matches/{id}/chats/delete":
                case "POST matches/{id}/report":
                case "POST matches/{id}/block": {
                    Store.Match m = store.viewerMatch(me, Integer.parseInt(path.split("/")[1]));
                    if (path.endsWith("delete")) m.deletedBy.add(me.id);
                    else if (path.endsWith("report")) m.reportedBy.add(me.id);
                    else m.blocked = true;
                    return ok(null);
                }
                default:
                    throw new Store.Fail(404, "No route " + route);
            }
        }
    }

    // ---- Facebook Graph

    private Reply graph(String path, Map<String, String> query) {
        synchronized (store) {
            // Only the access_token query parameter is read here. The Graph API also accepts the
            // token in an Authorization header, but a request that sends it that way gets the
            // invalid-token error from this stub.
            Store.Person p = query.get("access_token") == null ? null : store.byFbToken.get(query.get("access_token"));
            if (p == null) return graphError("Invalid OAuth access token.");
            JsonObject o = new JsonObject();
            // The Graph API answers me/picture with a redirect to the image unless redirect=false
            // is given. This stub ignores the query and always returns the JSON form with url and
            // is_silhouette.
            if (path.equals("me/picture")) {
                JsonObject picture = new JsonObject();
                picture.addProperty("url", store.url(p.fbPicture));
                picture.addProperty("is_silhouette", false);
                o.add("data", picture);
            } else if (path.equals("me/albums")) {
                JsonArray list = new JsonArray();
                for (Store.Album album : p.albums) {
                    JsonObject a = new JsonObject();
                    a.addProperty("id", String.valueOf(album.id));
                    a.addProperty("name", album.name);
                    a.addProperty("count", album.photos.size());
                    list.add(a);
                }
                // The Graph API pages its list responses and adds a paging object next to data.
                // This stub returns every album, and below every photo, in one data array with no
                // paging.
                o.add("data", list);
            } else if (path.matches("\\d+/photos")) {
                Store.Album album = store.albums.get(Long.parseLong(path.split("/")[0]));
                // The Graph API reports an unsupported get request as a GraphMethodException with
                // code 100. This stub sends it through graphError, so it arrives as an
                // OAuthException with code 190, the same as a bad token.
                if (album == null || !p.albums.contains(album)) return graphError("Unsupported get request.");
                JsonArray list = new JsonArray();
                for (Store.Img img : album.photos) {
                    JsonObject i = new JsonObject();
                    i.addProperty("id", String.valueOf(img.id));
                    i.addProperty("source", store.url(img));
                    list.add(i);
                }
                o.add("data", list);
            } else {
                // The Graph API gives unknown path components code 2500. Here they get code 190,
                // like every other error this stub returns.
                return graphError("Unknown path components: /" + path);
            }
            return json(200, o);
        }
    }

    private static Reply graphError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", 190);
        JsonObject o = new JsonObject();
        o.add("error", error);
        return json(400, o);
    }

    // ---- photos

    private Reply image(String id) {
        Store.Img img;
        synchronized (store) {
            img = id.matches("\\d+") ? store.images.get(Integer.parseInt(id)) : null;
        }
        if (img == null || img.url != null) return envelope(new Store.Fail(404, "No such image"));
        Reply r = new Reply();
        r.body = img.bytes != null ? img.bytes : png(img.id);
        boolean jpeg = r.body.length > 2 && (r.body[0] & 0xff) == 0xff && (r.body[1] & 0xff) == 0xd8;
        r.type = jpeg ? "image/jpeg" : "image/png";
        return r;
    }

    /** A 96x96 PNG of one colour, worked out from the image id. */
    static byte[] png(int id) {
        try {
            int size = 96;
            byte[] rgb = {(byte) (60 + id * 67 % 180), (byte) (60 + id * 131 % 180), (byte) (60 + id * 29 % 180)};
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) z.write(rgb);
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[] {8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- request bodies

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body: parts with a filename go to files, the others to fields. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            int headersEnd = indexOf(data, blank, start);
            int next = indexOf(data, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headersEnd + blank.length, next);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                if (FILENAME.matcher(headers).find()) files.put(name.group(1), content);
                else fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
