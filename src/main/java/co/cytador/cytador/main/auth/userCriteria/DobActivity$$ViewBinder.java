/*
 * Connects a DobActivity's date field and next button to its fields and click handlers, and undoes
 * both. For each id, bind finds the required view, casts it into the target field, keeps the raw
 * view on the unbinder, and sets a DebouncingOnClickListener that forwards clicks to onDateClick
 * or onNextClick.
 */
package co.cytador.cytador.main.auth.userCriteria;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

public class DobActivity$$ViewBinder<T extends DobActivity> implements ViewBinder<T> {
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.dob_edit_text, "field 'dobInput' and method 'onDateClick'");
		target.dobInput = finder.castView(view, R.id.dob_edit_text, "field 'dobInput'");
		// The raw view is kept here so that unbind can still detach its listener after the target
		// field is cleared.
		unbinder.dobInputView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onDateClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.dob_button, "field 'dobButton' and method 'onNextClick'");
		target.dobButton = finder.castView(view, R.id.dob_button, "field 'dobButton'");
		unbinder.dobButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onNextClick(p0);
			}
		});
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}

	protected static class InnerUnbinder<T extends DobActivity> implements Unbinder {
		private T target;

		View dobInputView;
		View dobButtonView;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * Each listener is removed before its field is nulled, so later clicks no longer reach the
		 * activity.
		 */
		protected void unbind(T target) {
			dobInputView.setOnClickListener(null);
			target.dobInput = null;
			dobButtonView.setOnClickListener(null);
			target.dobButton = null;
		}
	}
}
