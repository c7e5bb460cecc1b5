/*
 * Single-method listener handing back a list of matches, which may be null.
 */
package co.cytador.cytador.services.api.callback;

import android.support.annotation.Nullable;

import co.cytador.cytador.model.Match;

import java.util.List;

public interface MatchCallback {

    void complete(@Nullable List<Match> matchList);
}
