/*
 * Goes from FacebookGalleryActivity's album list to FacebookImageActivity's photo grid and checks
 * where a picked photo's URL goes. When the screens are opened for editing, the URL travels back
 * as a result through both of them. When the grid is opened from the first-photo screen, it starts
 * PhotoActivity with the URL instead.
 */
package co.cytador.cytador.main.auth.userCriteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class FacebookGalleryActivityTest extends AppTestBase {

    @Test
    public void albumThenPhotoGoesBackToEditOrOnToPhotoActivity() throws Exception {
        signIn("alice");
        Activity gallery = Robolectric.buildActivity(FacebookGalleryActivity.class,
                new Intent().putExtra("activity", "editActivity")).setup().get();
        RecyclerView albums = gallery.findViewById(R.id.facebook_gallery_list);
        // Alice has two albums, and each row shows the album's name and photo count.
        waitFor(() -> albums.getChildCount() == 2);
        assertEquals("Summer 4", row(albums, 0));
        assertEquals("Friends 2", row(albums, 1));

        // Opening an album starts the image grid for a result under the EDIT request code, with
        // the album's name as an extra.
        albums.getChildAt(0).performClick();
        ShadowActivity.IntentForResult open = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(FacebookGalleryActivity.EDIT, open.requestCode);
        assertEquals("Summer", open.intent.getStringExtra("facebookAlbumName"));
        Activity images = Robolectric.buildActivity(FacebookImageActivity.class, open.intent).setup().get();
        RecyclerView grid = images.findViewById(R.id.facebook_image_list);
        waitFor(() -> grid.getChildCount() == 4);

        // From the edit screen: the URL comes back as a result, and the gallery passes it on.
        grid.getChildAt(1).performClick();
        String url = shadowOf(images).getResultIntent().getStringExtra("facebookImageUrl");
        assertTrue(images.isFinishing() && url.startsWith(server.baseUrl()));
        // Feeding the grid's result to the gallery makes the gallery finish with RESULT_OK and the
        // same URL.
        shadowOf(gallery).receiveResult(open.intent, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(url, shadowOf(gallery).getResultIntent().getStringExtra("facebookImageUrl"));
        assertTrue(gallery.isFinishing());

        // From the first-photo screen: PhotoActivity opens with the URL.
        Activity fromPhoto = Robolectric.buildActivity(FacebookImageActivity.class,
                new Intent(open.intent).putExtra("activity", PhotoActivity.PHOTO_ACTIVITY)).setup().get();
        RecyclerView grid2 = fromPhoto.findViewById(R.id.facebook_image_list);
        waitFor(() -> grid2.getChildCount() == 4);
        grid2.getChildAt(1).performClick();
        Intent next = shadowOf(fromPhoto).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("facebookImageUrl"));
    }

    /**
     * Returns a row's album name and count, joined by a space.
     */
    private static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText() + " "
                + ((TextView) list.getChildAt(i).findViewById(R.id.count)).getText();
    }
}
