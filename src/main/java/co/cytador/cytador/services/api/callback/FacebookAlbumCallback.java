/*
 * Single-method listener handing back a list of Facebook albums, which may be null.
 */
package co.cytador.cytador.services.api.callback;

import android.support.annotation.Nullable;

import co.cytador.cytador.model.FacebookAlbum;

import java.util.List;

public interface FacebookAlbumCallback {

    void complete(@Nullable List<FacebookAlbum> facebookAlbumList);
}
