/*
 * Shows a base image under sixteen puzzle-piece ImageViews and reveals it by hiding pieces as a
 * sequence advances. On construction it inflates its layout and binds the views. It then puts the
 * sixteen overlays in order in imageViewSequence and reads the jigsawSize attribute, which picks
 * the piece drawables and the base's corner radius. removePieces hides the pieces named by a
 * sequence's 1-based numbers, resetPieces shows them all again, and isFullRevealed looks only at
 * the sixteenth piece. The base image is set from a Bitmap or loaded from a URL with Picasso.
 */
package co.cytador.cytador.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.cytador.cytador.R;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SequenceView extends FrameLayout {
    /**
     * Values of the jigsawSize attribute: 0 selects small pieces with 6 dp corners, and 1 selects
     * large pieces with 14 dp corners.
     */
    private static final int JIGSAW_PIECE_SIZE_SMALL = 0;
    private static final int JIGSAW_PIECE_SIZE_LARGE = 1;
    @BindView(R.id.base)
    RoundedImageView base;

    @BindView(R.id.one)
    ImageView one;

    @BindView(R.id.two)
    ImageView two;

    @BindView(R.id.three)
    ImageView three;

    @BindView(R.id.four)
    ImageView four;

    @BindView(R.id.five)
    ImageView five;

    @BindView(R.id.six)
    ImageView six;

    @BindView(R.id.seven)
    ImageView seven;

    @BindView(R.id.eight)
    ImageView eight;

    @BindView(R.id.nine)
    ImageView nine;

    @BindView(R.id.ten)
    ImageView ten;

    @BindView(R.id.eleven)
    ImageView eleven;

    @BindView(R.id.twelve)
    ImageView twelve;

    @BindView(R.id.thirteen)
    ImageView thirteen;

    @BindView(R.id.fourteen)
    ImageView fourteen;

    @BindView(R.id.fifteen)
    ImageView fifteen;

    @BindView(R.id.sixteen)
    ImageView sixteen;

    /**
     * The sixteen overlays in order, so index 0 is one and index 15 is sixteen. It is filled once
     * in init, and every piece index in this class refers to it.
     */
    private List<ImageView> imageViewSequence = new ArrayList<>();
    /**
     * Each SequenceView builds its own Drawable instances, since a drawable takes the bounds of the
     * last view laid out with it.
     */
    private List<Drawable> smallJigsawPieces;
    /**
     * Large counterpart of smallJigsawPieces. It is also built on first use and kept for this view
     * only.
     */
    private List<Drawable> largeJigsawPieces;

    public SequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public SequenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // Attaching to this FrameLayout adds the layout's views as children. This must happen
        // before ButterKnife.bind, which finds the fields by id among them.
        LayoutInflater.from(context).inflate(R.layout.view_sequence, this, true);
        ButterKnife.bind(this);

        // Must come after bind. The list is built from the bound fields, which are still null
        // before binding.
        constructImageViewSequence();
        // Reads the view's own XML attributes, with no default style attribute or style resource
        // as fallback.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SequenceView,
                0, 0);

        int jigsawSize;
        try {
            // Without the attribute the view uses small pieces.
            jigsawSize = a.getInteger(R.styleable.SequenceView_jigsawSize, JIGSAW_PIECE_SIZE_SMALL);
        } finally {
            // The TypedArray is recycled in finally, so it is returned even if reading the
            // attribute throws.
            a.recycle();
        }


        // A value other than 0 or 1 matches no case. No piece drawables are then set, and the base
        // keeps whatever corner radius its layout gives it.
        switch(jigsawSize) {
            case JIGSAW_PIECE_SIZE_SMALL:
                setJigsawPieces(getSmallJigsawPieces());
                // Converts 6 dp to pixels; at density 2.0 the radius is 12 px, and the large case
                // below gives 28 px.
                base.setCornerRadius(6f * getResources().getDisplayMetrics().density);
                break;
            case JIGSAW_PIECE_SIZE_LARGE:
                setJigsawPieces(getLargeJigsawPieces());
                base.setCornerRadius(14f * getResources().getDisplayMetrics().density);
                break;

        };

    }

    private void setJigsawPieces(List<Drawable> pieces){
        // pieces must hold at least sixteen drawables. Drawable i goes to the i-th view in
        // imageViewSequence.
        for (int i = 0; i < 16; i++){
            ImageView imageView = imageViewSequence.get(i);

            imageView.setImageDrawable(pieces.get(i));
        }
    }

    /**
     * Cuts the caller's list down to its first currentSequenceIndex + 1 entries and hides the
     * piece for each. For example, [5, 2, 9, 1] with index 1 becomes [5, 2], and pieces five and
     * two are hidden. A null index does nothing. An index of -1 empties the list and hides
     * nothing. Pieces hidden by earlier calls stay hidden.
     */
    public void removePieces(List<Integer> sequence, Integer currentSequenceIndex) {
        if(currentSequenceIndex != null) {
            // subList shares storage with sequence, so clear removes the later entries from the
            // caller's own list. The index must be between -1 and size - 1, or subList throws.
            sequence.subList(currentSequenceIndex + 1, sequence.size()).clear();

            // sequence entries are 1-based piece numbers
            for (int i = 0; i < sequence.size(); i++) {
                // Subtracting 1 turns piece numbers 1..16 into list indices 0..15. Any other
                // number throws IndexOutOfBoundsException.
                imageViewSequence.get(sequence.get(i) - 1).setVisibility(GONE);
            }
        }
    }

    /**
     * Makes all sixteen pieces visible again, undoing every earlier removePieces call.
     */
    public void resetPieces(){
        for (int i = 0; i < 16; i++) {
            imageViewSequence.get(i).setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces the radius chosen from jigsawSize in init. The value is in pixels, just as init
     * passes density-scaled pixels.
     */
    public void setCornerRadius(float radius){
        base.setCornerRadius(radius);
    }

    /**
     * Checks only piece sixteen, so this returns true whenever that piece is GONE, even if others
     * are still visible.
     */
    public boolean isFullRevealed(){
        return this.sixteen.getVisibility() == GONE;
    }

    /**
     * The order of this list fixes which view each piece number and each drawable index maps to.
     */
    private void constructImageViewSequence(){
        imageViewSequence.addAll(Arrays.asList(
                one, two, three, four, five, six, seven, eight,
                nine,  ten, eleven, twelve, thirteen, fourteen, fifteen, sixteen));
    }

    /**
     * Built only on first use; later calls return the same list.
     */
    private List<Drawable> getSmallJigsawPieces(){
        // Adds the sixteen drawables in order, one to sixteen, to match the positions in
        // imageViewSequence.
        if(smallJigsawPieces == null) {
            smallJigsawPieces = new ArrayList<Drawable>() {{
                add(ContextCompat.getDrawable(getContext(),R.drawable.ic_sequence_one));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_two));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_three));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_four));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_five));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_six));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_seven));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_eight));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_nine));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_ten));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_eleven));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_twelve));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_thirteen));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_fourteen));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_fifteen));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_sixteen));
            }};
        }
        return smallJigsawPieces;
    }

    /**
     * Same as the small set but with the large drawables, built once and cached in
     * largeJigsawPieces.
     */
    private List<Drawable> getLargeJigsawPieces(){
        if(largeJigsawPieces == null) {
            largeJigsawPieces = new ArrayList<Drawable>() {{
                add(ContextCompat.getDrawable(getContext(),R.drawable.ic_sequence_lg_one));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_two));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_three));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_four));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_five));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_six));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_seven));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_eight));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_nine));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_ten));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_eleven));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_twelve));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_thirteen));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_fourteen));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_fifteen));
                add(ContextCompat.getDrawable(getContext(), R.drawable.ic_sequence_lg_sixteen));
            }};
        }
        return largeJigsawPieces;
    }

    /**
     * Sets the bitmap on base at once, replacing any image shown or loaded before.
     */
    public void setBaseImage(Bitmap image){
        base.setImageBitmap(image);
    }

    /**
     * Picasso loads the URL in the background, resizes it to 400 by 400 pixels cropping from the
     * centre, and then puts the result into base.
     */
    public void setBaseImage(String url){
        Picasso.with(getContext()).load(url).centerCrop().resize(400,400).into(base);
    }
}
