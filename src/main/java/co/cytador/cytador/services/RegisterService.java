/*
 * Keeps registration input (the date of birth) in its own "register" preferences file and sends a
 * signed-in user to the first onboarding screen they have not finished. The order of checks is
 * phone verification, then photos, then the home screen. checkUser saves the session through
 * SessionManager before it routes, and goToStartPageForUser only routes. A shared instance is
 * available through getInstance, but the public constructor can also make extra instances on the
 * same file.
 */
package co.cytador.cytador.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import co.cytador.cytador.main.HomeActivity;
import co.cytador.cytador.main.auth.PhoneVerificationActivity;
import co.cytador.cytador.main.auth.userCriteria.PhotoActivity;
import co.cytador.cytador.model.User;

public class RegisterService {
    private static final String PREF_FILE_REGISTER = "register";
    private static final String PREF_KEY_FB_TOKEN = "fbToken";
    private static final String PREF_KEY_DOB = "dob";

    private final SharedPreferences registerPrefs;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static RegisterService instance;

    public static RegisterService getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the shared instance holds on to no Activity.
            instance = new RegisterService(context.getApplicationContext());
        }
        return instance;
    }

    public void checkUser(User user, String token, Context context, Activity activity) {
        SessionManager sessionManager = new SessionManager(context);
        // The token and user are saved before any screen starts.
        sessionManager.setUser(token, user);
        // Phone verification comes first, so an unverified user who already has photos still goes
        // to PhoneVerificationActivity.
        if (!user.isPhoneVerified()) {
            Intent intent = new Intent(activity, PhoneVerificationActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required when the context passed in is not an Activity,
            // because Android rejects startActivity from such a context without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (user.getImages().size() <= 0) {
            Intent intent = new Intent(activity, PhotoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void goToStartPageForUser(User user, Context context, Activity activity) {
        if (!user.isPhoneVerified()) {
            Intent intent = new Intent(activity, PhoneVerificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (user.getImages().size() <= 0) {
            Intent intent = new Intent(activity, PhotoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    public RegisterService(Context context) {
        registerPrefs = context.getSharedPreferences(PREF_FILE_REGISTER, Context.MODE_PRIVATE);
    }

    public void setDob(String dob) {
        registerPrefs.edit().putString(PREF_KEY_DOB, dob).apply();
    }

    /**
     * Writing null removes the dob key, and no other key is touched.
     */
    public void clear(){
        registerPrefs.edit().putString(PREF_KEY_DOB, null).apply();
    }

    /**
     * Nothing in this class writes this key, so the value is null unless some other code stores
     * it.
     */
    public String getFbToken(){
        return registerPrefs.getString(PREF_KEY_FB_TOKEN, null);
    }

    public String getDob(){
        return registerPrefs.getString(PREF_KEY_DOB, null);
    }


}
