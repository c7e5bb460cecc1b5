/*
 * Reads and updates the signed-in user's profile, image, location and settings through the shared
 * CytadorApi. Each method reads the session token from a new SessionManager. Each one enqueues a
 * request whose ApiResponse<User> body is unwrapped with getData and handed to a UserCallback. A
 * failed request or an empty body reaches the callback as null. Only addInitialUserImage does
 * local work first: it writes the bitmap to a file and wraps that file as a multipart part.
 */
package co.cytador.cytador.services.api.services;

import android.content.Context;
import android.graphics.Bitmap;

import co.cytador.cytador.common.utils.ImageUtil;
import co.cytador.cytador.model.EditRequest;
import co.cytador.cytador.model.User;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.CytadorApi;
import co.cytador.cytador.services.api.callback.UserCallback;
import co.cytador.cytador.services.api.response.ApiResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Service for all user related API requests.
 */

public class UserApiService {

    private static final String TAG = "UserApiService";

    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    private static UserApiService instance;
    private final CytadorApi api;

    public static UserApiService getInstance() {
        if (instance == null) {
            instance = new UserApiService();
        }
        return instance;
    }

    private UserApiService() {
        api = BaseApiService.getInstance().getApi();
    }

    /**
     * Fetches the current user for the stored token. The callback gets the user, or null.
     */
    public void getUser(Context context, final UserCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        api.getUser(sessionManager.getToken()).enqueue(new BaseApiService.BodyCallback<ApiResponse<User>>() {
            @Override
            void onSuccess(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response, ApiResponse<User> body) {
                callback.complete(body.getData());
            }

            @Override
            void onFailure(Call<ApiResponse<User>> call) {
                callback.complete(null);
            }
        });
    }

    /**
     * When bitmap is null or ImageUtil.persistImage returns null, userImage stays null. The
     * request is still sent in that case, without a built image part.
     */
    public void addInitialUserImage(Context context, Bitmap bitmap, final UserCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        MultipartBody.Part userImage = null;
        if (bitmap != null) {
            File file = ImageUtil.persistImage(bitmap, "image");
            if (file != null) {
                userImage = MultipartBody.Part.createFormData(
                        "image",
                        file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));
            }
        }
        api.addInitialUserImage(userImage, sessionManager.getToken()).enqueue(new BaseApiService.BodyCallback<ApiResponse<User>>() {
            @Override
            void onSuccess(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response, ApiResponse<User> body) {
                callback.complete(body.getData());
            }

            @Override
            void onFailure(Call<ApiResponse<User>> call) {
                callback.complete(null);
            }
        });
    }

    /**
     * The server answers with the updated user, which is passed to the callback. Every field comes
     * from the EditRequest getters, so this method adds nothing beyond the token.
     */
    public void editUser(Context context, EditRequest request, final UserCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        // These arguments are positional, so their order must match CytadorApi.editUser exactly,
        // with the token last. A swap between same-typed parts would not be caught at compile
        // time.
        api.editUser(
                request.getBodyOne(),
                request.getBodyOneUrl(),
                request.getBodyTwo(),
                request.getBodyTwoUrl(),
                request.getBodyThree(),
                request.getBodyThreeUrl(),
                request.getBodyFour(),
                request.getBodyFourUrl(),
                request.getBodyMainImage(),
                request.getBodyTag(),
                request.getBodyBio(),
                request.getBodySnippet(),
                sessionManager.getToken()).enqueue(new BaseApiService.BodyCallback<ApiResponse<User>>() {
            @Override
            void onSuccess(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response, ApiResponse<User> body) {
                callback.complete(body.getData());
            }

            @Override
            void onFailure(Call<ApiResponse<User>> call) {
                callback.complete(null);
            }
        });
    }

    /**
     * lat and lon are boxed Doubles and are passed through unchecked. The callback receives the
     * user as returned after the update.
     */
    public void updateLocation(Context context, Double lat, Double lon, final UserCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        api.updateLocation(lat, lon, sessionManager.getToken()).enqueue(new BaseApiService.BodyCallback<ApiResponse<User>>() {
            @Override
            void onSuccess(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response, ApiResponse<User> body) {
                callback.complete(body.getData());
            }

            @Override
            void onFailure(Call<ApiResponse<User>> call) {
                callback.complete(null);
            }
        });
    }

    /**
     * The integers go to postDiscoverySettings in the order sexualPref, maxDistance, minAge,
     * maxAge, discovery, so swapping same-typed arguments here would compile but send the wrong
     * values.
     */
    public void updateDiscoverSettings(Context context, String sexualPref, int maxDistance, int minAge, int maxAge, int discovery, final UserCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        api.postDiscoverySettings(sexualPref, maxDistance, minAge, maxAge, discovery, sessionManager.getToken())
                .enqueue(new BaseApiService.BodyCallback<ApiResponse<User>>() {
                    @Override
                    void onSuccess(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response, ApiResponse<User> body) {
                        callback.complete(body.getData());
                    }

                    @Override
                    void onFailure(Call<ApiResponse<User>> call) {
                        callback.complete(null);
                    }
                });
    }

    /**
     * Each notification setting is sent as an int, in the order matches, messages, pieces
     * revealed. The refreshed user from the response is returned, or null on failure.
     */
    public void updateSettings(Context context, int notificationsMatches, int notificationsMessages, int notificationsPiecesRevealed, final UserCallback callback) {
        SessionManager sessionManager = new SessionManager(context);
        api.postSettings(notificationsMatches, notificationsMessages, notificationsPiecesRevealed, sessionManager.getToken())
                .enqueue(new BaseApiService.BodyCallback<ApiResponse<User>>() {
                    @Override
                    void onSuccess(Call<ApiResponse<User>> call, Response<ApiResponse<User>> response, ApiResponse<User> body) {
                        callback.complete(body.getData());
                    }

                    @Override
                    void onFailure(Call<ApiResponse<User>> call) {
                        callback.complete(null);
                    }
                });
    }


}
