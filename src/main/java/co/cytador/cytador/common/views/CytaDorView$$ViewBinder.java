/*
 * Looks up the six child views of a CytaDorView inside the given source and stores each one in the
 * matching package-private field, then returns an unbinder tied to that same target. The unbinder
 * is the only way to undo the binding. Its public unbind nulls all six fields once and then drops
 * the target, so the views can be released.
 */
package co.cytador.cytador.common.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

/**
 * Assigns each bound field of CytaDorView from its id in the inflated layout. findRequiredView
 * fails at once if an id is absent. castView fails if the view has the wrong type. The string
 * names the field in either error.
 */
public class CytaDorView$$ViewBinder<T extends CytaDorView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only if all six lookups
    // succeed; a missing or mistyped view throws out of bind instead.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cytador_new_signal, "field 'newSignal'");
    target.newSignal = finder.castView(view, R.id.cytador_new_signal, "field 'newSignal'");
    view = finder.findRequiredView(source, R.id.cytador_image, "field 'image'");
    target.image = finder.castView(view, R.id.cytador_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.cytador_deactivated, "field 'deactivatedSignal'");
    target.deactivatedSignal = finder.castView(view, R.id.cytador_deactivated, "field 'deactivatedSignal'");
    view = finder.findRequiredView(source, R.id.cytador_deactivated_shadow, "field 'deactivatedShadow'");
    target.deactivatedShadow = finder.castView(view, R.id.cytador_deactivated_shadow, "field 'deactivatedShadow'");
    view = finder.findRequiredView(source, R.id.cytador_name, "field 'name'");
    target.name = finder.castView(view, R.id.cytador_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.cytador_message, "field 'message'");
    target.message = finder.castView(view, R.id.cytador_message, "field 'message'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass that clears extra
   * fields in an overridden unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CytaDorView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call fails here instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.newSignal = null;
      target.image = null;
      target.deactivatedSignal = null;
      target.deactivatedShadow = null;
      target.name = null;
      target.message = null;
    }
  }
}
