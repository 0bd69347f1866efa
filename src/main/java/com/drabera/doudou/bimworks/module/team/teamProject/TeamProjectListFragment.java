/*
 * Screen for viewing and, for the team's creator, editing the list of projects carried by the team
 * passed in the arguments. It keeps the team's projects as a baseline list and gives the adapter
 * clones, so every edit compares the adapter's rows with that baseline to enable the confirm
 * button. Confirm drops blank rows and returns the team only when something changed. Deleting a
 * row that had a name removes it from the baseline and the team at once; for a team with an id the
 * change is sent through the presenter, and the failure callback puts it back.
 */
package com.drabera.doudou.bimworks.module.team.teamProject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.ProjectAddEvent;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.ProjectData;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.AndroidBug5497Workaround;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class TeamProjectListFragment extends BaseFragment implements
        TeamProjectContract.View, TeamProjectListAdapter.OnChangeLitener {

    /**
     * The bundle must hold the isCreator boolean and the parcelled team under the keys read in
     * loadArguments.
     */
    public static TeamProjectListFragment newInstance(Bundle bundle) {
        TeamProjectListFragment fragment = new TeamProjectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.no_project)
    LinearLayout mNoProject;
    @BindView(R.id.rv_project_list)
    RecyclerView mProjectList;
    ToolbarUI toolbar;
    private LinearLayoutManager layoutManager;
    /**
     * True makes the list editable and adds the confirm button to the toolbar.
     */
    private boolean isCreator;

    /**
     * Set only after a project is deleted, locally or by the server; it makes both confirm and
     * back return the team even when hasProjectChanges finds no difference.
     */
    private boolean changed = false;
    private Team team;
    /**
     * Baseline rows: the same objects as the team's projects plus any blank rows added on this
     * screen; the adapter holds clones of them.
     */
    private List<ProjectData> projects;
    private TeamProjectListAdapter adapter;
    private TeamProjectPresenter presenter;
    private  InputMethodManager inputMethodManager;
    /**
     * Indices removed by the last onItemDeleted from projects and from the team's list, kept so
     * onDeleteFailed can put the project back; -1 means nothing to restore.
     */
    private int deletedIndex = -1;
    private int deletedTeamIndex = -1;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window when it opens instead of
        // covering the content.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputMethodManager=(InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        AndroidBug5497Workaround.attach(getActivity());
        registerEventBus();
        // Arguments must be loaded first: setupToolbar reads isCreator, and setupList reads
        // projects and needs the toolbar views for bindClicks.
        loadArguments();
        setupToolbar();

        setupList();
    }

    private void loadArguments() {
        isCreator = getArguments().getBoolean("com.pactera.hnabim.module.team.ui.project.isCreator");
        team = Parcels.unwrap(getArguments().getParcelable("com.pactera.hnabim.module.team.ui.teamproject.team"));
        projects = new ArrayList<>();
        // Without a team the activity is finished; projects stays empty, so setupList then shows
        // the no-project view.
        if (team == null) {
            ToastUtil.showShortRes(getContext(), R.string.team_business_para_error);
            getActivity().finish();
            return;
        }
        // A null list is replaced but no row is added, so even a creator sees the no-project view.
        if (team.getProjects() == null) {
            team.setProjects(new ArrayList<>());
        } else {
            // A creator with no projects gets one blank row to fill in.
            if (team.getProjects().size() == 0 && isCreator) {
                projects.add(new ProjectData());
            }
            if (!ListUtil.isEmpty(team.getProjects())) {
                for (ProjectData projectData : team.getProjects()) {
                    // Rows without an id get a local one, so onItemDeleted can match an adapter
                    // clone to its baseline row; submitProjects and finishPage clear the ids
                    // before returning the team.
                    if (TextUtils.isEmpty(projectData.get_id())) {
                        projectData.set_id(TeamUtil.generateUniqueId());
                    }
                    projects.add(projectData);
                }
            }
        }

    }

    private void setupToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        toolbar.setTitleRes(R.string.team_create_project);

        toolbar.setBackVisibility(View.VISIBLE);
        if (isCreator) {
            toolbar.setRightText(getString(R.string.team_okal));
            // Stays disabled until onItemChanged detects a difference from the baseline.
            toolbar.getRightTextView().setEnabled(false);
        }
    }

    private void setupList() {
        presenter = new TeamProjectPresenter(this);
        bindClicks(toolbar.getBackImageView(), toolbar.getRightTextView());
        // The adapter, and with it the add row, exists only when there is at least one baseline
        // row.
        if (projects.size() > 0) {
            mNoProject.setVisibility(View.GONE);
            layoutManager = new LinearLayoutManager(getActivity());
            adapter = new TeamProjectListAdapter(getContext(),isCreator);
            if(isCreator){
                adapter.setChangeListener(this);
            }
            // The adapter clones each row of this copy, so edits never reach the baseline objects
            // shared with the team.
            List<ProjectData> projectDataList=new ArrayList<>();
            projectDataList.addAll(projects);
            adapter.addProjects(projectDataList);
            mProjectList.setLayoutManager(layoutManager);
            mProjectList.setAdapter(adapter);
        } else {
            mNoProject.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onAddProject(ProjectAddEvent projectAddEvent) {
        // The blank row goes into the baseline and a clone into the adapter, so the lengths stay
        // equal and an unnamed new row alone does not count as a change.
        ProjectData projectData = new ProjectData();
        projectData.setName("");
        projects.add(projectData);
        adapter.addProject(projectData.clone());
        // Scrolls to the last position, which is the add row below the new card.
        mProjectList.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getBackImageView()) {
            if(getActivity().getCurrentFocus()!=null&&getActivity().getCurrentFocus().getWindowToken()!=null){
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), 0);
            }
            finishPage();
        } else if (view == toolbar.getRightTextView()) {
            if(getActivity().getCurrentFocus()!=null&&getActivity().getCurrentFocus().getWindowToken()!=null){
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), 0);
            }
            // Passes the adapter's live list, so the filtering in submitProjects also removes rows
            // from the adapter.
            List<ProjectData> projectLists = adapter.getProjects();
            submitProjects(projectLists);
        }
    }

    private void submitProjects(List<ProjectData> projectLists) {
        // 先删除空白的项目
        for (int i = projectLists.size() - 1; i >= 0; i--) {
            // Walking backwards keeps the unvisited indices valid after remove(i); names that are
            // empty or only spaces are dropped.
            if (TextUtils.isEmpty(projectLists.get(i).getName())){
                projectLists.remove(i);
            } else if (TextUtils.isEmpty(projectLists.get(i).getName().trim())) {
                projectLists.remove(i);
            }
        }
        for (ProjectData project : projectLists) {
            // The local ids from loadArguments are cleared before the team goes back to the
            // caller.
            if (!TextUtils.isEmpty(project.get_id())) {
                project.set_id(null);
            }
        }

        // With no detected difference and no delete, no result is set here and the activity just
        // finishes.
        if (hasProjectChanges(projectLists,false)||changed) {
            Intent intent = new Intent();
            team.setProjects(projectLists);
            intent.putExtra("com.pactera.hnabim.module.team.ui.teamproject.team", Parcels.wrap(team));
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
    }

    /**
     * Compares data with the baseline by position, on name and description, and returns false if
     * either list is empty. With several rows a different length counts as a change; with equal
     * lengths at least one row must have a name and at least one row must differ. For example,
     * baseline [A, blank] against [A, B] is a change, while [A, B] against [A, B] is not.
     */
    public boolean hasProjectChanges(List<ProjectData> data,boolean isForAddOrRemove) {
        int count = projects.size();
        if (count != 0 && data.size() != 0 ) {
            boolean isEmpty = true;
            boolean isOriginSame = true;

            // A single row counts as changed only if it has a name and either a further baseline
            // row has a name or its name or description differs from baseline row 0.
            if (data.size() == 1) {
                if (TextUtils.isEmpty(data.get(0).getName())) {
                    return false;
                }
                for (int j = 1; j < projects.size(); j++) {
                    if (!TextUtils.isEmpty(projects.get(j).getName())) {
                        return true;
                    }
                }
                if (!TextUtils.equals(projects.get(0).getName(), data.get(0).getName())) {
                    return true;
                } else if (!TextUtils.equals(projects.get(0).getDescription(), data.get(0).getDescription())) {
                    return true;
                }
                return false;
            } else {
                if (projects.size() != data.size()) {
                    return true;
                }
                for (ProjectData projectData : data) {
                    if (!TextUtils.isEmpty(projectData.getName())) {
                        isEmpty = false;
                        break;
                    }
                }

                for (int i = 0; i < projects.size(); i++) {
                    if (!TextUtils.equals(projects.get(i).getName(), data.get(i).getName()) ||
                            !TextUtils.equals(projects.get(i).getDescription(), data.get(i).getDescription())) {
                        isOriginSame = false;
                        break;
                    }
                }

                // Rows that are all blank give false even when they differ: baseline [A, B]
                // against two cleared names is not a change.
                return !isEmpty && !isOriginSame;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onItemChanged(int count) {
        // Runs after every edit and delete; the confirm button is enabled exactly when
        // hasProjectChanges reports a difference.
        if (hasProjectChanges(adapter.getProjects(),true)) {
            toolbar.getRightTextView().setEnabled(true);
        } else {
            toolbar.getRightTextView().setEnabled(false);
        }
    }

    @Override
    public void onItemDeleted(int position, ProjectData deletedProject) {
        boolean isDeletedNotEmptyProject=false;
        for(int i=0;i<projects.size();i++){
            ProjectData project=projects.get(i);
            // Matches the deleted adapter row to its baseline row by id and records where it was.
            if(TextUtils.equals(project.get_id(),deletedProject.get_id())){
                // Only a row that had a name in the baseline counts as saved; rows added on this
                // screen start blank.
                if(!TextUtils.isEmpty(project.getName())){
                    isDeletedNotEmptyProject=true;
                }
                projects.remove(i);
                deletedIndex=i;
                break;
            }
        }

        if(isDeletedNotEmptyProject){
            deletedTeamIndex=-1;
            // Looks up the same id in the team's own list; -1 remains if it is absent there.
            for(int i=0;i<team.getProjects().size();i++){
                if(TextUtils.equals(team.getProjects().get(i).get_id(),deletedProject.get_id())){
                    deletedTeamIndex=i;
                    break;
                }
            }
            if(deletedTeamIndex>=0){
                team.getProjects().remove(deletedTeamIndex);
            }
            // A team without an id has nothing stored remotely, so the row is removed at once, and
            // changed makes back and confirm return the team.
            if(TextUtils.isEmpty(team.getId())){
                adapter.removeItem(position);
                onItemChanged(position);
                changed = true;
            }else{
                showLoadingWithMessage(getString(R.string.team_project_deleting_hint));
                // The request is built from copies without ids, then the team gets its stored list
                // back, so later deletes can still match rows by id.
                List<ProjectData> storedProjects=team.getProjects();
                List<ProjectData> requestProjects=new ArrayList<>();
                for(ProjectData project : storedProjects){
                    ProjectData copy=project.clone();
                    if(!TextUtils.isEmpty(copy.get_id())){
                        copy.set_id(null);
                    }
                    requestProjects.add(copy);
                }
                team.setProjects(requestProjects);
                presenter.deleteProject(team.getId(),TeamUtil.buildTeamRequest(team),deletedProject);
                team.setProjects(storedProjects);
            }
        }else{
            // Blank or newly added rows leave the adapter with no request.
            adapter.removeItem(position);
            onItemChanged(position);
        }

    }

    @Override
    public void onDeleteSuccess(TeamData teamData, ProjectData projectData) {
        ToastUtil.showShortRes(getContext(),R.string.team_project_delete_succ);
        dismissLoading();
        // Removes by object rather than by position, using the project the adapter passed to
        // onItemDeleted, then marks the team as changed.
        adapter.removeProject(projectData);
        onItemChanged(-1);
        changed = true;
    }

    @Override
    public void onDeleteFailed(String msg, ProjectData projectData) {
        // Puts the project back at the indices recorded in onItemDeleted; the adapter row was
        // never removed, so only the baseline and the team list need restoring.
        if(deletedTeamIndex>=0){
            team.getProjects().add(deletedTeamIndex, projectData);
        }
        if(deletedIndex>=0){
            projects.add(deletedIndex, projectData);
        }
        ToastUtil.showShort(getContext(),getString(R.string.team_project_delete_fail,msg));
        dismissLoading();
        onItemChanged(-1);
    }

    public void finishPage() {
        // changed is set only by deletes, so leaving with back after plain edits returns no
        // result.
        if (changed) {
            // The local ids are cleared before the team goes out, as in submitProjects.
            for (ProjectData project : team.getProjects()) {
                project.set_id(null);
            }
            Intent intent = new Intent();
            intent.putExtra("com.pactera.hnabim.module.team.ui.teamproject.team", Parcels.wrap(team));
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        getActivity().finish();
    }
    /**
     * Left empty; the presenter calls it on subscribe, and the loading dialog is closed by
     * dismissLoading in the delete callbacks.
     */
    @Override
    public void hideLoading() {

    }
    /**
     * Called by the presenter when the update request terminates; the delete callbacks already
     * update the list, so nothing is done here.
     */
    @Override
    public void refresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_project_list;
    }
}
