/*
 * Looks up the seventeen views a SequenceView's layout must contain, one RoundedImageView called
 * base and sixteen ImageViews, and stores each in the matching field of the target. It then
 * returns an unbinder that can later set those fields back to null. bind fills the fields in a
 * fixed order, and createUnbinder supplies the InnerUnbinder it returns, so a subclass can swap in
 * its own. The unbinder keeps the target only until its single allowed unbind call.
 */
package co.cytador.cytador.common.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class SequenceView$$ViewBinder<T extends SequenceView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a required view is missing, a lookup throws
    // and this unbinder is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView finds the view by id under source and uses the string to name the field in
    // its error. castView then casts the view to the field's type: RoundedImageView for base,
    // ImageView for the rest.
    view = finder.findRequiredView(source, R.id.base, "field 'base'");
    target.base = finder.castView(view, R.id.base, "field 'base'");
    // The sixteen remaining lookups repeat the same two steps, in order from one to sixteen.
    view = finder.findRequiredView(source, R.id.one, "field 'one'");
    target.one = finder.castView(view, R.id.one, "field 'one'");
    view = finder.findRequiredView(source, R.id.two, "field 'two'");
    target.two = finder.castView(view, R.id.two, "field 'two'");
    view = finder.findRequiredView(source, R.id.three, "field 'three'");
    target.three = finder.castView(view, R.id.three, "field 'three'");
    view = finder.findRequiredView(source, R.id.four, "field 'four'");
    target.four = finder.castView(view, R.id.four, "field 'four'");
    view = finder.findRequiredView(source, R.id.five, "field 'five'");
    target.five = finder.castView(view, R.id.five, "field 'five'");
    view = finder.findRequiredView(source, R.id.six, "field 'six'");
    target.six = finder.castView(view, R.id.six, "field 'six'");
    view = finder.findRequiredView(source, R.id.seven, "field 'seven'");
    target.seven = finder.castView(view, R.id.seven, "field 'seven'");
    view = finder.findRequiredView(source, R.id.eight, "field 'eight'");
    target.eight = finder.castView(view, R.id.eight, "field 'eight'");
    view = finder.findRequiredView(source, R.id.nine, "field 'nine'");
    target.nine = finder.castView(view, R.id.nine, "field 'nine'");
    view = finder.findRequiredView(source, R.id.ten, "field 'ten'");
    target.ten = finder.castView(view, R.id.ten, "field 'ten'");
    view = finder.findRequiredView(source, R.id.eleven, "field 'eleven'");
    target.eleven = finder.castView(view, R.id.eleven, "field 'eleven'");
    view = finder.findRequiredView(source, R.id.twelve, "field 'twelve'");
    target.twelve = finder.castView(view, R.id.twelve, "field 'twelve'");
    view = finder.findRequiredView(source, R.id.thirteen, "field 'thirteen'");
    target.thirteen = finder.castView(view, R.id.thirteen, "field 'thirteen'");
    view = finder.findRequiredView(source, R.id.fourteen, "field 'fourteen'");
    target.fourteen = finder.castView(view, R.id.fourteen, "field 'fourteen'");
    view = finder.findRequiredView(source, R.id.fifteen, "field 'fifteen'");
    target.fifteen = finder.castView(view, R.id.fifteen, "field 'fifteen'");
    view = finder.findRequiredView(source, R.id.sixteen, "field 'sixteen'");
    target.sixteen = finder.castView(view, R.id.sixteen, "field 'sixteen'");
    return unbinder;
  }

  /**
   * Lets a subclass return its own unbinder, for example one that also clears extra fields,
   * without changing bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target so that the fields set in bind can be cleared later.
   */
  protected static class InnerUnbinder<T extends SequenceView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran. A second call therefore throws instead of clearing
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks the bindings as cleared and stops the unbinder from keeping
      // the view alive.
      target = null;
    }

    /**
     * Nulls all seventeen fields that bind set, so the views they point to are no longer reachable
     * through the target.
     */
    protected void unbind(T target) {
      target.base = null;
      target.one = null;
      target.two = null;
      target.three = null;
      target.four = null;
      target.five = null;
      target.six = null;
      target.seven = null;
      target.eight = null;
      target.nine = null;
      target.ten = null;
      target.eleven = null;
      target.twelve = null;
      target.thirteen = null;
      target.fourteen = null;
      target.fifteen = null;
      target.sixteen = null;
    }
  }
}
