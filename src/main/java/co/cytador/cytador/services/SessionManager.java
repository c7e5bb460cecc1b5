/*
 * Keeps the login session in the "user" preferences file: the auth token, the user object stored
 * as Gson JSON, the Firebase and Facebook tokens, and four flags that mark tutorials as seen.
 * Every instance reads and writes the same file, so separate instances share this state. A session
 * counts as logged in when the user JSON is present, and logout wipes every key, tutorial flags
 * included.
 */
package co.cytador.cytador.services;

import android.content.Context;
import android.content.SharedPreferences;

import co.cytador.cytador.model.User;

import com.google.gson.Gson;

public class SessionManager {
    private static final String PREF_FILE_USER = "user";
    private static final String PREF_KEY_FIRE_TOKEN = "firebaseToken";
    private static final String PREF_KEY_FB_TOKEN = "facebookToken";
    private static final String PREF_KEY_USER_OBJECT = "userObject";
    private static final String PREF_KEY_TOKEN = "userToken";
    private static final String PREF_KEY_TUT_HOME = "tutHome";
    private static final String PREF_KEY_TUT_EDIT = "tutEdit";
    private static final String PREF_KEY_TUT_CYTADOR = "tutCytador";
    private static final String PREF_KEY_TUT_CHAT = "tutChat";

    private final SharedPreferences userPrefs;


    public SessionManager(Context context) {
        userPrefs = context.getSharedPreferences(PREF_FILE_USER, Context.MODE_PRIVATE);
    }

    public void setFirebaseToken(String token) {
        userPrefs.edit().putString(PREF_KEY_FIRE_TOKEN, token).apply();
    }

    /**
     * The tutorial setters only ever write true; resetTutorial is what writes the flags back to
     * false.
     */
    public void setTutHome() {
        userPrefs.edit().putBoolean(PREF_KEY_TUT_HOME, true).apply();
    }

    public void setTutChat() {
        userPrefs.edit().putBoolean(PREF_KEY_TUT_CHAT, true).apply();
    }

    public void setTutEdit() {
        userPrefs.edit().putBoolean(PREF_KEY_TUT_EDIT, true).apply();
    }

    public void setTutCytaDor() {
        userPrefs.edit().putBoolean(PREF_KEY_TUT_CYTADOR, true).apply();
    }

    public void setUser(String token, User user) {
        // The token and user go in one edit so both land together, and apply updates memory at
        // once while the disk write happens in the background.
        userPrefs.edit().putString(PREF_KEY_TOKEN, token).putString(PREF_KEY_USER_OBJECT, new Gson().toJson(user)).apply();
    }

    /**
     * The stored token is left as it is.
     */
    public void setUser(User user) {
        userPrefs.edit().putString(PREF_KEY_USER_OBJECT, new Gson().toJson(user)).apply();
    }

    public void setFbToken(String fbToken) {
        userPrefs.edit().putString(PREF_KEY_FB_TOKEN, fbToken).apply();
    }

    public boolean checkLoggedIn() {
        // Only the user object is checked, so a user saved with no token still counts as logged
        // in.
        return userPrefs.getString(PREF_KEY_USER_OBJECT, null) != null;
    }

    public void resetTutorial() {
        userPrefs.edit().putBoolean(PREF_KEY_TUT_HOME, false).putBoolean(PREF_KEY_TUT_EDIT, false).putBoolean(PREF_KEY_TUT_CYTADOR, false).putBoolean(PREF_KEY_TUT_CHAT, false).apply();
    }

    public void logout() {
        // Removes every key, including the tutorial flags and the Firebase token.
        userPrefs.edit().clear().apply();
    }

    public String getFirebaseToken() {
        return userPrefs.getString(PREF_KEY_FIRE_TOKEN, null);
    }

    public String getToken() {
        return userPrefs.getString(PREF_KEY_TOKEN, null);
    }

    public String getFbToken() {
        return userPrefs.getString(PREF_KEY_FB_TOKEN, null);
    }

    public User getUser() {
        // Gson returns null for a null string, so this gives null when no user is stored.
        return new Gson().fromJson(userPrefs.getString(PREF_KEY_USER_OBJECT, null), User.class);
    }

    public boolean checkTutHome() {
        // A flag that was never written reads as false, meaning the tutorial has not been seen.
        return userPrefs.getBoolean(PREF_KEY_TUT_HOME, false);
    }

    public boolean checkTutEdit() {
        return userPrefs.getBoolean(PREF_KEY_TUT_EDIT, false);
    }

    public boolean checkTutChat() {
        return userPrefs.getBoolean(PREF_KEY_TUT_CHAT, false);
    }

    public boolean checkTutCytador() {
        return userPrefs.getBoolean(PREF_KEY_TUT_CYTADOR, false);
    }
}
