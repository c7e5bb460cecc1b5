package co.cytador.cytador.services;

import android.support.annotation.Nullable;

import co.cytador.cytador.model.FacebookAlbum;
import co.cytador.cytador.model.FacebookImage;
import co.cytador.cytador.services.api.callback.FacebookAlbumCallback;
import co.cytador.cytador.services.api.callback.FacebookImageCallback;
import co.cytador.cytador.services.api.callback.FacebookImageUrlCallback;

import com.facebook.FacebookSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Reads the signed-in account's profile picture, albums and album photos from the Facebook Graph
 * with the Facebook token kept by SessionManager. Each callback gets the data, or null on any
 * failure.
 */
public class FacebookService {

    /**
     * Must end with "/".
     */
    private static final String BASE_URL = System.getProperty("cytador.graph.url", "https://graph.facebook.com/");

    private final GraphApi api;
    private final SessionManager sessionManager;

    /**
     * The context is the application context that the Facebook SDK holds.
     */
    public FacebookService() {
        sessionManager = new SessionManager(FacebookSdk.getApplicationContext());
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(GraphApi.class);
    }

    public void getUserImage(final FacebookImageUrlCallback callback) {
        api.getPicture(sessionManager.getFbToken()).enqueue(new GraphCallback<Picture>() {
            @Override
            void complete(@Nullable Picture picture) {
                callback.complete(picture != null ? picture.url : null);
            }
        });
    }

    public void getAlbumsFromFacebook(final FacebookAlbumCallback callback) {
        api.getAlbums(sessionManager.getFbToken()).enqueue(new GraphCallback<List<FacebookAlbum>>() {
            @Override
            void complete(@Nullable List<FacebookAlbum> albums) {
                callback.complete(albums);
            }
        });
    }

    public void getImagesFromAlbum(long albumId, final FacebookImageCallback callback) {
        api.getPhotos(albumId, sessionManager.getFbToken()).enqueue(new GraphCallback<List<FacebookImage>>() {
            @Override
            void complete(@Nullable List<FacebookImage> images) {
                callback.complete(images);
            }
        });
    }

    interface GraphApi {
        @GET("me/picture?type=large&redirect=false")
        Call<GraphData<Picture>> getPicture(@Query("access_token") String token);

        @GET("me/albums?fields=id,name,count")
        Call<GraphData<List<FacebookAlbum>>> getAlbums(@Query("access_token") String token);

        @GET("{albumId}/photos?fields=source")
        Call<GraphData<List<FacebookImage>>> getPhotos(@Path("albumId") long albumId, @Query("access_token") String token);
    }

    /**
     * The Graph wraps each answer in "data".
     */
    static class GraphData<T> {
        T data;
    }

    static class Picture {
        String url;
    }

    /**
     * Passes on the "data" of a 2xx answer, and null for any other answer or a failed call.
     */
    abstract static class GraphCallback<T> implements Callback<GraphData<T>> {

        @Override
        public void onResponse(Call<GraphData<T>> call, Response<GraphData<T>> response) {
            complete(response.body() != null ? response.body().data : null);
        }

        @Override
        public void onFailure(Call<GraphData<T>> call, Throwable t) {
            complete(null);
        }

        abstract void complete(@Nullable T data);
    }
}
