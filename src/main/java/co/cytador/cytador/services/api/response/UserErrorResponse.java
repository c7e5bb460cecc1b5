/*
 * Gson target for an error reply: it exposes the success flag, message and count of the result
 * object, and the list of missing Facebook fields found under response_payload.data.missing.
 */
package co.cytador.cytador.services.api.response;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserErrorResponse {
    @SerializedName("response_payload")
    private Payload payload;

    @SerializedName("result")
    private Result result;

    /**
     * Returns null when data has no missing key, but throws NullPointerException if
     * response_payload or data itself is absent.
     */
    public List<String> getMissingFacebookData() {
        return payload.data.missing;
    }

    public boolean isSuccess() {
        return result.success;
    }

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
        private @Nullable List<String> missing;
    }

    private static class Result {
        private int count;
        private String message;
        private boolean success;
    }
}
