/*
 * A Button built from XML attributes that swaps its background for the bg_btn_transparent drawable
 * and turns off all-caps, so its text keeps its case.
 */
package co.cytador.cytador.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import co.cytador.cytador.R;

public class TransparentButton extends Button {
    public TransparentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStyle();
    }

    private void setStyle(){
        setBackground(getResources().getDrawable(R.drawable.bg_btn_transparent));
        setAllCaps(false);
    }
}
