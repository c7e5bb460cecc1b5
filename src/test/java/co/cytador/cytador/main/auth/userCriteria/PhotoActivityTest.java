/*
 * Tests PhotoActivity, the first-photo step of sign-up. The Facebook profile picture fills the
 * view at start, and a photo picked from the gallery or from a Facebook album replaces it. The
 * gallery path runs through the image picker's HiddenActivity and the cropper, with each result
 * handed back by the test. The album path reopens PhotoActivity with the picked URL, whose photo
 * must survive the profile picture arriving later. Next uploads what is shown and restarts from
 * StartActivity.
 */
package co.cytador.cytador.main.auth.userCriteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.common.views.JigsawImageView;
import co.cytador.cytador.main.auth.StartActivity;
import co.cytador.cytador.model.Image;
import co.cytador.cytador.model.User;

import com.mlsdev.rximagepicker.HiddenActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

public class PhotoActivityTest extends AppTestBase {

    @Test
    public void facebookPictureThenGalleryCropIsUploaded() throws Exception {
        signIn("dave");
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        JigsawImageView view = photo.findViewById(R.id.photo_view);
        waitFor(() -> view.getDrawable() != null); // the Facebook profile picture
        // Once a picture is shown, the add icon is hidden and Next is marked selected.
        assertEquals(View.GONE, photo.findViewById(R.id.add_icon).getVisibility());
        assertTrue(photo.findViewById(R.id.photo_button).isSelected());

        // Then a gallery photo, cropped, takes its place.
        File file = new File(app.getCacheDir(), "pick.png");
        // A 40x20 PNG written to the cache directory is the photo the picker returns.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo.findViewById(R.id.photo_layout).performClick();
        settle(); // ButterKnife takes one click a frame
        photo.findViewById(R.id.camera_roll_btn).performClick();
        // The picker's HiddenActivity gets the file Uri as its gallery result. PhotoActivity then
        // starts the cropper for a result, whose output is handed back the same way.
        Activity hidden = Robolectric.buildActivity(HiddenActivity.class, shadowOf(photo).getNextStartedActivity()).setup().get();
        shadowOf(hidden).receiveResult(shadowOf(hidden).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadowOf(photo).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(photo).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Robolectric's MediaStore.getBitmap names the Uri that the bitmap was read from.
        assertEquals("Bitmap for " + shadowOf(cropper).getResultIntent().getData(), shadowOf(view.getBitmap()).getDescription());
        // The photo menu closes once the crop is applied.
        assertEquals(View.GONE, photo.findViewById(R.id.photo_menu).getVisibility());

        // Next uploads it as the profile picture and starts again from StartActivity.
        shadowOf(photo).clearNextStartedActivities();
        // With the queue cleared just above, only the start that follows the upload remains to be
        // checked.
        photo.findViewById(R.id.photo_button).performClick();
        waitFor(() -> shadowOf(photo).peekNextStartedActivity() != null);
        assertEquals(StartActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
        // Dave's account now holds exactly one image.
        assertEquals(1, signIn("dave").getImages().size());
    }

    /** The photo picked from a Facebook album stays, though the profile picture comes later, and is what Next uploads. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // photos are told apart by their colours
    public void pickedFacebookPhotoStaysAndIsUploaded() throws Exception {
        signIn("alice");
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        photo.findViewById(R.id.photo_layout).performClick();
        settle();
        photo.findViewById(R.id.facebook_btn).performClick();
        Activity gallery = Robolectric.buildActivity(FacebookGalleryActivity.class, shadowOf(photo).getNextStartedActivity()).setup().get();
        RecyclerView albums = gallery.findViewById(R.id.facebook_gallery_list);
        waitFor(() -> albums.getChildCount() == 2);
        albums.getChildAt(0).performClick();
        Activity images = Robolectric.buildActivity(FacebookImageActivity.class, shadowOf(gallery).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView grid = images.findViewById(R.id.facebook_image_list);
        waitFor(() -> grid.getChildCount() == 4);
        grid.getChildAt(1).performClick();
        Intent picked = shadowOf(images).getNextStartedActivity();
        // The picked photo's pixel at (1, 1), read from the server, tells it apart from the
        // profile picture.
        int colour = colourAt(picked.getStringExtra("facebookImageUrl"));

        // The picked URL arrives as an extra on a new PhotoActivity.
        PhotoActivity withPick = Robolectric.buildActivity(PhotoActivity.class, picked).setup().get();
        JigsawImageView view = withPick.findViewById(R.id.photo_view);
        waitFor(() -> view.getDrawable() != null);
        settle(); // the profile picture's answer would land by now
        assertEquals(colour, view.getBitmap().getPixel(1, 1));

        shadowOf(withPick).clearNextStartedActivities();
        withPick.findViewById(R.id.photo_button).performClick();
        waitFor(() -> shadowOf(withPick).peekNextStartedActivity() != null);
        assertEquals(StartActivity.class.getName(), shadowOf(withPick).getNextStartedActivity().getComponent().getClassName());
        User alice = signIn("alice");
        // The uploaded photo is the image whose id equals the account's main image id.
        Image main = alice.getImages().stream().filter(i -> i.getId() == alice.getMainImageId()).findFirst().get();
        int uploaded = colourAt(main.getUrl());
        // Shifts 0, 8 and 16 take the blue, green and red bytes of the ARGB colour. Each byte may
        // differ by up to 4 after compression.
        for (int shift : new int[] {0, 8, 16}) {
            assertEquals((colour >> shift) & 0xff, (uploaded >> shift) & 0xff, 4); // JPEG
        }
    }

    /**
     * Downloads an image from the URL and returns its pixel at (1, 1).
     */
    private static int colourAt(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in).getPixel(1, 1);
        }
    }
}
