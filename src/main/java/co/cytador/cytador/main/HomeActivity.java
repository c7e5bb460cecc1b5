/*
 * Runs the home screen, where the user sees two people from the server's browse list, picks one of
 * them, and then moves on to the next two. Each time the screen comes to the front, onResume sends
 * the last known location if there is one, then calls browse. Browse replaces the users list and
 * resets position, and showPair fills both cards from those two fields. A pick sends the answer
 * and waits for both card animations and the server reply before it moves position on by two. New
 * matches reach a dialog from an intent extra, from names stored while the screen was away, or
 * from a browse answer.
 */
package co.cytador.cytador.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.cytador.cytador.R;
import co.cytador.cytador.common.constants.NavDrawerFactory;
import co.cytador.cytador.common.utils.ErrorHandlerUtil;
import co.cytador.cytador.common.utils.Utils;
import co.cytador.cytador.common.views.CardView;
import co.cytador.cytador.main.base.BaseActivity;
import co.cytador.cytador.main.chat.CytaDorActivity;
import co.cytador.cytador.main.settings.EditActivity;
import co.cytador.cytador.model.NavDrawerItem;
import co.cytador.cytador.model.NewMatch;
import co.cytador.cytador.model.User;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.callback.SuccessCallback;
import co.cytador.cytador.services.api.callback.UserCallback;
import co.cytador.cytador.services.api.callback.UserListCallback;
import co.cytador.cytador.services.api.services.AuthApiService;
import co.cytador.cytador.services.api.services.MatchApiService;
import co.cytador.cytador.services.api.services.UserApiService;
import co.cytador.cytador.services.firebase.FirebasePreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: two people at a time from the browse list, one of whom is picked; new matches are
 * told in a dialog; a drawer of settings screens, and buttons to JigTalks and edit profile.
 */
public class HomeActivity extends BaseActivity {
    /**
     * sendLocation checks this permission again on each call instead of remembering a grant.
     */
    private static final String LOCATION = android.Manifest.permission.ACCESS_FINE_LOCATION;

    private DrawerLayout drawerLayout;
    private CardView cardOne;
    private CardView cardTwo;
    private View noMorePeople;
    private View homeTut;
    /**
     * onPause clears everything queued on this handler.
     */
    private final Handler locationCheck = new Handler();

