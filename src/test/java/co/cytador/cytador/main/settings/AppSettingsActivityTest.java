/*
 * Robolectric tests for the app settings screen. They check that its switches show and save the
 * user's notification settings, and that logout and deactivation each need a second, confirming
 * tap. Saved values are checked by signing in again, which fetches the user from the server.
 * Sign-out is checked on the device, where the session is gone and login is opened, and on the
 * server, which refuses the old token.
 */
package co.cytador.cytador.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.main.auth.login.LoginActivity;
import co.cytador.cytador.model.User;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.services.UserApiService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AppSettingsActivityTest extends AppTestBase {

    @Test
    public void switchesShowAndSaveTheUsersSettingsAndTheVersionShows() throws Exception {
        signIn("erin");
        AppSettingsActivity screen = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        assertEquals("Version 2.0.5", ((TextView) screen.findViewById(R.id.version_number)).getText().toString());
        ((SwitchCompat) screen.findViewById(R.id.messages)).performClick();
        shadowOf(screen).clickMenuItem(R.id.action_save);
        waitFor(() -> "Updated!".equals(ShadowToast.getTextOfLatestToast()));
        // Signing in again returns the user as stored on the server, not the screen's copy.
        User saved = signIn("erin");
        assertTrue(saved.isNotificationsMatches() && saved.isNotificationsPiecesRevealed());
        assertFalse(saved.isNotificationsMessage());
        // A new screen shows the user's values: messages off, the others on.
        AppSettingsActivity again = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        assertTrue(((SwitchCompat) again.findViewById(R.id.new_matches)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.messages)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.pieces_revealed)).isChecked());
    }

    @Test
    public void logoutAndDeactivateAfterConfirmSignOutToLogin() throws Exception {
        // Each pair is the button that opens the prompt and the button that confirms it.
        for (int[] action : new int[][] {{R.id.logout_btn, R.id.logout_dialog_btn}, {R.id.deactivate_btn, R.id.deactivate_dialog_btn}}) {
            signIn("erin");
            // The token is kept so the test can try it again after signing out.
            String token = new SessionManager(app).getToken();
            AppSettingsActivity screen = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
            View confirm = screen.findViewById(action[1]);
            // The confirm button is hidden until the first button is tapped.
            assertFalse(confirm.isShown());
            screen.findViewById(action[0]).performClick();
            assertTrue(confirm.isShown());
            settle(); // the buttons take one tap at a time
            confirm.performClick();
            // Opening login is asynchronous, so the test waits for the started intent.
            waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertFalse(new SessionManager(app).checkLoggedIn());
            // The server no longer takes the old session.
            new SessionManager(app).setUser(token, null);
            boolean[] refused = {false};
            // A null user in the callback means the server rejected the request.
            UserApiService.getInstance().getUser(app, user -> refused[0] = user == null);
            waitFor(() -> refused[0]);
        }
    }
}
