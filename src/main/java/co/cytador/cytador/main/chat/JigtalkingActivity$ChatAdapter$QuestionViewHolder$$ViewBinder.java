/*
 * Binds a question row's title and body TextViews into the holder, and returns an unbinder that
 * nulls both. The adapter always sets the body text and sets the title only when the message has
 * one.
 */
package co.cytador.cytador.main.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class JigtalkingActivity$ChatAdapter$QuestionViewHolder$$ViewBinder<T extends JigtalkingActivity.ChatAdapter.QuestionViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both ids are required, so a question layout missing either one fails the bind before the
    // holder is ever used.
    view = finder.findRequiredView(source, R.id.question_title, "field 'title'");
    target.title = finder.castView(view, R.id.question_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.question_body, "field 'body'");
    target.body = finder.castView(view, R.id.question_body, "field 'body'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends JigtalkingActivity.ChatAdapter.QuestionViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears both fields once; because the target is dropped afterwards, calling it again throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.title = null;
      target.body = null;
    }
  }
}
