/*
 * Listener reporting an outcome as a boxed Boolean, which may be null.
 */
package co.cytador.cytador.services.api.callback;

import android.support.annotation.Nullable;

public interface SuccessCallback {

    void complete(@Nullable Boolean success);
}
