/*
 * Checks the adapter for SocketResponse.ResponseParamsValue. It turns each params entry into one
 * value object, and the JSON shape picks which field is filled. An array of objects fills values
 * and an array of numbers fills sequence. An object fills message, and a primitive fills value as
 * text.
 */
package co.cytador.cytador.model.socket;

import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class SocketResponseTest {

    @Test
    public void paramsAdapterReadsMessagesSequencesMessageAndPrimitives() {
        SocketResponse r = new GsonBuilder()
                .registerTypeAdapter(SocketResponse.ResponseParamsValue.class, new SocketResponse.ResponseParamsValueAdapter())
                .create().fromJson("{\"event\":\"e\",\"params\":{"
                        + "\"messages\":[{\"id\":7,\"match_id\":3,\"message\":\"Hi\"},{\"id\":8},{\"id\":9,\"match_id\":3,\"message\":\"Yo\"}],"
                        + "\"sequence\":[5,1,16],\"message\":{\"id\":4,\"match_id\":3,\"sender_id\":2,\"message\":\"Hey\"},"
                        + "\"online_text\":\"2 hours ago\",\"match_id\":3,\"online\":false}}", SocketResponse.class);
        Map<String, SocketResponse.ResponseParamsValue<ResponseMessage>> p = r.getParams();
        // Three message objects give only two values: the second one, which has an id but no
        // match_id or message, is expected to be left out, so "Yo" moves to index 1.
        assertEquals(2, p.get("messages").values.size());
        assertEquals("Yo", p.get("messages").values.get(1).getMessage());
        assertEquals(Arrays.asList(5, 1, 16), p.get("sequence").sequence);
        assertEquals("Hey", p.get("message").message.getMessage());
        assertEquals("2 hours ago", p.get("online_text").value);
        // Numbers and booleans come back as their text: 3 becomes "3" and false becomes "false".
        assertEquals("3", p.get("match_id").value);
        assertEquals("false", p.get("online").value);
    }
}
