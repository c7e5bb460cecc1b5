/*
 * Binds the chat_time TextView of a time-separator row into the holder's time field, and returns
 * an unbinder that clears the field again.
 */
package co.cytador.cytador.main.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class JigtalkingActivity$ChatAdapter$TimeViewHolder$$ViewBinder<T extends JigtalkingActivity.ChatAdapter.TimeViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The adapter writes the formatted time string into this view.
    view = finder.findRequiredView(source, R.id.chat_time, "field 'time'");
    target.time = finder.castView(view, R.id.chat_time, "field 'time'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends JigtalkingActivity.ChatAdapter.TimeViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the field once; any later call throws, because the target is gone.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.time = null;
    }
  }
}
