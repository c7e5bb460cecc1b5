/*
 * Listener receiving a User and a token string, either of which may be null.
 */
package co.cytador.cytador.services.api.callback;

import android.support.annotation.Nullable;

import co.cytador.cytador.model.User;

public interface UserTokenCallback {

    void complete(@Nullable User user, @Nullable String token);
}
