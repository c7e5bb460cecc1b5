/*
 * Screen for editing discovery preferences: preferred gender, maximum distance, age range and
 * whether the user is shown in discovery. On creation it binds views, sets slider limits and
 * listeners, then seeds both the widgets and its own fields from the user in the session. Sliders
 * rewrite their labels on every move but update the stored fields only when a drag ends, and the
 * gender buttons update the field through selectedState. The save menu item sends those fields to
 * the user API; a returned user replaces the session copy, while a null result shows a snackbar
 * whose action retries the same request.
 */
package co.cytador.cytador.main.settings;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cytador.cytador.R;
import co.cytador.cytador.common.utils.Utils;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.model.User;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.callback.UserCallback;
import co.cytador.cytador.services.api.services.UserApiService;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

public class DiscoverySettingsActivity extends BaseActivity {

    @BindView(R.id.show_discovery) SwitchCompat showDiscovery;
    @BindView(R.id.male_btn) Button maleBtn;
    @BindView(R.id.female_btn) Button femaleBtn;
    @BindView(R.id.both_btn) Button bothBtn;
    @BindView(R.id.miles_distance) TextView distanceLabel;
    @BindView(R.id.age_range) TextView ageLabel;
    @BindView(R.id.age_slider) CrystalRangeSeekbar ageSlider;
    @BindView(R.id.distance_slider) CrystalSeekbar distanceSlider;
    /**
     * The one highlighted gender button, so selectedState can clear it before highlighting
     * another.
     */
    private Button selectedBtn = null;
    /**
     * The values sent on save; a slider changes them only on release and a button tap changes
     * gender.
     */
    private int distance;
    private int minAge;
    private int maxAge;
    /**
     * Stays null if the stored preference is none of "male", "female" or "both".
     */
    private String gender;

    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discovery_settings);
        init();
    }

    private void init() {
        // Must run first, since every later step in init touches bound fields.
        ButterKnife.bind(this);

        sessionManager = new SessionManager(getApplicationContext());

        initActionBar();
        // Limits are set before setValues so the start values are applied within 1–150 and 18–80
        // rather than the widgets' defaults.
        setUpSliders();
        setValues();
    }

    private void initActionBar() {
        // Only above API 19 is the back arrow tinted and set as the up indicator; at 19 or lower
        // setUpActionBar receives false instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            setUpActionBar(getSupportActionBar(), "Discovery Settings", true);
            Drawable upArrow = ContextCompat.getDrawable(this,R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(ContextCompat.getColor(this, R.color.cytadorMenuBlue), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        } else
            setUpActionBar(getSupportActionBar(), "Discovery Settings", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Only the save item is handled here; every other item goes to the superclass.
            case R.id.action_save:
                sendValues();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setValues() {
        User user = sessionManager.getUser();
        // The distance slider has a single thumb, positioned through its minimum start value.
        distanceSlider.setMinStartValue(user.getMaxDistance()).apply();
        ageSlider.setMinStartValue(user.getMinAge()).apply();
        ageSlider.setMaxStartValue(user.getMaxAge()).apply();
        distanceLabel.setText(getResources().getString(R.string.miles_away, String.valueOf(user.getMaxDistance())));
        ageLabel.setText(getResources().getString(R.string.age_selector,
                String.valueOf(user.getMinAge()), String.valueOf(user.getMaxAge())));
        showDiscovery.setChecked(user.getDiscovery());
        // Seeding the fields means saving without touching a slider resends the stored values.
        distance = user.getMaxDistance();
        minAge = user.getMinAge();
        maxAge = user.getMaxAge();

        // An unmatched preference leaves no button selected and gender unchanged.
        switch (user.getSexualPreferences()) {
            case "male": selectedState(maleBtn, "male");
                break;
            case "female": selectedState(femaleBtn, "female");
                break;
            case "both": selectedState(bothBtn, "both");
                break;
        }
    }

    private void setUpSliders() {
        distanceSlider.setMinValue(1);
        distanceSlider.setMaxValue(150);
        ageSlider.setMinValue(18);
        ageSlider.setMaxValue(80);

        // While dragging distance from 25 to 60, the label shows each intermediate value, but
        // distance becomes 60 only when the final-value listener fires on release.
        distanceSlider.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                distanceLabel.setText(getResources().getString(R.string.miles_away, String.valueOf(value)));
            }
        });

        ageSlider.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                ageLabel.setText(getResources().getString(R.string.age_selector, String.valueOf(minValue), String.valueOf(maxValue)));
            }
        });

        distanceSlider.setOnSeekbarFinalValueListener(new OnSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number value) {
                // intValue truncates any fractional value the slider reports.
                DiscoverySettingsActivity.this.distance = value.intValue();
            }
        });

        ageSlider.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                DiscoverySettingsActivity.this.minAge = minValue.intValue();
                DiscoverySettingsActivity.this.maxAge = maxValue.intValue();
            }
        });
    }

    /**
     * Keeps exactly one button selected: the previous one is cleared first, and tapping the
     * current button again leaves it selected.
     */
    private void selectedState(Button button, String gender) {
        if (selectedBtn != null) {
            selectedBtn.setSelected(false);
        }
        selectedBtn = button;
        this.gender = gender;
        button.setSelected(true);
    }

    @OnClick(R.id.male_btn)
    void maleOnClick(View button) {
        Utils.depressButton(button);
        selectedState(maleBtn, "male");
    }

    @OnClick(R.id.female_btn)
    void femaleOnClick(View button) {
        Utils.depressButton(button);
        selectedState(femaleBtn, "female");
    }

    @OnClick(R.id.both_btn)
    void bothOnClick(View button) {
        Utils.depressButton(button);
        selectedState(bothBtn, "both");
    }

    private void sendValues() {
        // The switch is sent as 1 when checked and 0 otherwise.
        int show = showDiscovery.isChecked() ? 1 : 0;
        // Sends whatever the fields hold at call time; no range or null checks happen here.
        UserApiService.getInstance().updateDiscoverSettings(getApplicationContext(), gender, distance, minAge, maxAge, show, new UserCallback() {
            @Override
            public void complete(@Nullable User user) {
                // A null user is treated as a failed update.
                if (user != null) {
                    Toast.makeText(DiscoverySettingsActivity.this, "Updated!", Toast.LENGTH_SHORT).show();
                    // Storing the returned user means the next visit to this screen shows the
                    // saved values.
                    sessionManager.setUser(user);
                } else {
                    showSnackBar();
                }
            }
        });
    }

    /**
     * The retry action calls sendValues again, so it sends the field values as they are when
     * tapped, not those of the failed attempt.
     */
    private void showSnackBar() {
        Snackbar.make(findViewById(R.id.activity_discovery_settings), R.string.something_wrong, Snackbar.LENGTH_LONG)
                .setAction(R.string.try_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendValues();
                    }
                })
                .show();
    }

}
