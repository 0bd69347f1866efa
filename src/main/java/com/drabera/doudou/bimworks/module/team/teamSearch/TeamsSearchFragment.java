/*
 * Offers the same team search as TeamSearchActivity, but as a fragment that takes its team list
 * from its arguments and controls the host activity. Setup runs in onActivityCreated: the teams
 * come from the "allTeams" argument, then the presenter, listeners and adapter are wired. When the
 * search key is pressed, the list is filtered through TeamSearchPresenter, or all teams are loaded
 * first when none were passed. The results switch between the list and the empty panel. Opening a
 * team or cancelling finishes the host activity.
 */
package com.drabera.doudou.bimworks.module.team.teamSearch;

import android.content.Context;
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

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.sider.TeamListAdapter;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.hnaresearch.BaseFragment;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import org.parceler.Parcels;

import rx.Subscription;

public class TeamsSearchFragment extends BaseFragment implements  OnItemClickListener, TeamSearchContract.View {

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
    private String keyword = "";
    InputMethodManager inputMethodManager;
    private Subscription subscription;
    private List<Team> teams;
    private TeamListAdapter adapter;

    public TeamsSearchFragment() {

    }

    /**
     * A null args bundle is replaced with an empty one, so getArguments in initTeams is never null
     * for fragments made here.
     */
    public static TeamsSearchFragment newInstance(Bundle args) {
        TeamsSearchFragment fragment = new TeamsSearchFragment();
        if(args==null){
            args = new Bundle();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes the soft input mode of the whole host window, not just this fragment: the
        // keyboard is shown on focus and the window pans instead of resizing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_find;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreate, so the input manager is ready; the presenter and adapter created in
        // initViews must exist before any search or callback.
        super.onActivityCreated(savedInstanceState);
        initTeams();
        initViews();
    }

    private void initTeams() {
        Bundle arg = getArguments();
        // Expects a Parceler-wrapped list under the "allTeams" key of the arguments.
        teams = Parcels.unwrap(arg.getParcelable("allTeams"));
    }

    private void initViews() {
        presenter = new TeamSearchPresenter(this);
        bindClicks(new View[]{mIvClear, mtvCancel});
        // Only updates the clear icon: trimmed blank text hides it, anything else shows it.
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
                // Blank input consumes the action without searching; a real search hides the
                // keyboard, clears the old results, searches, and then returns false.
                if (TextUtils.isEmpty(keyword)) {
                    return true;
                }
                inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                clearResults();
                searchTeams(keyword);

            }
            return false;
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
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
        // A non-empty list is filtered at once; otherwise loadAllTeams fetches teams and showTeams
        // reruns the search with the stored keyword.
        if (teams != null && teams.size() > 0) {
            presenter.filterTeams(keyWords, teams);
        } else {
            presenter.loadAllTeams();
        }
    }

    private void clearResults() {
        // Hides only the list container; the empty panel keeps its state until new results or an
        // error arrive.
        adapter.clearTeams();
        mLyFiles.setVisibility(View.GONE);
    }

    @Override
    public void onViewClick(View v) {
        if (v == mIvClear) {
            mEtSearch.setText("");
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        } else if (v == mtvCancel) {
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
            // Cancel closes the host activity, not only this fragment.
            getActivity().finish();
        }
    }

    @Override
    public void showTeams(List<Team> teams) {
        this.teams = teams;
        // A load with no teams shows the empty panel without searching again, so an empty
        // repository does not start repeated loads.
        if (teams != null && teams.size() > 0) {
            searchTeams(keyword);
        } else {
            mLyNoFiles.setVisibility(View.VISIBLE);
            mLyFiles.setVisibility(View.GONE);
        }
    }


    @Override
    public void showError(String message) {
        // getContext is used for the toast because a fragment is not itself a Context.
        ToastUtil.showShort(getContext(), getString(R.string.team_list_get_fail, message));
        mLyNoFiles.setVisibility(View.VISIBLE);
        mLyFiles.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResults(List<Team> teams) {
        // The list must not be null; the presenter always passes a new list, which is empty when
        // nothing matched.
        if (teams.size() > 0) {
            mLyNoFiles.setVisibility(View.GONE);
            mLyFiles.setVisibility(View.VISIBLE);
            adapter.setTeams(teams);
        } else {
            mLyNoFiles.setVisibility(View.VISIBLE);
            mLyFiles.setVisibility(View.GONE);
        }
    }

    public void openTeam(Team team, int position) {
        // Starts the team session and then finishes the host activity, so going back does not
        // return to the search.
        TeamActivity.startTeamSession(getContext(), team);
        getActivity().finish();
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
