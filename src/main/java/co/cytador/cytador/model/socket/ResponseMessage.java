/*
 * Holds one chat entry from the socket, either filled by Gson from JSON, where snake_case keys map
 * through @SerializedName, or built locally by one of the constructors. The server's kind of entry
 * is kept as the string type, while intType is a separate view type that only code sets. The
 * boolean constructor makes a reveal placeholder tagged with JigtalkingActivity.TYPE_REVEAL.
 * getSentTime turns the raw created_at text into a DateTime each time it is called.
 */
package co.cytador.cytador.model.socket;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import co.cytador.cytador.main.chat.JigtalkingActivity;

public class ResponseMessage {
    public static final String RESPONSE_TYPE_MESSAGE = "message";
    public static final String RESPONSE_TYPE_QUESTION = "question";
    public static final String RESPONSE_TYPE_TIME = "time";
    public static final String RESPONSE_TYPE_REVEAL = "reveal";

    private String title;
    private int id;
    @SerializedName("match_id")
    private int matchId;
    @SerializedName("sender_id")
    private Integer senderId;
    private String message;
    /**
     * Boxed so it stays null when the JSON has no seen key, which means isSeen can return null and
     * callers must check before unboxing.
     */
    @Nullable
    private Boolean seen;
    private String type;
    /**
     * Kept as the raw server text and parsed only in getSentTime; no constructor sets it.
     */
    @SerializedName("created_at")
    String sentTime;
    private boolean isRevealMessage;
    private int intType;

    public ResponseMessage(int id, int matchId, Integer senderId, String message, boolean seen, String type) {
        this.id = id;
        this.matchId = matchId;
        this.senderId = senderId;
        this.message = message;
        this.seen = seen;
        this.type = type;
    }

    public ResponseMessage(String message, Integer senderId, String type) {
        this.message = message;
        this.senderId = senderId;
        this.type = type;
    }

    public ResponseMessage(int id, String message, String type) {
        this.id = id;
        this.message = message;
        this.type = type;
    }

    /**
     * Only the reveal flag and view type are set; id, matchId, message and type keep their
     * defaults.
     */
    public ResponseMessage(boolean isRevealMessage) {
        this.isRevealMessage = isRevealMessage;
        this.intType = JigtalkingActivity.TYPE_REVEAL;
    }

    public int getId() {
        return id;
    }

    public int getMatchId() {
        return matchId;
    }

    public Integer getSenderId() {
        return senderId;
    }

    public String getMessage() {
        return message;
    }

    public Boolean isSeen() {
        return seen;
    }

    public String getType() {
        return type;
    }

    public int getIntType() {
        return intType;
    }

    public void setIntType(int intType) {
        this.intType = intType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRevealMessage() {
        return isRevealMessage;
    }

    public DateTime getSentTime() {
        // A new formatter is built on every call, and it expects a space between date and time
        // with whole seconds.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        // Throws when sentTime does not match the pattern, so the locally built messages, which
        // never get a sentTime, should not be passed here.
        return formatter.parseDateTime(sentTime);
    }

    public void setRevealMessage(boolean revealMessage) {
        isRevealMessage = revealMessage;
    }
}
