package co.cytador.cytador.services.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.services.SessionManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InstanceIDServiceTest extends AppTestBase {

    @Test
    public void refreshedTokenIsKeptAndSentOnlyWhenSignedIn() throws Exception {
        // The server keeps the token where no API reads it back; its log shows each request it answered.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            Robolectric.buildService(InstanceIDService.class).create().startCommand(0, 1);
            assertEquals(FirebaseInstanceId.getInstance().getToken(), new SessionManager(app).getFirebaseToken());
            settle();
            assertFalse(log.toString().contains("push-token"));
            signIn("erin");
            Robolectric.buildService(InstanceIDService.class).create().startCommand(0, 1);
            waitFor(() -> log.toString().contains("POST /api/v1/account/push-token -> 200"));
        } finally {
            System.setOut(out);
        }
    }
}
