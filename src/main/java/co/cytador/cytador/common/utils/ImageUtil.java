/*
 * Shapes images to a mask bitmap: the source is scaled against the mask, cut to the mask's size
 * from the left, centre or right, then composited so only pixels where the mask is opaque remain.
 * Remote images are fetched with Picasso into a target kept on the ImageView, masked on a
 * background thread and posted back to the view, while already loaded bitmaps are masked on the
 * caller's thread. It also writes bitmaps to temporary PNG files and decodes content URIs with
 * power-of-two downsampling.
 */
package co.cytador.cytador.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import co.cytador.cytador.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * Crop keys read by cropImageForMask; any other non-null string falls back to the centre crop.
     */
    public static final String LEFT_CROP = "left";
    public static final String CENTER_CROP = "center";
    public static final String RIGHT_CROP = "right";

    private static Bitmap applyImageMask(Bitmap mask, Bitmap originalImage, String crop) {
        // Calculate scale factor
        double scaleFactor = (double) mask.getWidth() / originalImage.getWidth();
        // Width becomes twice the mask width and height keeps the aspect ratio at the same
        // doubling. For example, a 200x200 mask and a 400x300 image give scaleFactor 0.5 and a
        // 400x300 scaled image.
        originalImage = Bitmap.createScaledBitmap(originalImage, mask.getWidth() * 2, (int) ((originalImage.getHeight() * scaleFactor) * 2), false);
        Bitmap resultBitmap = cropImageForMask(originalImage, mask, crop);

        Bitmap finalResultBitmap = Bitmap.createBitmap(mask.getWidth(),
                mask.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(finalResultBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the image already drawn on the canvas only where the mask has alpha, so
        // transparent parts of the mask become transparent in the result; the image must be drawn
        // first, without this paint, for the masking to apply.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(resultBitmap, 0, 0, null);
        mCanvas.drawBitmap(mask, 0, 0, mPaint);
        mPaint.setXfermode(null);
        return finalResultBitmap;
    }

    private static Bitmap cropImageForMask(Bitmap resultBitmap, Bitmap mask, String crop) {
        // A null crop throws NullPointerException from the string switch rather than reaching the
        // default branch.
        switch(crop){
            case LEFT_CROP:
                return leftCrop(resultBitmap, mask.getWidth(), mask.getHeight());
            case CENTER_CROP:
                return centerCrop(resultBitmap, mask.getWidth(), mask.getHeight());
            case RIGHT_CROP:
                return rightCrop(resultBitmap, mask.getWidth(), mask.getHeight());
            default:
                return centerCrop(resultBitmap, mask.getWidth(), mask.getHeight());
        }
    }

    /**
     * Takes the top-left region of the scaled image, width by height in size.
     */
    private static Bitmap leftCrop(Bitmap resultBitmap, int width, int height) {
        Bitmap croppedImage;
        try {
            croppedImage = Bitmap.createBitmap(
                    resultBitmap, 0, 0, width, height);
        } catch(IllegalArgumentException e) {
            croppedImage = Bitmap.createBitmap(
                    resultBitmap, 0, 0, width, height);
        }
        return croppedImage;
    }

    /**
     * Cuts the middle region: for a 400x300 image and a 200x200 mask, x is 200 - 100 = 100 and y
     * is 150 - 100 = 50. If that region falls outside the image, createBitmap throws
     * IllegalArgumentException and the top-left region is used instead, which still needs the
     * image to be at least width by height.
     */
    private static Bitmap centerCrop(Bitmap resultBitmap, int width, int height) {
        Bitmap croppedImage;
        try {
            croppedImage = Bitmap.createBitmap(
                    resultBitmap,
                    resultBitmap.getWidth() / 2 - (width / 2),
                    (resultBitmap.getHeight() / 2) - (height / 2), width, height);
        } catch(IllegalArgumentException e) {
            croppedImage = Bitmap.createBitmap(
                    resultBitmap,
                    0,
                    0, width, height);
        }
        return croppedImage;
    }

    /**
     * Takes the bottom-right corner: for a 400x300 image and a 200x200 mask, x is 400 - 200 = 200
     * and y is 300 - 200 = 100.
     */
    private static Bitmap rightCrop(Bitmap resultBitmap, int width, int height) {
        Bitmap croppedImage;
        try {
            croppedImage = Bitmap.createBitmap(
                    resultBitmap,
                    resultBitmap.getWidth() - width,
                    resultBitmap.getHeight() - height, width, height);
        } catch(IllegalArgumentException e) {
            croppedImage = Bitmap.createBitmap(
                    resultBitmap,
                    0,
                    0, width, height);
        }
        return croppedImage;
    }

    /**
     * Downloads the image resized to 400x400 and shows it masked. On failure it shows the jigsaw
     * error drawable unmasked.
     */
    public static void loadCroppedImageIntoImageView(final Context context,
                                                     String imageUrl,
                                                     final String crop,
                                                     final Bitmap mask,
                                                     final ImageView imageView) {

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                Log.d("PICASSO: ", "onBitmapLoaded:" + String.valueOf(bitmap != null));
                // Scaling and compositing run on a separate thread, and the result is handed back
                // through imageView.post because the view may only be changed on the thread that
                // owns it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap maskedImage = applyImageMask(mask, bitmap, crop);
                        Log.d("PICASSO: ", "onMaskLoaded:" + String.valueOf(maskedImage != null));

                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(maskedImage);
                                // Clearing the tag drops the view's reference to the target once
                                // the load has finished.
                                imageView.setTag(null);
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Log.d("PICASSO: ", "onBitmapFailed: FAILED");
                imageView.setImageDrawable(errorDrawable);
                imageView.setTag(null);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {}
        };

        // Assign to a tag to prevent GC
        imageView.setTag(target);

        // Retrieve from URL
        Picasso.with(context)
                .load(imageUrl)
                .error(R.drawable.ic_plain_jigsaw)
                .resize(400, 400)
                .into(target);
    }

    /**
     * Masks an already loaded image and shows it in the view.
     * @param image Source image.
     * @param crop Crop type.
     * @param mask Mask Image.
     * @param imageView {@link ImageView}
     */
    public static void loadCroppedImageIntoImageView(Bitmap image,
                                                     String crop,
                                                     Bitmap mask,
                                                     ImageView imageView) {
        // Masks on the calling thread, so the whole scale, crop and composite cost is paid before
        // this returns.
        imageView.setImageBitmap(applyImageMask(mask, image, crop));
    }

    /**
     * Writes the bitmap to a new temp file whose name is the given prefix, random characters and
     * .png. File.createTempFile rejects prefixes shorter than three characters. PNG is lossless,
     * so the quality of 80 has no effect. Returns null if writing fails.
     */
    public static File persistImage(Bitmap bitmap, String name) {
        File file = null;
        try {
            file = File.createTempFile(name, ".png");
            OutputStream os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    public static Bitmap decodeUri(Context c, Uri uri, final int requiredSize)
            throws FileNotFoundException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into o without allocating pixels, so a
        // second stream is opened for the real decode.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(c.getContentResolver().openInputStream(uri), null, o);

        int width_tmp = o.outWidth
                , height_tmp = o.outHeight;
        int scale = 1;
        // Halves while both halves stay at least requiredSize. For example, with a 1000x800 image
        // and requiredSize 200, it goes to 500x400 and then 250x200, stops because 125 is below
        // 200, and ends with scale 4. An image smaller than twice requiredSize keeps scale 1.
        while (true) {
            if (width_tmp / 2 < requiredSize
                    || height_tmp / 2 < requiredSize) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(c.getContentResolver()
                .openInputStream(uri), null, o2);
    }
}
