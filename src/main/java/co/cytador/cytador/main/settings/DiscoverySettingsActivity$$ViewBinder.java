/*
 * Connects the settings activity's view fields to views found in the given source and routes
 * clicks on the three gender buttons to the activity's handlers. bind looks up each view by id,
 * casts it into the matching activity field and returns an unbinder holding the three clickable
 * views. Calling unbind on that object removes those listeners and nulls every bound field; a
 * second call throws.
 */
package co.cytador.cytador.main.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.cytador.cytador.R;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

public class DiscoverySettingsActivity$$ViewBinder<T extends DiscoverySettingsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent; the text names the field and method so that
    // failure points at what needed the view.
    view = finder.findRequiredView(source, R.id.male_btn, "field 'maleBtn' and method 'maleOnClick'");
    target.maleBtn = finder.castView(view, R.id.male_btn, "field 'maleBtn'");
    // The view is kept only so unbind can later clear its click listener; views without listeners
    // are not kept.
    unbinder.maleView = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity's handler
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.maleOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.female_btn, "field 'femaleBtn' and method 'femaleOnClick'");
    target.femaleBtn = finder.castView(view, R.id.female_btn, "field 'femaleBtn'");
    unbinder.femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.femaleOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.both_btn, "field 'bothBtn' and method 'bothOnClick'");
    target.bothBtn = finder.castView(view, R.id.both_btn, "field 'bothBtn'");
    unbinder.bothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bothOnClick(p0);
      }
    });
    // The sliders, labels and switch get no listener here, so only the field assignment is needed.
    view = finder.findRequiredView(source, R.id.distance_slider, "field 'distanceSlider'");
    target.distanceSlider = finder.castView(view, R.id.distance_slider, "field 'distanceSlider'");
    view = finder.findRequiredView(source, R.id.age_slider, "field 'ageSlider'");
    target.ageSlider = finder.castView(view, R.id.age_slider, "field 'ageSlider'");
    view = finder.findRequiredView(source, R.id.miles_distance, "field 'distanceLabel'");
    target.distanceLabel = finder.castView(view, R.id.miles_distance, "field 'distanceLabel'");
    view = finder.findRequiredView(source, R.id.age_range, "field 'ageLabel'");
    target.ageLabel = finder.castView(view, R.id.age_range, "field 'ageLabel'");
    view = finder.findRequiredView(source, R.id.show_discovery, "field 'showDiscovery'");
    target.showDiscovery = finder.castView(view, R.id.show_discovery, "field 'showDiscovery'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears additional bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DiscoverySettingsActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a repeated unbind is detected.
     */
    private T target;

    View maleView;

    View femaleView;

    View bothView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against clearing twice, since the fields and listeners are already gone after the
      // first pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The anonymous listeners capture the target, so removing them drops the views' references
      // to the activity.
      maleView.setOnClickListener(null);
      target.maleBtn = null;
      femaleView.setOnClickListener(null);
      target.femaleBtn = null;
      bothView.setOnClickListener(null);
      target.bothBtn = null;
      target.distanceSlider = null;
      target.ageSlider = null;
      target.distanceLabel = null;
      target.ageLabel = null;
      target.showDiscovery = null;
    }
  }
}
