/*
 * Wires the phone verification screen's views to the activity. bind looks up each required view by
 * id, casts it into the matching activity field, and attaches debounced click listeners that call
 * onResend, onSubmit and onRequest. The three clickable views are also kept on the returned
 * unbinder, because unbind needs them again to detach the listeners. Calling unbind on that object
 * nulls every bound field and listener, and a second call throws.
 */
package co.cytador.cytador.main.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class PhoneVerificationActivity$$ViewBinder<T extends co.cytador.cytador.main.auth.PhoneVerificationActivity>
		implements ViewBinder<T> {
  /**
   * Each findRequiredView throws, naming the field in its message, if the id is absent from
   * source, so every listed id must exist in the inflated layout before bind runs.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.phone_number_edit_text, "field 'phoneNumberInput'");
    target.phoneNumberInput = finder.castView(view, R.id.phone_number_edit_text, "field 'phoneNumberInput'");
    view = finder.findRequiredView(source, R.id.code_edit_text, "field 'codeInput'");
    target.codeInput = finder.castView(view, R.id.code_edit_text, "field 'codeInput'");
    view = finder.findRequiredView(source, R.id.resend_button, "field 'resendBtn' and method 'onResend'");
    target.resendBtn = finder.castView(view, R.id.resend_button, "field 'resendBtn'");
    // Kept so unbind can remove this listener later, because unbind nulls the activity's own
    // resendBtn field.
    unbinder.resendView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap reaches
    // onResend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onResend(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitBtn' and method 'onSubmit'");
    target.submitBtn = finder.castView(view, R.id.submit_button, "field 'submitBtn'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSubmit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.request_button, "field 'requestBtn' and method 'onRequest'");
    target.requestBtn = finder.castView(view, R.id.request_button, "field 'requestBtn'");
    unbinder.requestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRequest(p0);
      }
    });
    // The two containers have no click handler, so the unbinder keeps no reference to them and
    // only nulls their fields.
    view = finder.findRequiredView(source, R.id.phone_container, "field 'phoneLayout'");
    target.phoneLayout = finder.castView(view, R.id.phone_container, "field 'phoneLayout'");
    view = finder.findRequiredView(source, R.id.code_container, "field 'codeLayout'");
    target.codeLayout = finder.castView(view, R.id.code_container, "field 'codeLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends co.cytador.cytador.main.auth.PhoneVerificationActivity> implements Unbinder {
    private T target;

    View resendView;

    View submitView;

    View requestView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, which makes this check reject a second call
      // instead of touching already cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each click listener through the views saved on the unbinder and nulls every bound
     * field on the activity.
     */
    protected void unbind(T target) {
      target.phoneNumberInput = null;
      target.codeInput = null;
      resendView.setOnClickListener(null);
      target.resendBtn = null;
      submitView.setOnClickListener(null);
      target.submitBtn = null;
      requestView.setOnClickListener(null);
      target.requestBtn = null;
      target.phoneLayout = null;
      target.codeLayout = null;
    }
  }
}
