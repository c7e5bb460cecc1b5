/*
 * Settings screen with three notification switches, prefilled from the stored user and saved
 * through the API from the save menu action, plus logout and account deactivation behind confirm
 * panels. ButterKnife binds the views and click methods. Each confirm panel is a layout toggled
 * between visible and gone, and its dialog button starts a network call. On success the callback
 * clears the session, signs out of Facebook and restarts at login; on failure it shows a toast or
 * a retry snackbar. The SessionManager created in init is read for the switches and written or
 * cleared on every success path.
 */
package co.cytador.cytador.main.settings;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cytador.cytador.R;
import co.cytador.cytador.common.utils.Utils;
import co.cytador.cytador.main.auth.login.LoginActivity;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.model.User;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.callback.SuccessCallback;
import co.cytador.cytador.services.api.callback.UserCallback;
import co.cytador.cytador.services.api.services.AuthApiService;
import co.cytador.cytador.services.api.services.UserApiService;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

public class AppSettingsActivity extends BaseActivity {
    /**
     * Created in init before getSettings reads from it. It is updated when settings save and
     * cleared on logout or deactivation.
     */
    private SessionManager sessionManager;

    @BindView(R.id.new_matches)
    SwitchCompat newMatch;
    @BindView(R.id.messages)
    SwitchCompat message;
    @BindView(R.id.pieces_revealed)
    SwitchCompat piecesRevealed;
    @BindView(R.id.logout_btn)
    Button logoutBtn;
    @BindView(R.id.deactivate_btn)
    Button deactivatedBtn;
    @BindView(R.id.version_number)
    TextView versionNumberLabel;

