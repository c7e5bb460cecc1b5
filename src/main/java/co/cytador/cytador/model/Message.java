package co.cytador.cytador.model;

import co.cytador.cytador.model.socket.ResponseMessage;

/**
 * A match's last message. The server sends it with the same fields as a chat message, so it is
 * read as one.
 */
public class Message extends ResponseMessage {

    /**
     * Gson creates it through this constructor and then fills the fields from the JSON.
     */
    private Message() {
        super(0, null, null);
    }
}
