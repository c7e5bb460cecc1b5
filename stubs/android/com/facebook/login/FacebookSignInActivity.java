/*
 * Stand-in for the Facebook sign-in dialog that the Facebook Android SDK shows: the real SDK is a
 * sign-in service not available here. The account typed (android.R.id.input) is the Facebook token
 * the stand-in server knows. Continue (android.R.id.button1) answers RESULT_OK with the account in
 * EXTRA_TOKEN; Cancel (android.R.id.button2) answers RESULT_CANCELED.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FacebookSignInActivity extends Activity {
    public static final String EXTRA_TOKEN = "com.facebook.login.EXTRA_TOKEN";

    private EditText account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("Sign in with Facebook");
        layout.addView(title);
        account = new EditText(this);
        account.setId(android.R.id.input);
        account.setHint("Facebook account");
        account.setSingleLine();
        layout.addView(account);
        layout.addView(button(android.R.id.button1, "Continue"));
        layout.addView(button(android.R.id.button2, "Cancel"));
        setContentView(layout);
    }

    private Button button(final int id, String text) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (id == android.R.id.button1) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, account.getText().toString().trim()));
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        return button;
    }
}
