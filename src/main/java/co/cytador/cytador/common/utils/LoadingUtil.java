package co.cytador.cytador.common.utils;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Used to make a request look as if it is loading.
 */
public class LoadingUtil {
    /**
     * Brings the RelativeLayout to the front and
     * make it visible.
     * Used to make a request look as if it is loading
     * @param loading RelativeLayout
     */
    public static void showLoading(RelativeLayout loading) {
        // Brought to the front first so the overlay covers sibling views added after it.
        loading.bringToFront();
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the {@code RelativeLayout} invisible.
     * @param loading RelativeLayout
     */
    public static void hideLoading(RelativeLayout loading) {
        // GONE also removes the overlay from layout instead of only hiding it.
        loading.setVisibility(View.GONE);
    }
}
