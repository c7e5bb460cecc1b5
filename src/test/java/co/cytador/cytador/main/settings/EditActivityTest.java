/*
 * A Robolectric test for the profile edit screen. It covers the tag line and bio counters, the
 * crop snippet choice, and which of the three photos is the main one. Saving with an empty tag
 * line only shows a toast and changes nothing on the server. A valid save stores the text, crop
 * and main photo. Reopening the screen then puts the main photo in the first slot, which the test
 * checks by comparing pixel colours, since real pixels need native graphics.
 */
package co.cytador.cytador.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.common.views.EditImageView;
import co.cytador.cytador.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

// Photos are told apart by their colours (the stand-in serves each in its own), so bitmaps hold real pixels.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest extends AppTestBase {

    @Test
    public void editsTextSnippetAndMainPhotoAndSaves() throws Exception {
        User erin = signIn("erin");
        EditActivity screen = Robolectric.buildActivity(EditActivity.class).setup().get();
        EditImageView one = screen.findViewById(R.id.image_one);
        EditImageView two = screen.findViewById(R.id.image_two);
        EditImageView three = screen.findViewById(R.id.image_three);
        // Photos load asynchronously, so the test waits until all three slots have bitmaps.
        waitFor(() -> one.getBitmap() != null && two.getBitmap() != null && three.getBitmap() != null);
        // Slot one starts as the main photo.
        assertTrue(one.selected && !three.selected);
        EditText tagLine = screen.findViewById(R.id.tag_line);
        TextView tagLineCount = screen.findViewById(R.id.tag_line_count);
        // The counter shows the current length over a limit of 60.
        assertEquals(erin.getTagline().length() + "/60", tagLineCount.getText().toString());

        // An empty tag line: a toast, and nothing reaches the server.
        tagLine.setText("");
        shadowOf(screen).clickMenuItem(R.id.action_save);
        waitFor(() -> "Please enter a tag line!".equals(ShadowToast.getTextOfLatestToast()));
        // Lets any pending work finish before checking that the server's tag line is unchanged.
        settle();
        assertEquals(erin.getTagline(), signIn("erin").getTagline());

        tagLine.setText("Tea first");
        // "Tea first" is 9 characters.
        assertEquals("9/60", tagLineCount.getText().toString());
        ((EditText) screen.findViewById(R.id.optional_bio)).setText("Baker");
        // The bio limit is 140, and "Baker" counts 5.
        assertEquals("5/140", ((TextView) screen.findViewById(R.id.optional_bio_count)).getText().toString());
        screen.findViewById(R.id.right_snippet).performClick();
        // Each slot's colour is recorded before the order changes, to tell the photos apart later.
        int a = one.getBitmap().getPixel(1, 1), b = two.getBitmap().getPixel(1, 1), c = three.getBitmap().getPixel(1, 1);
        // Tapping the third photo makes it the main one and clears slot one.
        three.getImageView().performClick();
        assertTrue(three.selected && !one.selected);
        shadowOf(screen).clickMenuItem(R.id.action_save);
        waitFor(() -> "Updated!".equals(ShadowToast.getTextOfLatestToast()));
        User saved = signIn("erin");
        assertEquals("Tea first", saved.getTagline());
        assertEquals("Baker", saved.getBio());
        assertEquals("right", saved.getCropType());
        // The third photo's id, from the user as first loaded, is saved as the main image.
        assertEquals(erin.getImages().get(2).getId(), saved.getMainImageId());

        // Main photo first: opened again, the third photo is in slot one and selected, the others follow in order.
        EditActivity again = Robolectric.buildActivity(EditActivity.class).setup().get();
        EditImageView[] slots = {again.findViewById(R.id.image_one), again.findViewById(R.id.image_two), again.findViewById(R.id.image_three)};
        waitFor(() -> slots[0].getBitmap() != null && slots[1].getBitmap() != null && slots[2].getBitmap() != null);
        // In the reopened screen the main photo is first and selected.
        assertTrue(slots[0].selected && !slots[2].selected);
        // Colour c came from the third slot, so the main photo moved to the front; a and b follow
        // in their old order.
        assertEquals(c, slots[0].getBitmap().getPixel(1, 1));
        assertEquals(a, slots[1].getBitmap().getPixel(1, 1));
        assertEquals(b, slots[2].getBitmap().getPixel(1, 1));
    }
}
