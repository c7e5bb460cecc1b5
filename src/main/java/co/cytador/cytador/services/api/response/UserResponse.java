/*
 * Gson target for the login reply, whose response_payload.data holds the session token and the
 * User. getUser and getToken return those two, and isSuccess, getStatus and getCount read success,
 * message and count from the result object.
 */
package co.cytador.cytador.services.api.response;

import android.support.annotation.Nullable;

import co.cytador.cytador.model.User;

import com.google.gson.annotations.SerializedName;

public class UserResponse {
    @SerializedName("response_payload")
    private Payload payload;

    @SerializedName("result")
    private Result result;

    public @Nullable
    User getUser() {
        return payload.data.user;
    }

    public @Nullable
    String getToken() {
        return payload.data.token;
    }

    public boolean isSuccess() {
        return result.success;
    }

    /**
     * Returns the server's message text from the result object, not a numeric status code.
     */
    public String getStatus() {
        return result.message;
    }

    public int getCount() {
        return result.count;
    }

    private static class Payload {
        private Data data;
        public Data getData() {
            return data;
        }
    }

    private static class Data {
        private @Nullable
        String token;

        @SerializedName("user")
        private @Nullable
        User user;
    }

    private static class Result {
        private int count;
        private String message;
        private boolean success;
    }
}
