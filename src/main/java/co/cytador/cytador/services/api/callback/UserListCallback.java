/*
 * Listener receiving a user list and a new match together, either of which may be null.
 */
package co.cytador.cytador.services.api.callback;

import android.support.annotation.Nullable;

import co.cytador.cytador.model.NewMatch;
import co.cytador.cytador.model.User;

import java.util.List;

public interface UserListCallback {

    void complete(@Nullable List<User> userList, @Nullable NewMatch newMatch);
}
