/*
 * Button that styles itself with the bg_gender_both background and the gender_both left-hand icon:
 * its constructor turns off all-caps text, then loads both drawables from resources.
 */
package co.cytador.cytador.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import co.cytador.cytador.R;

public class BothButton extends AppCompatButton {
    public BothButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStyle();
    }

    private void setStyle() {
        setAllCaps(false);
        this.setBackground(getResources().getDrawable(R.drawable.bg_gender_both));
        this.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.gender_both),
                null, null, null);
    }
}
