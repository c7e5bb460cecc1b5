/*
 * Wires AppSettingsActivity's views and click handlers to the activity. bind looks up each
 * required view by id and casts it into the matching target field, or wraps it in a debouncing
 * listener that forwards to a target method. Every view given a listener is also recorded on an
 * InnerUnbinder. Calling unbind once later clears the fields and listeners and drops the reference
 * to the activity.
 */
package co.cytador.cytador.main.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class AppSettingsActivity$$ViewBinder<T extends AppSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as it is bound.
    // unbind later needs those references to clear the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required. The description string names the field or method that needs the
    // view, and castView converts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.new_matches, "field 'newMatch'");
    target.newMatch = finder.castView(view, R.id.new_matches, "field 'newMatch'");
    view = finder.findRequiredView(source, R.id.messages, "field 'message'");
    target.message = finder.castView(view, R.id.messages, "field 'message'");
    view = finder.findRequiredView(source, R.id.pieces_revealed, "field 'piecesRevealed'");
    target.piecesRevealed = finder.castView(view, R.id.pieces_revealed, "field 'piecesRevealed'");
    // logout_btn gets both a field and a click method. The same view is kept in the unbinder and
    // given a debouncing listener that forwards to onLogout; deactivate_btn below follows the same
    // pattern.
    view = finder.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onLogout'");
    target.logoutBtn = finder.castView(view, R.id.logout_btn, "field 'logoutBtn'");
    unbinder.logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deactivate_btn, "field 'deactivatedBtn' and method 'onDeactivated'");
    target.deactivatedBtn = finder.castView(view, R.id.deactivate_btn, "field 'deactivatedBtn'");
    unbinder.deactivatedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeactivated(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.version_number, "field 'versionNumberLabel'");
    target.versionNumberLabel = finder.castView(view, R.id.version_number, "field 'versionNumberLabel'");
    view = finder.findRequiredView(source, R.id.logout, "field 'logoutLayout'");
    target.logoutLayout = finder.castView(view, R.id.logout, "field 'logoutLayout'");
    view = finder.findRequiredView(source, R.id.deactivate, "field 'deactivateLayout'");
    target.deactivateLayout = finder.castView(view, R.id.deactivate, "field 'deactivateLayout'");
    // The remaining six ids bind only click methods and have no field on the target, so the
    // unbinder's copy is the only reference kept to each of them.
    view = finder.findRequiredView(source, R.id.deactivate_dialog_btn, "method 'onDeactivatedDialog'");
    unbinder.deactivateDialogBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeactivatedDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout_dialog_btn, "method 'onLogoutDialog'");
    unbinder.logoutDialogBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_logout, "method 'onCloseLogout'");
    unbinder.closeLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseLogout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_deactivate, "method 'onCloseDeactivate'");
    unbinder.closeDeactivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseDeactivate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_policy, "method 'onPrivacy'");
    unbinder.privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacy(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.terms_of_service, "method 'onTerm'");
    unbinder.termsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTerm(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the eight views whose click listeners were set in bind, so all of them
   * can be detached later.
   */
  protected static class InnerUnbinder<T extends AppSettingsActivity> implements Unbinder {
    private T target;

    View logoutBtnView;
    View deactivatedBtnView;
    View deactivateDialogBtnView;
    View logoutDialogBtnView;
    View closeLogoutView;
    View closeDeactivateView;
    View privacyPolicyView;
    View termsOfServiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * One-shot entry point. After the first call target is null, so a second call throws. Nulling
     * it also releases the activity.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls all eight view fields on the target and clears the listener on each of the eight
     * stored views. The six method-only views have no field to null.
     */
    protected void unbind(T target) {
      target.newMatch = null;
      target.message = null;
      target.piecesRevealed = null;
      logoutBtnView.setOnClickListener(null);
      target.logoutBtn = null;
      deactivatedBtnView.setOnClickListener(null);
      target.deactivatedBtn = null;
      target.versionNumberLabel = null;
      target.logoutLayout = null;
      target.deactivateLayout = null;
      deactivateDialogBtnView.setOnClickListener(null);
      logoutDialogBtnView.setOnClickListener(null);
      closeLogoutView.setOnClickListener(null);
      closeDeactivateView.setOnClickListener(null);
      privacyPolicyView.setOnClickListener(null);
      termsOfServiceView.setOnClickListener(null);
    }
  }
}
