/*
 * Layers a frame-animated jigsaw image over a rounded photo, both inflated from a layout. The
 * constructor captures the jigsaw's background animation once, and startAnimation and
 * getAnimationDuration both use it. The photo accessors expose the image set through setImage.
 */
package co.cytador.cytador.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.cytador.cytador.R;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;

public class JigsawImageView extends FrameLayout {

    @BindView(R.id.jigsaw_photo_view)
    RoundedImageView photo;

    @BindView(R.id.jigsaw_view)
    ImageView jigsaw;

    private AnimationDrawable frameAnimation;

    public JigsawImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_jigsaw_image, this, true);

        ButterKnife.bind(this);

        // The jigsaw view's background must be an AnimationDrawable, otherwise this cast throws
        // during construction.
        this.frameAnimation = (AnimationDrawable) this.jigsaw.getBackground();
    }

    public void startAnimation() {
        this.frameAnimation.start();
    }

    /**
     * Get animation duration in mili
     *
     * @return duration in mil
     */
    public int getAnimationDuration() {
        int duration = 0;
        // Adds up each frame's duration in milliseconds, so three frames of 100, 100 and 200 give
        // 400; with no frames the result stays 0.
        for (int i = 0; frameAnimation.getNumberOfFrames() > i; i++) {
            duration += frameAnimation.getDuration(i);
        }

        return duration;
    }

    public void setImage(Bitmap bitmap) {
        this.photo.setImageBitmap(bitmap);
    }

    public Drawable getDrawable() {
        return this.photo.getDrawable();
    }

    public Bitmap getBitmap() {
        // Casts the photo's current drawable to RoundedDrawable; a drawable of any other type
        // throws ClassCastException here.
        return ((RoundedDrawable) this.photo.getDrawable()).getSourceBitmap();
    }

    public ImageView getImageView() {
        return this.photo;
    }

    public void center() {
        this.photo.setScaleType(ImageView.ScaleType.CENTER);
    }
}
