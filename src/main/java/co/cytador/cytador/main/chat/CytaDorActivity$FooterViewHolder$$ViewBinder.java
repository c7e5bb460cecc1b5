/*
 * Binds the footer row of CytaDorActivity's list. bind looks up matches_pending in the inflated
 * row, fails if it is absent, and stores it as the holder's pendingView; the returned unbinder
 * nulls that field and may be used only once.
 */
package co.cytador.cytador.main.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CytaDorActivity$FooterViewHolder$$ViewBinder<T extends co.cytador.cytador.main.chat.CytaDorActivity.FooterViewHolder> implements ViewBinder<T> {
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, co.cytador.cytador.R.id.matches_pending, "field 'pendingView'");
    target.pendingView = finder.castView(view, co.cytador.cytador.R.id.matches_pending, "field 'pendingView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends co.cytador.cytador.main.chat.CytaDorActivity.FooterViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after unbinding, so the unbinder drops its holder reference and any later unbind
      // call throws.
      target = null;
    }

    protected void unbind(T target) {
      target.pendingView = null;
    }
  }
}
