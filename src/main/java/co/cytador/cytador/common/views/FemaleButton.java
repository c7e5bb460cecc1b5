/*
 * Button that styles itself with the bg_gender_female background and the gender_female left-hand
 * icon: its constructor turns off all-caps text, then loads both drawables from resources.
 */
package co.cytador.cytador.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import co.cytador.cytador.R;

public class FemaleButton extends AppCompatButton {
    public FemaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStyle();
    }

    private void setStyle() {
        setAllCaps(false);
        this.setBackground(getResources().getDrawable(R.drawable.bg_gender_female));
        this.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.gender_female),
                null, null, null);
    }
}
