package co.cytador.cytador.services.api.callback;

import android.support.annotation.Nullable;

import co.cytador.cytador.model.Match;

import java.util.List;

/**
 * total is not marked nullable, unlike the other arguments. ApiPaginatedResponse.getTotal returns
 * a primitive, which becomes 0 when absent.
 */
public interface JigTalksCallback {
    /**
     *
     * @param  users a list of matched users
     * @param nextPage the number of the next page or null if all results have been received
     * @param nextPageUrl the query to supply to the api for the next page or null if all results have been received
     * @param pending a count of unaccepted matches or null if this page has no such info
     */
    void complete(@Nullable List<Match> users, @Nullable Integer nextPage, @Nullable String nextPageUrl, @Nullable Integer pending, Integer total);
}
