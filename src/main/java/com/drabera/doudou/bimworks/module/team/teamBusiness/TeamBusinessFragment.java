/*
 * Shows and edits a team's business descriptions and returns the updated team to the calling
 * activity as its result. On start it reads the team and the creator flag from the arguments,
 * copies the descriptions into businessList as a baseline, and fills a TeamBusinessAdapter with
 * clones of them. Each edit is compared with the baseline by hasChanges to turn the toolbar's
 * right-hand button on or off; saving drops blank entries and returns the rest as the team's
 * business. Deleting a non-empty entry of a team that has an id sends the remaining list to the
 * server through the presenter, and the answer arrives in onDeleteSucceeded or onDeleteFailed.
 */
package com.drabera.doudou.bimworks.module.team.teamBusiness;

import android.app.Activity;
import android.content.Context;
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
import com.drabera.doudou.bimworks.event.BusinessAddEvent;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.BusinessData;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.util.KeyboardUtils;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.AndroidBug5497Workaround;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class TeamBusinessFragment extends BaseFragment implements TeamBusinessAdapter.OnChangeLitener, TeamBusinessContract.View {
    private InputMethodManager inputMethodManager;
    private Team team;
    /**
     * Holds the descriptions from the arguments plus any rows added since; hasChanges compares the
     * adapter's items against this list.
     */
    private List<BusinessData> businessList;
    //团队是否为本人创建
    private boolean isCreator;

    ToolbarUI toolbar;
    @BindView(R.id.rv_business_list)
    RecyclerView mBussinessList;
    @BindView(R.id.no_project)
    LinearLayout mNoProject;
    private LinearLayoutManager layoutManager;
    private TeamBusinessAdapter adapter;
    private TeamBusinessPresenter presenter;
    /**
     * Set once a delete has taken effect, so both save and back return the team even when
     * hasChanges finds no difference.
     */
    private boolean dataChanged = false;

    public static TeamBusinessFragment newInstance(Bundle args) {
        TeamBusinessFragment fragment = new TeamBusinessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        AndroidBug5497Workaround.attach(getActivity());
        // Registering lets onAddBusiness receive the BusinessAddEvent posted by the adapter's add
        // row.
        registerEventBus();
        // Arguments must be loaded before the toolbar and the list are built, because both read
        // isCreator and businessList.
        loadArguments();
        initToolbar();
        initList();
    }

    private void loadArguments() {
        // These keys must match the ones the caller used; the team key is also the one put into
        // the result Intent.
        isCreator = getArguments().getBoolean("com.pactera.hnabim.module.team.ui.business.isCreator");
        team = Parcels.unwrap(getArguments().getParcelable("com.pactera.hnabim.module.team.ui.teambusiness.team"));
        if (team == null) {
            ToastUtil.showShortRes(getContext(), R.string.team_business_para_error);
            getActivity().finish();
        }

        businessList = new ArrayList<>();
        // A null business list is replaced with an empty one and leaves businessList empty, so
        // even a creator then gets the no-project view. An empty but non-null list gives a creator
        // one blank row to fill in.
        if (team.getBusiness() == null) {
            team.setBusiness(new ArrayList<>());
        } else {
            //如果是创建者，没业务添加空项目
            if (team.getBusiness().size() == 0 && isCreator) {
                businessList.add(new BusinessData());
            }
            if (team.getBusiness().size() > 0) {
                for (String str : team.getBusiness()) {
                    BusinessData data = new BusinessData();
                    data.setDescription(str);
                    businessList.add(data);
                }
            }
        }


    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        toolbar.setTitleRes(R.string.team_business);
        toolbar.setBackVisibility(View.VISIBLE);
        if (isCreator) {
            toolbar.setRightText(getString(R.string.team_okal));
            // The save button starts disabled; onItemChanged enables it once hasChanges reports a
            // difference.
            toolbar.getRightTextView().setEnabled(false);
        }
    }

    private void initList() {
        presenter = new TeamBusinessPresenter(this);
        bindClicks(toolbar.getBackImageView(), toolbar.getRightTextView());
        if (businessList.size() > 0) {
            mNoProject.setVisibility(View.GONE);
            layoutManager = new LinearLayoutManager(getActivity());
            adapter = new TeamBusinessAdapter(getContext(), isCreator);
            // Only creators get edit and delete callbacks, so a viewer's save button is never
            // enabled.
            if (isCreator) {
                adapter.setOnChangeListener(this);
            }
            // Because the adapter clones what it receives, businessList and the adapter hold
            // separate objects with the same contents.
            List<BusinessData> busList = new ArrayList<>();
            busList.addAll(businessList);
            adapter.addAll(busList);
            mBussinessList.setLayoutManager(layoutManager);
            mBussinessList.setAdapter(adapter);
        } else {
            mNoProject.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onAddBusiness(BusinessAddEvent businessAddEvent) {
        // The new blank entry goes into the baseline as well, so adding a row alone does not count
        // as a change in hasChanges. The adapter gets a clone of it.
        BusinessData businessData = new BusinessData();
        businessData.setDescription("");
        businessList.add(businessData);
        adapter.add(businessData.clone());
        // Scrolls to the last row which, for a creator, is the add row just after the new item.
        mBussinessList.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onViewClick(android.view.View v) {
        KeyboardUtils.hideSoftInput(v);
        if (v == toolbar.getBackImageView()) {
            exitPage();
        } else if (v == toolbar.getRightTextView()) {
            List<BusinessData> list = adapter.getItems();
            saveAndFinish(list);
        }

    }

    /**
     * 完成，并返回更新的数据
     */
    private void saveAndFinish(List<BusinessData> list) {
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // checked. The list is the adapter's own, so blank entries (null, empty or spaces only)
        // are removed from the adapter too.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(list.get(i).getDescription()) || TextUtils.isEmpty(list.get(i).getDescription().trim())) {
                list.remove(i);
            }
        }

        // When nothing differs from the baseline and no delete has taken effect, the activity
        // finishes without setting a result.
        if (hasChanges(list) || dataChanged) {
            Intent intent = new Intent();
            List<String> businessDatas = new ArrayList<>();
            for (BusinessData businessData : list) {
                businessDatas.add(businessData.getDescription());
            }
            team.setBusiness(businessDatas);
            intent.putExtra("com.pactera.hnabim.module.team.ui.teambusiness.team", Parcels.wrap(team));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    //是否有改变
    private boolean hasChanges(List<BusinessData> list) {
        //原来为空，或者现在为空
        if (businessList.size() == 0 || list.size() == 0) {
            // An empty baseline or an empty current list is reported as unchanged; for example, a
            // list whose entries have all been removed gives false here.
            return false;
        }

        //现在只有一条，比较该条内容是否改变
        if (list.size() == 1) {
            // With one current entry, any further non-empty baseline entry is a change; otherwise
            // only the first baseline entry is compared. Example: baseline ["a","b"] and current
            // ["a"] gives true.
            for (int j = 1; j < businessList.size(); j++) {
                if (!TextUtils.isEmpty(businessList.get(j).getDescription())) {
                    return true;
                }
            }
            // A blank single entry counts as unchanged. Otherwise it is compared with the first
            // baseline entry, e.g. baseline ["a"] and current ["b"] gives true.
            if (!TextUtils.isEmpty(list.get(0).getDescription())) {
                if (!TextUtils.equals(businessList.get(0).getDescription(), list.get(0).getDescription())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        // From here both lists have at least two entries, and any difference in size counts as a
        // change.
        if (businessList.size() != list.size()) {
            return true;
        }

        //判断新项目是否为空
        boolean allEmpty = true;
        int i = 0;
        // allEmpty stays true only when every current description is null or empty.
        for (BusinessData data : list) {
            if (!TextUtils.isEmpty(data.getDescription())) {
                allEmpty = false;
                break;
            }
        }

        //判断每个项目信息是否更改
        boolean allSame = true;
        // The sizes are equal at this point, so entries are compared index by index; a reordered
        // or edited description makes allSame false.
        for (i = 0; i < businessList.size(); i++) {
            if (!TextUtils.equals(businessList.get(i).getDescription(), list.get(i).getDescription())) {
                allSame = false;
                break;
            }
        }
        // Equal-size lists count as changed only when some entry differs and at least one current
        // entry has text. Example: baseline ["a","b"] with current ["a","c"] gives true.
        return !(allEmpty || allSame);
    }

    @Override
    public void onItemDeleted(int position, BusinessData data) {
        // Finds the deleted row in the baseline by _id rather than by position and removes it
        // there; hasData records whether that entry had text.
        boolean hasData = false;
        for (int i = 0; i < businessList.size(); i++) {
            BusinessData businessData = businessList.get(i);
            if (TextUtils.equals(businessData.get_id(), data.get_id())) {
                if (!TextUtils.isEmpty(businessData.getDescription())) {
                    hasData = true;
                }
                businessList.remove(i);
                break;
            }
        }

        if (hasData) {
            // A team without an id is only changed locally: the row is removed at once, and
            // dataChanged makes leaving the screen return the team.
            if (TextUtils.isEmpty(team.getId())) {
                adapter.removeAt(position);
                onItemChanged(position);
                dataChanged = true;
            } else {
                showLoadingWithMessage(getString(R.string.team_business_deleting));
                // Sends the remaining baseline descriptions, not the adapter's edited text, as the
                // team's business. The row stays in the adapter until onDeleteSucceeded.
                List<String> list = new ArrayList<>();
                for (BusinessData businessData : businessList) {
                    list.add(businessData.getDescription());
                }
                team.setBusiness(list);
                presenter.updateTeamBusiness(team.getId(), TeamUtil.buildTeamRequest(team), data);
            }
        } else {
            // An entry with no text is simply dropped from the adapter, and no request is sent.
            adapter.removeAt(position);
            onItemChanged(position);
        }
    }

    @Override
    public void onItemChanged(int position) {
        // The position is not used, since the check always runs over all items; this is why the
        // result callbacks pass -1.
        if (hasChanges(adapter.getItems())) {
            toolbar.getRightTextView().setEnabled(true);
        } else {
            toolbar.getRightTextView().setEnabled(false);
        }
    }


    @Override
    public void onDeleteSucceeded(TeamData data, BusinessData businessData) {
        ToastUtil.showShortRes(getContext(), R.string.team_business_delete_succ);
        dismissLoading();
        // Removes the adapter entry that equals the data which was sent with the request.
        adapter.remove(businessData);
        onItemChanged(-1);
        dataChanged = true;
    }

    @Override
    public void onDeleteFailed(String msg, BusinessData businessData) {
        // Puts the entry back into the baseline, appended at the end rather than at its old index.
        // The adapter row was never removed.
        businessList.add(businessData);
        ToastUtil.showShort(getContext(), getString(R.string.team_business_delete_fail, msg));
        dismissLoading();
        onItemChanged(-1);
    }

    public void exitPage() {
        // Unless a delete has taken effect, unsaved edits are discarded and no result is set.
        if (dataChanged) {
            Intent intent = new Intent();
            intent.putExtra("com.pactera.hnabim.module.team.ui.teambusiness.team", Parcels.wrap(team));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_business;
    }

    /**
     * Left empty. The presenter calls this and refresh around the request, and the loading dialog
     * is cleared by dismissLoading in the result callbacks.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void refresh() {

    }

}
