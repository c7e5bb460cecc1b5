/*
 * Stand-in for Android-Image-Cropper's CropImageActivity: the library is not served from any
 * repository here. It decodes the image of the intent's Uri, crops the largest centred rectangle
 * of the aspect ratio asked for (the whole image when none is given), writes it as a JPEG file in
 * the cache folder and answers RESULT_OK with that file's Uri as data. An image that cannot be read
 * answers RESULT_CANCELED.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final String TAG = "CropImageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        int aspectRatioX = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0);
        int aspectRatioY = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0);
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IOException("Not an image: " + uri);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                    width = Math.max(1, (int) ((long) height * aspectRatioX / aspectRatioY));
                } else {
                    height = Math.max(1, (int) ((long) width * aspectRatioY / aspectRatioX));
                }
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                    (image.getHeight() - height) / 2, width, height);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            Log.e(TAG, "Could not crop " + uri, e);
        }
        finish();
    }
}