    /**
     * The last browse answer; position is the index of the first of the two people shown.
     */
    private List<User> users = new ArrayList<>();
    /**
     * This only moves forward by two in pick and is reset to 0 when a new list arrives. For
     * example, with 5 users the pairs start at 0 and 2. After the second pick, position is 4, only
     * 5 - 4 = 1 user is left, and browse is called again.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The views are looked up before initDrawer, because the drawer's click listener uses
        // drawerLayout.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        cardOne = (CardView) findViewById(R.id.card_one);
        cardTwo = (CardView) findViewById(R.id.card_two);
        noMorePeople = findViewById(R.id.no_more_people);
        homeTut = findViewById(R.id.home_tut);
        initDrawer();
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        // The tutorial is marked seen as soon as it is shown, so it appears on the first home
        // screen only, even if the user leaves without closing it.
        if (!sessionManager.checkTutHome()) {
            homeTut.setVisibility(View.VISIBLE);
            sessionManager.setTutHome();
        }
        if (ContextCompat.checkSelfPermission(this, LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is not awaited; onResume still goes on to sendLocation, which browses
            // without a location while the permission is missing.
            ActivityCompat.requestPermissions(this, new String[]{LOCATION}, 0);
        }
        // A push token that InstanceIDService kept while signed out reaches the server once signed in.
        if (sessionManager.getFirebaseToken() != null && sessionManager.getToken() != null) {
            AuthApiService.getInstance().sendFirebaseToken(sessionManager.getToken(), sessionManager.getFirebaseToken(), new SuccessCallback() {
                @Override
                public void complete(@Nullable Boolean result) {
                    // As in InstanceIDService, the result is ignored.
                }
            });
        }
        // A launch intent that carries matchName shows the dialog here; intents that arrive later
        // come through onNewIntent.
        showMatchName(getIntent());
    }

    /**
     * MessagingService starts this screen with SINGLE_TOP while it is in front.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showMatchName(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebasePreferences firebasePreferences = FirebasePreferences.getInstance(getApplicationContext());
        // This is set before the stored names are read and cleared again in onPause, so it covers
        // exactly the time home is in front.
        firebasePreferences.setHomeActive();
        // Names that came while home was not in front.
        if (!firebasePreferences.getMatchNames().isEmpty()) {
            // Several names are joined into one dialog; for example, stored names X and Y give "X,
            // Y". They are cleared afterwards so they show only once.
            showMatch(TextUtils.join(", ", firebasePreferences.getMatchNames()));
            firebasePreferences.clearMatchName();
        }
        ErrorHandlerUtil.checkLocation(getApplicationContext(), this);
        // Location turned off while home is in front locks it too; the loop stops in onPause.
        ErrorHandlerUtil.loopLocationCheck(locationCheck, getApplicationContext(), this);
        // Each return to the front reloads the browse list from the server, which starts the pairs
        // again from position 0.
        sendLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on the handler, not just one
        // runnable.
        locationCheck.removeCallbacksAndMessages(null);
        FirebasePreferences.getInstance(getApplicationContext()).clearHomeActive();
    }

    @Override
    public void onBackPressed() {
        // Back closes the tutorial overlay first, and only a second press leaves the screen.
        if (homeTut.getVisibility() == View.VISIBLE) {
            homeTut.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void initDrawer() {
        final List<NavDrawerItem> items = NavDrawerFactory.getNavDrawerItems();
        ListView navList = (ListView) findViewById(R.id.nav_list);
        navList.setAdapter(new ArrayAdapter<NavDrawerItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 with the item's toString, so the title, icon and
                // subtitle are set over it afterwards.
                View view = super.getView(position, convertView, parent);
                TextView title = (TextView) view.findViewById(android.R.id.text1);
                title.setText(items.get(position).getTitle());
                // The icon goes on the left only; 0 for the other three sides means no drawable
                // there.
                title.setCompoundDrawablesWithIntrinsicBounds(items.get(position).getIcon(), 0, 0, 0);
                ((TextView) view.findViewById(android.R.id.text2)).setText(items.get(position).getSubtitle());
                return view;
            }
        });
        navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items built without an activity do nothing.
                if (items.get(position).getActivity() != null) {
                    drawerLayout.closeDrawers();
                    startActivity(new Intent(HomeActivity.this, items.get(position).getActivity()));
                }
            }
        });
    }

    /*
     *   Click Listeners (android:onClick in activity_home) ------------------------------------
     */

