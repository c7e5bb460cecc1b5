/*
 * Runs a two-step phone verification. The user enters a mobile number, and the app posts it; on
 * success the phone container is swapped for the code container. The entered code is then posted,
 * and success opens PhotoActivity. The active step is tracked only by which container is visible:
 * onValidationSucceeded and onValidationFailed read that visibility to decide whether to send the
 * number or the code and which input shows the error. The submit and request buttons only trigger
 * Saripaar validation, whose listener callbacks carry the flow forward, while text watchers mark
 * those buttons selected once enough characters are typed.
 */
package co.cytador.cytador.main.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cytador.cytador.R;
import co.cytador.cytador.common.utils.Utils;
import co.cytador.cytador.main.auth.userCriteria.PhotoActivity;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.services.api.callback.SuccessCallback;
import co.cytador.cytador.services.api.services.AuthApiService;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.List;

public class PhoneVerificationActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * The pattern accepts a leading 07 followed by 8 to 12 digits, or a leading 7 followed by 7 to
     * 11 digits. For example, 0712345678 (ten characters) matches the first form and 712345678
     * (nine) matches the second.
     */
    @NotEmpty
    @Pattern(regex = "^(07[\\d]{8,12}|7[\\d]{7,11})$", message = "Invalid Mobile Number")
    @BindView(R.id.phone_number_edit_text) EditText phoneNumberInput;
    @NotEmpty
    @Pattern(regex = "\\d{5}", message = "Code must be 5 digits")
    @BindView(R.id.code_edit_text) EditText codeInput;
    @BindView(R.id.resend_button) Button resendBtn;
    @BindView(R.id.submit_button) Button submitBtn;
    @BindView(R.id.request_button) Button requestBtn;
    @BindView(R.id.phone_container) RelativeLayout phoneLayout;
    @BindView(R.id.code_container) RelativeLayout codeLayout;
    /**
     * Stays null until a number passes validation; resend and the snackbar retry both reuse it
     * rather than reading the input again.
     */
    private String phoneNumber;
    private Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verification);
        init();
    }

    /**
     * ButterKnife.bind must run first because every later line uses the bound views. The resend
     * button starts selected, while the request and submit buttons are selected only by the text
     * watchers.
     */
    private void init() {
        ButterKnife.bind(this);
        resendBtn.setSelected(true);
        // The validator checks this activity's annotated fields and reports back through
        // onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);
        setPhoneNumberInputTextWatcher();
        setCodeInputTextWatcher();
    }

    /**
     * Submit and request both run the same validation; the visible container, not the button
     * pressed, decides what gets sent.
     */
    @OnClick(R.id.submit_button)
    void onSubmit(View v) {
        Utils.depressButton(v);
        validator.validate();
    }

    @OnClick(R.id.request_button)
    void onRequest(View v) {
        Utils.depressButton(v);
        validator.validate();
    }
    @OnClick(R.id.resend_button)
    void onResend(View v) {
        Utils.depressButton(v);
        // Skips validation and posts the number stored when the phone step last succeeded
        // validation.
        sendPhoneNumber(phoneNumber);
    }

    private void sendPhoneNumber(String phoneNumber) {
        AuthApiService.getInstance().postPhoneVerificationNumber(phoneNumber, getApplicationContext(),
                new SuccessCallback() {
            @Override
            public void complete(@Nullable Boolean success) {
                // A null Boolean from the callback is treated like false and shows the retry
                // snackbar.
                if (success != null && success) {
                    // Showing codeLayout is what later routes a successful validation to sendCode
                    // instead of sendPhoneNumber.
                    codeLayout.setVisibility(View.VISIBLE);
                    phoneLayout.setVisibility(View.GONE);
                } else {
                    showSnackBar();
                }
            }
        });
    }

    private void setPhoneNumberInputTextWatcher() {
        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Selection is only a visual cue. At 10 characters, for example 0712345678, the
                // request button lights up, but the validator, not this length, decides what is
                // sent.
                if (s.length() >= 10) {
                    requestBtn.setSelected(true);
                } else {
                    requestBtn.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setCodeInputTextWatcher() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Five characters mark the submit button selected, matching the five digits the
                // code pattern expects.
                if (s.length() >= 5) {
                    submitBtn.setSelected(true);
                } else {
                    submitBtn.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showSnackBar() {
        // Anchored to phoneLayout; the try-again action repeats the post with the stored
        // phoneNumber.
        Snackbar.make(phoneLayout, R.string.something_wrong, Snackbar.LENGTH_LONG)
                .setAction(R.string.try_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendPhoneNumber(phoneNumber);
                    }
                })
                .show();
    }

    private void sendCode(String code) {
        AuthApiService.getInstance().postPhoneVerificationCode(code, getApplicationContext(),
                new SuccessCallback() {
                    @Override
                    public void complete(@Nullable Boolean success) {
                        // On success the next screen starts; finish is not called here, so this
                        // activity remains underneath it.
                        if (success != null && success) {
                            startActivity(new Intent(PhoneVerificationActivity.this,
                                    PhotoActivity.class));
                        } else {
                            // Unlike the phone step, this failure snackbar has no retry action.
                            Snackbar.make(codeLayout, R.string.something_wrong, Snackbar.LENGTH_LONG)
                                    .show();
                        }
                    }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns from the code step to the phone step; on the phone step it does nothing,
        // since super is not called.
        if(codeLayout.getVisibility() == View.VISIBLE) {
            codeLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onValidationSucceeded() {
        // The code step is checked first, and if neither container is visible nothing is sent.
        if (codeLayout.getVisibility() == View.VISIBLE) {
            sendCode(codeInput.getText().toString());
        } else if (phoneLayout.getVisibility() == View.VISIBLE) {
            phoneNumber = phoneNumberInput.getText().toString();
            sendPhoneNumber(phoneNumber);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        if(codeLayout.getVisibility() == View.VISIBLE) {
            // Each error, whichever field it came from, is set on codeInput in turn, so the last
            // one in the list is what stays displayed.
            for (ValidationError error : errors) {
                String message = error.getCollatedErrorMessage(this);
                codeInput.setError(message);
            }
        } else if (phoneLayout.getVisibility() == View.VISIBLE){
            for (ValidationError error : errors) {
                String message = error.getCollatedErrorMessage(this);
                phoneNumberInput.setError(message);
            }
        }
    }
}