    @BindView(R.id.logout)
    RelativeLayout logoutLayout;
    @BindView(R.id.deactivate)
    RelativeLayout deactivateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        init();
    }

    private void init() {
        // Binding must follow setContentView and precede getSettings and setVersionName, because
        // both of those touch bound fields.
        ButterKnife.bind(this);
        sessionManager = new SessionManager(getApplicationContext());
        initActionBar();
        getSettings();
        setVersionName();
    }

    private void setVersionName() {
        // The version text is formatted into the version_number string resource rather than read
        // from the package info.
        versionNumberLabel.setText(getString(R.string.version_number, "2.0.5"));
    }

    /*
    *   ActionBar -------------------------------------------------------------------------
     */

    private void initActionBar() {
        // The up arrow is enabled only above KitKat, where the back icon is tinted menu blue;
        // older versions get the title without up navigation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            setUpActionBar(getSupportActionBar(), "App Settings", true);
            final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(R.color.cytadorMenuBlue), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        } else {
            setUpActionBar(getSupportActionBar(), "App Settings", false);
        }
    }

    /*
    *   Menu ------------------------------------------------------------------------------
    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        // Save calls sendSettings and consumes the event. Every other item, including home/up,
        // goes to the default handling.
        switch (item.getItemId()) {
            case R.id.action_save:
                sendSettings();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;

    }

    /*
    *   Click Listeners -------------------------------------------------------------------------
    */

    @OnClick(R.id.deactivate_btn)
    void onDeactivated(View view) {
        // The deactivate and logout buttons only reveal their confirm panels. The network call
        // runs from each panel's dialog button, and the close buttons hide the panel again.
        Utils.depressButton(view);
        showDeactivate(true);
    }

    @OnClick(R.id.logout_btn)
    void onLogout(View view) {
        Utils.depressButton(view);
        showLogout(true);
    }

    @OnClick(R.id.deactivate_dialog_btn)
    void onDeactivatedDialog(View view) {
        Utils.depressButton(view);
        deactivate();
    }

    @OnClick(R.id.logout_dialog_btn)
    void onLogoutDialog(View view) {
        Utils.depressButton(view);
        logout();
    }

    @OnClick(R.id.close_logout)
    void onCloseLogout(View view) {
        Utils.depressButton(view);
        showLogout(false);
    }

    @OnClick(R.id.close_deactivate)
    void onCloseDeactivate(View view) {
        Utils.depressButton(view);
        showDeactivate(false);
    }

    @OnClick(R.id.privacy_policy)
    void onPrivacy(View view) {
        Utils.depressButton(view);
        startBrowserIntent("http://puzzlechat.example/privacy");
    }

    @OnClick(R.id.terms_of_service)
    void onTerm(View view) {
        Utils.depressButton(view);
        startBrowserIntent("http://puzzlechat.example/terms");
    }

    private void startBrowserIntent(String link) {
        // Uses an implicit VIEW intent, so whichever installed app handles the URI opens it.
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(link));
        startActivity(in);
    }

    /*
    *   Network Connections -------------------------------------------------
     */
    private void logout() {
        // Success arrives as a nullable Boolean. Null and false both count as failure: they show a
        // toast and leave the session intact.
        AuthApiService.getInstance().logout(getApplicationContext(), new SuccessCallback() {
            @Override
            public void complete(@Nullable Boolean success) {
                if (success != null && success) {
                    // On success the local session is cleared first. The Facebook SDK is then
                    // initialized so LoginManager can log out. Login starts with NEW_TASK and
                    // CLEAR_TASK, so this screen and everything below it leave the back stack.
                    sessionManager.logout();
                    FacebookSdk.sdkInitialize(getApplicationContext());
                    LoginManager.getInstance().logOut();
                    startActivity(new Intent(AppSettingsActivity.this, LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    Toast.makeText(AppSettingsActivity.this, "Failed to Logout", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void showLogout(boolean bool) {
        logoutLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    private void showDeactivate(boolean bool) {
        deactivateLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    private void deactivate() {
        // Uses the same success path as logout, but here the callback is passed before the
        // context. Failure shows a snackbar whose action retries the call.
        AuthApiService.getInstance().deactivate(new SuccessCallback() {
            @Override
            public void complete(@Nullable Boolean success) {
                if (success != null && success) {
                    sessionManager.logout();
                    FacebookSdk.sdkInitialize(getApplicationContext());
                    LoginManager.getInstance().logOut();
                    startActivity(new Intent(AppSettingsActivity.this, LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else {
                    showDeactivatedSnackBar();
                }
            }
        }, getApplicationContext());
    }

    private void sendSettings() {

        // Each switch maps to 1 or 0. For example, new matches on, messages off and pieces
        // revealed on sends 1, 0, 1.
        int getNewMatch = newMatch.isChecked() ? 1 : 0;
        int getMessages = message.isChecked() ? 1 : 0;
        int getPiecesRevealed = piecesRevealed.isChecked() ? 1: 0;

        UserApiService.getInstance().updateSettings(getApplicationContext(), getNewMatch, getMessages, getPiecesRevealed, new UserCallback() {
            @Override
            public void complete(@Nullable User user) {
                // A returned user replaces the stored one, so the switches reopen showing the
                // saved values. Null means the update failed and offers a retry.
                if (user != null) {
                    Toast.makeText(AppSettingsActivity.this, "Updated!", Toast.LENGTH_SHORT).show();
                    sessionManager.setUser(user);
                } else {
                    showSettingsSnackBar();
                }
            }
        });
    }

    private void getSettings() {
        // Reads only the cached user from the session; nothing is fetched from the server here.
        User user = sessionManager.getUser();
        newMatch.setChecked(user.isNotificationsMatches());
        message.setChecked(user.isNotificationsMessage());
        piecesRevealed.setChecked(user.isNotificationsPiecesRevealed());
    }

    /*
    *       Snack Bar Settings -------------------------------------------------------------------------
     */
    private void showDeactivatedSnackBar() {
        // Anchored on the activity_app_settings view. Try again reruns deactivate, which shows
        // this snackbar again if it fails again.
        Snackbar.make(findViewById(R.id.activity_app_settings), R.string.something_wrong, Snackbar.LENGTH_LONG)
                .setAction(R.string.try_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deactivate();
                    }
                })
                .show();
    }

    private void showSettingsSnackBar() {
        Snackbar.make(findViewById(R.id.activity_app_settings), R.string.something_wrong, Snackbar.LENGTH_LONG)
                .setAction(R.string.try_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry rereads the switches at click time, so changes made after the
                        // failure are included.
                        sendSettings();
                    }
                })
                .show();
    }
}
