/*
 * Shows the user's list of Match items with paging, search, a long-press action menu and an empty
 * state. Data comes in through four getJigTalks overloads on MatchApiService. First-page calls
 * replace jigTalks and rebuild the adapter through initList; later-page calls append to the same
 * list the adapter holds and notify it. A long press stores the row's id in selectedId. The
 * delete, report and block buttons read that id, confirm in a dialog, call ChatApiService, and
 * then either reload or offer a retry snackbar. searchTerm decides whether reloads and paging use
 * the unfiltered call or the search call.
 */
package co.cytador.cytador.main.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cytador.cytador.R;
import co.cytador.cytador.common.listeners.EndlessScrollListener;
import co.cytador.cytador.common.utils.Utils;
import co.cytador.cytador.common.views.CytaDorView;
import co.cytador.cytador.main.HomeActivity;
import co.cytador.cytador.model.Match;
import co.cytador.cytador.services.SessionManager;
import co.cytador.cytador.services.api.callback.JigTalksCallback;
import co.cytador.cytador.services.api.callback.SuccessCallback;
import co.cytador.cytador.services.api.services.ChatApiService;
import co.cytador.cytador.services.api.services.MatchApiService;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CytaDorActivity extends AppCompatActivity {

    @BindView(R.id.cytador_active)
    NestedScrollView activeLayout;
    @BindView(R.id.cytador_not_active)
    LinearLayout notActiveLayout;
    @BindView(R.id.search_bar)
    EditText searchBar;
    @BindView(R.id.cancel_search)
    TextView cancelSearch;
    @BindView(R.id.match_list)
    RecyclerView matchList;

    @BindView(R.id.cytador_menu)
    RelativeLayout menu;
    @BindView(R.id.cytador_tut)
    LinearLayout jigtalksTut;

    @BindView(R.id.cytador_delete)
    TextView deleteView;
    @BindView(R.id.cytador_report)
    TextView reportView;
    @BindView(R.id.cytador_block)
    TextView blockView;
    @BindView(R.id.cytador_cancel)
    TextView cancelView;

    @BindView(R.id.jigsearch_btn)
    TextView searchView;


    /**
     * Keys for the retry switch in showSnackBar; they only need to differ from one another,
     * because duplicate case labels would clash.
     */
    private final int GET_JIG_TALKS = 5432;
    private final int REPORT = 8543;
    private final int DELETE = 7654;
    private final int BLOCK = 1734;

    /**
     * Row view types, returned by getItemViewType and switched on when holders are created and
     * bound; the two values must differ.
     */
    public static final int TYPE_DEFAULT = 3542;
    public static final int TYPE_FOOTER = 5542;

    /**
     * Shared by reference with the adapter: first-page loads replace it with the server's list and
     * rebuild the adapter, while paging appends to it in place.
     */
    private List<Match> jigTalks = new ArrayList<>();
    private CytaDorAdapter adapter;
    /**
     * Null means no search is active; it is set by the search key and cleared by cancel, and it
     * routes reloads and paging to the filtered calls.
     */
    private String searchTerm = null;
    /**
     * Id of the row last long-pressed; it stays 0 until a long press happens and is read by the
     * delete, report and block buttons.
     */
    private int selectedId = 0;

    /**
     * Shown in the list footer; only the unfiltered first-page load updates it.
     */
    private int pendingCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jig_talk);
        init();
    }

    @Override
    public void onBackPressed() {
        // Back closes the action menu first, then the tutorial overlay, and leaves the screen only
        // when neither is showing.
        if(menu.getVisibility() == View.VISIBLE) {
            showMenu(false);
        } else if(jigtalksTut.getVisibility() == View.VISIBLE) {
            jigtalksTut.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void init() {
        // Binding must come first, because every later step touches bound views that are null
        // until now.
        ButterKnife.bind(this);
        // The screen starts on the list layout; only an unfiltered load that returns nothing
        // usable switches to the empty layout.
        setIsActive(true);
        initToolbar();
        initSearch();
        initList();
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        // The tutorial appears on the first visit only, because the flag is saved as soon as the
        // tutorial is shown.
        if (!sessionManager.checkTutCytador()) {
            jigtalksTut.setVisibility(View.VISIBLE);
            sessionManager.setTutCytaDor();
        }
    }

    /**
     * Reloads the first page on every resume, of the search results while a search is set, so
     * returning from a chat or another screen replaces the list and rebuilds the adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        reloadJigTalks();
    }

    /**
     * Loads the first page of what the screen shows: the search results while a search is set,
     * else the unfiltered list.
     */
    private void reloadJigTalks() {
        if(searchTerm == null) {
            getJigTalks();
        } else {
            getJigTalks(searchTerm);
        }
    }

    private void setIsActive(boolean active) {
        activeLayout.setVisibility(active ? View.VISIBLE : View.GONE);
        notActiveLayout.setVisibility(!active ? View.VISIBLE : View.GONE);
    }

    private void initToolbar() {
        // Only versions after KitKat get the tinted back arrow; older versions keep the default
        // one.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(R.color.cytadorMenuBlue), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        getSupportActionBar().setTitle(R.string.jigtalks);
    }

    /**
     * Builds a fresh adapter and endless-scroll listener, in place of the old one, over whatever
     * jigTalks currently references.
     */
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        matchList.setLayoutManager(layoutManager);

        adapter = new CytaDorAdapter(jigTalks);
        matchList.setAdapter(adapter);

        // Removes the listener from any earlier initList call, so only one pager runs against the
        // new adapter.
        matchList.clearOnScrollListeners();
        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // searchTerm is read at scroll time, so a search started after this listener was
                // created still pages through search results.
                if(searchTerm == null) {
                    getJigTalks(page);
                } else {
                    getJigTalks(searchTerm, page);
                }
            }
        };
        matchList.addOnScrollListener(scrollListener);
    }

    private void initSearch() {
        // The hint shows a count of 0 until the first unfiltered load calls setSearchHint.
        searchBar.setHint(getResources().getString(R.string.search_hint_single, "0"));

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit shows the cancel control, including the clearing that cancel itself
                // performs.
                cancelSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search key starts a query, and the term is saved first so that
                    // later reloads and paging use it.
                    searchTerm = searchBar.getText().toString();
                    hideKeyboard();
                    getJigTalks(searchTerm);
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        cancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The term is cleared before the reload, so the retry snackbar and later paging
                // return to the unfiltered list.
                searchTerm = null;
                searchBar.setText("");
                hideKeyboard();
                getJigTalks();
                // setText above fires onTextChanged, which shows cancelSearch again, so hiding it
                // has to come last.
                cancelSearch.setVisibility(View.GONE);
            }
        });
    }

    private void hideKeyboard() {
        View v = getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void getJigTalks() {
        MatchApiService.getInstance()
                .getJigTalks(getApplicationContext(), null, null, new JigTalksCallback() {
                    @Override
                    public void complete(@Nullable List<Match> matches, @Nullable Integer nextPage, @Nullable String empty, @Nullable Integer pending, Integer count) {
                        // Success needs a non-empty list, no "empty" marker and a pending count;
                        // any other result switches to the empty layout.
                        if(matches != null && matches.size() > 0 && !Objects.equals(empty, "empty") && pending != null) {
                            setIsActive(true);
                            // Replaces the list, then builds a new adapter and scroll listener
                            // around it.
                            jigTalks = matches;
                            initList();
                            pendingCount = pending;
                            setSearchHint(count);
                        } else {
                            setIsActive(false);
                            // Only the "empty" marker shows the retry snackbar; a null or empty
                            // list without the marker just shows the empty layout.
                            if(Objects.equals(empty, "empty")) {
                                showSnackBar(GET_JIG_TALKS, null);
                            }
                        }
                    }
                });
    }

    private void getJigTalks(Integer nextPage) {
        MatchApiService.getInstance()
                .getJigTalks(getApplicationContext(), null, nextPage, new JigTalksCallback() {
                    @Override
                    public void complete(@Nullable List<Match> matches, @Nullable Integer nextPage, @Nullable String empty, @Nullable Integer pending, Integer count) {
                        // A page is appended only if it adds something new, judged by
                        // List.containsAll using Match equality; a page whose items are all
                        // already present is dropped.
                        if(matches != null && matches.size() > 0 && !Objects.equals(empty, "empty") && !jigTalks.containsAll(matches)) {
                            jigTalks.addAll(matches);
                            // The adapter holds this same list, so notifying it is enough to show
                            // the new rows and move the footer down.
                            adapter.notifyDataSetChanged();
                        } else if(Objects.equals(empty, "empty")) {
                            showSnackBar(GET_JIG_TALKS, null);
                        }
                    }
                });
    }

    private void getJigTalks(String searchTerm) {
        MatchApiService.getInstance()
                .getJigTalks(getApplicationContext(), searchTerm, null, new JigTalksCallback() {
                    @Override
                    public void complete(@Nullable List<Match> matches, @Nullable Integer nextPage, @Nullable String empty, @Nullable Integer pending, Integer count) {
                        // Search results replace the list but leave the layout, pendingCount and
                        // hint unchanged; a search with no results and no marker keeps the
                        // previous list on screen.
                        if(matches != null && matches.size() > 0 && !Objects.equals(empty, "empty")) {
                            jigTalks = matches;
                            initList();
                        } else if(Objects.equals(empty, "empty")) {
                            showSnackBar(GET_JIG_TALKS, null);
                        }
                    }
                });
    }

    private void getJigTalks(String searchTerm, Integer nextPage) {
        MatchApiService.getInstance()
                .getJigTalks(getApplicationContext(), searchTerm, nextPage, new JigTalksCallback() {
                    @Override
                    public void complete(@Nullable List<Match> matches, @Nullable Integer nextPage, @Nullable String empty, @Nullable Integer pending, Integer count) {
                        // Unlike unfiltered paging, search pages are appended without a duplicate
                        // check.
                        if(matches != null && matches.size() > 0 && !Objects.equals(empty, "empty")) {
                            jigTalks.addAll(matches);
                            adapter.notifyDataSetChanged();
                        } else if(Objects.equals(empty, "empty")) {
                            showSnackBar(GET_JIG_TALKS, null);
                        }
                    }
                });
    }

    private void setSearchHint(int matchSize) {
        // Only a count of exactly 1 uses the singular text; 0 and larger counts use the plural, so
        // 3 gives the plural string filled with "3".
        if(matchSize == 1) {
            searchBar.setHint(getResources().getString(R.string.search_hint_single, String.valueOf(matchSize)));
        } else {
            searchBar.setHint(getResources().getString(R.string.search_hint_plural, String.valueOf(matchSize)));
        }
    }

    /**
     * Failure snackbar whose retry repeats the call named by type. id is unboxed only for REPORT,
     * DELETE and BLOCK, so those callers must pass it. GET_JIG_TALKS retries the first page, of the
     * search results while a search is set, even after a failed later page.
     */
    private void showSnackBar(int type, final Integer id) {

        // The snackbar anchors to the activity_jigtalks view, which must exist in the current
        // layout.
        Snackbar.make(findViewById(R.id.activity_jigtalks), R.string.something_wrong, Snackbar.LENGTH_LONG)
                .setAction(R.string.try_again, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch(type) {
                            case GET_JIG_TALKS:
                                reloadJigTalks();
                                break;
                            case REPORT:
                                reportCytaDor(id);
                                break;
                            case DELETE:
                                deleteCytaDor(id);
                                break;
                            case BLOCK:
                                blockCytaDor(id);
                                break;
                        }
                    }
                })
                .show();
    }

    private void navigateToChat(Match match) {
        Intent intent = new Intent(CytaDorActivity.this, JigtalkingActivity.class);
        // The whole match is sent as JSON under matchUserExtra, so the chat screen must read that
        // key and parse the same Match shape.
        intent.putExtra("matchUserExtra", new Gson().toJson(match));
        startActivity(intent);
    }

    /**
     * Called from the confirm dialog and from the DELETE retry; on success it reloads the
     * unfiltered first page, even while a search is set, and closes the menu.
     */
    public void deleteCytaDor(final int selectedId) {
        ChatApiService.getInstance()
                .deleteChat(getApplicationContext(), selectedId, new SuccessCallback() {
                    @Override
                    public void complete(@Nullable Boolean success) {
                        if(success != null && success) {
                            Toast.makeText(CytaDorActivity.this,
                                    "CytaDor Deleted!", Toast.LENGTH_SHORT).show();
                            getJigTalks();
                            showMenu(false);
                        } else {
                            // A false or null result counts as failure and offers a retry with the
                            // same id.
                            showSnackBar(DELETE, selectedId);
                        }
                    }
                });
    }

    /**
     * Only Yes calls deleteCytaDor, using the id captured when the dialog was built, so a long
     * press made while the dialog is open does not change the target.
     */
    private void showDeleteDialog(final int id) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Delete CytaDor");

        // set dialog message
        alertDialogBuilder.setMessage("Are you sure you want to delete this CytaDor?")
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        deleteCytaDor(id);
                    }
                })
          .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            // This id holds which button was clicked and shadows the outer id; Cancel only
            // dismisses the dialog.
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
          });

        AlertDialog dialog = alertDialogBuilder.create();
        // Button colors are set in onShow because the dialog's buttons can be fetched only once it
        // is showing.
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(CytaDorActivity.this, R.color.colorPrimaryLight));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(CytaDorActivity.this, R.color.colorPrimaryLight));
            }
        });

        // show it
        dialog.show();
    }

    /**
     * Same flow as deleteCytaDor: reload and close the menu on success, retry snackbar on a false
     * or null result.
     */
    public void reportCytaDor(final int selectedId) {
        ChatApiService.getInstance()
                .reportChat(getApplicationContext(), selectedId, new SuccessCallback() {
                    @Override
                    public void complete(@Nullable Boolean success) {
                        if(success != null && success) {
                            Toast.makeText(CytaDorActivity.this,
                                    "CytaDor Reported!", Toast.LENGTH_SHORT).show();
                            getJigTalks();
                            showMenu(false);
                        } else {
                            showSnackBar(REPORT, selectedId);
                        }
                    }
                });
    }

    /**
     * Same confirm flow as showDeleteDialog, ending in reportCytaDor.
     */
    private void showReportDialog(final int id) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Report CytaDor");

        // set dialog message
        alertDialogBuilder.setMessage("Are you sure you want to report this CytaDor?")
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        reportCytaDor(id);
                    }
                })
          .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
          });

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(CytaDorActivity.this, R.color.colorPrimaryLight));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(CytaDorActivity.this, R.color.colorPrimaryLight));
            }
        });

        // show it
        dialog.show();
    }

    /**
     * Same flow as deleteCytaDor, using the block call.
     */
    public void blockCytaDor(final int selectedId) {
        ChatApiService.getInstance()
                .blockChat(getApplicationContext(), selectedId, new SuccessCallback() {
                    @Override
                    public void complete(@Nullable Boolean success) {
                        if(success != null && success) {
                            Toast.makeText(CytaDorActivity.this,
                                    "CytaDor Blocked!", Toast.LENGTH_SHORT).show();
                            getJigTalks();
                            showMenu(false);
                        } else {
                            showSnackBar(BLOCK, selectedId);
                        }
                    }
                });
    }

    /**
     * Same confirm flow as showDeleteDialog, ending in blockCytaDor.
     */
    private void showBlockDialog(final int id) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Block CytaDor");

        // set dialog message
        alertDialogBuilder.setMessage("Are you sure you want to block this CytaDor?")
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        blockCytaDor(id);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener( new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(CytaDorActivity.this, R.color.colorPrimaryLight));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ContextCompat.getColor(CytaDorActivity.this, R.color.colorPrimaryLight));
            }
        });

        // show it
        dialog.show();
    }

    /**
     * A long press on a row shows the menu; cancel, back, or a successful delete, report or block
     * hides it.
     */
    private void showMenu(boolean show) {
        menu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Row holder for one match; binding in the constructor fills cytaDorView from the inflated
     * row.
     */
    class CytaDorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cytador_view)
        CytaDorView cytaDorView;

        CytaDorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the single trailing row that shows pendingCount.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.matches_pending) TextView pendingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lists every match in the given list, followed by one footer row; the activity builds a new
     * adapter instead of refilling this one whenever it replaces jigTalks.
     */
    class CytaDorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Match> matches;

        CytaDorAdapter(List<Match> matches) {
            this.matches = matches;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

            // getItemViewType returns only the two types handled below, so holder is assigned in
            // every case that is reached.
            RecyclerView.ViewHolder holder = null;
            View itemView;
            switch (type) {
                case TYPE_DEFAULT:
                    itemView = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.list_item_jigtalks, viewGroup, false);
                    holder = new CytaDorViewHolder(itemView);
                    break;
                case TYPE_FOOTER:
                    itemView = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.footer_pending, viewGroup, false);
                    holder = new FooterViewHolder(itemView);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
            final Match selected;

            switch(holder.getItemViewType()) {
                case TYPE_DEFAULT:
                    selected = matches.get(i);

                    ((CytaDorViewHolder) holder).cytaDorView.refresh();
                    ((CytaDorViewHolder) holder).cytaDorView.setValues(selected);
                    ((CytaDorViewHolder) holder).cytaDorView.setState(selected.getStatus());
                    ((CytaDorViewHolder) holder).cytaDorView.setSequence(selected.getSequence().getSequence(),
                            selected.getSequencePosition());

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A row whose view state is "deactivated" offers deletion instead of
                            // opening the chat.
                            if(((CytaDorViewHolder) holder).cytaDorView.currentState.equals("deactivated")) {
                                showDeleteDialog(selected.getId());
                            } else {
                                navigateToChat(selected);
                            }
                        }
                    });

                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Stores this row's id for the menu buttons and returns true, so the
                            // normal click does not fire as well.
                            showMenu(true);
                            selectedId = selected.getId();
                            return true;
                        }
                    });

                    break;

                case TYPE_FOOTER:
                    // Exactly 1 pending uses the singular string; 0 and counts above 1 use the
                    // plural.
                    if(pendingCount == 1) {
                        ((FooterViewHolder) holder).pendingView.setText(
                                getResources().getString(R.string.pending_match, String.valueOf(pendingCount))
                        );
                    } else {
                        ((FooterViewHolder) holder).pendingView.setText(
                                getResources().getString(R.string.pending_matches, String.valueOf(pendingCount))
                        );
                    }
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            return isPositionFooter(position) ? TYPE_FOOTER : TYPE_DEFAULT;
        }

        /**
         * With n matches the footer sits at index n; for example, 3 matches give rows 0 to 2 and
         * the footer at 3.
         */
        private boolean isPositionFooter(int position) {
            return position == matches.size();
        }

        @Override
        public int getItemCount() {
            // One extra position for the footer, so an empty list still shows one row.
            return matches.size() + 1;
        }
    }

    @OnClick(R.id.cytador_delete)
    void onDelete(View button) {
        // Acts on the row last long-pressed, or on id 0 if there has been no long press.
        Utils.depressButton(button);
        showDeleteDialog(selectedId);
    }

    @OnClick(R.id.cytador_report)
    void onReport(View button) {
        Utils.depressButton(button);
        showReportDialog(selectedId);
    }

    @OnClick(R.id.cytador_block)
    void onBlock(View button) {
        Utils.depressButton(button);
        showBlockDialog(selectedId);
    }

    @OnClick(R.id.cytador_cancel)
    void onCancel(View button) {
        Utils.depressButton(button);
        // Only hides the menu; selectedId keeps its last value.
        showMenu(false);
    }

    @OnClick(R.id.jigsearch_btn)
    void onJigSearch(View button){
        Utils.depressButton(button);
        // HomeActivity opens on top of this screen, so coming back runs onResume and reloads the
        // list.
        startActivity(new Intent(CytaDorActivity.this, HomeActivity.class));
    }
}
