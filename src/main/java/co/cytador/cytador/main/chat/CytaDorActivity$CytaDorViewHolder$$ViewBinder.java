/*
 * Binds and unbinds the one view a CytaDorViewHolder row needs. bind stores the found view in the
 * holder's field and returns an InnerUnbinder, whose unbind nulls that field once and throws if
 * called again.
 */
package co.cytador.cytador.main.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the row's CytaDorView; it fails if cytador_view is missing from the inflated row view.
 */
public class CytaDorActivity$CytaDorViewHolder$$ViewBinder<T extends co.cytador.cytador.main.chat.CytaDorActivity.CytaDorViewHolder> implements ViewBinder<T> {
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.cytador_view, "field 'cytaDorView'");
    target.cytaDorView = finder.castView(view, co.cytador.cytador.R.id.cytador_view, "field 'cytaDorView'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends co.cytador.cytador.main.chat.CytaDorActivity.CytaDorViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a repeat call fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cytaDorView = null;
    }
  }
}
