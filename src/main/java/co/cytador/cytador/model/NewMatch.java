/*
 * Carries a newly created match as Gson reads it: the ids of both participants come from user_1_id
 * and user_2_id, and the other participant's full profile comes from otherUser. Each field has
 * only a plain getter and setter.
 */
package co.cytador.cytador.model;

import com.google.gson.annotations.SerializedName;

public class NewMatch {
    @SerializedName("otherUser")
    private User matchUser;

    @SerializedName("user_1_id")
    private int currentUserId;

    @SerializedName("user_2_id")
    private int matchUserId;

    public int getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public int getMatchUserId() {
        return matchUserId;
    }

    public void setMatchUserId(int matchUserId) {
        this.matchUserId = matchUserId;
    }

    public User getMatchUser() {
        return matchUser;
    }

    public void setMatchUser(User matchUser) {
        this.matchUser = matchUser;
    }
}
