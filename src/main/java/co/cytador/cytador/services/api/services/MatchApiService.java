/*
 * Sends match decisions and fetches the match list and the paginated jig-talk list through the
 * shared CytadorApi. Every request carries the session token read from a new SessionManager.
 * Results pass through BodyCallback, so a failure or an empty body always reaches the caller as
 * nulls. getJigTalks also passes a state string, "full" or "empty", so the caller can tell whether
 * a page of data came back.
 */
package co.cytador.cytador.services.api.services;

import android.content.Context;
import android.support.annotation.Nullable;

import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.CytadorApi;
import co.cytador.cytador.services.api.callback.JigTalksCallback;
import co.cytador.cytador.services.api.callback.SuccessCallback;
import co.cytador.cytador.services.api.callback.UserListCallback;
import co.cytador.cytador.services.api.response.ApiPaginatedResponse;
import co.cytador.cytador.services.api.response.ApiResponse;
import co.cytador.cytador.services.api.response.ListUserResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Service for all match and jigtalklist related API requests.
 */

public class MatchApiService {

    private static final String TAG = "MatchApiService";

    private static MatchApiService instance;
    private final CytadorApi api;

    public static MatchApiService getInstance() {
        if (instance == null) {
            instance = new MatchApiService();
        }
        return instance;
    }

    private MatchApiService() {
        api = BaseApiService.getInstance().getApi();
    }


    /**
     * Sends one accepted and one declined user id in a single request. The callback gets the
     * server's success flag, or null on failure.
     */
    public void sendMatchResponse(Context context, int acceptedUserId, int declinedUserId, final SuccessCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        api.sendMatchResponse(acceptedUserId, declinedUserId, sessionManager.getToken()).enqueue(new BaseApiService.BodyCallback<ApiResponse<Object>>() {
            @Override
            void onSuccess(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response, ApiResponse<Object> body) {
                callback.complete(body.isSuccess());
            }

            @Override
            void onFailure(Call<ApiResponse<Object>> call) {
                callback.complete(null);
            }
        });
    }

    /**
     * Passes both the user list and the match value from the response. Both are null if the
     * request failed.
     */
    public void getMatches(Context context, final UserListCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        api.getMatches(sessionManager.getToken()).enqueue(new BaseApiService.BodyCallback<ListUserResponse>() {
            @Override
            void onSuccess(Call<ListUserResponse> call, Response<ListUserResponse> response, ListUserResponse body) {
                callback.complete(body.getUsers(), body.getMatch());
            }

            @Override
            void onFailure(Call<ListUserResponse> call) {
                callback.complete(null, null);
            }
        });
    }

    /**
     * The API method takes nextPage before term, which is the reverse of this method's parameter
     * order. Either may be null.
     */
    public void getJigTalks(Context context, @Nullable String term, @Nullable Integer nextPage, final JigTalksCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        api.getJigTalks(nextPage, term, sessionManager.getToken()).enqueue(new BaseApiService.BodyCallback<ApiPaginatedResponse>() {
            @Override
            void onSuccess(Call<ApiPaginatedResponse> call, Response<ApiPaginatedResponse> response, ApiPaginatedResponse body) {
                // The state string is "full" only when data is present. With null data the pending
                // value from the body is still passed, but total is forced to 0.
                if (body.getData() != null) {
                    callback.complete(body.getData(), body.getNextPage(), "full", body.getPending(), body.getTotal());
                } else {
                    callback.complete(null, null, "empty", body.getPending(), 0);
                }
            }

            @Override
            void onFailure(Call<ApiPaginatedResponse> call) {
                // On failure even pending is null, which distinguishes this case from an empty but
                // successful response.
                callback.complete(null, null, "empty", null, 0);
            }
        });
    }

}
