package co.cytador.cytador.services.firebase;

import android.content.Intent;

import co.cytador.cytador.main.HomeActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Messages without a "name" data entry are dropped.
        if (remoteMessage.getData() == null || remoteMessage.getData().get("name") == null) {
            return;
        }

        String name = remoteMessage.getData().get("name");

        // While home is active, the name goes straight to HomeActivity. Otherwise it is queued in
        // preferences.
        if (FirebasePreferences.getInstance(getApplicationContext()).getHomeActive()) {
            // Create an Intent for the HomeActivity and pass the new match name.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("matchName", name);

            // Use addFlags(int) to set the FLAG_ACTIVITY_NEW_TASK and the FLAG_ACTIVITY_SINGLE_TOP flags.
            // That way, if HomeActivity is already running it won’t create a new activity on top of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Start HomeActivity with the intent.
            startActivity(intent);
        } else {
            FirebasePreferences.getInstance(getApplicationContext()).setMatchName(name);
        }
    }
}
