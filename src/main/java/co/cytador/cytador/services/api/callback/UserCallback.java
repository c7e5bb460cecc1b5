/*
 * Listener receiving a single User, which may be null.
 */
package co.cytador.cytador.services.api.callback;

import android.support.annotation.Nullable;

import co.cytador.cytador.model.User;

public interface UserCallback {

    void complete(@Nullable User user);
}
