/*
 * Generic Gson wrapper for replies shaped as response_payload.data plus result: getData returns
 * the data as the type T fixed by the Retrofit method's return type, and isSuccess and getCount
 * read the result object.
 */
package co.cytador.cytador.services.api.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("response_payload")
    private Payload<T> payload;

    @SerializedName("result")
    private Result result;

    public T getData() {
        return payload.data;
    }

    public boolean isSuccess() {
        return result.isSuccess();
    }

    public int getCount() {
        return result.count;
    }

    private static class Payload<T> {
        private T data;
        public T getData() {
            return data;
        }
    }

    private static class Result {
        private int count;
        private boolean success;

        boolean isSuccess() {
            return success;
        }

        public int getCount() {
            return count;
        }
    }
}
