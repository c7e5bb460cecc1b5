/*
 * Shows a three-page onboarding pager with a dot indicator and starts Facebook login, then routes
 * the user by the server's reply. A Facebook button tap initialises the SDK, creates the callback
 * manager and requests read permissions. The login result arrives through onActivityResult, which
 * hands it to the callback manager so the registered callback runs. On success the Facebook token
 * is saved in the session and sent to AuthApiService.login. That reply either asks for an email,
 * opens DobActivity for other missing items, or passes user and token to RegisterService, and back
 * presses are ignored.
 */
package co.cytador.cytador.main.auth.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cytador.cytador.R;
import co.cytador.cytador.common.utils.ErrorHandlerUtil;
import co.cytador.cytador.common.utils.Utils;
import co.cytador.cytador.common.utils.WTFException;
import co.cytador.cytador.main.auth.userCriteria.DobActivity;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.model.User;
import co.cytador.cytador.services.RegisterService;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.services.AuthApiService;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginActivity extends BaseActivity {
    public static final String FACEBOOK_TAG = "Facebook";
    private final static String TAG = "LoginActivity";
    @BindView(R.id.facebook_button) Button facebookBtn;
    @BindView(R.id.first_indicator_view) ImageView firstIndicatorView;
    @BindView(R.id.onboarding_view_pager) ViewPager pager;
    @BindView(R.id.indicator) LinearLayout indicator;
    /**
     * Created only in initFacebook, so it stays null until the Facebook button has been tapped.
     */
    private CallbackManager callbackManager;
    private SessionManager sessionManager;
    /**
     * The indicator dot currently shown as selected, kept so a page change can deselect it.
     */
    private View selectedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        sessionManager = new SessionManager(getApplicationContext());
        ErrorHandlerUtil.checkOnline(getApplicationContext(), R.string.no_connection, findViewById(R.id.view));
        initPager();
    }

    /**
     * SDK setup and a new callback manager happen on every button tap, not in onCreate.
     */
    private void initFacebook() {
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        facebookLoginRequest();
    }

    private void facebookLoginRequest() {
        // Disabled while the login is in flight; onSuccess, onCancel and onError each re-enable
        // it, and onSuccess does so before the server call returns.
        facebookBtn.setEnabled(false);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(
                        "user_photos", "public_profile", "user_birthday", "email", "user_work_history"));
        // Registering after starting the login still works because the result is delivered later
        // through onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                final String fbToken = loginResult.getAccessToken().getToken();
                sessionManager.setFbToken(fbToken);
                facebookBtn.setEnabled(true);
                AuthApiService.getInstance().login(fbToken, new AuthApiService.FacebookLoginCallback() {
                    @Override
                    public void complete(@Nullable User user, @Nullable String token,
                                         @Nullable List<String> missingItems) {
                        // Missing items take priority over a returned user: a missing email stops
                        // here with a dialog, and any other missing item opens DobActivity.
                        if (missingItems != null) {
                            if (missingItems.contains("email")) {
                                new AlertDialog.Builder(LoginActivity.this)
                                        .setTitle("Ooops!")
                                        .setMessage("We need your email from facebook to set up your account")
                                        .setPositiveButton("Ok", null)
                                        .create().show();
                            } else {
                                startActivity(new Intent(LoginActivity.this, DobActivity.class));
                            }
                        } else if (user != null && token != null) {
                            // Only a complete user and token pair is passed on to RegisterService.
                            RegisterService.getInstance(getApplicationContext())
                                    .checkUser(user, token, getApplicationContext(), LoginActivity.this);
                        } else {
                            Log.e(TAG, "facebookLoginRequest: Don't know what happened here", new WTFException());
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                facebookBtn.setEnabled(true);
                Toast.makeText(LoginActivity.this, "Login attempt cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                facebookBtn.setEnabled(true);
                Toast.makeText(LoginActivity.this, "Facebook login failed", Toast.LENGTH_SHORT).show();
                Log.e(FACEBOOK_TAG, "onError: ", error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what fires the FacebookCallback; it relies on callbackManager, which
        // exists only after initFacebook has run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void initPager() {
        // The first dot starts selected to match page 0, since onPageSelected has not fired yet.
        firstIndicatorView.setSelected(true);
        selectedView = firstIndicatorView;
        PagerAdapter pagerAdapter =
                new ScreenshotPagerAdapter(getSupportFragmentManager(), createTutorialMeta());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                initIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Selects the dot at the new page index and then clears the old one. For example, swiping from
     * page 0 to 1 selects child 1, deselects firstIndicatorView and stores child 1. The indicator
     * layout needs one child per page, or getChildAt returns null.
     */
    private void initIndicator(int position) {
        View circle = indicator.getChildAt(position);
        circle.setSelected(true);
        selectedView.setSelected(false);
        selectedView = circle;
    }

    @OnClick(R.id.terms_of_service)
    void onTerms(View v) {
        Utils.depressButton(v);
        String url = "http://chatapp.example/terms";
        startBrowserIntent(url);
    }

    @OnClick(R.id.privacy_policy)
    void onPrivacy(View v) {
        Utils.depressButton(v);
        String url = "http://chatapp.example/privacy";
        startBrowserIntent(url);
    }

    @OnClick(R.id.facebook_button)
    void onFacebook(View v) {
        Utils.depressButton(v);
        initFacebook();
    }

    private void startBrowserIntent(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * List order is page order, so screenshot one is page 0.
     */
    private List<TutorialMeta> createTutorialMeta() {
        List<TutorialMeta> meta = new ArrayList<>();
        TutorialMeta screenOne = new TutorialMeta(R.drawable.screenshot_one,
                "16 jigsaw pieces",
                "Cover your photo.");
        TutorialMeta screenTwo = new TutorialMeta(R.drawable.screenshot_two,
                "Thumbs up + Thumbs up",
                "= Match up!");
        TutorialMeta screenThree = new TutorialMeta(R.drawable.screenshot_three,
                "Talk more.",
                "See more.");
        meta.add(screenOne);
        meta.add(screenTwo);
        meta.add(screenThree);
        return meta;
    }

    @Override
    public void onBackPressed() {
        //prevent back
    }

    /**
     * Builds an OnboardingFragment for each page from the matching TutorialMeta; as a state
     * adapter it may drop off-screen fragments and keep only their saved state.
     */
    private class ScreenshotPagerAdapter extends FragmentStatePagerAdapter {
        private List<TutorialMeta> meta;

        ScreenshotPagerAdapter(FragmentManager fm, List<TutorialMeta> metaList) {
            super(fm);
            meta = metaList;
        }

        @Override
        public Fragment getItem(int position) {
            return OnboardingFragment.newInstance(meta.get(position));
        }

        @Override
        public int getCount() {
            // Fixed at 3, matching the three entries createTutorialMeta builds.
            return 3;
        }
    }
}
