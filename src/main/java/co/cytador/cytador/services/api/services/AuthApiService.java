/*
 * Wraps the account endpoints of the shared CytadorApi: Facebook login, logout, push-token
 * registration, deactivation and phone verification. Each method starts one asynchronous Retrofit
 * request and reports the outcome through the caller's callback. Calls that need the session token
 * read it from a new SessionManager built from the given Context. sendFirebaseToken and the login
 * calls instead take their values as arguments. Both login overloads and every other method return
 * at once; the result arrives later, when Retrofit invokes the callback.
 */
package co.cytador.cytador.services.api.services;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import co.cytador.cytador.model.User;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.CytadorApi;
import co.cytador.cytador.services.api.callback.SuccessCallback;
import co.cytador.cytador.services.api.callback.UserTokenCallback;
import co.cytador.cytador.services.api.response.ApiResponse;
import co.cytador.cytador.services.api.response.UserErrorResponse;
import co.cytador.cytador.services.api.response.UserResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AuthApiService {

    private static final String TAG = "AuthApiService";

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static AuthApiService instance;

    private final CytadorApi api;
    private final Retrofit retrofit;

    public static AuthApiService getInstance() {
        if (instance == null) {
            instance = new AuthApiService();
        }
        return instance;
    }

    /**
     * Takes the client and API from the BaseApiService singleton, so all services share one HTTP
     * client and one base URL.
     */
    private AuthApiService() {
        BaseApiService baseApiService = BaseApiService.getInstance();
        api = baseApiService.getApi();
        retrofit = baseApiService.getRetrofit();
    }

    /**
     * Uses ErrorBodyCallback rather than BodyCallback so a failing response can still be parsed
     * for the list of missing Facebook data. The callback gets exactly one of three shapes: user
     * and token, only the missing-data list, or all nulls.
     */
    public void login(final String facebookToken, final FacebookLoginCallback callback) {
        api.login(facebookToken).enqueue(new BaseApiService.ErrorBodyCallback<UserResponse, UserErrorResponse>() {
            @Override
            void onSuccess(UserResponse body) {
                Log.d(TAG, "Params: facebookToken: [hidden]");
                callback.complete(body.getUser(), body.getToken(), null);
            }

            @Override
            void onRemoteError(UserErrorResponse error) {
                Log.d(TAG, "Params: facebookToken: [hidden]");
                // A non-2xx response whose error JSON parsed into UserErrorResponse ends here, so
                // a null user and token together with a list means the caller must collect more
                // profile data.
                callback.complete(null, null, error.getMissingFacebookData());
            }

            @Override
            void onLocalError() {
                Log.d(TAG, "Params: facebookToken: [hidden]");
                // Reached on network failure, an empty success body, or an error body that could
                // not be parsed, so all three arguments are null.
                callback.complete(null, null, null);
            }
        });
    }

    /**
     * Login variant that also sends gender and date of birth. It has no error-body handling, so
     * any failure reaches the callback as (null, null).
     */
    public void login(final String facebookToken, final String gender, final String dob, final UserTokenCallback callback) {
        api.login(facebookToken, gender, dob).enqueue(new BaseApiService.BodyCallback<UserResponse>() {
            @Override
            void onSuccess(Call<UserResponse> call, Response<UserResponse> response, UserResponse body) {
                callback.complete(body.getUser(), body.getToken());
            }

            @Override
            public void onFailure(Call<UserResponse> call) {
                callback.complete(null, null);
            }
        });
    }

    /**
     * The token comes from the stored session at call time. On failure this method reports false,
     * not null.
     */
    public void logout(Context context, final SuccessCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        String token = sessionManager.getToken();

        api.logout(token).enqueue(new BaseApiService.BodyCallback<ApiResponse<Object>>() {
            @Override
            void onSuccess(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response, ApiResponse<Object> body) {
                callback.complete(body.isSuccess());
            }

            @Override
            void onFailure(Call<ApiResponse<Object>> call) {
                callback.complete(false);
            }
        });
    }

    /**
     * Unlike the other authenticated calls, the session token is passed in by the caller rather
     * than read from SessionManager.
     */
    public void sendFirebaseToken(String token, String firebaseToken, final SuccessCallback callback) {
        api.sendFirebaseToken(token, firebaseToken).enqueue(new BaseApiService.BodyCallback<ApiResponse<Object>>() {
            @Override
            void onSuccess(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response, ApiResponse<Object> body) {
                callback.complete(body.isSuccess());
            }

            @Override
            void onFailure(Call<ApiResponse<Object>> call) {
                callback.complete(false);
            }
        });
    }

    /**
     * The Context is the second parameter here, unlike the other methods. On failure it passes
     * null rather than false, so SuccessCallback receivers must handle a null result.
     */
    public void deactivate(final SuccessCallback callback, Context context) {
        SessionManager sessionManager = new SessionManager(context);
        String token = sessionManager.getToken();
        api.deactivate(token).enqueue(new BaseApiService.BodyCallback<ApiResponse<Object>>() {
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
     * Sends the phone number with the session token. The callback receives the server's success
     * flag, or null if the request failed or returned no body.
     */
    public void postPhoneVerificationNumber(String phoneNumber, Context context, final SuccessCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        String token = sessionManager.getToken();
        api.phoneNumberVerification(phoneNumber, token).enqueue(new BaseApiService.BodyCallback<ApiResponse<Object>>() {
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
     * Second step of phone verification: submits the received code under the same session token.
     */
    public void postPhoneVerificationCode(String code, Context context, final SuccessCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        String token = sessionManager.getToken();
        api.phoneNumberVerificationCode(code, token).enqueue(new BaseApiService.BodyCallback<ApiResponse<Object>>() {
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
     * user and token are set only on success. missingData is set only when the server rejected the
     * login with a parsable error body.
     */
    public interface FacebookLoginCallback {
        void complete(@Nullable User user, @Nullable String token, @Nullable List<String> missingData);
    }

}
