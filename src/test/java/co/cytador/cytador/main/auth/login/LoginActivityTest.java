package co.cytador.cytador.main.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.main.auth.PhoneVerificationActivity;
import co.cytador.cytador.services.SessionManager;

import com.facebook.login.FacebookSignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LoginActivityTest extends AppTestBase {

    /** Taps the Facebook button, types the account on the sign-in screen and hands its answer back. */
    private LoginActivity signInWith(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        Activity signIn = Robolectric.buildActivity(FacebookSignInActivity.class, request.intent).setup().get();
        ((EditText) signIn.findViewById(android.R.id.input)).setText(account);
        signIn.findViewById(android.R.id.button1).performClick();
        shadowOf(login).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        return login;
    }

    @Test
    public void facebookSignInLogsInAndRoutes() throws Exception {
        LoginActivity login = signInWith("alice");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(new SessionManager(app).getToken());
    }
}
