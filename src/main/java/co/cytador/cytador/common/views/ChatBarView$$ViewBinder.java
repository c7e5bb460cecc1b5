/*
 * Binds a ChatBarView's input field and send button by resource id after its layout is inflated,
 * and returns an unbinder that later nulls both fields.
 */
package co.cytador.cytador.common.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class ChatBarView$$ViewBinder<T extends ChatBarView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, final Object source) {
    // Created before the lookups and returned at the end; a subclass may override createUnbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the quoted field name if the id is absent from source.
    view = finder.findRequiredView(source, R.id.chat_input, "field 'chatInput'");
    target.chatInput = finder.castView(view, R.id.chat_input, "field 'chatInput'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.send_btn, "field 'sendBtn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChatBarView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once the bindings are cleared, target is null, so a second unbind throws instead of
      // repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.chatInput = null;
      target.sendBtn = null;
    }
  }
}
