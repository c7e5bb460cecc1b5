/*
 * Listener whose onMessage receives a parsed socket response, which may be null.
 */
package co.cytador.cytador.services.api.callback;

import android.support.annotation.Nullable;

import co.cytador.cytador.model.socket.SocketResponse;

public interface SocketMessageCallback {

    void onMessage(@Nullable SocketResponse socketResponse);
}
