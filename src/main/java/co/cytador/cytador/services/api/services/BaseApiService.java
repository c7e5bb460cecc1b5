/*
 * Builds the single Retrofit client and CytadorApi proxy that every ApiService obtains through
 * getInstance. It also defines the callback adapters those services pass to enqueue.
 * LoggingCallback logs each request and sends any non-2xx response down the failure path.
 * BodyCallback builds on it and treats a successful response with a null body as a failure too.
 * ErrorBodyCallback is separate: it distinguishes a parsed server error body from local failures,
 * and it records the last call and response in fields.
 */
package co.cytador.cytador.services.api.services;

import android.support.annotation.Nullable;
import android.util.Log;

import co.cytador.cytador.services.api.CytadorApi;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Owns the single Retrofit client and CytadorApi shared by every ApiService, plus the callback
 * adapters they all use.
 */
class BaseApiService {

    private static final String TAG = "BaseApiService";
    private static final String VERSION = "v1.1";
    /**
     * The cytador.api.url system property, if set, replaces the default. Any replacement must end
     * in a slash, because Retrofit rejects a base URL without a trailing '/'.
     */
    private static final String BASE_URL = System.getProperty("cytador.api.url", "https://api.sample-app.example/api/" + VERSION + "/");


    private static BaseApiService instance;

    private final CytadorApi api;
    private final Retrofit retrofit;

    public static BaseApiService getInstance() {
        if (instance == null) {
            instance = new BaseApiService();
        }
        return instance;
    }

    /**
     * The Gson converter maps JSON bodies onto the response types declared in CytadorApi.
     */
    private BaseApiService() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        api = retrofit.create(CytadorApi.class);
    }

    public CytadorApi getApi() {
        return api;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Collapses Retrofit's two callback entry points into onSuccess and onFailure. For example, a
     * 404 is logged as a warning and then calls onFailure(call, IllegalStateException), which logs
     * again and calls onFailure(call).
     */
    static abstract class LoggingCallback<T> implements Callback<T> {

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.isSuccessful()) {
                Log.d(TAG, "Success: " + response.code() + " " + call.request().method() + " " + call.request().url());
                onSuccess(call, response);
            } else {
                Log.w(TAG, "Failure: " + response.code() + " " + call.request().method() + " " + call.request().url());
                Log.w(TAG, "Failure: " + response.message());
                onFailure(call, new IllegalStateException("Request was not successful"));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            Log.w(TAG, "Failure: " + call.request().method() + " " + call.request().url(), t);
            onFailure(call);
        }

        abstract void onSuccess(Call<T> call, Response<T> response);
        abstract void onFailure(Call<T> call);

    }

    /**
     * Subclasses only see a non-null body. A 2xx response with an empty or unparsable-to-null body
     * becomes onFailure(call).
     */
    static abstract class BodyCallback<T> extends LoggingCallback<T> {

        @Override
        void onSuccess(Call<T> call, Response<T> response) {
            if (response.body() == null) {
                Log.w(TAG, "Null body");
                onFailure(call);
            } else {
                onSuccess(call, response, response.body());
            }
        }

        abstract void onSuccess(Call<T> call, Response<T> response, T body);

    }

    /**
     * R is the success body type and E the error body type. E must be a concrete type argument on
     * the direct subclass, because errorClass reads it by reflection.
     */
    static abstract class ErrorBodyCallback<R, E> implements Callback<R> {

        /**
         * Hold the most recent call and response. response stays as it was when onFailure runs,
         * since only call is updated there.
         */
        @Nullable Call<R> call;
        @Nullable Response<R> response;

        @Override
        public void onResponse(Call<R> call, Response<R> response) {
            this.call = call;
            this.response = response;

            Log.d(TAG, call.request().method() + " " + call.request().url());
            if (response.isSuccessful()) {
                Log.d(TAG, "Success response: " + response.code() + " : " + response.message());

                if (response.body() != null) {
                    onSuccess(response.body());
                } else {
                    Log.w(TAG, "Could not parse response", new NullPointerException("Body should not be null"));
                    onLocalError();
                }
            } else {
                Log.d(TAG, "Failure response: " + response.code() + " : " + response.message());

                try {
                    // A null errorBody, unreadable bytes, malformed JSON or an unresolvable E all
                    // throw inside this try, so every such case lands in onLocalError.
                    E errorBody = new Gson().fromJson(response.errorBody().string(), errorClass());
                    onRemoteError(errorBody);
                } catch (Exception e) {
                    Log.w(TAG, "Could not parse error response", e);
                    onLocalError();
                }
            }
        }

        // Resolves the error body type from the second generic argument of the subclass
        private Class<E> errorClass() throws Exception {
            // For new ErrorBodyCallback<UserResponse, UserErrorResponse>() { ... }, the generic
            // superclass is ErrorBodyCallback<UserResponse, UserErrorResponse> and index 1 yields
            // UserErrorResponse. If the subclass is not parameterized, the cast throws
            // ClassCastException, which is caught by the caller.
            ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
            return (Class<E>) superclass.getActualTypeArguments()[1];
        }

        /**
         * Retrofit calls this for I/O errors or conversion failures, where no HTTP response
         * exists.
         */
        @Override
        public void onFailure(Call<R> call, Throwable t) {
            this.call = call;

            Log.w(TAG, call.request().method() + " " + call.request().url());
            Log.w(TAG, "Failed locally", t);
            onLocalError();
        }

        abstract void onSuccess(R body);
        abstract void onRemoteError(E error);
        abstract void onLocalError();

    }

}
