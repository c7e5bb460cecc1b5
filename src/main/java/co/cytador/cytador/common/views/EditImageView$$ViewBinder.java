/*
 * Ties an EditImageView's four annotated fields to the selection indicator, image, number label
 * and add/delete icon in its inflated layout, casting each found view to the field's type. The
 * returned unbinder keeps the target until unbind, which nulls the same four fields.
 */
package co.cytador.cytador.common.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class EditImageView$$ViewBinder<T extends EditImageView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, final Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The field and id names differ here (selectionIndicator and selected_indicator); the quoted
    // name is what appears in the error if the view is missing.
    view = finder.findRequiredView(source, R.id.selected_indicator, "field 'selectionIndicator'");
    target.selectionIndicator = finder.castView(view, R.id.selected_indicator, "field 'selectionIndicator'");
    view = finder.findRequiredView(source, R.id.profile_image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.profile_image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.add_delete_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.add_delete_icon, "field 'icon'");
    return unbinder;
  }

  /**
   * Override point for a subclass that needs to clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends EditImageView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once; target is nulled afterwards, so a repeat call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.selectionIndicator = null;
      target.imageView = null;
      target.number = null;
      target.icon = null;
    }
  }
}
