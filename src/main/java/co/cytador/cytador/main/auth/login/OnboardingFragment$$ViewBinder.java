/*
 * Wires the three views of an onboarding page into an OnboardingFragment and clears them again.
 * bind looks up each required view in source by its id, casts it to the field's type and stores it
 * on the target, then returns an InnerUnbinder that holds the target; calling unbind on that
 * object nulls the same three fields.
 */
package co.cytador.cytador.main.auth.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class OnboardingFragment$$ViewBinder<T extends OnboardingFragment> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.sceenshot_holder, "field 'holder'");
		target.holder = finder.castView(view, R.id.sceenshot_holder, "field 'holder'");
		view = finder.findRequiredView(source, R.id.text_view_one, "field 'textViewOne'");
		target.textViewOne = finder.castView(view, R.id.text_view_one, "field 'textViewOne'");
		view = finder.findRequiredView(source, R.id.text_view_two, "field 'textViewTwo'");
		target.textViewTwo = finder.castView(view, R.id.text_view_two, "field 'textViewTwo'");
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends OnboardingFragment> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// A second unbind fails here because the first call sets target to null, so one
			// unbinder clears its bindings only once.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		protected void unbind(T target) {
			target.holder = null;
			target.textViewOne = null;
			target.textViewTwo = null;
		}
	}
}
