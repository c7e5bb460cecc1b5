/*
 * Runs HomeActivity against the test server behind AppTestBase, which supplies signIn, waitFor,
 * settle, app and server. The tests cover picking between two people's cards and the buttons and
 * drawer rows that start other screens. They also cover the GPS lock screen that home opens only
 * while resumed, and match pushes from MessagingService that show a dialog at once or wait until
 * home resumes. Each getNextStartedActivity call takes one entry off Robolectric's queue, so the
 * checks follow the order of the starts.
 */
package co.cytador.cytador.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.main.chat.CytaDorActivity;
import co.cytador.cytador.main.general.LocationLockActivity;
import co.cytador.cytador.main.settings.AppSettingsActivity;
import co.cytador.cytador.main.settings.DiscoverySettingsActivity;
import co.cytador.cytador.main.settings.EditActivity;
import co.cytador.cytador.services.firebase.FirebasePreferences;
import co.cytador.cytador.services.firebase.MessagingService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends AppTestBase {

    /**
     * Signs in and grants fine location before setup, so create, start and resume all run with an
     * account and the permission already in place.
     */
    private ActivityController<HomeActivity> home(String account) throws Exception {
        signIn(account);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the text of a view in the most recently shown dialog.
     */
    private static String dialog(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    @Test
    public void picksOneOfTwoThenTheNextTwoAndIsToldOfTheMatch() throws Exception {
        // Alice's browse list: Frank, George (who picked her), Harry, Ian.
        HomeActivity home = home("alice").get();
        View one = home.findViewById(R.id.card_one), two = home.findViewById(R.id.card_two);
        waitFor(() -> text(one, R.id.match_name).equals("Frank"));
        assertEquals("George", text(two, R.id.match_name));
        // Liking George on the second card replaces both cards with the next pair, Harry and Ian.
        two.findViewById(R.id.like_btn).performClick();
        waitFor(() -> text(one, R.id.match_name).equals("Harry"));
        assertEquals("Ian", text(two, R.id.match_name));
        one.findViewById(R.id.like_btn).performClick();
        // The server left out all four answered people and told of George's match.
        waitFor(() -> home.findViewById(R.id.no_more_people).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, one.getVisibility());
        assertEquals("You and George picked each other. Say hello in JigTalks.",
                dialog(android.R.id.message));
    }

    @Test
    public void buttonsAndDrawerRowsOpenTheirScreens() throws Exception {
        HomeActivity home = home("erin").get();
        ListView rows = home.findViewById(R.id.nav_list);
        home.findViewById(R.id.jigtalks_btn).performClick();
        assertEquals(CytaDorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.edit_btn).performClick();
        assertEquals(EditActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Class<?>[] screens = {DiscoverySettingsActivity.class, AppSettingsActivity.class};
        // Rows 0 and 1 open the two settings screens, and row 2 starts nothing, so its next
        // started activity is null.
        for (int i = 0; i < 3; i++) {
            rows.performItemClick(null, i, i);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(i < 2 ? screens[i].getName() : null, next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void gpsTurnedOffWhileHomeIsInFrontLocksUntilItIsOn() throws Exception {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is on as home starts, so no lock screen opens at first.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<HomeActivity> home = home("erin");
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Three seconds of main-looper time let home notice GPS is off and start
        // LocationLockActivity through the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LocationLockActivity.class.getName(), lock.getComponent().getClassName());
        LocationLockActivity screen = Robolectric.buildActivity(LocationLockActivity.class, lock).setup().get();
        // The lock screen stays open while GPS is still off and finishes within three seconds once
        // GPS is back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(screen.isFinishing());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());

        // Behind other screens home checks no more.
        home.pause();
        // After pause, seven seconds with GPS off start nothing. The queue is cleared first so
        // that only new starts would count.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushedMatchShowsAtOnceOnHomeOrWhenHomeComesBack() throws Exception {
        ActivityController<HomeActivity> home = home("erin");
        // A push carrying a name, handled while home is resumed, starts HomeActivity, and handing
        // that intent to newIntent makes home show the match dialog.
        Robolectric.buildService(MessagingService.class, new Intent().putExtra("name", "Kate")).create().startCommand(0, 1);
        Intent toHome = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        home.newIntent(toHome);
        assertEquals("New match!", dialog(android.support.v7.appcompat.R.id.alertTitle));
        assertTrue(dialog(android.R.id.message).startsWith("You and Kate "));
        // While home is paused, pushes for Lucy and Mia start nothing. On resume one dialog names
        // both, and the stored match names are emptied.
        home.pause();
        for (String name : new String[] {"Lucy", "Mia"}) {
            Robolectric.buildService(MessagingService.class, new Intent().putExtra("name", name)).create().startCommand(0, 1);
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        home.resume();
        String told = dialog(android.R.id.message);
        assertTrue(told, told.contains("Lucy") && told.contains("Mia"));
        assertTrue(FirebasePreferences.getInstance(app).getMatchNames().isEmpty());
    }
}
