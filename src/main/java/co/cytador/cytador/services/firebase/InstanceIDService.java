/*
 * Handles Firebase instance ID token refreshes. It stores the new token in the session, then sends
 * it to the backend through AuthApiService when a session auth token exists.
 */
package co.cytador.cytador.services.firebase;

import android.support.annotation.Nullable;
import android.util.Log;

import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.callback.SuccessCallback;
import co.cytador.cytador.services.api.services.AuthApiService;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class InstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "InstanceIDService";

    private SessionManager sessionManager;

    @Override
    public void onTokenRefresh() {
        // Assigned here on each refresh, because sendToken reads this field and needs it set
        // first.
        this.sessionManager = new SessionManager(getApplicationContext());

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");

        // Saved before sending, so the token is kept locally even when no auth token is available
        // to send it now.
        this.sessionManager.setFirebaseToken(refreshedToken);

        sendToken(refreshedToken);
    }

    private void sendToken(String firebaseToken) {
        final String token = this.sessionManager.getToken();
        // With no logged-in session token, nothing is sent and the Firebase token stays only in
        // local session storage.
        if (token != null) {
            AuthApiService.getInstance().sendFirebaseToken(token, firebaseToken, new SuccessCallback() {
                // The result is ignored, so a failed send is not retried here.
                @Override
                public void complete(@Nullable Boolean result) {
                    // Do nothing
                }
            });
        }
    }
}
