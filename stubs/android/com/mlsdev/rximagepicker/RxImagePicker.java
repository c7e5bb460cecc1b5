/*
 * Stand-in for RxImagePicker's RxImagePicker: the library is not served from any repository here.
 * requestImage starts the invisible HiddenActivity, which asks the system picker for an image and
 * hands the picked Uri to the Observable returned.
 */
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxImagePicker {
    /**
     * The request waiting for HiddenActivity's answer.
     */
    private static PublishSubject<Uri> picked;

    private final Context context;

    private RxImagePicker(Context context) {
        this.context = context;
    }

    public static RxImagePicker with(Context context) {
        return new RxImagePicker(context);
    }

    /**
     * GALLERY is the only source, so the picker is always the system's image picker.
     */
    public Observable<Uri> requestImage(Sources source) {
        picked = PublishSubject.create();
        context.startActivity(new Intent(context, HiddenActivity.class));
        return picked;
    }

    /**
     * Called by HiddenActivity with the picked image, or null when nothing was picked.
     */
    static void onImagePicked(Uri uri) {
        if (picked == null) {
            return;
        }
        if (uri != null) {
            picked.onNext(uri);
        }
        picked.onCompleted();
        picked = null;
    }
}
