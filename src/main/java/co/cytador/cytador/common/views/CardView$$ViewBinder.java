/*
 * Connects a CardView's annotated fields to the views of its inflated layout and later releases
 * them. bind looks up each required view by resource id in source, casts it to the field's type
 * and stores it in the target's package-visible field. It returns an unbinder that holds the
 * target until unbind clears every one of those fields. bind must run after the layout is
 * inflated, because each lookup requires the view to exist.
 */
package co.cytador.cytador.common.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class CardView$$ViewBinder<T extends CardView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, final Object source) {
    // The unbinder is created first so it can be returned once all fields are set; createUnbinder
    // is the hook a subclass can override.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field in the error raised when no view with this id exists
    // in source.
    view = finder.findRequiredView(source, R.id.view_background, "field 'background'");
    target.background = finder.castView(view, R.id.view_background, "field 'background'");
    view = finder.findRequiredView(source, R.id.card_front, "field 'cardFront'");
    // No cast step here, since cardFront is declared as a plain View.
    target.cardFront = view;
    view = finder.findRequiredView(source, R.id.match_name, "field 'matchName'");
    target.matchName = finder.castView(view, R.id.match_name, "field 'matchName'");
    view = finder.findRequiredView(source, R.id.match_age, "field 'matchAge'");
    target.matchAge = finder.castView(view, R.id.match_age, "field 'matchAge'");
    view = finder.findRequiredView(source, R.id.match_distance, "field 'matchDistance'");
    target.matchDistance = finder.castView(view, R.id.match_distance, "field 'matchDistance'");
    view = finder.findRequiredView(source, R.id.match_desc, "field 'matchDesc'");
    target.matchDesc = finder.castView(view, R.id.match_desc, "field 'matchDesc'");
    view = finder.findRequiredView(source, R.id.match_bio, "field 'matchBio'");
    target.matchBio = finder.castView(view, R.id.match_bio, "field 'matchBio'");
    view = finder.findRequiredView(source, R.id.match_image, "field 'matchImage'");
    target.matchImage = finder.castView(view, R.id.match_image, "field 'matchImage'");
    view = finder.findRequiredView(source, R.id.like_btn, "field 'likeBtn'");
    target.likeBtn = finder.castView(view, R.id.like_btn, "field 'likeBtn'");
    view = finder.findRequiredView(source, R.id.double_like_btn, "field 'doubleLikeBtn'");
    target.doubleLikeBtn = finder.castView(view, R.id.double_like_btn, "field 'doubleLikeBtn'");
    view = finder.findRequiredView(source, R.id.card_header, "field 'cardHeader'");
    target.cardHeader = finder.castView(view, R.id.card_header, "field 'cardHeader'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CardView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails instead of silently doing nothing, because target is nulled
      // after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.background = null;
      target.cardFront = null;
      target.matchName = null;
      target.matchAge = null;
      target.matchDistance = null;
      target.matchDesc = null;
      target.matchBio = null;
      target.matchImage = null;
      target.likeBtn = null;
      target.doubleLikeBtn = null;
      target.cardHeader = null;
    }
  }
}
