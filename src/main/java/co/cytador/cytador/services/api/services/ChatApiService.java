/*
 * Sends block, report and delete requests for one chat, identified by its integer id, through the
 * shared CytadorApi. Each method reads the session token from a new SessionManager and enqueues
 * the request with a BodyCallback. The result reaches SuccessCallback as the server's success
 * flag, or null when the request failed or returned no body.
 */
package co.cytador.cytador.services.api.services;

import android.content.Context;

import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.CytadorApi;
import co.cytador.cytador.services.api.callback.SuccessCallback;
import co.cytador.cytador.services.api.response.ApiResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Service for all chat related API requests.
 */

public class ChatApiService {

    private static final String TAG = "ChatApiService";

    /**
     * Created on first use and shared afterwards.
     */
    private static ChatApiService instance;
    private final CytadorApi api;

    public static ChatApiService getInstance() {
        if (instance == null) {
            instance = new ChatApiService();
        }
        return instance;
    }

    private ChatApiService() {
        api = BaseApiService.getInstance().getApi();
    }

    /**
     * Returns immediately; the callback runs when the response arrives. A null result means the
     * request did not complete, which differs from a false flag returned by the server.
     */
    public void blockChat(Context context, int chatId, final SuccessCallback callback) {
        SessionManager sessionManager = new SessionManager(context);

        api.blockChat(chatId, sessionManager.getToken()).enqueue(new BaseApiService.BodyCallback<ApiResponse<Object>>() {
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
     * Same flow as blockChat, differing only in the endpoint called.
     */
    public void reportChat(Context context, int chatId, final SuccessCallback callback) {
        SessionManager sessionManager = new SessionManager(context);

        api.reportChat(chatId, sessionManager.getToken()).enqueue(new BaseApiService.BodyCallback<ApiResponse<Object>>() {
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
     * Same flow as blockChat. Any change to local chat lists after deletion is left to the
     * callback.
     */
    public void deleteChat(Context context, int chatId, final SuccessCallback callback) {
        SessionManager sessionManager = new SessionManager(context);

        api.deleteChat(chatId, sessionManager.getToken()).enqueue(new BaseApiService.BodyCallback<ApiResponse<Object>>() {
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

}