    public void onMenu(View view) {
        Utils.depressButton(view);
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void onEdit(View view) {
        Utils.depressButton(view);
        startActivity(new Intent(this, EditActivity.class));
    }

    public void onJigTalks(View view) {
        Utils.depressButton(view);
        startActivity(new Intent(this, CytaDorActivity.class));
    }

    /*
     *   New matches -------------------------------------------------------------------------
     */

    private void showMatchName(Intent intent) {
        // getStringExtra gives null when the extra is absent, so an ordinary launch shows no
        // dialog.
        if (intent.getStringExtra("matchName") != null) {
            showMatch(intent.getStringExtra("matchName"));
        }
    }

    private void showMatch(String name) {
        // The OK button has a null listener, so a tap only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.new_match_title)
                .setMessage(getString(R.string.new_match, name))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /*
     *   Browse ------------------------------------------------------------------------------
     */

    /**
     * The last known location goes to the server before browsing, so it can work out distances.
     * Without the permission or a fix, browsing goes ahead without it.
     */
    private void sendLocation() {
        Location location = null;
        if (ContextCompat.checkSelfPermission(this, LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // getLastKnownLocation may return null when no GPS fix is cached; that case falls
            // through to browsing below, as the missing permission does.
            location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location == null) {
            browse();
            return;
        }
        // Browse runs whatever user comes back, null included, so a failed location update still
        // leads to browsing.
        UserApiService.getInstance().updateLocation(getApplicationContext(), location.getLatitude(), location.getLongitude(), new UserCallback() {
            @Override
            public void complete(@Nullable User user) {
                browse();
            }
        });
    }

    private void browse() {
        MatchApiService.getInstance().getMatches(getApplicationContext(), new UserListCallback() {
            @Override
            public void complete(@Nullable List<User> userList, @Nullable NewMatch newMatch) {
                // A new match is shown whether or not the list came back too.
                if (newMatch != null) {
                    showMatch(newMatch.getMatchUser().getFirstName());
                }
                if (userList != null) {
                    // The list is replaced, not appended to, so position restarts at 0 for the new
                    // people.
                    users = userList;
                    position = 0;
                    showPair();
                } else {
                    // A null list means the call failed: the cards are left as they are, and the
                    // snackbar's action calls browse again.
                    showSnackBar();
                }
            }
        });
    }

    /**
     * Shows the people at position and position + 1, or says there are no more.
     */
    private void showPair() {
        // With 3 users and position 2, 3 - 2 = 1, so the no-more view shows and both cards hide.
        // An empty list shows the same.
        boolean enough = users.size() - position >= 2;
        noMorePeople.setVisibility(enough ? View.GONE : View.VISIBLE);
        cardOne.setVisibility(enough ? View.VISIBLE : View.GONE);
        cardTwo.setVisibility(enough ? View.VISIBLE : View.GONE);
        if (enough) {
            // Each card is given the other card and that card's person, so a pick on either one
            // can animate both and send both ids.
            setCard(cardOne, users.get(position), cardTwo, users.get(position + 1));
            setCard(cardTwo, users.get(position + 1), cardOne, users.get(position));
        }
    }

    private void setCard(final CardView card, final User user, final CardView other, final User otherUser) {
        card.setValues(user.getAge(), user.getDistance(), user.getFirstName(), user.getTagline(),
                user.getBio(), user.getMainImageUrl(), user.getCropType());
        // Like and double like share one listener, so both lead to the same pick.
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pick(card, user, other, otherUser);
            }
        };
        card.setLikeOnClickListener(pick);
        card.setDoubleLikeOnClickListener(pick);
    }

    /**
     * The next two show once both cards have finished moving and the server has the answer, so a
     * browse that follows already sees it.
     */
    private void pick(CardView card, User user, CardView other, User otherUser) {
        // Both cards lose their listeners first, so a second tap during the animation cannot start
        // another pick.
        cardOne.removeClickListeners();
        cardTwo.removeClickListeners();
        final CardView.CardAnimationEndCallback next = new CardView.CardAnimationEndCallback() {
            // This counts three completions in any order: the picked card's animation, the other
            // card's animation, and the server's reply.
            private int done = 0;

            @Override
            public void didFinishAnimating() {
                // Only the third call advances the pair; a fourth would find done at 4 and do
                // nothing.
                if (++done == 3) {
                    cardOne.refreshCard();
                    cardTwo.refreshCard();
                    position += 2;
                    // When fewer than two are left, the server is asked again.
                    if (users.size() - position < 2) {
                        // Browse fetches a fresh list, and any single person left over in the old
                        // list is not shown from it.
                        browse();
                    } else {
                        showPair();
                    }
                }
            }
        };
        // true marks the picked card and false the one passed over; both report to the same
        // counter.
        card.setSelectedState(true, next);
        other.setSelectedState(false, next);
        // The picked person's id goes first and the passed-over person's id second.
        MatchApiService.getInstance().sendMatchResponse(getApplicationContext(), user.getId(), otherUser.getId(), new SuccessCallback() {
            @Override
            public void complete(@Nullable Boolean success) {
                // An answer the server did not take leaves both people to be browsed again.
                next.didFinishAnimating();
            }
        });
    }

    private void showSnackBar() {
        // The snackbar is anchored to the root view found by its id, activity_home.
        Snackbar.make(findViewById(R.id.activity_home), R.string.something_wrong, Snackbar.LENGTH_LONG)
                .setAction(R.string.try_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A retry runs browse only, without sending the location again.
                        browse();
                    }
                })
                .show();
    }
}
