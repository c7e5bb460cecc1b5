/*
 * Robolectric tests for the JigTalks match list screen. They cover how rows and the pending-match
 * footer are shown, search by name and keeping a search after pause and resume, and the report,
 * delete and block actions behind a long-press menu. They also cover opening a chat from a row and
 * the delete prompt for a deactivated match. Each test builds server-side state first through the
 * API services with `pick` or `deactivate`, then opens the activity. It then polls with `waitFor`
 * until the list reaches the expected row count, since loading is asynchronous.
 */
package co.cytador.cytador.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.common.views.CytaDorView;
import co.cytador.cytador.model.Match;
import co.cytador.cytador.services.api.services.AuthApiService;
import co.cytador.cytador.services.api.services.MatchApiService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CytaDorActivityTest extends AppTestBase {

    /** Signs in as who and picks whom, as home does; who stays signed in. */
    private void pick(String who, String whom) throws Exception {
        // The picked user's id is read before the picker signs in, because each `signIn` replaces
        // the session; the response is then sent as the picker.
        int id = signIn(whom).getId();
        signIn(who);
        // A one-element array lets the lambda record the callback's result, and null means the
        // server has not answered yet.
        Boolean[] done = {null};
        MatchApiService.getInstance().sendMatchResponse(app, id, 0, ok -> done[0] = ok);
        // Blocks until the callback has fired, so a later screen sees the match.
        waitFor(() -> done[0] != null);
    }

    /** Each row as shown: state, name, message and pieces gone; the footer's text last. */
    private static List<String> rows(CytaDorActivity screen) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < screen.matchList.getChildCount(); i++) {
            View row = screen.matchList.getChildAt(i);
            // Match rows are `CytaDorView`s; every other child is treated as the footer and cast
            // to `TextView`.
            if (row instanceof CytaDorView) {
                ViewGroup pieces = row.findViewById(R.id.cytador_image);
                int gone = 0;
                // Counts the puzzle pieces whose visibility is GONE, which gives the "-n" suffix.
                for (int p = 0; p < pieces.getChildCount(); p++) gone += pieces.getChildAt(p).getVisibility() == View.GONE ? 1 : 0;
                // Produces strings such as "new George: 10 Jan 2020 -0", with the view's state
                // first.
                rows.add(((CytaDorView) row).currentState + " " + ((TextView) row.findViewById(R.id.cytador_name)).getText()
                        + ": " + ((TextView) row.findViewById(R.id.cytador_message)).getText() + " -" + gone);
            } else {
                rows.add(((TextView) row).getText().toString());
            }
        }
        return rows;
    }

    private static CytaDorActivity open() throws Exception {
        // `setup()` runs the activity through create, start and resume before the list loads.
        CytaDorActivity screen = Robolectric.buildActivity(CytaDorActivity.class).setup().get();
        // Three rows here means two matches plus the footer, the state these tests build.
        waitFor(() -> rows(screen).size() == 3);
        return screen;
    }

    @Test
    public void listsMatchesAndPendingCountAndSearchesByName() throws Exception {
        // The first pick leaves a match pending for the second user, and the second pick makes a
        // new match; the second user stays signed in.
        pick("harry", "erin");
        pick("erin", "george");
        // The controller is kept so the test can pause and resume the activity later.
        ActivityController<CytaDorActivity> controller = Robolectric.buildActivity(CytaDorActivity.class).setup();
        CytaDorActivity screen = controller.get();
        waitFor(() -> rows(screen).size() == 3);
        String frank = "unseen Frank: Grilled sardines by the river, every time. -1";
        // The new match with no messages shows today's date as its message; the other match shows
        // its last message with one piece gone, and the footer counts the one pending pick.
        assertEquals(Arrays.asList("new George: " + DateTime.now().toString("dd MMM YYYY") + " -0", frank, "1 pending match"), rows(screen));
        // The hint counts the two listed matches.
        assertEquals("Search 2 JigTalks", screen.searchBar.getHint().toString());

        screen.searchBar.setText("fra");
        // The search runs on the IME search action, not on each keystroke.
        screen.searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(screen).size() == 2);
        assertEquals(Arrays.asList(frank, "1 pending match"), rows(screen));

        // Back from a chat, the search still holds.
        Object searched = screen.matchList.getAdapter();
        controller.pause().resume();
        waitFor(() -> screen.matchList.getAdapter() != searched);
        assertEquals(Arrays.asList(frank, "1 pending match"), rows(screen));
    }

    /** Long-presses a row, taps a menu button and confirms. */
    private static void confirm(CytaDorActivity screen, int row, int button) {
        // A long press opens the action menu, which must be visible before a menu button can be
        // tapped.
        screen.matchList.getChildAt(row).performLongClick();
        assertEquals(View.VISIBLE, screen.menu.getVisibility());
        screen.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void menuReportsDeletesAndBlocksAfterConfirmAndReloads() throws Exception {
        pick("erin", "george");
        CytaDorActivity screen = open();
        confirm(screen, 0, R.id.cytador_report);
        // Reporting only shows a toast, and the menu closes afterwards.
        waitFor(() -> "CytaDor Reported!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.menu.getVisibility());

        // Deletes the second row, leaving the new match and the footer.
        confirm(screen, 1, R.id.cytador_delete);
        waitFor(() -> rows(screen).size() == 2);
        assertEquals("new George", rows(screen).get(0).split(":")[0]);

        // Blocking the only remaining match empties the list, so the not-active view is shown
        // instead.
        confirm(screen, 0, R.id.cytador_block);
        waitFor(() -> screen.findViewById(R.id.cytador_not_active).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tapOpensTheChatAndADeactivatedMatchOffersDelete() throws Exception {
        // The first partner deactivates their account before the second user signs in, so that
        // match shows as deactivated.
        signIn("frank");
        Boolean[] done = {null};
        AuthApiService.getInstance().deactivate(ok -> done[0] = ok, app);
        waitFor(() -> done[0] != null);
        pick("erin", "george");
        CytaDorActivity screen = open();

        screen.matchList.getChildAt(0).performClick();
        // `getNextStartedActivity` removes the intent it returns, so the later null check sees
        // only what the second tap started.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(JigtalkingActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the whole match as JSON in the "matchUserExtra" extra.
        assertEquals("George", new Gson().fromJson(chat.getStringExtra("matchUserExtra"), Match.class).getUser().getFirstName());

        screen.matchList.getChildAt(1).performClick();
        // Tapping a deactivated match starts nothing and asks to delete it instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        TextView question = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Are you sure you want to delete this CytaDor?", question.getText().toString());
    }
}
