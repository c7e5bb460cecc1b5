/*
 * One numbered image slot. It shows a photo loaded from a URL or a Bitmap, a number label, a
 * selection indicator and an icon that is rotated between an add angle and a delete angle. Setting
 * an image turns the icon to the delete angle, and deleteImage turns it back. Clicks on the image
 * and the icon go to listeners the caller supplies. viewNumber is a caller-owned value that the
 * view only stores.
 */
package co.cytador.cytador.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.cytador.cytador.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class EditImageView extends RelativeLayout {

    @BindView(R.id.add_delete_icon)
    ImageView icon;

    @BindView(R.id.profile_image_view)
    ImageView imageView;

    @BindView(R.id.number)
    TextView number;

    @BindView(R.id.selected_indicator)
    ImageView selectionIndicator;

    /**
     * Distinct codes that are only compared in rotateIcon; any other value leaves the icon
     * unrotated.
     */
    private final int ADD = 101;
    private final int DELETE = 201;

    /**
     * Mirrors the indicator's visibility; setSelected updates both together.
     */
    public boolean selected = false;

    private Context context;

    private Integer viewNumber;

    public EditImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_edit_image, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Loads the URL twice: first straight into imageView, then, after fetch has downloaded it,
     * again resized to 400x400 through a Target that replaces the first image. A failed fetch only
     * logs, leaving whatever the first load showed.
     */
    public void setImage(final String url) {
        Picasso.with(context)
                .load(url)
                .into(imageView);

        // The icon turns before any download finishes, so it shows the delete angle even if
        // loading later fails.
        rotateIcon(DELETE);

        Picasso.with(context)
                .load(url)
                .fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                                Log.d("PICASSO: ", "onBitmapLoaded:" + String.valueOf(bitmap != null));
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                imageView.setImageBitmap(bitmap);
                                            }
                                        });
                                    }
                                }).run();
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                Log.d("PICASSO: ", "onBitmapFailed: FAILED");
                                imageView.setImageDrawable(errorDrawable);
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                Log.d("PICASSO: ", "¯\\_(=/)_/¯");
                                imageView.setImageDrawable(placeHolderDrawable);
                            }
                        };
                        // Keeps a strong reference so the target isn't garbage collected mid-load
                        imageView.setTag(target);
                        // Runs only after a successful fetch, so this request can be served from
                        // Picasso's cache.
                        Picasso.with(context).load(url).resize(400, 400).into(target);
                    }

                    @Override
                    public void onError() {
                        Log.d("PICASSO: ", "onBitmapFailed: FAILED");
                    }
                });

    }

    public void setImage(final Bitmap image) {
        imageView.setImageBitmap(image);
        rotateIcon(DELETE);
    }

    /**
     * Returns null when no drawable is set, as after deleteImage.
     */
    @Nullable
    public Bitmap getBitmap() {
        if (imageView.getDrawable() != null) {
            return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        }
        return null;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setNumber(int number) {
        // For example, 3 is shown as "3.".
        this.number.setText(String.format("%s.", String.valueOf(number)));
    }

    @Override
    public void setSelected(final boolean selected) {
        selectionIndicator.setVisibility(selected ? VISIBLE : GONE);
        this.selected = selected;
    }

    /**
     * Clears the image so getBitmap returns null, and rotates the icon back to its add angle.
     */
    public void deleteImage() {
        imageView.setImageDrawable(null);
        rotateIcon(ADD);
    }

    /**
     * ADD gives 0 degrees and DELETE gives -45, rotated about the point (35, 35) in the icon's
     * image; the MATRIX scale type is needed for setImageMatrix to take effect.
     */
    private void rotateIcon(int type) {
        int angle = 0;
        float pivotX = 35;
        float pivotY = 35;

        if (type == ADD) angle = 0;
        if (type == DELETE) angle = -45;

        Matrix matrix = new Matrix();
        icon.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.postRotate((float) angle, pivotX, pivotY);
        icon.setImageMatrix(matrix);
    }

    public void setImageViewOnClick(final OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }

    public void setIconOnClickLister(final OnClickListener lister) {
        icon.setOnClickListener(lister);
    }

    /**
     * Null until setViewNumber is called.
     */
    public Integer getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(Integer viewNumber) {
        this.viewNumber = viewNumber;
    }
}
