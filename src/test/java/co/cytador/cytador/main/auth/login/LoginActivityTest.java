/*
 * Tests LoginActivity's Facebook sign-in, its offline notice, the onboarding pager and its terms
 * links. signInWith drives a full round trip: it taps the button and runs FacebookSignInActivity
 * with the request intent. It then presses OK or Cancel there and feeds the result back to login,
 * whose routing depends on the account the test server knows by that name.
 */
package co.cytador.cytador.main.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.main.auth.PhoneVerificationActivity;
import co.cytador.cytador.main.auth.userCriteria.DobActivity;
import co.cytador.cytador.main.settings.AppSettingsActivity;
import co.cytador.cytador.services.SessionManager;

import com.facebook.login.FacebookSignInActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    /** Taps the Facebook button, types the account on the sign-in screen and hands its answer back (null: Cancel). */
    private LoginActivity signInWith(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.facebook_button).performClick();
        // The sign-in screen is started for a result. The plain start of the same intent is then
        // taken off the other queue, so later checks see only starts that follow.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).getNextStartedActivity();
        Activity signIn = Robolectric.buildActivity(FacebookSignInActivity.class, request.intent).setup().get();
        ((EditText) signIn.findViewById(android.R.id.input)).setText(account);
        // button1 is the dialog's positive button and button2 its negative one.
        signIn.findViewById(account == null ? android.R.id.button2 : android.R.id.button1).performClick();
        // Hands login the result code and intent that the sign-in screen set, as the system would
        // on return.
        shadowOf(login).receiveResult(request.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        return login;
    }

    @Test
    public void facebookSignInLogsInAndRoutes() throws Exception {
        // Alice is sent to phone verification and leaves a session token stored.
        LoginActivity login = signInWith("alice");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(new SessionManager(app).getToken());
    }

    @Test
    public void missingEmailAsksForItAndOtherMissingDataGoesToDob() throws Exception {
        // An account without an email raises the Ooops! dialog. An account missing other data goes
        // on to the birth date step.
        signInWith("noemail");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ooops!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The empty app-level queue shows that no screen followed the dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        LoginActivity login = signInWith("newbie");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DobActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledSignInSaysSo() throws Exception {
        LoginActivity login = signInWith(null);
        // Cancel shows a toast and leaves the button enabled for another try.
        assertEquals("Login attempt cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.facebook_button).isEnabled());
    }

    @Test
    public void offlineStartShowsNoConnection() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, starting login shows the no-connection snackbar.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView text = login.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(app.getString(R.string.no_connection), text.getText().toString());
    }

    @Test
    public void pagesShowImageAndTwoLinesAndTheDotFollows() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager pager = login.findViewById(R.id.onboarding_view_pager);
        ViewGroup dots = login.findViewById(R.id.indicator);
        String[][] lines = {{"16 jigsaw pieces", "Cover your photo."}, {"Thumbs up + Thumbs up", "= Match up!"},
                {"Talk more.", "See more."}};
        // There are three pages, each with a screenshot image and two lines of text.
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Idling after the page change lets the pager attach and show the page's fragment.
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            View page = null;
            // The page shown is the last fragment whose user-visible hint is set, which is the one
            // the pager made current.
            for (Fragment shown : login.getSupportFragmentManager().getFragments()) {
                page = shown.getUserVisibleHint() ? shown.getView() : page;
            }
            assertNotNull(((ImageView) page.findViewById(R.id.sceenshot_holder)).getDrawable());
            assertEquals(lines[i][0], ((TextView) page.findViewById(R.id.text_view_one)).getText().toString());
            assertEquals(lines[i][1], ((TextView) page.findViewById(R.id.text_view_two)).getText().toString());
            // Only the dot for the current page is selected.
            for (int dot = 0; dot < 3; dot++) {
                assertEquals(dot == i, dots.getChildAt(dot).isSelected());
            }
        }
    }

    @Test
    public void termsAndPrivacyOpenInTheBrowser() throws Exception {
        signIn("erin");
        // Login and app settings open the same two links on different hosts. The URLs are
        // collected screen by screen, terms before privacy.
        List<String> urls = new ArrayList<>();
        for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, AppSettingsActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            for (int link : new int[] {R.id.terms_of_service, R.id.privacy_policy}) {
                activity.findViewById(link).performClick();
                // Lets ButterKnife's click debounce, which is static, take clicks again.
                shadowOf(Looper.getMainLooper()).idle();
                Intent browse = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, browse.getAction());
                urls.add(browse.getDataString());
            }
        }
        assertEquals(Arrays.asList("http://chatapp.example/terms", "http://chatapp.example/privacy",
                "http://puzzlechat.example/terms", "http://puzzlechat.example/privacy"), urls);
    }
}
