/*
 * A card view that shows one person's details. Its constructor inflates the card layout into
 * itself, binds the child views and makes a tap on the card toggle between the front and the bio
 * text. setValues fills the texts and loads the cropped photo. setSelectedState recolours the
 * background, slides the card off to the left or right, and then reports the end through an
 * optional callback. refreshCard moves the card back and clears it, so the same view can show the
 * next set of values. The caller attaches and removes the like and double-like listeners.
 */
package co.cytador.cytador.common.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.cytador.cytador.R;
import co.cytador.cytador.common.utils.ImageUtil;
import co.cytador.cytador.common.utils.SimpleAnimatorListener;

import java.math.BigDecimal;

public class CardView extends FrameLayout {
    @BindView(R.id.view_background) LinearLayout background;
    @BindView(R.id.card_front) View cardFront;
    @BindView(R.id.match_name) TextView matchName;
    @BindView(R.id.match_age) TextView matchAge;
    @BindView(R.id.match_distance) TextView matchDistance;
    @BindView(R.id.match_desc) TextView matchDesc;
    @BindView(R.id.match_bio) TextView matchBio;
    @BindView(R.id.match_image) ImageView matchImage;
    @BindView(R.id.like_btn) ImageView likeBtn;
    @BindView(R.id.double_like_btn) ImageView doubleLikeBtn;

    @BindView(R.id.card_header)
    LinearLayout cardHeader;

    /**
     * Decoded once per card and passed to ImageUtil as the cropping mask on every setValues call.
     */
    private Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.jigsaw_mask);
    private boolean bioShown = false;

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_card, this, true);
        // Binding must follow the inflate, because it looks up the child views the layout just
        // added.
        ButterKnife.bind(this);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (bioShown) {
                    showBio(false);
                } else {
                    showBio(true);
                }
            }
        });
    }

    /**
     * Front and bio are shown one at a time: b true hides the front and shows the bio, and
     * bioShown records the choice for the next tap.
     */
    private void showBio(boolean b) {
        cardFront.setVisibility(b ? View.GONE : View.VISIBLE);
        matchBio.setVisibility(b ? View.VISIBLE : View.GONE);
        bioShown = b;
    }

    /**
     * Converts through the float's decimal string, so halves round by their printed value and away
     * from zero: 3.5f gives 4, 3.49f gives 3 and -2.5f gives -3.
     */
    private static int round(float d) {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(d));
        bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.intValue();
    }

    public void setValues(
            final String dob,
            final float distance,
            final String name,
            final String desc,
            final String bio,
            final String url,
            final String cropInfo
    ) {
        // dob is inserted as given, so "27" shows "27 years old"; a distance of 12.5 shows "13 mi
        // away".
        matchAge.setText(String.format("%s years old", dob));
        matchDistance.setText(String.format("%s mi away", round(distance)));
        matchName.setText(name);
        matchDesc.setText(desc);
        matchBio.setText(bio);
        ImageUtil.loadCroppedImageIntoImageView(getContext(), url, cropInfo, mask, matchImage);
    }

    public interface CardAnimationEndCallback {
        public void didFinishAnimating();
    }

    public void setSelectedState(final boolean isSelected, @Nullable final CardAnimationEndCallback callback) {
        background.setBackground(ContextCompat.getDrawable(getContext(), isSelected
                ? R.drawable.bg_card_selected : R.drawable.bg_card_not_selected));
        // Selected cards slide left and others slide right, each by the background's current width
        // plus 100 pixels, so a 600 px background moves -700 or +700. The width is read at call
        // time, so it is 0 if layout has not happened yet.
        if (isSelected) {
            this.animate()
                    .translationX(-(background.getWidth() + 100))
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(final Animator animator) {
                            if (callback != null) {
                                callback.didFinishAnimating();
                            }
                        }
                    });
        } else {
            this.animate()
                    .translationX(background.getWidth() + 100)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(final Animator animator) {
                            if (callback != null) {
                                callback.didFinishAnimating();
                            }
                        }
                    });
        }
    }

    public void refreshCard() {
        // Undoes the translation left by setSelectedState and returns to the front side, so a
        // reused card starts from its resting state.
        this.setTranslationX(0);
        this.showBio(false);
        background.setBackground(this.getResources().getDrawable(R.drawable.bg_card));
        matchAge.setText("");
        matchDistance.setText("");
        matchName.setText("");
        matchDesc.setText("");
        matchBio.setText("");
        matchImage.setImageBitmap(null);
    }

    public void setLikeOnClickListener(final OnClickListener listener) {
        likeBtn.setOnClickListener(listener);
    }

    public void removeClickListeners() {
        likeBtn.setOnClickListener(null);
        doubleLikeBtn.setOnClickListener(null);
    }

    public void setDoubleLikeOnClickListener(final OnClickListener listener) {
        doubleLikeBtn.setOnClickListener(listener);
    }
}
