package co.cytador.cytador.common.update;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Service which can call the API to check if we have to update the version of the app
 * before we can continue.
 *
 * Almost equivalent to Singleton in java.
 * If we are going to call the service, we call the instance and that is all.
 */
public class UpgradeLockService {
    private static final String TAG = "UpgradeLockService";
    private static final String BASE_URL = System.getProperty("cytador.update.url", "https://api.service.example/api/v1/");
    /**
     * Single shared instance, created eagerly when the class loads. The private constructor stops
     * any other instance being made.
     */
    public static UpgradeLockService instance = new UpgradeLockService();

    private final UpgradeLockApi api = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(UpgradeLockApi.class);

    private UpgradeLockService() {
    }

    /**
     * Sends an async request to check for updates.
     * Will return immediately.
     * Callback detailing whether to update or not is returned.
     */
    public void checkForUpdates(final UpdateCallback callback) {
        // Returns at once. Retrofit on Android delivers both callbacks on the main thread.
        api.checkForUpdate().enqueue(new Callback<UpgradeLockResponse>() {
            @Override
            public void onResponse(Call<UpgradeLockResponse> call, Response<UpgradeLockResponse> response) {
                // we check if we should update here
                Log.d(TAG, "checkForUpdates: Got upgrade response: " + response.body());

                // A non-2xx reply or an unparsable body leaves body() null, which counts as no
                // forced update.
                callback.complete(
                        response.body() != null
                                && response.body().shouldUpdate());
            }

            @Override
            public void onFailure(Call<UpgradeLockResponse> call, Throwable t) {
                Log.d(TAG, "checkForUpdates: Failed to get upgrade response");
                // A network or parse failure never blocks the user; it is treated as no update.
                callback.complete(false); // default value.
            }
        });
    }

    /**
     * Retrofit definition of the update check endpoint.
     */
    public interface UpgradeLockApi {
        @GET("check-update")
        Call<UpgradeLockResponse> checkForUpdate();
    }

    /**
     * Receives true only when the server asked for a forced update.
     */
    public interface UpdateCallback {
        void complete(boolean update);
    }
}
