/*
 * Binds the album RecyclerView of a FacebookGalleryActivity to its list field and clears it again.
 * bind finds the required view by id, casts it, stores it on the target and returns an
 * InnerUnbinder. That unbinder's unbind nulls the field and then drops the target, so a repeated
 * call throws IllegalStateException.
 */
package co.cytador.cytador.main.auth.userCriteria;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class FacebookGalleryActivity$$ViewBinder<T extends FacebookGalleryActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.facebook_gallery_list, "field 'list'");
		target.list = finder.castView(view, R.id.facebook_gallery_list, "field 'list'");
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends FacebookGalleryActivity> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		protected void unbind(T target) {
			target.list = null;
		}
	}
}
