/*
 * Final registration step where the user picks a gender and then submits. The male and female
 * buttons record the choice and mark both the chosen button and the submit button as selected. The
 * submit button logs in through AuthApiService only once a choice exists, using the stored
 * Facebook token, the chosen gender and the date of birth held by RegisterService. On success the
 * registration data is cleared and the user and token go to checkUser; on failure a snackbar
 * offers to retry. Back presses are ignored here.
 */
package co.cytador.cytador.main.auth.userCriteria;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cytador.cytador.R;
import co.cytador.cytador.common.utils.Utils;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.model.User;
import co.cytador.cytador.services.RegisterService;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.callback.UserTokenCallback;
import co.cytador.cytador.services.api.services.AuthApiService;

public class GenderActivity extends BaseActivity {
    @BindView(R.id.gender_button) Button genderBtn;
    @BindView(R.id.male_button) Button maleBtn;
    @BindView(R.id.female_button) Button femaleBtn;

    private String selectedGender;
    /**
     * Stays null until the first male or female tap, which is what genderOnClick checks before
     * submitting.
     */
    private Button selectedGenderBtn = null;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        init();
    }

    private void init(){
        setUpActionBar(getSupportActionBar(), R.string.gender, false);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(getApplicationContext());
    }

    /**
     * Clears the previous choice first, so only one gender button is selected at a time; switching
     * from male to female leaves maleBtn unselected.
     */
    private void selectedState(Button btn, String gender){
        if (selectedGenderBtn != null)
            selectedGenderBtn.setSelected(false);
        selectedGenderBtn = btn;
        selectedGender = gender;
        btn.setSelected(true);
        // Marks the submit button as selected once any gender has been chosen.
        genderBtn.setSelected(true);
    }

    @OnClick(R.id.male_button)
    void maleOnClick(View v){
        Utils.depressButton(v);
        selectedState(maleBtn, "male");
    }

    @OnClick(R.id.female_button)
    void femaleOnClick(View v){
        Utils.depressButton(v);
        selectedState(femaleBtn, "female");
    }

    @OnClick(R.id.gender_button)
    void genderOnClick(View v){
        Utils.depressButton(v);
        // Without a chosen gender the tap only runs the press effect and submits nothing.
        if (selectedGenderBtn != null && selectedGenderBtn.isSelected()){
            finishRegister();
        }
    }

    private void finishRegister(){
        // The token comes from SessionManager, and the date of birth from RegisterService, holding
        // data gathered earlier in the flow.
        String fbToken = sessionManager.getFbToken();
        AuthApiService.getInstance().login(fbToken, selectedGender,
            RegisterService.getInstance(getApplicationContext()).getDob(), new UserTokenCallback() {
                @Override
                public void complete(@Nullable User user, @Nullable String token) {
                    // Both user and token must be present; if either is null the attempt counts as
                    // a failure.
                    if(user != null && token != null){
                        // Registration data is cleared before checkUser receives the user, token
                        // and this activity.
                        RegisterService.getInstance(getApplicationContext()).clear();
                        RegisterService.getInstance(getApplicationContext()).checkUser(user, token,
                            getApplicationContext(), GenderActivity.this);
                    }else {
                        showSnackBar();
                    }
                }
            });
    }

    private void showSnackBar(){
        Snackbar.make(findViewById(R.id.activity_gender), R.string.something_wrong, Snackbar.LENGTH_LONG)
            .setAction(R.string.try_again, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries the whole login using the gender currently selected.
                    finishRegister();
                }
            }).show();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
