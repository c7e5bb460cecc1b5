/*
 * Stand-in for the Facebook Android SDK's LoginManager: the real SDK is a sign-in service not
 * available here. Login starts the stand-in sign-in screen (FacebookSignInActivity) for a result,
 * which the CallbackManager turns into the registered callback's onSuccess, onCancel or onError.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    /**
     * The request code of the sign-in screen; in the lower 16 bits, as a FragmentActivity requires.
     */
    public static final int REQUEST_CODE = 0xface;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The stand-in signs in with the account typed and grants whatever is asked, so the
     * permissions are not checked.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookSignInActivity.class), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                    return;
                }
                String token = data == null ? null : data.getStringExtra(FacebookSignInActivity.EXTRA_TOKEN);
                if (resultCode != Activity.RESULT_OK || token == null || token.isEmpty()) {
                    callback.onError(new FacebookException("No Facebook account was signed in"));
                    return;
                }
                callback.onSuccess(new LoginResult(new AccessToken(token)));
            }
        });
    }

    /**
     * The stand-in keeps no session between logins (each one asks for the account again), so
     * there is nothing to end.
     */
    public void logOut() {
    }
}
