/*
 * Binds the three gender screen buttons to their fields and click methods, and undoes both on
 * unbind. For each id, bind finds the required view, casts it into the field, keeps the view in
 * the unbinder and installs a debouncing listener that forwards to genderOnClick, maleOnClick or
 * femaleOnClick. InnerUnbinder later removes these listeners and nulls the fields; a second unbind
 * throws.
 */
package co.cytador.cytador.main.auth.userCriteria;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class GenderActivity$$ViewBinder<T extends GenderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gender_button, "field 'genderBtn' and method 'genderOnClick'");
    target.genderBtn = finder.castView(view, R.id.gender_button, "field 'genderBtn'");
    // Kept so unbind can detach the listener even after the target's field has been nulled.
    unbinder.view2131558597 = view;
    // DebouncingOnClickListener from ButterKnife suppresses rapid repeat clicks before calling
    // doClick, which passes the clicked view to the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.male_button, "field 'maleBtn' and method 'maleOnClick'");
    target.maleBtn = finder.castView(view, R.id.male_button, "field 'maleBtn'");
    unbinder.view2131558595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.maleOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.female_button, "field 'femaleBtn' and method 'femaleOnClick'");
    target.femaleBtn = finder.castView(view, R.id.female_button, "field 'femaleBtn'");
    unbinder.view2131558596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.femaleOnClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GenderActivity> implements Unbinder {
    private T target;

    View view2131558597;

    View view2131558595;

    View view2131558596;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so repeating unbind is an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed from its stored view before the matching field is cleared, so no
     * click can reach the target afterwards.
     */
    protected void unbind(T target) {
      view2131558597.setOnClickListener(null);
      target.genderBtn = null;
      view2131558595.setOnClickListener(null);
      target.maleBtn = null;
      view2131558596.setOnClickListener(null);
      target.femaleBtn = null;
    }
  }
}
