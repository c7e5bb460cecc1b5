package co.cytador.cytador.main.auth.userCriteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import co.cytador.cytador.AppTestBase;
import co.cytador.cytador.R;
import co.cytador.cytador.common.views.JigsawImageView;
import co.cytador.cytador.main.auth.StartActivity;

import com.mlsdev.rximagepicker.HiddenActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PhotoActivityTest extends AppTestBase {

    @Test
    public void facebookPictureThenGalleryCropIsUploaded() throws Exception {
        signIn("dave");
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        JigsawImageView view = photo.findViewById(R.id.photo_view);
        waitFor(() -> view.getDrawable() != null); // the Facebook profile picture
        assertEquals(View.GONE, photo.findViewById(R.id.add_icon).getVisibility());
        assertTrue(photo.findViewById(R.id.photo_button).isSelected());

        // Then a gallery photo, cropped, takes its place.
        File file = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo.findViewById(R.id.photo_layout).performClick();
        settle(); // ButterKnife takes one click a frame
        photo.findViewById(R.id.camera_roll_btn).performClick();
        Activity hidden = Robolectric.buildActivity(HiddenActivity.class, shadowOf(photo).getNextStartedActivity()).setup().get();
        shadowOf(hidden).receiveResult(shadowOf(hidden).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadowOf(photo).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(photo).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Robolectric's MediaStore.getBitmap names the Uri that the bitmap was read from.
        assertEquals("Bitmap for " + shadowOf(cropper).getResultIntent().getData(), shadowOf(view.getBitmap()).getDescription());
        assertEquals(View.GONE, photo.findViewById(R.id.photo_menu).getVisibility());

        // Next uploads it as the profile picture and starts again from StartActivity.
        shadowOf(photo).clearNextStartedActivities();
        photo.findViewById(R.id.photo_button).performClick();
        waitFor(() -> shadowOf(photo).peekNextStartedActivity() != null);
        assertEquals(StartActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, signIn("dave").getImages().size());
    }
}
