/*
 * Checks two ImageUtil helpers on bitmaps built in memory. loadCroppedImageIntoImageView scales a
 * photo to twice the mask's width, cuts a mask-sized snippet at a named position and sets it on an
 * ImageView. decodeUri reads a PNG from the cache directory and samples it down against a minimum
 * size.
 */
package co.cytador.cytador.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels: the default legacy bitmaps do not scale them
public class ImageUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void snippetsCutLeftCenterRightThroughTheMaskAndDecodeUriSamplesDown() throws Exception {
        // A 40x60 photo and a 10x10 mask: the photo is scaled to 20x30 (twice the mask's width),
        // where the pixel at (x, y) has the colour (12x, 8y, 0).
        int[] colours = new int[40 * 60];
        for (int i = 0; i < colours.length; i++) {
            // Pixel i sits at (i % 40, i / 40) of the 40-wide photo, and halving both gives its
            // place after scaling. For example, i = 166 is (6, 4), which scales to (3, 2) and gets
            // the colour (36, 16, 0).
            colours[i] = Color.rgb(i % 40 / 2 * 12, i / 40 / 2 * 8, 0);
        }
        Bitmap photo = Bitmap.createBitmap(colours, 40, 60, Bitmap.Config.ARGB_8888);
        Bitmap mask = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.BLACK);
        // A single transparent corner shows whether the mask's alpha carries into the snippet.
        mask.setPixel(9, 9, Color.TRANSPARENT);

        assertSnippet(photo, mask, "left", 0, 0);
        // In the 20x30 scaled photo, center is ((20-10)/2, (30-10)/2) = (5, 10), and right is the
        // far corner (10, 20).
        assertSnippet(photo, mask, "center", 5, 10);
        assertSnippet(photo, mask, "right", 10, 20);

        // EditActivity decodes a picked photo halving it while both halves stay >= 200 px.
        assertDecoded(1600, 1200, 400, 300);
        // In the call above, 1600x1200 halves to 800x600 and then 400x300, and one more halving
        // would give 200x150, below 200, so it stops there. Here 800x300 would halve to 400x150,
        // so it stays whole.
        assertDecoded(800, 300, 800, 300);
    }

    private void assertSnippet(Bitmap photo, Bitmap mask, String crop, int x, int y) {
        ImageView view = new ImageView(app);
        ImageUtil.loadCroppedImageIntoImageView(photo, crop, mask, view);
        Bitmap snippet = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(10, snippet.getWidth());
        assertEquals(10, snippet.getHeight());
        // The snippet's top-left pixel must be the scaled photo's pixel at the crop offset.
        assertEquals(crop, Color.rgb(12 * x, 8 * y, 0), snippet.getPixel(0, 0));
        assertEquals(crop, 0, Color.alpha(snippet.getPixel(9, 9)));
    }

    private void assertDecoded(int width, int height, int expectedWidth, int expectedHeight) throws Exception {
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap decoded = ImageUtil.decodeUri(app, Uri.fromFile(file), 200);
        assertEquals(expectedWidth, decoded.getWidth());
        assertEquals(expectedHeight, decoded.getHeight());
    }
}
