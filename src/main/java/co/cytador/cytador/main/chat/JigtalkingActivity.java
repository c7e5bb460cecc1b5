/*
 * Runs a chat screen with one matched user, whose main image is shown as a puzzle (SequenceView)
 * built from the match's sequence and position. The Match arrives as JSON in the intent, and init
 * binds the views, sets up the list and connects the WebSocketService singleton with this activity
 * as its callback. Socket events land in onMessage, move to the main thread and are dispatched by
 * name: a successful auth asks for the user's online state, whose event requests history, which
 * then pages backwards until the first message. Every sent or received message passes through
 * handleMessageEvent into the one list that ChatAdapter shows between a top spacer and a footer.
 * setIndicators recomputes the red and blue ticks from that list, and once the match completes the
 * ticks are hidden and the puzzle gives way to a ViewPager of the user's images.
 */
package co.cytador.cytador.main.chat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cytador.cytador.R;
import co.cytador.cytador.common.utils.Utils;
import co.cytador.cytador.common.views.ChatBarView;
import co.cytador.cytador.common.views.SequenceView;
import co.cytador.cytador.model.Image;
import co.cytador.cytador.model.Match;
import co.cytador.cytador.model.socket.ResponseMessage;
import co.cytador.cytador.model.socket.SocketResponse;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.WebSocketService;
import co.cytador.cytador.services.api.callback.SocketMessageCallback;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class JigtalkingActivity extends AppCompatActivity implements SocketMessageCallback {

    private static final String TAG = "JigtalkingActivity";
    /**
     * Intent extra key. Its value must be the Match serialized as JSON, which getExtra parses with
     * Gson before any other setup reads match.
     */
    public static final String MATCH_EXTRA = "matchUserExtra";

    @BindView(R.id.complete_description)
    TextView completeDesc;

    @BindView(R.id.complete_notification)
    RelativeLayout completeLayout;

    @BindView(R.id.user_image_pager)
    ViewPager pager;

    @BindView(R.id.match_name)
    TextView matchName;

    @BindView(R.id.online_status)
    TextView matchUserOnline;

    @BindView(R.id.chat_tut)
    RelativeLayout chatTut;

    @BindView(R.id.user_image)
    SequenceView sequenceView;

    @BindView(R.id.chat_list)
    RecyclerView chatList;

    @BindView(R.id.send_btn)
    TextView sendBtn;

    @BindView(R.id.header)
    LinearLayout headerView;

    @BindView(R.id.indicator)
    LinearLayout indicator;

    @BindView(R.id.red)
    ImageView red;

    @BindView(R.id.blue)
    ImageView blue;

    @BindView(R.id.chat_bar)
    ChatBarView chatBar;

    @BindView(R.id.chat_input)
    EditText chatInput;

    @BindView(R.id.show_icon)
    ImageView show;

    @BindView(R.id.zoom_image_layout)
    RelativeLayout zoomLayout;

    @BindView(R.id.image_zoom_view)
    ImageView zoomImageView;

    @BindView(R.id.sequence_zoom_view)
    SequenceView zoomSequenceView;

    private SessionManager sessionManager;
    private ChatAdapter adapter;
    private Match match;
    /**
     * The same list instance the adapter holds, so items added here appear once
     * notifyDataSetChanged runs. History goes in at the front and live messages at the end.
     */
    private List<ResponseMessage> messages;
    /**
     * Set when the match is complete, either by checkComplete or by a sequence.complete event. It
     * keeps checkComplete from building the pager twice, stops per-message tick updates, and makes
     * handleExpand show the pager instead of the puzzle.
     */
    private boolean gameOver = false;
    /**
     * Latest sequence and position from a message.sequence event. pos stays null until the first
     * such event, and while it is null onSequenceViewClick falls back to the match's own sequence.
     */
    private List<Integer> sequenceList = new ArrayList<>();
    private Integer pos = null;
    /**
     * The indicator dot currently marked selected; initIndicator clears it when another page is
     * chosen.
     */
    private View selectedView;
    /**
     * The newer neighbour of the message being loaded. It is kept across history pages, so the
     * six-hour gap check also spans the join between two pages.
     */
    private ResponseMessage lastMessage = null;
    /**
     * Whether each side has written since the last question or reveal item; setIndicators
     * recomputes both flags from the whole list.
     */
    private boolean showRed = false;
    private boolean showBlue = false;
    /**
     * True while the header is at full size. Because it starts true, the first tap on the show
     * icon collapses the header.
     */
    private boolean expanded = true;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * These values serve as RecyclerView view types and as the int type set on messages.
     */
    public static final int TYPE_SPACE = 0;
    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_RED = 2;
    public static final int TYPE_BLUE = 3;
    public static final int TYPE_REVEAL = 4;
    public static final int TYPE_FOOTER = 5;
    public static final int TYPE_TIME = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because ButterKnife.bind looks the views up in it.
        setContentView(R.layout.activity_jigtalking);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        init();
    }

    /**
     * Order matters: views are bound first, and match is read before setUserData and
     * connectToSocket use it. The chat tutorial shows only on the first visit, because the session
     * flag is stored as soon as it is shown.
     */
    private void init() {
        ButterKnife.bind(this);
        sessionManager = new SessionManager(getApplicationContext());

        getExtra();
        setSend();
        initList();
        setUserData();
        connectToSocket();
        addTextWatcherOnChatInput();
        if (!sessionManager.checkTutChat()) {
            chatTut.setVisibility(View.VISIBLE);
            sessionManager.setTutChat();
        }
    }

    /**
     * Runs on every resume, but only the first sets up the pager. An already completed match hides
     * the ticks and swaps the puzzle for the image pager.
     */
    private void checkComplete() {
        if (match.getGameCompleted() && !gameOver) {
            // gameOver is also set by handleCompleteEvent, so a match completed during this
            // session isn't rebuilt here on the next resume.
            gameOver = true;

            removeIndicators();
            initPager();
        }
    }

    private void connectToSocket() {
        // Registers this activity as the socket's callback; events then arrive in onMessage.
        WebSocketService.getInstance(getApplicationContext()).connect(this);
    }

    private void setUserData() {
        // The puzzle starts from the sequence and position stored in the match; message.sequence
        // events later replace them through handleSequenceEvent.
        sequenceView.setBaseImage(match.getUser().getMainImageUrl());
        matchName.setText(match.getUser().getFirstName());

        sequenceView.removePieces(match.getSequence().getSequence(), match.getSequencePosition());
    }

    /**
     * Swaps the puzzle for the image pager and builds its dot indicator. The header stays in this
     * state until handleExpand changes the visibilities.
     */
    private void initPager() {
        pager.setVisibility(View.VISIBLE);
        sequenceView.setVisibility(View.GONE);

        List<String> imageUrls = new ArrayList<>();
        List<Image> images = match.getUser().getImages();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // One dot per image, with URLs collected in the same order, so dot i belongs to page i.
        for (int i = 0; images.size() > i; i++) {
            ImageView view = new ImageView(getBaseContext());
            view.setImageDrawable(getResources().getDrawable(R.drawable.selector_view_pager_chat));
            // 10 px on each side, because setPadding takes pixels.
            view.setPadding(10, 0, 10, 0);
            imageUrls.add(images.get(i).getUrl());

            indicator.addView(view, params);
        }

        // The first dot starts selected to match the pager's first page; selectedView records it
        // so initIndicator can clear it later.
        View circle = indicator.getChildAt(0);

        circle.setSelected(true);
        selectedView = circle;

        PagerAdapter pagerAdapter = new ImagePagerAdapter(imageUrls);
        pager.setAdapter(pagerAdapter);
        // Only page selection matters here; it moves the selected dot.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This scroll listener only logs the list's scroll offset.
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int scrollY = recyclerView.getScrollY();

                Log.d(TAG, "onScrolled: " + scrollY);

            }
        });
    }

    private void initList() {
        messages = new ArrayList<>();
        adapter = new JigtalkingActivity.ChatAdapter(this, messages);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacks items from the bottom, so a short conversation sits at the bottom of the list.
        linearLayoutManager.setStackFromEnd(true);
        chatList.setLayoutManager(linearLayoutManager);
        chatList.setAdapter(adapter);
    }

    /**
     * Marks the dot for the new page and clears the one selected before it. Example: moving from
     * page 0 to page 2 selects dot 2, deselects dot 0 and stores dot 2.
     */
    private void initIndicator(int position) {
        View circle = indicator.getChildAt(position);
        circle.setSelected(true);

        if (selectedView != null) {
            selectedView.setSelected(false);
        }

        selectedView = circle;
    }

    private void getExtra() {
        Intent intent = getIntent();
        Gson gson = new Gson();
        // Gson parses the extra straight into a Match; everything later in init reads from this
        // object.
        match = gson.fromJson(intent.getStringExtra(MATCH_EXTRA), Match.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, after onCreate's init, so match is already set.
        checkComplete();
    }

    private void addTextWatcherOnChatInput() {
        chatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send button's selected state mirrors whether the field has text: typing one
                // character selects it, and deleting back to empty clears it.
                if (charSequence.length() > 0) {
                    sendBtn.setSelected(true);
                } else {
                    sendBtn.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setSend() {
        // The chat bar's own send control is what triggers sendMessage.
        chatBar.setSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
    }

    /**
     * The message is echoed locally as the user's own (blue) before the edit text is handed to the
     * socket service. Empty input sends nothing, as the socket service skips it too.
     */
    private void sendMessage() {
        String text = chatBar.getEditText().getText().toString();
        if (text.isEmpty()) {
            return;
        }

        // Logged before anything is sent, using the text as typed.
        logMessageSentWithNumberEvent(text);

        // Built with the current user's id as sender, so handleMessageEvent classifies it as blue.
        ResponseMessage message = new ResponseMessage(text, sessionManager.getUser().getId(), "message");
        handleMessageEvent(message, false);
        notifyAdapter();

        WebSocketService.getInstance(getApplicationContext()).sendMessage(chatBar.getEditText(), match.getId());

        // Recomputed from the whole list now that the new blue item is in it.
        setIndicators();
        scrollBottom();
    }

    /**
     * Logs only the event name, with an empty bundle.
     */
    private void logMessageReceivedEvent() {
        Bundle bundle = new Bundle();

        firebaseAnalytics.logEvent("message_exchanged", bundle);
    }

    private void logMessageSentWithNumberEvent(String text) {
        // matches() must cover the whole text, so the .* on each side lets a run of six or more
        // digits sit anywhere: 'code 1234567' matches, '12 34 56' doesn't. Without DOTALL, '.'
        // stops at line breaks, so text that spans lines doesn't match.
        Pattern pattern = Pattern.compile(".*\\d{6,}.*");
        Matcher matcher = pattern.matcher(text);

        if (matcher.matches()) {
            Bundle bundle = new Bundle();
            bundle.putString("message", text);

            firebaseAnalytics.logEvent("message_exchanged_with_6_digits", bundle);
        }
    }

    private void scrollBottom() {
        // Delayed 300 ms so the posted notifyDataSetChanged runs first. Position messages.size()
        // is the last message row, because row 0 is the spacer: with 3 messages the rows are
        // spacer 0, messages 1 to 3 and footer 4, so the list scrolls to 3.
        chatList.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                chatList.scrollToPosition(messages.size());
            }
        }, 300);
    }

    private void notifyAdapter() {
        // Posted to the list's handler so the refresh runs on the main thread after the current
        // work. The whole set is refreshed because history is inserted at the front and live
        // messages at the end.
        chatList.getHandler().post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setIndicators() {
        // Replays the whole list in order, so the flags end up saying who has written since the
        // last question or reveal item. Example: question, red, blue, question, red leaves showRed
        // true and showBlue false, giving a red tick and an empty blue one. Time rows leave the
        // flags alone.
        for (ResponseMessage m : messages) {
            switch (m.getIntType()) {
                case TYPE_QUESTION:
                    showRed = false;
                    showBlue = false;
                    break;
                case TYPE_RED:
                    showRed = true;
                    break;
                case TYPE_BLUE:
                    showBlue = true;
                    break;
                case TYPE_REVEAL:
                    showRed = false;
                    showBlue = false;
                    break;
            }
        }

        // The drawables change 300 ms later, through further posts, so they land after any
        // per-message tick changes already queued and decide the final state.
        chatList.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showBlue && showRed) {
                    setBlueIndicators();
                    setRedIndicators();
                }

                if (showBlue && !showRed) {
                    setBlueIndicators();
                    hideRedIndicators();
                }

                if (showRed && !showBlue) {
                    setRedIndicators();
                    hideBlueIndicators();
                }

                if (!showBlue && !showRed) {
                    resetIndicators();
                }
            }
        }, 300);
    }

    /**
     * Gives each message its int view type from its string type and adds it to the list. History
     * (isLoading) goes in at index 0, because handleMessages walks a page newest first; everything
     * else is appended. A type other than the four handled is dropped.
     */
    private void handleMessageEvent(ResponseMessage m, boolean isLoading) {
        String type = m.getType();

        switch (type) {
            case "message":
                int self = sessionManager.getUser().getId();

                // The null check comes first because comparing with the int self unboxes the
                // sender id. A message with no sender counts as the other user's (red).
                if (m.getSenderId() != null && m.getSenderId() == self) {
                    m.setIntType(TYPE_BLUE);

                    // After the game is over the ticks are hidden, so they are no longer updated
                    // per message.
                    if (!gameOver) {
                        setBlueIndicators();
                    }
                } else {
                    m.setIntType(TYPE_RED);

                    if (!gameOver) {
                        setRedIndicators();
                    }
                }

                if (isLoading) {
                    messages.add(0, m);
                } else {
                    messages.add(m);
                }

                break;
            case "question":
                m.setIntType(TYPE_QUESTION);
                if (isLoading) {
                    messages.add(0, m);
                } else {
                    messages.add(m);
                }
                break;
            case "reveal":
                // The list gets a new ResponseMessage(true) in place of m itself.
                m.setIntType(TYPE_REVEAL);
                if (isLoading) {
                    messages.add(0, new ResponseMessage(true));

                } else {
                    messages.add(new ResponseMessage(true));
                }
                break;
            case "time":
                // handleMessages, which builds the time rows, passes isLoading true, so those rows
                // get TYPE_TIME and go to the front.
                if (isLoading) {
                    m.setIntType(TYPE_TIME);
                    messages.add(0, m);
                } else {
                    messages.add(m);
                }
                break;
        }
    }

    private void removeIndicators() {
        // Hidden directly rather than posted, because both callers already run on the main thread.
        red.setVisibility(View.GONE);
        blue.setVisibility(View.GONE);
    }

    private void resetIndicators() {
        // This method and the four below post their change to the list's handler, so each runs
        // after whatever is already queued on the main thread.
        chatList.getHandler().post(new Runnable() {
            @Override
            public void run() {
                red.setImageDrawable(getResources().getDrawable(R.drawable.ic_red_empty));
                blue.setImageDrawable(getResources().getDrawable(R.drawable.ic_blue_empty));
            }
        });
    }

    private void setRedIndicators() {
        chatList.getHandler().post(new Runnable() {
            @Override
            public void run() {
                red.setImageDrawable(getResources().getDrawable(R.drawable.ic_red_tick));
            }
        });
    }

    private void hideRedIndicators() {
        chatList.getHandler().post(new Runnable() {
            @Override
            public void run() {
                red.setImageDrawable(getResources().getDrawable(R.drawable.ic_red_empty));
            }
        });
    }

    private void setBlueIndicators() {
        chatList.getHandler().post(new Runnable() {
            @Override
            public void run() {
                blue.setImageDrawable(getResources().getDrawable(R.drawable.ic_blue_tick));
            }
        });
    }

    private void hideBlueIndicators() {
        chatList.getHandler().post(new Runnable() {
            @Override
            public void run() {
                blue.setImageDrawable(getResources().getDrawable(R.drawable.ic_blue_empty));
            }
        });
    }

    /**
     * Events come on the socket's thread and are handled on the main thread, where sending changes
     * the same message list. One that comes before the views are attached waits for them, as their
     * getHandler() is null until then.
     */
    @Override
    public void onMessage(@Nullable final SocketResponse message) {
        chatList.post(new Runnable() {
            @Override
            public void run() {
                handleEvent(message);
            }
        });
    }

    private void handleEvent(SocketResponse message) {
        // Events with any other name are ignored.
        switch (message.getEvent()) {
            case "auth":
                handleAuthEvent(message);
                break;
            case "message.receive":
                handleMessage(message);
                break;
            case "message.sequence":
                handleSequenceEvent(message);
                break;
            case "user.online":
                handleUserOnlineEvent(message);
                break;
            case "messages.load":
                handleMessages(message);
                break;
            case "sequence.complete":
                handleCompleteEvent(message);
                break;
        }
    }

    private void handleAuthEvent(SocketResponse message) {
        Boolean status = message.getStatus();
        // A null status counts as failure. After a successful auth, the other user's id is sent to
        // ask for their online state.
        if (status != null && status) {
            WebSocketService.getInstance(getApplicationContext()).sendUserOnline(match.getUser().getId()); // Send user you are talking to
        }
    }

    private void handleMessage(SocketResponse message) {
        ResponseMessage rMessage;

        // Only events whose match_id parses to this match's id are handled; others are dropped
        // after parsing.
        int matchId = Integer.valueOf(message.getParams().get("match_id").value);
        if (matchId == match.getId()) {
            rMessage = message.getParams().get("message").message;

            logMessageReceivedEvent();

            // Each accepted message is marked seen at once, before it is drawn.
            WebSocketService.getInstance(getApplicationContext()).sendMessageSeen(rMessage.getId()); // Send that the message was seen

            // Passed with isLoading false, so it is appended at the end like a sent message.
            handleMessageEvent(rMessage, false);
            notifyAdapter();
            setIndicators();
            scrollBottom();
        }
    }

    private void handleSequenceEvent(SocketResponse message) {
        // Stored in fields because the zoom view and the footer row read them later.
        sequenceList = message.getParams().get("sequence").sequence;
        pos = Integer.valueOf(message.getParams().get("sequence_position").value);

        // The puzzle redraw is posted, and notifyAdapter also refreshes the footer row, which
        // draws from these fields.
        sequenceView.getHandler().post(new Runnable() {
            @Override
            public void run() {
                sequenceView.removePieces(sequenceList, pos);
            }
        });

        notifyAdapter();
    }

    private void handleUserOnlineEvent(SocketResponse message) {
        // Every user.online event also asks for history, starting from the id of the message
        // stored in the match.
        WebSocketService.getInstance(getApplicationContext()).sendMessageLoad(match.getMessage().getId());

        final String online = message.getParams().get("online_text").value;
        // The online param is a string; only exactly 'true' shows the online-now text, and
        // anything else shows 'Online' followed by online_text.
        if (message.getParams().get("online").value.equals("true")) {
            matchUserOnline.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    matchUserOnline.setText(getResources().getString(R.string.online_now));
                }
            });
        } else {
            matchUserOnline.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    matchUserOnline.setText(String.format("Online %s", online));
                }
            });
        }
    }

    /**
     * Handles one page of history. Each message is inserted at index 0, so walking the page
     * backwards keeps it in its original order, with older pages landing in front; every message
     * is also marked seen.
     */
    private void handleMessages(SocketResponse message) {
        List<ResponseMessage> messageValues = message.getParams().get("messages").values;

        //Starts from the most recent message
        for (int i = messageValues.size() - 1; i >= 0; i--) {
            ResponseMessage responseMessage = messageValues.get(i);
            WebSocketService.getInstance(getApplicationContext()).sendMessageSeen(messageValues.get(i).getId());

            if (lastMessage != null) {
                DateTime startTime = responseMessage.getSentTime();
                DateTime endTime = lastMessage.getSentTime();

                // Compares this message with its newer neighbour. At six or more whole hours
                // apart, a time row carrying this message's own time is inserted first, so once
                // this message goes in front of it the row sits between the two. Example: 08:00
                // then 15:00 is 7 hours, so a row reading 08:00 lands between them; a gap of 5 h
                // 59 min truncates to 5 and adds nothing.
                Hours hours = Hours.hoursBetween(startTime, endTime);
                int dif = hours.getHours();

                if (dif >= 6) {
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("dd MMM yyyy HH:mm");
                    String time = responseMessage.getSentTime().toString(formatter);

                    ResponseMessage timeMessage = new ResponseMessage(responseMessage.getId(), time, "time");
                    handleMessageEvent(timeMessage, true);
                }
            }

            lastMessage = responseMessage;

            handleMessageEvent(responseMessage, true);
        }

        notifyAdapter();
        setIndicators();
        scrollBottom();

        // Boolean.valueOf is true only for 'true', ignoring case. Anything else asks for the next
        // page, starting from index 0, the page's oldest message given the backward walk.
        Boolean reachedFirst = Boolean.valueOf(message.getParams().get("reached_first_message").value);
        if (!reachedFirst) {
            WebSocketService.getInstance(this).sendMessageLoad(messageValues.get(0).getId());
        }
    }

    private void handleCompleteEvent(SocketResponse message) {
        // A null status counts as not complete.
        Boolean status = message.getStatus();
        if (status != null && status) {
            // gameOver is set here too, so a later onResume doesn't build the pager again through
            // checkComplete. The notification names the match by first name.
            completeLayout.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    gameOver = true;

                    removeIndicators();
                    initPager();

                    completeLayout.setVisibility(View.VISIBLE);
                    completeDesc.setText(getResources().getString(R.string.jigpuzzle_with, match.getUser().getFirstName()));
                }
            });
        }
    }

    @OnClick(R.id.user_image)
    void onSequenceViewClick(View v) {
        Utils.depressButton(v);

        zoomLayout.setVisibility(View.VISIBLE);
        zoomSequenceView.setVisibility(View.VISIBLE);

        zoomSequenceView.setBaseImage(match.getUser().getMainImageUrl());

        if (pos == null) {
            zoomSequenceView.removePieces(match.getSequence().getSequence(), match.getSequencePosition());
        } else {
            zoomSequenceView.removePieces(sequenceList, pos);
        }

        zoomSequenceView.setCornerRadius(100);
    }

    @OnClick(R.id.focus_view)
    void onFocusClick(View v) {
        Utils.depressButton(v);

        if (zoomLayout.getVisibility() == View.VISIBLE) {
            zoomLayout.setVisibility(View.GONE);
            zoomImageView.setVisibility(View.GONE);
            zoomSequenceView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.close)
    void onClose(View v) {
        Utils.depressButton(v);

        // Only hides the completion notification; gameOver and the pager stay as they are.
        completeLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.show_icon)
    void onShow(View v) {
        Utils.depressButton(v);

        if (expanded) {
            handleExpand(true);
            show.setRotation(0);
        } else {
            handleExpand(false);
            show.setRotation(180);
        }

        expanded = !expanded;
    }

    /**
     * The parameter shadows the field. true hides the four views and sets the header to 50dp, and
     * false shows them at 200dp, with the pager in place of the puzzle once the game is over.
     */
    private void handleExpand(boolean expanded) {
        int gone = View.GONE;
        int visibility = View.VISIBLE;

        indicator.setVisibility(expanded ? gone : visibility);
        sequenceView.setVisibility(expanded || gameOver ? gone : visibility);
        pager.setVisibility(expanded || !gameOver ? gone : visibility);
        matchUserOnline.setVisibility(expanded ? gone : visibility);

        // The header's layout params must be RelativeLayout ones for this cast to succeed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        params.height = expanded ? convertDpToPixel(50F) : convertDpToPixel(200F);
        headerView.setLayoutParams(params);
    }

    private int convertDpToPixel(float dp) {
        // dp times densityDpi over 160, rounded: 50 dp at 480 dpi is 150 px, and 200 dp at 420 dpi
        // is 525 px.
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return Math.round(px);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the zoom overlay, then the tutorial; only when both are gone does it
        // leave the screen and disconnect the socket.
        if (zoomLayout.getVisibility() == View.VISIBLE) {
            zoomLayout.setVisibility(View.GONE);
            zoomImageView.setVisibility(View.GONE);
            zoomSequenceView.setVisibility(View.GONE);
        } else if (chatTut.getVisibility() == View.VISIBLE) {
            chatTut.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            disconnectFromSocket();
        }
    }

    private void disconnectFromSocket() {
        WebSocketService.getInstance(getApplicationContext()).disconnect();
    }

    /**
     * Rows are a spacer at position 0, one row per message at positions 1 to size, and a footer at
     * size + 1, so message i sits at position i + 1. Example: 3 messages give 5 rows.
     */
    public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        private List<ResponseMessage> messages;

        ChatAdapter(Context context, List<ResponseMessage> messages) {
            inflater = LayoutInflater.from(context);
            this.messages = messages;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each of the seven type constants has its own layout and holder.
            RecyclerView.ViewHolder viewHolder = null;

            switch (viewType) {
                case TYPE_SPACE:
                    View space = inflater.inflate(R.layout.list_item_chat_space, parent, false);
                    viewHolder = new SpaceViewHolder(space);
                    break;
                case TYPE_QUESTION:
                    View question = inflater.inflate(R.layout.list_item_question, parent, false);
                    viewHolder = new QuestionViewHolder(question);
                    break;
                case TYPE_RED:
                    View red = inflater.inflate(R.layout.list_item_message_red, parent, false);
                    viewHolder = new RedMessageViewHolder(red);
                    break;
                case TYPE_BLUE:
                    View blue = inflater.inflate(R.layout.list_item_message_blue, parent, false);
                    viewHolder = new BlueMessageViewHolder(blue);
                    break;
                case TYPE_REVEAL:
                    View reveal = inflater.inflate(R.layout.list_item_piece_revealed, parent, false);
                    viewHolder = new PieceRevealedMessageViewHolder(reveal);
                    break;
                case TYPE_FOOTER:
                    View footer = inflater.inflate(R.layout.footer_preview, parent, false);
                    viewHolder = new FooterViewHolder(footer);
                    break;
                case TYPE_TIME:
                    View time = inflater.inflate(R.layout.list_item_time, parent, false);
                    viewHolder = new TimeViewHolder(time);
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Message rows read messages.get(position - 1) because the spacer takes row 0. Reveal
            // rows have nothing to fill.
            switch (holder.getItemViewType()) {
                case TYPE_SPACE:
                    SpaceViewHolder holderSpace = (SpaceViewHolder) holder;
                    holderSpace.update();
                    break;
                case TYPE_QUESTION:
                    QuestionViewHolder holderQuestion = (QuestionViewHolder) holder;
                    holderQuestion.body.setText(messages.get(position - 1).getMessage());

                    // The title is set only when the message has one.
                    if (messages.get(position - 1).getTitle() != null) {
                        holderQuestion.title.setText(messages.get(position - 1).getTitle());
                    }
                    break;
                case TYPE_RED:
                    RedMessageViewHolder holderRed = (RedMessageViewHolder) holder;
                    holderRed.message.setText(messages.get(position - 1).getMessage());
                    break;
                case TYPE_BLUE:
                    BlueMessageViewHolder holderBlue = (BlueMessageViewHolder) holder;
                    holderBlue.message.setText(messages.get(position - 1).getMessage());
                    break;
                case TYPE_FOOTER:
                    // The footer draws the current user's main image, not the match's, then
                    // applies the match's sequence followed by the latest socket sequence.
                    FooterViewHolder holderFooter = (FooterViewHolder) holder;
                    String imageUrl = sessionManager.getUser().getMainImageUrl();
                    holderFooter.sequence.setBaseImage(imageUrl);
                    holderFooter.sequence.removePieces(match.getSequence().getSequence(), match.getSequencePosition());
                    holderFooter.sequence.removePieces(sequenceList, pos);
                    break;
                case TYPE_TIME:
                    TimeViewHolder holderTime = (TimeViewHolder) holder;
                    holderTime.time.setText(messages.get(position - 1).getMessage());
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return messages.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Message rows take the int type that handleMessageEvent set, so every stored message
            // must carry one of the constants above.
            return isPositionSpace(position) ? TYPE_SPACE :
                    isPositionFooter(position) ? TYPE_FOOTER : messages.get(position - 1).getIntType();
        }

        private boolean isPositionSpace(int position) {
            return position == 0;
        }

        private boolean isPositionFooter(int position) {
            return position == messages.size() + 1;
        }

        /**
         * Spacer row that pushes a short conversation down. Its height is the list's height minus
         * an estimate of the messages' height, and never less than the footer's estimate.
         */
        class SpaceViewHolder extends RecyclerView.ViewHolder {

            /**
             * Both values are in dp; getSpacingHeight scales them by the screen density.
             */
            static final int ESTIMATED_FOOTER_HEIGHT = 160;
            static final int AVERAGE_MESSAGE_HEIGHT = 66;

            SpaceViewHolder(View itemView) {
                super(itemView);

                // update also runs on every bind, so the height follows the message count.
                update();
            }

            void update() {
                int spacingHeight = getSpacingHeight();
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, spacingHeight));
            }

            private int getSpacingHeight() {
                // Example at density 3 with a 1920 px list: 5 messages estimate 990 px, leaving
                // 930, which beats the 480 px footer estimate; 10 messages estimate 1980 px,
                // leaving -60, so 480 is used. Before layout the list height is 0 and the footer
                // estimate wins.
                int fullHeight = chatList.getHeight();

                float density = getResources().getDisplayMetrics().density;

                float messagesHeight = messages.size() * AVERAGE_MESSAGE_HEIGHT * density;
                int spacingHeight = (int) (fullHeight - messagesHeight);
                int expectedFooterHeight = (int) (ESTIMATED_FOOTER_HEIGHT * density);
                return spacingHeight >= expectedFooterHeight ? spacingHeight : expectedFooterHeight;
            }
        }

        class QuestionViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.question_title)
            TextView title;

            @BindView(R.id.question_body)
            TextView body;

            QuestionViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class RedMessageViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.bubble_text)
            TextView message;

            RedMessageViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

        class BlueMessageViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.bubble_text)
            TextView message;

            BlueMessageViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * No views are bound; the layout is shown as it is.
         */
        class PieceRevealedMessageViewHolder extends RecyclerView.ViewHolder {

            PieceRevealedMessageViewHolder(View itemView) {
                super(itemView);

            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.progress_image)
            SequenceView sequence;

            FooterViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

        class TimeViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.chat_time)
            TextView time;

            TimeViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Pages through the match's images. Each page inflates its own layout, loads its URL with
     * Picasso resized to 500 by 500, and on tap opens the zoom overlay with the loaded bitmap.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> urls;

        ImagePagerAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View layout = getLayoutInflater().inflate(R.layout.layout_chat_image, container, false);

            final ImageView imageView = (ImageView) layout.findViewById(R.id.chat_image_view);

            Picasso.with(getApplicationContext())
                    .load(urls.get(position))
                    .resize(500, 500)
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout's image view wraps a loaded image in a RoundedDrawable; until
                    // then there is nothing to zoom.
                    if (!(imageView.getDrawable() instanceof RoundedDrawable)) {
                        return;
                    }
                    RoundedDrawable drawable = (RoundedDrawable) imageView.getDrawable();
                    Bitmap bitmap = drawable.getSourceBitmap();

                    // The image zoom replaces the puzzle zoom in the same overlay, so the puzzle
                    // zoom is hidden.
                    zoomLayout.setVisibility(View.VISIBLE);
                    zoomSequenceView.setVisibility(View.GONE);
                    zoomImageView.setImageBitmap(bitmap);
                    zoomImageView.setVisibility(View.VISIBLE);
                }
            });

            container.addView(layout);
            // The inflated layout itself is the page key, which isViewFromObject compares by
            // identity and destroyItem removes.
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
