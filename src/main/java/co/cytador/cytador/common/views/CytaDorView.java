/*
 * Shows one match as a row: an avatar SequenceView, a name, a one-line message and two overlay
 * indicators, all inflated from a layout and bound in init. setValues fills the name, image and
 * message from a Match. setState then picks one of four looks by its state string, and setSequence
 * and resetSequence pass piece changes on to the image. Three of the four looks reread the stored
 * match, so setValues has to run before setState, and refresh clears that match again.
 */
package co.cytador.cytador.common.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.cytador.cytador.R;
import co.cytador.cytador.model.Match;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CytaDorView extends LinearLayout {

    private static final String TAG = "CytaDorView";

    public static final String NEW_STATE = "new";
    public static final String DEFAULT_NEW_STATE = "unseen";
    public static final String DEFAULT_STATE = "seen";
    public static final String DEACTIVATED_STATE = "deactivated";

    @BindView(R.id.cytador_new_signal)
    ImageView newSignal;

    @BindView(R.id.cytador_image)
    SequenceView image;

    @BindView(R.id.cytador_deactivated)
    ImageView deactivatedSignal;

    @BindView(R.id.cytador_deactivated_shadow)
    RoundedImageView deactivatedShadow;

    @BindView(R.id.cytador_name)
    TextView name;

    @BindView(R.id.cytador_message)
    TextView message;

    private Match match;

    /**
     * Public and written only by the state methods; it starts as "seen" although no "seen" styling
     * is applied until setState is called.
     */
    public String currentState = DEFAULT_STATE;

    public CytaDorView(Context context) {
        super(context);
        init(context);
    }

    public CytaDorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CytaDorView(Context context, AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Inflation must come before ButterKnife.bind, because binding looks up the cytador_* ids
     * among the children just attached to this view; a missing id makes construction throw.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_jig_talk, this, true);
        ButterKnife.bind(this);
    }

    public void setValues(Match match) {
        Log.d(TAG, "setValues() called with: " + "match = [" + match + "]");
        this.match = match;

        name.setText((match.getUser().getFirstName()));
        this.image.setBaseImage(match.getUser().getMainImageUrl());

        // Without a displayable message the line shows the match date formatted with the pattern
        // "dd MMM YYYY"; newState and defaultState repeat this same choice.
        if (match.getDisplayableMessage() == null) {
            message.setText(match.getMatchDate().toString("dd MMM YYYY"));
        } else {
            message.setText(match.getDisplayableMessage().getMessage());
        }
    }

    /**
     * Clears the stored match and the name and resets the image pieces, but leaves the message
     * text, colors and overlays as they were.
     */
    public void refresh() {
        this.match = null;
        this.name.setText("");
        resetSequence();
    }

    public void setState(String state) {
        // A null state throws NullPointerException from the String switch, and since there is no
        // default branch, any value other than the four constants leaves the view unchanged.
        switch (state) {
            case NEW_STATE:
                newState();
                break;
            case DEFAULT_STATE:
                defaultState();
                break;
            case DEFAULT_NEW_STATE:
                defaultNewState();
                break;
            case DEACTIVATED_STATE:
                deactivatedState();
        }
    }


    /**
     * Forwards the removal to the image, then asks whether the image reports itself fully
     * revealed; only then is the shadow's corner radius set to 20, and no method here sets it
     * back.
     */
    public void setSequence(final List<Integer> sequence, final Integer sequenceIndex) {
        this.image.removePieces(sequence, sequenceIndex);

        if (this.image.isFullRevealed()) {
            this.deactivatedShadow.setCornerRadius(20);
        }
    }

    public void resetSequence() {
        this.image.resetPieces();
    }


    //STATE SETTER

    private void newState() {
        this.currentState = NEW_STATE;

        newSignal.setVisibility(VISIBLE);
        deactivatedSignal.setVisibility(GONE);
        deactivatedShadow.setVisibility(GONE);
        name.setTextColor(getResources().getColor(R.color.colorWhite));
        message.setTextColor(getResources().getColor(R.color.colorTransparentWhite));
        message.setTypeface(null, Typeface.ITALIC);


        if (match.getDisplayableMessage() == null) {
            message.setText(match.getMatchDate().toString("dd MMM YYYY"));
        } else {
            message.setText(match.getDisplayableMessage().getMessage());
        }
    }

    private void defaultState() {
        this.currentState = DEFAULT_STATE;

        // INVISIBLE rather than GONE keeps the new-signal slot's space in the layout, while the
        // deactivated overlays are removed from it.
        newSignal.setVisibility(INVISIBLE);
        deactivatedSignal.setVisibility(GONE);
        deactivatedShadow.setVisibility(GONE);
        name.setTextColor(getResources().getColor(R.color.colorWhite));
        message.setTextColor(getResources().getColor(R.color.colorTransparentWhite));
        message.setTypeface(null, Typeface.ITALIC);


        if (match.getDisplayableMessage() == null) {
            message.setText(match.getMatchDate().toString("dd MMM YYYY"));
        } else {
            message.setText(match.getDisplayableMessage().getMessage());
        }
    }

    /**
     * Unlike the new and default looks, this one does not fall back to the match date: it reads
     * the displayable message directly, so it expects the match to have one.
     */
    private void defaultNewState() {
        this.currentState = DEFAULT_NEW_STATE;

        newSignal.setVisibility(VISIBLE);
        deactivatedSignal.setVisibility(GONE);
        deactivatedShadow.setVisibility(GONE);
        name.setTextColor(getResources().getColor(R.color.colorWhite));
        message.setTextColor(getResources().getColor(R.color.colorWhite));
        message.setTypeface(null, Typeface.BOLD);
        message.setText(match.getDisplayableMessage().getMessage());
    }

    private void deactivatedState() {
        this.currentState = DEACTIVATED_STATE;

        // Only the deactivated look shows both overlays, and its text comes from a string resource
        // rather than from the match, so this state can be applied even after refresh.
        newSignal.setVisibility(INVISIBLE);
        deactivatedSignal.setVisibility(VISIBLE);
        deactivatedShadow.setVisibility(VISIBLE);
        name.setTextColor(getResources().getColor(R.color.colorTransparentWhite));
        message.setTextColor(getResources().getColor(R.color.colorTransparentWhite));
        message.setTypeface(null, Typeface.BOLD);
        message.setText(R.string.deactivated);
    }

}
