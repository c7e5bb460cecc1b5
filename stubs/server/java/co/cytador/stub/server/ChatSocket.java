// Stand-in for the app's servers (REST API, update check, chat socket, Facebook Graph); not part of the app.
// The chat WebSocket: auth, user.online, messages.load, message.send and message.seen, on its own port.
package co.cytador.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

class ChatSocket extends WebSocketServer implements Store.Push {

    /** What one connection is: whose it is, and per match the oldest message it has been sent. */
    static class Session {
        Store.Person person;
        final Map<Integer, Integer> oldestSent = new HashMap<>();
    }

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    ChatSocket(Store store) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.store = store;
        setReuseAddr(true);
    }

    void startAndWait() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS) || failure != null) {
                throw new IllegalStateException("Chat socket did not start", failure);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Session s = conn.getAttachment();
        synchronized (store) {
            if (s != null && s.person != null) {
                store.sockets.merge(s.person.id, -1, Integer::sum);
                s.person.onlineAt = java.time.LocalDateTime.now();
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
        System.out.println("[stub-server] socket error: " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject request = new Gson().fromJson(text, JsonObject.class);
        String event = request.get("event").getAsString();
        JsonObject params = request.has("params") && request.get("params").isJsonObject() ? request.getAsJsonObject("params") : new JsonObject();
        Session s = conn.getAttachment();
        synchronized (store) {
            if (event.equals("auth")) {
                Store.Person p = params.has("token") ? store.bySession.get(params.get("token").getAsString()) : null;
                if (p != null && s.person == null) {
                    s.person = p;
                    store.sockets.merge(p.id, 1, Integer::sum);
                    p.onlineAt = java.time.LocalDateTime.now();
                }
                conn.send(Store.frame("auth", p != null, new JsonObject()));
                return;
            }
            if (s.person == null) {
                conn.send(Store.frame(event, false, new JsonObject()));
                return;
            }
            switch (event) {
                case "user.online": {
                    Store.Person other = store.people.get(params.get("user_id").getAsInt());
                    JsonObject out = new JsonObject();
                    out.addProperty("user_id", params.get("user_id").getAsInt());
                    out.addProperty("online", other != null && store.sockets.getOrDefault(other.id, 0) > 0);
                    out.addProperty("online_text", other == null ? "" : Store.ago(other.onlineAt));
                    conn.send(Store.frame(event, other != null, out));
                    break;
                }
                case "messages.load": {
                    Store.Msg start = params.has("start_from_id") ? store.messages.get(params.get("start_from_id").getAsInt()) : null;
                    JsonArray list = new JsonArray();
                    boolean first = true;
                    if (start != null && start.match.has(s.person)) {
                        // A page ends at start_from_id; a start already sent on this connection asks for what lies before it.
                        Integer oldest = s.oldestSent.get(start.match.id);
                        int upTo = oldest != null && start.id >= oldest ? oldest - 1 : start.id;
                        List<Store.Msg> page = store.page(start.match, upTo);
                        for (Store.Msg m : page) list.add(store.message(m));
                        if (!page.isEmpty()) {
                            s.oldestSent.put(start.match.id, page.get(0).id);
                            first = page.get(0) == start.match.messages.get(0);
                        }
                    }
                    JsonObject out = new JsonObject();
                    out.add("messages", list);
                    out.addProperty("reached_first_message", first);
                    conn.send(Store.frame(event, true, out));
                    break;
                }
                case "message.send": {
                    Store.Match m = store.matches.get(params.get("match_id").getAsInt());
                    String message = params.has("message") ? params.get("message").getAsString() : "";
                    boolean ok = m != null && m.has(s.person) && !m.blocked && !m.other(s.person).deactivated && !message.isEmpty();
                    if (ok) store.send(s.person, m, message);
                    else conn.send(Store.frame(event, false, new JsonObject()));
                    break;
                }
                case "message.seen": {
                    Store.Msg m = store.messages.get(params.get("message_id").getAsInt());
                    if (m != null && m.match.has(s.person) && m.senderId != null && m.senderId != s.person.id) m.seen = true;
                    break;
                }
                default:
                    conn.send(Store.frame(event, false, new JsonObject()));
            }
        }
    }

    @Override
    public void send(int userId, String frame) {
        for (WebSocket conn : getConnections()) {
            Session s = conn.getAttachment();
            if (s != null && s.person != null && s.person.id == userId && conn.isOpen()) conn.send(frame);
        }
    }
}
