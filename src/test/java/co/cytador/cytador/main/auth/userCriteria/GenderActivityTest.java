/*
 * Checks that GenderActivity signs up a new account with the stored birth date and the chosen
 * gender. A failed sign-up shows a snackbar with a retry action, and a successful retry goes on to
 * phone verification.
 */
package co.cytador.cytador.main.auth.userCriteria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.main.auth.PhoneVerificationActivity;
import co.cytador.cytador.services.RegisterService;
import co.cytador.cytador.services.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GenderActivityTest extends AppTestBase {

    /** Newbie lacks birthday and gender; an unknown token fails first, the retry signs her up. */
    @Test
    public void genderSignsUpAfterRetry() throws Exception {
        SessionManager session = new SessionManager(app);
        // The session's Facebook token names the account the server sees, and nobody makes sign-up
        // fail.
        session.setFbToken("nobody");
        // The birth date is set directly, as DobActivity would have stored it.
        RegisterService.getInstance(app).setDob("2000-03-05");
        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
        gender.findViewById(R.id.female_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        gender.findViewById(R.id.gender_button).performClick();
        waitFor(() -> gender.findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView text = gender.findViewById(android.support.design.R.id.snackbar_text);
        TextView retry = gender.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(app.getString(R.string.something_wrong), text.getText().toString());
        assertEquals(app.getString(R.string.try_again), retry.getText().toString());
        // The token is swapped before Retry, so the second attempt is made as newbie.
        session.setFbToken("newbie");
        retry.performClick();
        waitFor(() -> shadowOf(gender).peekNextStartedActivity() != null);
        assertEquals(PhoneVerificationActivity.class.getName(), shadowOf(gender).getNextStartedActivity().getComponent().getClassName());
        // Signing in again fetches the saved account, whose gender should be female.
        assertEquals("female", signIn("newbie").getGender());
    }
}
