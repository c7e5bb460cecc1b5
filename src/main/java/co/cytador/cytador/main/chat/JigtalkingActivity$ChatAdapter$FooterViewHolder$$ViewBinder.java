/*
 * Binds the progress_image SequenceView of the chat list's footer row into the holder's sequence
 * field, which the adapter fills with a base image and pieces. The returned unbinder nulls the
 * field.
 */
package co.cytador.cytador.main.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class JigtalkingActivity$ChatAdapter$FooterViewHolder$$ViewBinder<T extends JigtalkingActivity.ChatAdapter.FooterViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Fails at bind time, naming the field, if the footer layout lacks this id or the view there
    // doesn't match the field's type.
    view = finder.findRequiredView(source, R.id.progress_image, "field 'sequence'");
    target.sequence = finder.castView(view, R.id.progress_image, "field 'sequence'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends JigtalkingActivity.ChatAdapter.FooterViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only the first call clears the field; the target is forgotten afterwards, so a repeat
     * throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.sequence = null;
    }
  }
}
