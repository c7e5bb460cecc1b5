/*
 * Checks where StartActivity sends each account: nobody signed in goes to login, a complete
 * account to home, and an unverified phone to phone verification. After verifying, the account
 * goes to the photo step, and a forced update keeps StartActivity on its notice without starting
 * anything.
 */
package co.cytador.cytador.main.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.main.HomeActivity;
import co.cytador.cytador.main.auth.login.LoginActivity;
import co.cytador.cytador.main.auth.userCriteria.PhotoActivity;
import co.cytador.cytador.services.api.services.AuthApiService;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends AppTestBase {

    @Test
    public void routesEachAccountToItsStartPage() throws Exception {
        // Builds a fresh StartActivity on each call, waits for its first start and takes that
        // entry off the app's queue, so the next call sees only its own.
        Callable<String> routedTo = () -> {
            Robolectric.buildActivity(StartActivity.class).setup();
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
        };
        assertEquals(LoginActivity.class.getName(), routedTo.call());
        signIn("erin");
        assertEquals(HomeActivity.class.getName(), routedTo.call());
        signIn("alice");
        assertEquals(PhoneVerificationActivity.class.getName(), routedTo.call());
        // Alice verifies her phone; the stored record still says unverified, so only the refresh
        // from the server sends her on to the photo step.
        Boolean[] done = new Boolean[2];
        // Each slot stays null until its callback runs, which is what waitFor polls for. The code
        // is read from the server after the number has been posted.
        AuthApiService.getInstance().postPhoneVerificationNumber("07700900123", app, ok -> done[0] = ok);
        waitFor(() -> done[0] != null);
        AuthApiService.getInstance().postPhoneVerificationCode(server.lastPhoneCode(), app, ok -> done[1] = ok);
        waitFor(() -> done[1] != null);
        assertEquals(PhotoActivity.class.getName(), routedTo.call());
    }

    @Test
    public void forcedUpdateStopsAtTheNotice() throws Exception {
        server.setForceUpdate(true);
        signIn("erin");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View notice = start.findViewById(R.id.update_notice);
        // Waits for the notice, then lets pending work finish before checking that nothing was
        // started.
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
