/*
 * Decodes an incoming socket frame with Gson into an event name, an optional status and a params
 * map. Each value in the map is decoded through ResponseParamsValueAdapter, which puts a list of
 * messages, a list of integers, a single message or a plain string into one ResponseParamsValue.
 * The EVENT constants are also used as the event names of outgoing requests.
 */
package co.cytador.cytador.model.socket;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocketResponse {

    public static final String EVENT_AUTH = "auth";
    public static final String EVENT_LOAD = "messages.load";
    public static final String EVENT_SEND = "message.send";
    public static final String EVENT_RECEIVE = "message.receive";
    public static final String EVENT_COMPLETE = "sequence.complete";
    public static final String EVENT_USER_ONLINE = "user.online";
    public static final String EVENT_SEQUENCE = "message.sequence";
    public static final String EVENT_SEEN = "message.seen";

    @Nullable
    private Boolean status;
    private String event;
    /**
     * Maps each param key to its decoded value, and the shape of each value depends on what the
     * JSON held under that key.
     */
    private HashMap<String, ResponseParamsValue<ResponseMessage>> params;

    public SocketResponse() {

    }

    public SocketResponse(String event) {
        this.event = event;
    }

    public SocketResponse(String event, HashMap<String, ResponseParamsValue<ResponseMessage>> params) {
        this.event = event;
        this.params = params;
    }

    @Nullable
    public Boolean getStatus() {
        return status;
    }

    public String getEvent() {
        return event;
    }

    public HashMap<String, ResponseParamsValue<ResponseMessage>> getParams() {
        return params;
    }

    /**
     * Gives each possible JSON shape its own slot; the slots the adapter does not fill keep their
     * defaults of empty lists or null.
     */
    public static class ResponseParamsValue<T> {
        public List<T> values = new ArrayList<>();
        public List<Integer> sequence = new ArrayList<>();
        public String value = null;
        public ResponseMessage message = null;



        public List<T> getValues() {
            return new ArrayList<>();
        }

        public void setValues(List<T> values) {
            this.values = values;
        }

        public void setSequence(List<Integer> sequence) {
            this.sequence = sequence;
        }
    }

    /**
     * Must be registered on the Gson instance for ResponseParamsValue, or the params values will
     * not decode into these slots.
     */
    public static class ResponseParamsValueAdapter implements JsonDeserializer<ResponseParamsValue> {
        @Override
        public ResponseParamsValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) throws JsonParseException
        {
            // Two holders are filled side by side, one for messages and one for integers and
            // strings, and the return line picks one of them.
            ResponseParamsValue<ResponseMessage> values = new ResponseParamsValue<>();
            ResponseParamsValue<Integer> sequenceList = new ResponseParamsValue<>();
            if (json.isJsonArray()){
                JsonArray array = json.getAsJsonArray();
                List<ResponseMessage> messages = new ArrayList<>();
                List<Integer> sequence = new ArrayList<>();
                for (int i = 0; i < array.size(); i++){
                    if (array.get(i).isJsonObject()){
                        JsonObject obj = array.get(i).getAsJsonObject();
                        // Only objects that carry match_id become messages; any other object in
                        // the array is dropped.
                        if (obj.has("match_id")){
                            messages.add(new Gson().fromJson(obj, ResponseMessage.class));
                            values.setValues(messages);
                        }
                    }else {
                        // Every element that is not an object is read as an integer.
                        sequence.add(array.get(i).getAsInt());
                        sequenceList.setSequence(sequence);
                    }
                }
            }else if (json.isJsonObject()){
                JsonObject obj = json.getAsJsonObject();
                values.message = new Gson().fromJson(obj, ResponseMessage.class);
            }else if (json.isJsonPrimitive()){
                values.value = json.getAsJsonPrimitive().getAsString();
                // The primitive goes into both holders, so it survives whichever holder is
                // returned.
                sequenceList.value = json.getAsJsonPrimitive().getAsString();
            }
            // A holder with messages wins over the integer holder, so [{"match_id":1,...}, 5]
            // returns one message and loses the 5, while [3, 4] returns the holder with sequence
            // [3, 4].
            return values.values.size() != 0 || values.message != null ? values : sequenceList ;
        }
    }


}
