/*
 * Binds a JigsawImageView's photo and jigsaw children from the source by id and returns an
 * unbinder that nulls both fields. Each lookup throws if its id is absent or its view has the
 * wrong type, and the unbinder refuses a second unbind with IllegalStateException.
 */
package co.cytador.cytador.common.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class JigsawImageView$$ViewBinder<T extends JigsawImageView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.jigsaw_photo_view, "field 'photo'");
    target.photo = finder.castView(view, R.id.jigsaw_photo_view, "field 'photo'");
    view = finder.findRequiredView(source, R.id.jigsaw_view, "field 'jigsaw'");
    target.jigsaw = finder.castView(view, R.id.jigsaw_view, "field 'jigsaw'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an InnerUnbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends JigsawImageView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.photo = null;
      target.jigsaw = null;
    }
  }
}
