/*
 * Connects the views of PhotoActivity's layout to its fields and sends their clicks to its handler
 * methods, then undoes that wiring on request. bind looks up each view by id in the source and
 * casts it into the matching activity field. For the five clickable views it also installs a
 * listener that calls the matching activity method. It returns an InnerUnbinder holding those five
 * views so that unbind can remove their listeners. unbind must come after bind and may run only
 * once.
 */
package co.cytador.cytador.main.auth.userCriteria;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class PhotoActivity$$ViewBinder<T extends co.cytador.cytador.main.auth.userCriteria.PhotoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, with the description text in its message, when the id is missing,
    // so every view here must exist in the layout. This one view serves both as the photoLayout
    // field and as the click target.
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout' and method 'onImageViewClick'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    // Kept on the unbinder so the listener can be removed later without reading the activity
    // field.
    unbinder.photoLayoutView = view;
    // The debouncing listener folds a burst of rapid taps into a single call of onImageViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewClick(p0);
      }
    });
    // addIcon, photoView, photoMenu and loadingLayout only fill fields and get no listener, so the
    // unbinder keeps no reference to them.
    view = finder.findRequiredView(source, R.id.add_icon, "field 'addIcon'");
    target.addIcon = finder.castView(view, R.id.add_icon, "field 'addIcon'");
    view = finder.findRequiredView(source, R.id.photo_view, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photo_view, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.photo_menu, "field 'photoMenu'");
    target.photoMenu = finder.castView(view, R.id.photo_menu, "field 'photoMenu'");
    // Taps on photoButton go to onNextClick, which starts the photo upload when an image is
    // present.
    view = finder.findRequiredView(source, R.id.photo_button, "field 'photoButton' and method 'onNextClick'");
    target.photoButton = finder.castView(view, R.id.photo_button, "field 'photoButton'");
    unbinder.photoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onCancelClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    unbinder.cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_roll_btn, "field 'cameraRollBtn' and method 'onCameraRollClick'");
    target.cameraRollBtn = finder.castView(view, R.id.camera_roll_btn, "field 'cameraRollBtn'");
    unbinder.cameraRollBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraRollClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.facebook_btn, "field 'facebookBtn' and method 'onFacebookClick'");
    target.facebookBtn = finder.castView(view, R.id.facebook_btn, "field 'facebookBtn'");
    unbinder.facebookBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass holding extra
   * views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends co.cytador.cytador.main.auth.userCriteria.PhotoActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a second call is detected.
     */
    private T target;

    View photoLayoutView;

    View photoButtonView;

    View cancelBtnView;

    View cameraRollBtnView;

    View facebookBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared first so a late click cannot reach the activity, then every bound
     * field is nulled. The view fields are dereferenced unchecked, so bind must have completed.
     */
    protected void unbind(T target) {
      photoLayoutView.setOnClickListener(null);
      target.photoLayout = null;
      target.addIcon = null;
      target.photoView = null;
      target.photoMenu = null;
      photoButtonView.setOnClickListener(null);
      target.photoButton = null;
      cancelBtnView.setOnClickListener(null);
      target.cancelBtn = null;
      cameraRollBtnView.setOnClickListener(null);
      target.cameraRollBtn = null;
      facebookBtnView.setOnClickListener(null);
      target.facebookBtn = null;
      target.loadingLayout = null;
    }
  }
}
