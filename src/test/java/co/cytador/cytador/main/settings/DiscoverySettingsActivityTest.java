/*
 * A Robolectric test for the discovery settings screen. It checks that the distance and age
 * sliders, the gender buttons and the discovery switch start from the signed-in user's values.
 * Drags and taps then change them, the save menu sends them, and signing in again shows what the
 * server stored.
 */
package co.cytador.cytador.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DiscoverySettingsActivityTest extends AppTestBase {

    @Test
    public void slidersGenderAndDiscoveryAreShownAndSaved() throws Exception {
        signIn("erin"); // 50 miles, ages 18 to 50, wants men, discoverable
        DiscoverySettingsActivity screen = Robolectric.buildActivity(DiscoverySettingsActivity.class).setup().get();
        TextView miles = screen.findViewById(R.id.miles_distance);
        TextView ages = screen.findViewById(R.id.age_range);
        assertEquals("50 miles away", miles.getText().toString());
        assertEquals("18 to 50 years old", ages.getText().toString());
        assertTrue(screen.findViewById(R.id.male_btn).isSelected());
        // Drags (touch down at one end, let go at another): distance to the far end; the lower age
        // thumb up to the upper one (50); then the upper thumb to the far end.
        for (int[] drag : new int[][] {{R.id.distance_slider, 0, 1}, {R.id.age_slider, 0, 1}, {R.id.age_slider, 1, 1}}) {
            View bar = screen.findViewById(drag[0]);
            // The x position is the fraction times the bar width, and y is the bar's vertical
            // middle.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, drag[1] * bar.getWidth(), bar.getHeight() / 2f, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, drag[2] * bar.getWidth(), bar.getHeight() / 2f, 0));
        }
        // The far end of the distance slider is 150 miles.
        assertEquals("150 miles away", miles.getText().toString());
        // The lower thumb stops at the upper one's 50, and the upper thumb then goes to the far
        // end, 80.
        assertEquals("50 to 80 years old", ages.getText().toString());
        screen.findViewById(R.id.both_btn).performClick();
        // Choosing both clears the men button, so only one gender choice is selected.
        assertFalse(screen.findViewById(R.id.male_btn).isSelected());
        // Turns discovery off, which saves as false.
        screen.findViewById(R.id.show_discovery).performClick();
        shadowOf(screen).clickMenuItem(R.id.action_save);
        waitFor(() -> "Updated!".equals(ShadowToast.getTextOfLatestToast()));
        User saved = signIn("erin");
        assertEquals(150, saved.getMaxDistance());
        assertEquals(50, saved.getMinAge());
        assertEquals(80, saved.getMaxAge());
        assertEquals("both", saved.getSexualPreferences());
        assertFalse(saved.getDiscovery());
    }
}
