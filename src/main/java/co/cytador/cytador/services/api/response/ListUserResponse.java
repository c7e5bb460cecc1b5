/*
 * Gson target for the browse reply, whose response_payload.data holds a users list and a new
 * match; getUsers and getMatch reach through the payload to those fields, while isSuccess and
 * getCount read the result object.
 */
package co.cytador.cytador.services.api.response;

import co.cytador.cytador.model.NewMatch;
import co.cytador.cytador.model.User;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Suppresses unused warnings because Gson sets these fields by reflection and no code here assigns
 * them.
 */
@SuppressWarnings("unused")
public class ListUserResponse {
    @SerializedName("response_payload")
    private Payload payload;

    @SerializedName("result")
    private Result result;

    public Data getData() {
        return payload.data;
    }

    public boolean isSuccess() {
        return result.isSuccess();
    }

    public int getCount() {
        return result.count;
    }

    /**
     * Both getters dereference payload.data with no null check, so a reply lacking
     * response_payload or its data throws NullPointerException.
     */
    public List<User> getUsers() {
        return payload.data.getUsers();
    }

    public NewMatch getMatch() {
        return payload.data.getMatch();
    }


    private static class Payload {
        private Data data;
        public Data getData() {
            return data;
        }
    }

    private static class Data {
        private List<User> users;
        private NewMatch match;

        List<User> getUsers() {
            return users;
        }

        public NewMatch getMatch() {
            return match;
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
