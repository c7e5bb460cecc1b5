/*
 * Declares the Retrofit endpoints of the backend: each method maps to one HTTP request and returns
 * a Call that the caller must execute or enqueue before anything is sent. Every method except the
 * two login overloads passes the session token as a "token" URL query parameter, so callers need
 * the token that login returns through UserResponse. Form-encoded methods send their @Field values
 * as the request body, multipart ones send files and text as separate parts, and Gson parses each
 * reply into one of the response wrappers.
 */
package co.cytador.cytador.services.api;

import android.support.annotation.Nullable;

import co.cytador.cytador.model.User;
import co.cytador.cytador.services.api.response.ApiPaginatedResponse;
import co.cytador.cytador.services.api.response.ApiResponse;
import co.cytador.cytador.services.api.response.ListUserResponse;
import co.cytador.cytador.services.api.response.UserResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CytadorApi {

    @FormUrlEncoded
    @POST("auth/login")
    Call<UserResponse> login(@Field("fb_token") String facebookToken);

    /**
     * Posts to the same auth/login path as the overload above but adds gender and dob form fields;
     * the argument count picks the overload, so the caller decides whether these two are sent.
     */
    @FormUrlEncoded
    @POST("auth/login")
    Call<UserResponse> login(@Field("fb_token") String facebookToken,
                             @Field("gender") String gender,
                             @Field("dob") String dob);

    @GET("user")
    Call<ApiResponse<User>> getUser(@Query("token") String token);

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null page or search
     * drops it from the URL; the reply goes to ApiPaginatedResponse, which derives the next page
     * number from next_page_url.
     */
    @GET("matches")
    Call<ApiPaginatedResponse> getJigTalks(@Query("page") @Nullable Integer page, @Query("search") @Nullable String search, @Query("token") String token);

    @GET("browse")
    Call<ListUserResponse> getMatches(@Query("token") String token);


    /**
     * All five form fields go out in one request and the ints are primitives that cannot be null,
     * so a caller changing one setting must still supply current values for the rest.
     */
    @FormUrlEncoded
    @POST("user/discovery-settings")
    Call<ApiResponse<User>> postDiscoverySettings(
        @Field("sexual_preferences") String preferences,
        @Field("max_distance") int distance,
        @Field("min_age") int minAge,
        @Field("max_age") int maxAge,
        @Field("discovery") int discovery,
        @Query("token") String token);

    @Multipart
    @POST("user/edit")
    Call<ApiResponse<User>> editUser(@Part MultipartBody.Part imageOne,
                                     @Part("image_1_url") RequestBody imgUrlOne,
                                     @Part MultipartBody.Part imageTwo,
                                     @Part("image_2_url") RequestBody imgUrlTwo,
                                     @Part MultipartBody.Part imageThree,
                                     @Part("image_3_url") RequestBody imgUrlThree,
                                     @Part MultipartBody.Part imageFour,
                                     @Part("image_4_url") RequestBody imageUrlFour,
                                     @Part("main_image") RequestBody primaryImage,
                                     @Part("tagline") RequestBody tagline,
                                     @Part("bio") RequestBody bio,
                                     @Part("snippet") RequestBody snippet,
                                     @Query("token") String token);
        
    /**
     * Uploads a single image file as one multipart part to its own path, apart from the four-slot
     * upload of editUser.
     */
    @Multipart
    @POST("user/profile-picture")
    Call<ApiResponse<User>> addInitialUserImage(@Part MultipartBody.Part image, @Query("token") String token);

    /**
     * Shares the user/edit path with editUser but sends only main_image, as a form-encoded int id
     * rather than a multipart text part.
     */
    @FormUrlEncoded
    @POST("user/edit")
    Call<ApiResponse<User>> addUserImage(@Field("main_image") int imageId, @Query("token") String token);

    /**
     * Sends no body, only the token in the URL; the payload is typed as Object, so callers get no
     * model back.
     */
    @POST("user/logout")
    Call<ApiResponse<Object>> logout(@Query("token") String token);

    @POST("account/deactivate")
    Call<ApiResponse<Object>> deactivate(@Query("token") String token);

    @FormUrlEncoded
    @POST("account/push-token")
    Call<ApiResponse<Object>> sendFirebaseToken(@Query("token") String token, @Field("push_token") String firebaseToken);


    /**
     * Sends the phone number to verify/request, while phoneNumberVerificationCode below submits a
     * code to verify/check under the same token.
     */
    @FormUrlEncoded
    @POST("auth/verify/request")
    Call<ApiResponse<Object>> phoneNumberVerification(@Field("phone_number") String phoneNumber, @Query("token") String token);

    @FormUrlEncoded
    @POST("auth/verify/check")
    Call<ApiResponse<Object>> phoneNumberVerificationCode(@Field("code") String code, @Query("token") String token);

    /**
     * Returns the updated User in the reply, so the caller can refresh its copy from it.
     */
    @FormUrlEncoded
    @POST("user/update-location")
    Call<ApiResponse<User>> updateLocation(@Field("lat") Double lat, @Field("lon") Double lon, @Query("token") String token);

    /**
     * Both ids are primitive ints and are always sent, so every call must fill in the accepted and
     * the declined id.
     */
    @FormUrlEncoded
    @POST("accept-user")
    Call<ApiResponse<Object>> sendMatchResponse(
        @Field("accepted_user_id") int acceptedUserId,
        @Field("declined_user_id") int declinedUserId,
        @Query("token") String token
    );

    /**
     * The three notification flags are sent together as int form fields, so all must be given on
     * each call.
     */
    @FormUrlEncoded
    @POST("user/push-settings")
    Call<ApiResponse<User>> postSettings(@Field("notifications_matches") int notificationsMatch,
                                         @Field("notifications_messages") int notificationsMessages,
                                         @Field("notifications_pieces_revealed") int notificationsPiecesRevealed,
                                         @Query("token") String token);

    /**
     * The id fills the {id} path segment; deleteChat, reportChat and blockChat each target one
     * match this way and send no body.
     */
    @POST("matches/{id}/chats/delete")
    Call<ApiResponse<Object>> deleteChat(@Path("id") int id, @Query("token") String token);

    @POST("matches/{id}/report")
    Call<ApiResponse<Object>> reportChat(@Path("id") int id, @Query("token") String token);

    @POST("matches/{id}/block")
    Call<ApiResponse<Object>> blockChat(@Path("id") int id, @Query("token") String token);
}
