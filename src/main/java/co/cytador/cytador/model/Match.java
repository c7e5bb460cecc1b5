/*
 * Holds one match record as Gson deserializes it; annotated fields map snake_case keys such as
 * sequence_id and state, alongside the other user, the last messages and an optional Sequence.
 * Identity is the numeric id alone: equals and hashCode both use it, so two instances with the
 * same id are equal even when their other fields differ. Collections therefore treat refreshed
 * copies with the same id as one entry.
 */
package co.cytador.cytador.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Match {
    /**
     * Package-private and unannotated, so Gson reads it from the key "id"; it is the only field
     * that equals and hashCode use.
     */
    int id;

    @SerializedName("sequence_id")
    private int sequenceId;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * Boxed, so it can stay null when the key is missing or null, unlike the primitive sequenceId,
     * which defaults to 0.
     */
    @SerializedName("sequence_position")
    private Integer sequencePosition;

    @SerializedName("game_completed")
    private boolean gameCompleted;

    @SerializedName("last_message")
    private Message message;

    @SerializedName("last_displayable_message")
    private Message displayableMessage;

    /**
     * The other participant in the match, read from the key otherUser.
     */
    @SerializedName("otherUser")
    private User user;

    @SerializedName("state")
    private String status;

    private Sequence sequence;

    public int getId() {
        return id;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getSequencePosition() {
        return sequencePosition;
    }

    public boolean getGameCompleted() {
        return gameCompleted;
    }

    public User getUser() {
        return user;
    }

    public Message getMessage() {
        return message;
    }

    public Message getDisplayableMessage() {
        return displayableMessage;
    }

    public Sequence getSequence() {
        return sequence;
    }

    /**
     * Builds a new formatter on each call and parses createdAt as "yyyy-MM-dd HH:mm:ss" in the
     * default time zone; text in any other shape makes Joda throw IllegalArgumentException.
     */
    public DateTime getMatchDate() {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        return formatter.parseDateTime(this.createdAt);
    }

    public String getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setSequencePosition(Integer sequencePosition) {
        this.sequencePosition = sequencePosition;
    }

    public void setGameCompleted(boolean gameCompleted) {
        this.gameCompleted = gameCompleted;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setDisplayableMessage(Message displayableMessage) {
        this.displayableMessage = displayableMessage;
    }

    public void setSequence(Sequence sequence) {
        this.sequence = sequence;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object obj){
        boolean response = false;
        if(obj instanceof Match){
            Match otherObj = (Match)obj;
            response = (this.id == otherObj.id);
        }
        return response;
    }

    @Override
    public int hashCode() {
        // Returns the id directly, which stays consistent with equals comparing only id.
        return id;
    }

    @Override
    public String toString() {
        // Leaves out the user, createdAt and sequence.
        return "Match{" +
                "id=" + id +
                ", sequenceId=" + sequenceId +
                ", sequencePosition=" + sequencePosition +
                ", gameCompleted=" + gameCompleted +
                ", message=" + message +
                ", displayableMessage=" + displayableMessage +
                ", status='" + status + '\'' +
                '}';
    }
}
