/*
 * Lets the user search a list of teams by name and open a match. The full list arrives through the
 * launching intent. When the search key is pressed, the trimmed keyword goes to
 * TeamSearchPresenter. The presenter filters that list, or first loads every team from the
 * repository when the list is null or empty and hands it back through showTeams, which repeats the
 * search. Results come back through showSearchResults, which switches between the result list and
 * the empty panel. Tapping a result starts a team session, and the cancel text closes the screen.
 */
package com.drabera.doudou.bimworks.module.team.teamSearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.sider.TeamListAdapter;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import org.parceler.Parcels;

import rx.Subscription;

public class TeamSearchActivity extends BaseActivity implements OnItemClickListener, TeamSearchContract.View {

    @BindView(R.id.search)
    EditText mEtSearch;
    @BindView(R.id.clear)
    ImageView mIvClear;
    @BindView(R.id.no_file)
    LinearLayout mLyNoFiles;
    @BindView(R.id.files)
    LinearLayout mLyFiles;
    @BindView(R.id.file_search_list)
    RecyclerView mRcFileList;
    @BindView(R.id.find_cancel)
    TextView mtvCancel;

    private TeamSearchPresenter presenter;
    /**
     * Last submitted keyword, kept so showTeams can rerun the same search after a repository load;
     * it starts empty.
     */
    private String keyword = "";
    InputMethodManager inputMethodManager;
    private Subscription subscription;
    /**
     * Teams to search, set from the intent in initTeams and replaced by showTeams after a
     * repository load.
     */
    private List<Team> teams;
    private TeamListAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_file_find);
        // Binding must come before initViews, which uses every annotated view field.
        ButterKnife.bind(this);
        // The keyboard is shown when the window takes focus, and the window pans instead of
        // resizing, so the search box is ready for typing at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initTeams();
        initViews();
    }

    private void initTeams() {
        Bundle arg = getIntent().getBundleExtra("intent_extra");
        // Requires the intent to carry a bundle under "intent_extra"; if that bundle is missing,
        // arg is null and this line throws.
        teams = Parcels.unwrap(arg.getParcelable("allTeams"));
    }

    private void initViews() {
        presenter = new TeamSearchPresenter(this);
        bindClicks(new View[]{mIvClear, mtvCancel});
        // Only switches the clear icon: hidden when the text is empty or whitespace, shown
        // otherwise; searching waits for the keyboard action.
        subscription = RxTextView.afterTextChangeEvents(mEtSearch).subscribe(event -> {
            if (TextUtils.isEmpty(event.editable().toString().trim().toLowerCase())) {
                mIvClear.setVisibility(View.GONE);
            } else {
                mIvClear.setVisibility(View.VISIBLE);
            }
        });

        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = mEtSearch.getText().toString().trim();
                // Blank input returns true, so the action is consumed, nothing is searched and the
                // keyboard stays open.
                if (TextUtils.isEmpty(keyword)) {
                    return true;
                }
                // Hides the keyboard and empties the old results before the new search fills them.
                inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                clearResults();
                searchTeams(keyword);

            }
            // A handled search still returns false, leaving the editor action unconsumed.
            return false;
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new TeamListAdapter();
        adapter.setOnItemClickListener(this);
        mRcFileList.setLayoutManager(linearLayoutManager);
        mRcFileList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Object data, int position) {
        Team team = (Team) data;
        openTeam(team, position);
    }

    @Override
    public void onItemLongClick(Object data, int position) {
        Team team = (Team) data;
        onTeamLongClick(team, position);
    }

    public void searchTeams(String keyWords) {
        // With teams in hand, filtering runs at once; otherwise the presenter loads them
        // asynchronously and the search resumes in showTeams.
        if (teams != null && teams.size() > 0) {
            presenter.filterTeams(keyWords, teams);
        } else {
            presenter.loadAllTeams();
        }
    }

        /**
         * Only hides the list container; the empty panel keeps its state until results or an error
         * arrive.
         */
        private void clearResults(){
        adapter.clearTeams();
        mLyFiles.setVisibility(View.GONE);
    }

    @Override
    public void onViewClick(View v) {
        if(v== mIvClear){
            // Emptying the text also hides the clear icon through the text-change subscription.
            mEtSearch.setText("");
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }else if(v== mtvCancel){
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
            finish();
        }
    }

    @Override
    public void showTeams(List<Team> teams) {
        this.teams = teams;
        // The search reruns only when the load produced teams, which stops searchTeams from
        // loading again in a loop; a null or empty load shows the empty panel.
        if(teams!=null&&teams.size()>0){
            searchTeams(keyword);
        }else{
            mLyNoFiles.setVisibility(View.VISIBLE);
            mLyFiles.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchResults(List<Team> teams) {
        // Example: keyword "Ops" against "Ops", "DevOps" and "Sales" yields two teams, so the list
        // is shown and the adapter is given those two.
        if(teams.size()>0){
            mLyNoFiles.setVisibility(View.GONE);
            mLyFiles.setVisibility(View.VISIBLE);
            adapter.setTeams(teams);
        }else{
            mLyNoFiles.setVisibility(View.VISIBLE);
            mLyFiles.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        // The failure message is formatted into the team_list_get_fail string resource.
        ToastUtil.showShort(this, getString(R.string.team_list_get_fail, message));
        mLyNoFiles.setVisibility(View.VISIBLE);
        mLyFiles.setVisibility(View.GONE);
    }

    public void openTeam(Team team, int position) {
        // Unlike the fragment, this screen stays open beneath the team session.
        TeamActivity.startTeamSession(TeamSearchActivity.this, team);
    }

    public void onTeamLongClick(Team team, int position) {
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }
}
