/*
 * Keeps one WebSocket connection to the chat server as a shared instance. Outgoing SocketRequest
 * objects are sent as JSON, and each incoming text frame is decoded into a SocketResponse with a
 * Gson set up with ResponseParamsValueAdapter, then handed to the caller's callback. connect must
 * run before any send method because it creates the client, and once the handshake opens it
 * authenticates with the session token. Every send method puts its params into a string map, for
 * example a messageId of 42 becomes "42".
 */
package co.cytador.cytador.services;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import co.cytador.cytador.model.socket.SocketRequest;
import co.cytador.cytador.model.socket.SocketResponse;
import co.cytador.cytador.services.api.callback.SocketMessageCallback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketService {
    /**
     * The system property "cytador.socket.url" overrides this default address.
     */
    private static final String BASE_URL = System.getProperty("cytador.socket.url", "ws://api.chatserver.example:8080");

    private SessionManager sessionManager;
    private WebSocketClient client;
    private Gson gson;
    private static WebSocketService instance;

    /**
     * Only the context from the first call is used to build the instance.
     */
    public static WebSocketService getInstance(Context context) {
        if (instance == null) {
            instance = new WebSocketService(context);
        }
        return instance;
    }


    private WebSocketService(Context context) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Makes Gson route every ResponseParamsValue inside the params map through the adapter.
        gsonBuilder.registerTypeAdapter(SocketResponse.ResponseParamsValue.class, new SocketResponse.ResponseParamsValueAdapter());
        gson = gsonBuilder.create();
        sessionManager = new SessionManager(context);
    }


    public void connect(final SocketMessageCallback callback) {

        URI uri;
        try {
            uri = new URI(BASE_URL);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        // Each call to connect builds a new client and replaces the stored reference.
        client = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake serverHandshake) {
                Log.i("WebSocket", "Opened");
                // Authentication is the first frame sent after the handshake.
                sendMessageAuth();
            }

            @Override
            public void onMessage(String message) {
                // Java-WebSocket calls this on its own thread, not the Android main thread, so the
                // callback has to move any view work to the main thread.
                SocketResponse socketResponse = gson.fromJson(message, SocketResponse.class);
                callback.onMessage(socketResponse);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                Log.i("WebSocket", "Closed " + reason);
            }

            @Override
            public void onError(Exception e) {
                Log.i("WebSocket", "Error " + e.getMessage());
            }
        };
        client.connect();
    }

    private void sendMessageAuth() {
        HashMap<String, String> params = new HashMap<>();
        // The token is read when the connection opens, so it is the token stored at that moment.
        params.put("token", sessionManager.getToken());
        SocketRequest message = new SocketRequest(SocketResponse.EVENT_AUTH, params);
        final String json = gson.toJson(message);
        client.send(json);
    }

    public void sendMessageSeen(int messageId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("message_id", String.valueOf(messageId));
        SocketRequest message = new SocketRequest(SocketResponse.EVENT_SEEN, params);
        final String json = gson.toJson(message);
        client.send(json);
    }

    public void sendUserOnline(int userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        SocketRequest message = new SocketRequest(SocketResponse.EVENT_USER_ONLINE, params);
        final String json = gson.toJson(message);
        client.send(json);
    }

    public void sendMessageLoad(int messageId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("start_from_id", String.valueOf(messageId));
        SocketRequest message = new SocketRequest(SocketResponse.EVENT_LOAD, params);
        final String json = gson.toJson(message);
        client.send(json);
    }

    /**
     * No params are set, so the JSON carries only the event name.
     */
    public void sendMessageLoad() {
        SocketRequest message = new SocketRequest(SocketResponse.EVENT_LOAD);
        final String json = gson.toJson(message);
        client.send(json);
    }

    public void sendMessage(EditText editText, int matchId) {

        // Empty text sends nothing, but text made only of whitespace is still sent.
        if (!editText.getText().toString().equals("")) {

            HashMap<String, String> params = new HashMap<>();
            params.put("match_id", String.valueOf(matchId));
            params.put("message", editText.getText().toString());
            SocketRequest message = new SocketRequest(SocketResponse.EVENT_SEND, params);
            final String json = gson.toJson(message);
            client.send(json);

            // The field is cleared only after client.send has been called.
            editText.setText("");
        }
    }

    public void disconnect() {
        client.close();
    }
}
