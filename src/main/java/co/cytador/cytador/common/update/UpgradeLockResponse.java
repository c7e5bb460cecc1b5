package co.cytador.cytador.common.update;

import com.google.gson.annotations.SerializedName;

/**
 * Used to parse the JSON response returned by the API when we check to see if we should update the app.
 */
public class UpgradeLockResponse {
    @SerializedName("result")
    private Result result;

    @SerializedName("response_payload")
    private Payload payload;

    /**
     * Requires a response_payload block in the JSON, since payload is read directly.
     */
    public boolean shouldUpdate() {
        return payload.shouldUpdate();
    }

    /**
     * Requires a result block in the JSON, since result is read directly.
     */
    public boolean isSuccess(){
        return result.isSuccess();
    }

    public int getCount() {
        return result.getCount();
    }

    public static class Payload {
        @SerializedName("force_update")
        private boolean update;

        public boolean shouldUpdate() {
            return update;
        }
    }

    public static class Result {
        private String status;
        private String success;
        private int count;

        public String getStatus() {
            return status;
        }

        public boolean isSuccess(){
            // Only the exact, case-sensitive status "OK" counts as success.
            return status.equals("OK");
        }

        public int getCount() {
            return count;
        }
    }
}
