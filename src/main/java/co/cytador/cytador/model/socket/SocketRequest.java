/*
 * Builds an outgoing socket frame from an event name and optional string params, which Gson then
 * writes as JSON; no constructor sets status, so it stays null.
 */
package co.cytador.cytador.model.socket;

import android.support.annotation.Nullable;

import java.util.HashMap;

public class SocketRequest {
    @Nullable
    private Boolean status;
    private String event;
    private HashMap<String, String> params;

    /**
     * params stays null here, and since Gson leaves out null fields by default, the JSON then
     * carries only the event.
     */
    public SocketRequest(String event) {
        this.event = event;
    }

    public SocketRequest(String event, HashMap<String, String> params) {
        this.event = event;
        this.params = params;
    }

    public String getEvent() {
        return event;
    }

    @Nullable
    public Boolean getStatus() {
        return status;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
