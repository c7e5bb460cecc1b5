/*
 * Drives CytaDorView, the JigTalks row, from match JSON parsed by Gson, and compares a one-line
 * summary of the row against each match state. The helper calls refresh, setValues, setState and
 * setSequence in that order. It then reads the marks, message text, typeface style, text colours
 * and shadow radius.
 */
package co.cytador.cytador.common.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import co.cytador.cytador.R;
import co.cytador.cytador.model.Match;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CytaDorViewTest {

    /**
     * Binds a match as the server sends it, as the JigTalks list does, and tells what the row shows:
     * new mark, deactivated mark, shadow; message; its style (1 bold, 2 italic); name and message
     * white or dimmed; the shadow's corner radius.
     */
    private static String shown(String state, String position, String lastText) {
        Application app = RuntimeEnvironment.getApplication();
        Match match = new Gson().fromJson("{\"id\":7,\"created_at\":\"2024-02-05 18:04:09\",\"state\":\"" + state
                + "\",\"sequence_position\":" + position + ",\"last_displayable_message\":" + lastText
                + ",\"otherUser\":{\"first_name\":\"Frank\",\"main_image_id\":1,\"images\":[{\"id\":1,\"url\":\"file:///none.png\"}]},"
                + "\"sequence\":{\"id\":7,\"sequence\":[3,1,2,4,5,6,7,8,9,10,11,12,13,14,15,16]}}", Match.class);
        CytaDorView view = new CytaDorView(app);
        view.refresh();
        view.setValues(match);
        view.setState(match.getStatus());
        view.setSequence(match.getSequence().getSequence(), match.getSequencePosition());
        int white = app.getColor(R.color.colorWhite);
        // Visibilities print as Android's constants: 0 visible, 4 invisible, 8 gone.
        return view.newSignal.getVisibility() + "," + view.deactivatedSignal.getVisibility() + "," + view.deactivatedShadow.getVisibility()
                + " " + view.message.getText() + " " + view.message.getTypeface().getStyle()
                + (view.name.getCurrentTextColor() == white ? "w" : "d") + (view.message.getCurrentTextColor() == white ? "w" : "d")
                + " " + view.deactivatedShadow.getCornerRadius();
    }

    @Test
    public void eachStateShowsItsMarksAndMessageOrDateAndAFullPuzzleRoundsTheShadow() {
        String hi = "{\"id\":9,\"message\":\"Hi there\",\"type\":\"message\"}";
        // With no last message the row shows the creation date as 05 Feb 2024 in italics. Unseen
        // shows the message bold with both texts white, and seen shows it in italics and hides the
        // new mark.
        assertEquals("0,8,8 05 Feb 2024 2wd 6.0", shown("new", "null", "null"));
        assertEquals("0,8,8 Hi there 1ww 6.0", shown("unseen", "0", hi));
        assertEquals("4,8,8 Hi there 2wd 6.0", shown("seen", "2", hi));
        assertEquals("4,8,8 05 Feb 2024 2wd 6.0", shown("seen", "2", "null"));
        // Deactivated replaces the message with a fixed notice and dims both texts. At position
        // 15, the last index of the 16-entry sequence, the shadow's corner radius grows from 6 to
        // 20.
        assertEquals("4,0,0 This JigTalk has been deactivated 1dd 6.0", shown("deactivated", "14", hi));
        assertEquals("4,0,0 This JigTalk has been deactivated 1dd 20.0", shown("deactivated", "15", hi));
    }
}
