/*
 * Button that styles itself as soon as it is built: no forced capitals, a gender background and a
 * gender icon on its left. Only the attribute constructor exists, so it is created from XML
 * layouts.
 */
package co.cytador.cytador.common.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import co.cytador.cytador.R;

public class MaleButton extends AppCompatButton {

    public MaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStyle();
    }

    // method the apply the style
    private void setStyle() {
        setAllCaps(false);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gender_male));
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.gender_male) , null, null, null);
    }

}
