/*
 * Connects the login screen's views to LoginActivity. The pager, indicator row, first indicator
 * dot and Facebook button are stored in activity fields. The Facebook button, terms link and
 * privacy link get debounced listeners that call onFacebook, onTerms and onPrivacy. The returned
 * unbinder holds those three clickable views so it can detach their listeners and nulls the four
 * fields, and a second unbind throws.
 */
package co.cytador.cytador.main.auth.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class LoginActivity$$ViewBinder<T extends co.cytador.cytador.main.auth.login.LoginActivity>
		implements ViewBinder<T> {
  /**
   * Each findRequiredView throws with the given description if its id is missing from source, and
   * castView does the same if the view's type does not fit the field.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.onboarding_view_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.onboarding_view_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.first_indicator_view, "field 'firstIndicatorView'");
    target.firstIndicatorView = finder.castView(view, R.id.first_indicator_view, "field 'firstIndicatorView'");
    view = finder.findRequiredView(source, R.id.facebook_button, "field 'facebookBtn' and method 'onFacebook'");
    target.facebookBtn = finder.castView(view, R.id.facebook_button, "field 'facebookBtn'");
    unbinder.facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFacebook(p0);
      }
    });
    // A method-only binding: the view is looked up to attach the listener, but no activity field
    // receives it.
    view = finder.findRequiredView(source, R.id.terms_of_service, "method 'onTerms'");
    unbinder.termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTerms(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_policy, "method 'onPrivacy'");
    unbinder.privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPrivacy(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends co.cytador.cytador.main.auth.login.LoginActivity> implements Unbinder {
    private T target;

    View facebookView;

    View termsView;

    View privacyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling the target after the first call is what makes a repeated call throw here.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.pager = null;
      target.indicator = null;
      target.firstIndicatorView = null;
      facebookView.setOnClickListener(null);
      target.facebookBtn = null;
      // The terms and privacy views have no activity field to clear, so only their listeners are
      // removed.
      termsView.setOnClickListener(null);
      privacyView.setOnClickListener(null);
    }
  }
}
