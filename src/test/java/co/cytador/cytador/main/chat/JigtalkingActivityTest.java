/*
 * Robolectric tests for the chat screen. They cover loading history, sending and receiving over
 * the web socket, revealing a puzzle piece per turn up to completion, and the header's zoom,
 * collapse and photo pager. They also check the read ticks and the time markers between older
 * messages. `openChat` fetches the signed-in user's first match through the API, serializes it
 * into the launch intent, and waits for the history. Tests then drive the activity through its
 * views or by calling `onMessage` directly. `leaveChat` disconnects the shared socket after each
 * test so events from one test cannot reach the next.
 */
package co.cytador.cytador.main.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.model.Match;
import co.cytador.cytador.model.socket.SocketResponse;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.WebSocketService;
import co.cytador.cytador.services.api.services.AuthApiService;
import co.cytador.cytador.services.api.services.MatchApiService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class JigtalkingActivityTest extends AppTestBase {

    /**
     * The match the chat was opened with, kept for its id when building socket events.
     */
    private Match match;
    /**
     * Kept so a test can pause and resume the same activity.
     */
    private ActivityController<JigtalkingActivity> controller;

    /**
     * Erin opens her chat with Frank as the JigTalks list does; waits for the history (6 messages).
     * A completed match is given photos that are never found, so they stay loading.
     */
    private JigtalkingActivity openChat(boolean completed) throws Exception {
        signIn("erin");
        List<Match> found = new ArrayList<>();
        // Fetches the first page of JigTalks with no search or paging arguments and collects every
        // match returned.
        MatchApiService.getInstance().getJigTalks(app, null, null, (matches, page, url, pending, total) -> found.addAll(matches));
        waitFor(() -> !found.isEmpty());
        match = found.get(0);
        // Sets the flag only on the local copy that goes into the intent.
        match.setGameCompleted(completed);
        String extra = new Gson().toJson(match);
        controller = Robolectric.buildActivity(JigtalkingActivity.class, new Intent(app, JigtalkingActivity.class)
                .putExtra("matchUserExtra", completed ? extra.replace("images/", "images/missing-") : extra)).setup();
        JigtalkingActivity chat = controller.get();
        RecyclerView list = chat.findViewById(R.id.chat_list);
        // The adapter holds an item before and after the messages, so six messages make eight
        // items.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        settle();
        return chat;
    }

    /** Closes the chat's socket, as leaving the chat does, so that it hears nothing of the next test. */
    @After
    public void leaveChat() throws Exception {
        WebSocketService.getInstance(app).disconnect();
        settle();
    }

    /** The chat rows as "view type:text shown". */
    private static List<String> rows(JigtalkingActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Indexed by view type: the id of the view holding the row's text, or 0 for types that
        // show no text, which print as "type:".
        int[] text = {0, R.id.question_body, R.id.bubble_text, R.id.bubble_text, 0, 0, R.id.chat_time};
        // Skips the first and last adapter items, which are not messages.
        for (int i = 1; i < adapter.getItemCount() - 1; i++) {
            int type = adapter.getItemViewType(i);
            // Creates and binds a fresh holder for each position, so every row is read whatever is
            // on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
            adapter.bindViewHolder(holder, i);
            rows.add(type + ":" + (text[type] == 0 ? "" : ((TextView) holder.itemView.findViewById(text[type])).getText()));
        }
        return rows;
    }

    @Test
    public void historySendReceiveRevealAndCompletion() throws Exception {
        JigtalkingActivity chat = openChat(false);
        // Types 1 are questions, 2 the partner's bubbles, 3 the user's own bubbles and 4 a reveal.
        assertEquals("[1:What does your perfect Sunday look like?, 2:Lisbon, without a doubt. You?, 3:Kyoto! Although Lisbon is a close second., 4:, 1:"
                + "What is a skill you would love to learn?, 2:Grilled sardines by the river, every time.]", rows(chat).toString());
        ViewGroup header = chat.findViewById(R.id.user_image);
        // Counts header children set to GONE, which `hidden` treats as revealed pieces.
        Callable<Integer> hidden = () -> {
            int n = 0;
            for (int i = 0; i < header.getChildCount(); i++) n += header.getChildAt(i).getVisibility() == View.GONE ? 1 : 0;
            return n;
        };
        // The history holds one reveal, so one piece is already shown.
        assertEquals(1, (int) hidden.call());

        final String[] token = new String[1];
        // A second session for the partner is needed so the test can speak to the server as that
        // user.
        AuthApiService.getInstance().login("frank", (user, t, missing) -> token[0] = t);
        waitFor(() -> token[0] != null);
        // The socket server's address comes from the `cytador.socket.url` system property.
        WebSocketClient frank = new WebSocketClient(new java.net.URI(System.getProperty("cytador.socket.url"))) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String s) { }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        frank.connectBlocking();
        // The partner's socket authenticates with the login token before it can send.
        frank.send("{\"event\":\"auth\",\"params\":{\"token\":\"" + token[0] + "\"}}");

        // Each sent turn reveals one more piece; the loop ends at 16, when all are shown.
        for (int piece = 2; piece <= 16; piece++) {
            ((EditText) chat.findViewById(R.id.chat_input)).setText("Turn " + piece);
            chat.findViewById(R.id.send_btn).performClick();
            if (piece == 2) {
                // An outgoing message is added at once, before the server confirms it, so it is
                // already at position 6.
                assertEquals("3:Turn 2", rows(chat).get(6));
            }
            final int revealed = piece;
            waitFor(() -> hidden.call() == revealed);
            if (piece == 2) {
                // The second piece brings a reveal row and the next question after the sent
                // message.
                assertEquals("[3:Turn 2, 4:, 1:Cats, dogs, or neither?]", rows(chat).subList(6, 9).toString());
                frank.send("{\"event\":\"message.send\",\"params\":{\"match_id\":\"" + match.getId() + "\",\"message\":\"Fado, always\"}}");
                waitFor(() -> rows(chat).size() == 10);
                // The partner's message arrives over the socket and is shown as a type 2 row.
                assertEquals("2:Fado, always", rows(chat).get(9));
            } else if (piece < 16) {
                // Frank answers each turn before Erin takes the next.
                int before = rows(chat).size();
                // Without the partner's reply the user's next send would not count as a new turn.
                frank.send("{\"event\":\"message.send\",\"params\":{\"match_id\":\"" + match.getId() + "\",\"message\":\"Yes\"}}");
                waitFor(() -> rows(chat).size() == before + 1);
            }
        }
        View complete = chat.findViewById(R.id.complete_notification);
        // After the last piece the completion notice appears, naming the partner.
        waitFor(() -> complete.getVisibility() == View.VISIBLE);
        assertEquals(chat.getString(R.string.jigpuzzle_with, "Frank"), ((TextView) chat.findViewById(R.id.complete_description)).getText().toString());
        ViewPager pager = chat.findViewById(R.id.user_image_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The pager shows the partner's photos; two are expected here.
        assertEquals(2, pager.getAdapter().getCount());
        frank.closeBlocking();
    }

    @Test
    public void headerKeepsItsPuzzleThroughZoomAndCollapse() throws Exception {
        JigtalkingActivity chat = openChat(false);
        ViewGroup header = chat.findViewById(R.id.user_image);
        // Takes child 1 if it is visible, otherwise child 2, so a piece with an image is measured.
        View piece = header.getChildAt(1).getVisibility() == View.VISIBLE ? header.getChildAt(1) : header.getChildAt(2);
        header.performClick();
        settle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.sequence_zoom_view).getVisibility());
        // The drawable's bounds still match the piece's width after zoom, so the puzzle is not
        // redrawn at another size.
        assertEquals(piece.getWidth(), ((ImageView) piece).getDrawable().getBounds().width());

        // Back closes the zoom; two taps on the show icon collapse and then expand the header.
        chat.onBackPressed();
        chat.findViewById(R.id.show_icon).performClick();
        settle();
        chat.findViewById(R.id.show_icon).performClick();
        assertEquals(View.VISIBLE, header.getVisibility());
        // An unfinished chat keeps the puzzle header and never shows the pager.
        assertEquals(View.GONE, chat.findViewById(R.id.user_image_pager).getVisibility());
    }

    @Test
    public void completedChatKeepsOnePagerThroughResumeAndCollapse() throws Exception {
        JigtalkingActivity chat = openChat(true);
        controller.pause().resume();
        settle();
        // Two indicator dots, one per photo, show that the resume did not add a second set.
        assertEquals(2, ((ViewGroup) chat.findViewById(R.id.indicator)).getChildCount());

        chat.findViewById(R.id.show_icon).performClick();
        settle();
        chat.findViewById(R.id.show_icon).performClick();
        ViewPager pager = chat.findViewById(R.id.user_image_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.user_image).getVisibility());

        // A tap on a photo still loading does nothing.
        pager.findViewById(R.id.chat_image_view).performClick();
        // The photo never loads, so the tap does not open the zoom layout.
        assertEquals(View.GONE, chat.findViewById(R.id.zoom_image_layout).getVisibility());
    }

    @Test
    public void ticksFollowTheTurnsAndLongGapsGetTimeMarkers() throws Exception {
        JigtalkingActivity chat = openChat(false);
        // The user's own id is used as the sender so the events count as the user's turns.
        int erin = new SessionManager(app).getUser().getId();
        // `SocketResponse` needs its params adapter to parse the raw event JSON.
        Gson gson = new GsonBuilder().registerTypeAdapter(SocketResponse.ResponseParamsValue.class, new SocketResponse.ResponseParamsValueAdapter()).create();
        ImageView red = chat.findViewById(R.id.red), blue = chat.findViewById(R.id.blue);
        // Reads which drawable resource each tick shows, as "red blue" entry names.
        Callable<String> ticks = () -> app.getResources().getResourceEntryName(shadowOf(red.getDrawable()).getCreatedFromResId())
                + " " + app.getResources().getResourceEntryName(shadowOf(blue.getDrawable()).getCreatedFromResId());
        assertEquals("ic_red_tick ic_blue_empty", ticks.call());
        // Each pair is the type of message received and the ticks expected after it.
        String[][] turns = {{"message", "ic_red_tick ic_blue_tick"}, {"reveal", "ic_red_empty ic_blue_empty"},
                {"message", "ic_red_empty ic_blue_tick"}, {"question", "ic_red_empty ic_blue_empty"}};
        for (String[] turn : turns) {
            chat.onMessage(gson.fromJson("{\"event\":\"message.receive\",\"params\":{\"match_id\":" + match.getId() + ",\"message\":{\"id\":0,\"match_id\":"
                    + match.getId() + ",\"sender_id\":" + erin + ",\"message\":\"x\",\"type\":\"" + turn[0] + "\"}}}", SocketResponse.class));
            settle();
            // The message type is the assertion message, so a failure names the turn that broke.
            assertEquals(turn[0], turn[1], ticks.call());
        }

        // An event from another thread (the socket's) changes the list only on the main thread.
        RecyclerView list = chat.findViewById(R.id.chat_list);
        int before = list.getAdapter().getItemCount();
        // Calls `onMessage` from a background thread as the socket would, then joins it before
        // checking.
        Thread socket = new Thread(() -> chat.onMessage(gson.fromJson("{\"event\":\"message.receive\",\"params\":{\"match_id\":" + match.getId()
                + ",\"message\":{\"id\":0,\"match_id\":" + match.getId() + ",\"sender_id\":0,\"message\":\"y\",\"type\":\"message\"}}}", SocketResponse.class)));
        socket.start();
        socket.join();
        // The count is unchanged until the main looper runs, so the update was posted rather than
        // applied on the calling thread.
        assertEquals(before, list.getAdapter().getItemCount());
        settle();
        assertEquals(before + 1, list.getAdapter().getItemCount());

        String page = "";
        // Older messages on one day; the expected list shows a time marker after B and after C,
        // each with that message's own time, and none after A.
        String[][] older = {{"A", "08:00"}, {"B", "13:59"}, {"C", "19:59"}};
        for (String[] m : older) {
            page += (page.isEmpty() ? "" : ",") + "{\"id\":0,\"match_id\":" + match.getId() + ",\"sender_id\":" + erin
                    + ",\"message\":\"" + m[0] + "\",\"type\":\"message\",\"created_at\":\"2020-01-10 " + m[1] + ":00\"}";
        }
        // `reached_first_message` marks this as the oldest page, so the three messages go before
        // the history's first question.
        chat.onMessage(gson.fromJson("{\"event\":\"messages.load\",\"params\":{\"messages\":[" + page + "],\"reached_first_message\":true}}", SocketResponse.class));
        settle();
        assertEquals("[3:A, 3:B, 6:10 Jan 2020 13:59, 3:C, 6:10 Jan 2020 19:59, 1:What does your perfect Sunday look like?]",
                rows(chat).subList(0, 6).toString());
    }
}
