/*
 * Checks how InstanceIDService handles a push token refresh. While signed out, the token is only
 * kept in SessionManager. Opening HomeActivity after sign-in sends the kept token to the server
 * for that user. A refresh while signed in sends it at once.
 */
package co.cytador.cytador.services.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.main.HomeActivity;
import co.cytador.cytador.services.SessionManager;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InstanceIDServiceTest extends AppTestBase {

    @Test
    public void tokenKeptWhileSignedOutIsSentFromHomeAndARefreshWhileSignedInAtOnce() throws Exception {
        String pushToken = FirebaseInstanceId.getInstance().getToken();
        // Starting the service delivers one token refresh; with no one signed in, it only stores
        // the token locally.
        Robolectric.buildService(InstanceIDService.class).create().startCommand(0, 1);
        assertEquals(pushToken, new SessionManager(app).getFirebaseToken());
        settle();
        signIn("erin");
        // Signing in alone must not upload the kept token.
        assertNull(server.pushToken("erin"));

        // Every signed-in route (LoginActivity's or the launcher's) ends at home, which sends the kept token.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> pushToken.equals(server.pushToken("erin")));

        signIn("dave");
        // A second refresh, with the second user signed in, must reach the server without opening
        // home.
        Robolectric.buildService(InstanceIDService.class).create().startCommand(0, 1);
        waitFor(() -> pushToken.equals(server.pushToken("dave")));
    }
}
