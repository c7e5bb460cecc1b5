/*
 * Stores two Firebase-related values in a private SharedPreferences file named "firebase": a flag
 * for whether the home screen is active, and a set of match names. Callers usually go through
 * getInstance, which builds one shared object bound to the application context. Every write uses
 * apply(), so it updates memory at once and is saved to disk in the background.
 */
package co.cytador.cytador.services.firebase;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class FirebasePreferences {
    private static final String PREF_FILE_FIREBASE = "firebase";
    private static final String PREF_KEY_HOME_ACTIVE = "homeActive";
    private static final String PREF_KEY_MATCH_NAMES = "matchNames";

    /**
     * Created on the first getInstance call; later calls return it whatever context they pass.
     */
    private static FirebasePreferences instance;

    private final SharedPreferences firebasePrefs;

    public FirebasePreferences(Context context) {
        this.firebasePrefs = context.getSharedPreferences(PREF_FILE_FIREBASE, Context.MODE_PRIVATE);
    }

    public static FirebasePreferences getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the long-lived shared instance holds no activity or
            // service context.
            instance = new FirebasePreferences(context.getApplicationContext());
        }
        return instance;
    }

    public void setHomeActive() {
        this.firebasePrefs.edit().putBoolean(this.PREF_KEY_HOME_ACTIVE, true).apply();
    }

    public void clearHomeActive() {
        this.firebasePrefs.edit().putBoolean(this.PREF_KEY_HOME_ACTIVE, false).apply();
    }

    public boolean getHomeActive() {
        // Reads false when the flag has never been written.
        return this.firebasePrefs.getBoolean(this.PREF_KEY_HOME_ACTIVE, false);
    }

    public void setMatchName(String name) {
        // Copy the stored set; the instance returned by SharedPreferences must not be modified.
        Set<String> matchNames = new HashSet<String>(getMatchNames());
        // Because the value is a set, adding a name already present leaves the stored set
        // unchanged.
        matchNames.add(name);

        this.firebasePrefs.edit().putStringSet(this.PREF_KEY_MATCH_NAMES, matchNames).apply();
    }

    public void clearMatchName() {
        this.firebasePrefs.edit().putStringSet(this.PREF_KEY_MATCH_NAMES, new HashSet<String>()).apply();
    }

    public Set<String> getMatchNames() {
        // Returns an empty set when nothing has been stored yet.
        return this.firebasePrefs.getStringSet(this.PREF_KEY_MATCH_NAMES, new HashSet<String>());
    }
}
