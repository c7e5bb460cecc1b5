package co.cytador.cytador.main.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import co.cytador.cytador.R;
import co.cytador.cytador.common.update.UpgradeLockService;
import co.cytador.cytador.main.auth.login.LoginActivity;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.model.User;
import co.cytador.cytador.services.RegisterService;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.callback.UserCallback;
import co.cytador.cytador.services.api.services.UserApiService;
import com.facebook.FacebookSdk;

/**
 * Launcher: checks for a forced update, then routes a signed-out user to LoginActivity and a
 * signed-in one, with a refreshed record, to the start page RegisterService picks.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Set up at the app's start: FacebookService reads the signed-in account through the SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        UpgradeLockService.instance.checkForUpdates(new UpgradeLockService.UpdateCallback() {
            @Override
            public void complete(boolean update) {
                // A forced update stops here: the notice stays and nothing routes on.
                if (update) {
                    findViewById(R.id.update_notice).setVisibility(View.VISIBLE);
                } else {
                    route();
                }
            }
        });
    }

    private void route() {
        final SessionManager sessionManager = new SessionManager(getApplicationContext());
        if (!sessionManager.checkLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        UserApiService.getInstance().getUser(getApplicationContext(), new UserCallback() {
            @Override
            public void complete(@Nullable User user) {
                // When the refresh fails the stored user routes instead.
                if (user != null) {
                    sessionManager.setUser(user);
                }
                RegisterService.getInstance(getApplicationContext())
                        .goToStartPageForUser(sessionManager.getUser(), getApplicationContext(), StartActivity.this);
                finish();
            }
        });
    }
}
