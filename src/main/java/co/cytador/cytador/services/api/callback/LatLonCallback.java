/*
 * Listener receiving a latitude and longitude pair, either of which may be null.
 */
package co.cytador.cytador.services.api.callback;

import android.support.annotation.Nullable;

public interface LatLonCallback {
    void complete(@Nullable Double lat, @Nullable Double lon);
}
