/*
 * Binds the name and count text views inside one album row to an AlbumViewHolder. bind looks up
 * each view by id in source, casts it and stores it on the holder. The returned InnerUnbinder
 * nulls both fields when it unbinds.
 */
package co.cytador.cytador.main.auth.userCriteria;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class FacebookGalleryActivity$AlbumViewHolder$$ViewBinder<T extends FacebookGalleryActivity.AlbumViewHolder> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.name, "field 'name'");
		target.name = finder.castView(view, R.id.name, "field 'name'");
		view = finder.findRequiredView(source, R.id.count, "field 'count'");
		target.count = finder.castView(view, R.id.count, "field 'count'");
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends FacebookGalleryActivity.AlbumViewHolder> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// Unbinding twice fails here, since the first call drops the reference to the holder.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		protected void unbind(T target) {
			target.name = null;
			target.count = null;
		}
	}
}
