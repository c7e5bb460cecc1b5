/*
 * Stand-in for RxImagePicker's HiddenActivity: the library is not served from any repository here.
 * An invisible screen that starts the system image picker (ACTION_GET_CONTENT, image/*) for a
 * result, hands the picked Uri (the result's data) to RxImagePicker and finishes.
 */
package com.mlsdev.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HiddenActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RxImagePicker.onImagePicked(resultCode == RESULT_OK && data != null ? data.getData() : null);
        finish();
    }
}
