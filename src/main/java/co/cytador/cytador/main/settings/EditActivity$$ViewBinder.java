/*
 * Connects EditActivity's annotated fields and click handlers to the views of its layout, using
 * ButterKnife's Finder to look up each id. bind resolves every view in turn and assigns it to the
 * matching field. For clickable views it also attaches a debouncing listener that forwards the
 * click to the activity's handler. The views that received listeners are kept in an InnerUnbinder,
 * whose unbind later clears those listeners and nulls the activity's fields; it must run after
 * bind and at most once.
 */
package co.cytador.cytador.main.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;
import co.cytador.cytador.common.views.EditImageView;

/**
 * Generic over T so the same binding serves EditActivity and any subclass of it.
 */
public class EditActivity$$ViewBinder<T extends EditActivity> implements ViewBinder<T> {
  /**
   * Source is the object Finder searches for views. Each findRequiredView call fails with its
   * quoted description if the id is absent, so binding stops at that view with the earlier fields
   * already assigned.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookup and cast are separate steps: castView converts the found View to the field's declared
    // type, here EditImageView, and names the field if the cast fails.
    view = finder.findRequiredView(source, R.id.image_one, "field 'imageOne'");
    target.imageOne = finder.castView(view, R.id.image_one, "field 'imageOne'");
    view = finder.findRequiredView(source, R.id.image_two, "field 'imageTwo'");
    target.imageTwo = finder.castView(view, R.id.image_two, "field 'imageTwo'");
    view = finder.findRequiredView(source, R.id.image_three, "field 'imageThree'");
    target.imageThree = finder.castView(view, R.id.image_three, "field 'imageThree'");
    view = finder.findRequiredView(source, R.id.image_four, "field 'imageFour'");
    target.imageFour = finder.castView(view, R.id.image_four, "field 'imageFour'");
    // A view that is both a field and a click target is looked up once. It is also stored on the
    // unbinder so its listener can still be removed after the field itself has been nulled.
    view = finder.findRequiredView(source, R.id.left_snippet, "field 'leftSnippet' and method 'leftSnippetClick'");
    target.leftSnippet = finder.castView(view, R.id.left_snippet, "field 'leftSnippet'");
    unbinder.leftSnippetView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the clicked view on to leftSnippetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.leftSnippetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_snippet, "field 'centerSnippet' and method 'centerSnippetClick'");
    target.centerSnippet = finder.castView(view, R.id.center_snippet, "field 'centerSnippet'");
    unbinder.centerSnippetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.centerSnippetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_snippet, "field 'rightSnippet' and method 'rightSnippetClick'");
    target.rightSnippet = finder.castView(view, R.id.right_snippet, "field 'rightSnippet'");
    unbinder.rightSnippetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rightSnippetClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tag_line, "field 'tagLineInput'");
    target.tagLineInput = finder.castView(view, R.id.tag_line, "field 'tagLineInput'");
    view = finder.findRequiredView(source, R.id.tag_line_count, "field 'tagLineCount'");
    target.tagLineCount = finder.castView(view, R.id.tag_line_count, "field 'tagLineCount'");
    view = finder.findRequiredView(source, R.id.optional_bio, "field 'optionalBioInput'");
    target.optionalBioInput = finder.castView(view, R.id.optional_bio, "field 'optionalBioInput'");
    view = finder.findRequiredView(source, R.id.optional_bio_count, "field 'optionalBioCount'");
    target.optionalBioCount = finder.castView(view, R.id.optional_bio_count, "field 'optionalBioCount'");
    view = finder.findRequiredView(source, R.id.photo_menu, "field 'photoMenu'");
    target.photoMenu = finder.castView(view, R.id.photo_menu, "field 'photoMenu'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.edit_tut, "field 'editTut'");
    target.editTut = finder.castView(view, R.id.edit_tut, "field 'editTut'");
    // The three menu buttons have no field, only a handler, so the unbinder's reference is the
    // only one kept to them.
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
    unbinder.cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_roll_btn, "method 'onCameraRollClick'");
    unbinder.cameraRollBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCameraRollClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.facebook_btn, "method 'onFacebookClick'");
    unbinder.facebookBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFacebookClick(p0);
      }
    });
    // The returned unbinder is the caller's only handle for releasing these bindings.
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder subclass that carries
   * more views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that got a click listener; bind sets the six View fields
   * directly before it returns.
   */
  protected static class InnerUnbinder<T extends EditActivity> implements Unbinder {
    View leftSnippetView;
    View centerSnippetView;
    View rightSnippetView;
    View cancelBtnView;
    View cameraRollBtnView;
    View facebookBtnView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each unbinder releases its bindings
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target afterwards is what arms the guard above, and it drops this object's
      // reference to the activity.
      target = null;
    }

    /**
     * Removes listeners and nulls fields, relying on bind having filled every stored view. Calling
     * this protected overload directly skips the once-only guard in unbind().
     */
    protected void unbind(T target) {
      target.imageOne = null;
      target.imageTwo = null;
      target.imageThree = null;
      target.imageFour = null;
      leftSnippetView.setOnClickListener(null);
      target.leftSnippet = null;
      centerSnippetView.setOnClickListener(null);
      target.centerSnippet = null;
      rightSnippetView.setOnClickListener(null);
      target.rightSnippet = null;
      target.tagLineInput = null;
      target.tagLineCount = null;
      target.optionalBioInput = null;
      target.optionalBioCount = null;
      target.photoMenu = null;
      target.loadingLayout = null;
      target.editTut = null;
      cancelBtnView.setOnClickListener(null);
      cameraRollBtnView.setOnClickListener(null);
      facebookBtnView.setOnClickListener(null);
    }
  }
}
