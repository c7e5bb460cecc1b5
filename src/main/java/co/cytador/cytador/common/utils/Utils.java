/*
 * Provides a press animation that briefly shrinks a view and springs it back.
 */
package co.cytador.cytador.common.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class Utils {
    /**
     * Shrinks the view to 90% over 50 ms, then restores full scale over 200 ms; playTogether
     * starts all four animators at once, so the 50 ms start delay alone puts them in order.
     */
    public static void depressButton(View button) {
        AnimatorSet as = new AnimatorSet();

        ObjectAnimator firstScaleX = ObjectAnimator.ofFloat(button, "scaleX", 0.9f).setDuration(50);
        ObjectAnimator firstScaleY = ObjectAnimator.ofFloat(button, "scaleY", 0.9f).setDuration(50);
        ObjectAnimator finalScaleX = ObjectAnimator.ofFloat(button, "scaleX", 1).setDuration(200);
        ObjectAnimator finalScaleY = ObjectAnimator.ofFloat(button, "scaleY", 1).setDuration(200);

        finalScaleX.setStartDelay(50);
        finalScaleY.setStartDelay(50);
        as.playTogether(firstScaleX, firstScaleY, finalScaleX, finalScaleY);

        as.start();
    }
}
