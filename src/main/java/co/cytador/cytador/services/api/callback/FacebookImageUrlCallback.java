/*
 * Listener receiving one image URL string, which may be null.
 */
package co.cytador.cytador.services.api.callback;

import android.support.annotation.Nullable;

public interface FacebookImageUrlCallback {

    void complete(@Nullable String imageUrl);
}
