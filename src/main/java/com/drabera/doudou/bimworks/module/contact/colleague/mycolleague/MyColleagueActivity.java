/*
 * Browses the organization tree. The main list shows the current node's sub-organizations, then a
 * divider item when both groups are non-empty, then its employees, and a horizontal breadcrumb
 * list holds the path from the top. The presenter's initial load arrives in showColleagueInfo,
 * which sets both lists. Tapping an organization or a breadcrumb shows that node from
 * organizationCache or asks the presenter for it, and showColleagueAndOrganization caches each
 * node it shows by id. With showDetailPage false the screen picks one colleague, posts it as JSON
 * on EventBus and closes.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.MessageColleagueEvent;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;
import com.drabera.doudou.bimworks.module.contact.colleague.ColleagueIntervalItem;
import com.drabera.doudou.bimworks.module.contact.colleague.ColleagueNewContact;
import com.drabera.doudou.bimworks.module.contact.colleague.ColleagueNewPresenter;
import com.drabera.doudou.bimworks.module.contact.colleague.data.CoAndOrAndParentData;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueAndOrganizationData;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueIntervalData;
import com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.colleaguesearch.ColleagueNewSearchActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;

import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyColleagueActivity extends BaseActivity implements ColleagueNewContact.View,
        ColleagueBinder.OnColleagueListener, OrganizationBinder.OrganizationItemClick,
        ResultOrganizationBinder.CrumbsItemClick {

    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.toolbar_divider)
    View divider;

    @BindView(R.id.colleague_empty_layout)
    View emptyView;
    @BindView(R.id.colleague_error_layout)
    View errorView;
    @BindView(R.id.colleague_search_bar)
    LinearLayout mSearchBar;
    @BindView(R.id.crumbs_rv)
    RecyclerView mCrumbsRv;
    @BindView(R.id.colleague_contact_rv)
    RecyclerView mColleagueRV;

    private ColleagueNewPresenter presenter;
    private Items crumbs;
    private Items items;
    private MultiTypeAdapter adapter;
    private MultiTypeAdapter crumbsAdapter;
    private OrganizationBinder organizationBinder;
    private ResultOrganizationBinder crumbsBinder;
    private ColleagueBinder colleagueBinder;

    /**
     * True opens a colleague's user info page; false makes a colleague tap return the colleague
     * through an event instead. Read from the launch intent with a default of true, and passed on
     * to the search screen.
     */
    private boolean showDetailPage = true;

    /**
     * Maps a node id to the lists last shown for it, so going back through the breadcrumbs or
     * reopening a node skips the request. No entry is removed while the activity lives.
     */
    private HashMap<String, ColleagueAndOrganizationData> organizationCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_colleague);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so this screen receives
        // MessageColleagueEvent, including the one it posts itself.
        EventBus.getDefault().register(this);
        initData();
        initViews();
    }

    private void initData() {
        showDetailPage = getIntent().getBooleanExtra("showDetailPage", true);
        organizationCache = new HashMap<>();  //用于点击面包屑时的临时存储

        items = new Items();
        adapter = new MultiTypeAdapter();
        colleagueBinder = new ColleagueBinder();
        organizationBinder = new OrganizationBinder();
        // Three item types share one list, and each is routed by its class to its binder.
        adapter.register(Organization.class, organizationBinder);
        adapter.register(Colleague.class, colleagueBinder);
        adapter.register(ColleagueIntervalData.class, new ColleagueIntervalItem());
        organizationBinder.setItemClickListener(this);
        colleagueBinder.setListener(this);
        mColleagueRV.setLayoutManager(new LinearLayoutManager(this));
        mColleagueRV.setAdapter(adapter);
        adapter.setItems(items);

        crumbs = new Items();
        crumbsAdapter = new MultiTypeAdapter();
        crumbsBinder = new ResultOrganizationBinder();
        crumbsBinder.setItemClickListener(this);
        crumbsAdapter.register(Organization.class, crumbsBinder);
        crumbsAdapter.setItems(crumbs);
        mCrumbsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCrumbsRv.setAdapter(crumbsAdapter);
        presenter = new ColleagueNewPresenter(this);
        // The load starts only after both adapters are attached and their item lists are set,
        // since the presenter callbacks write into those lists.
        presenter.loadColleagues();
    }

    private void initViews() {
        bindClicks(mBack, mSearchBar);
        mTitle.setText(R.string.my_colleague);
        divider.setVisibility(View.GONE);
        mBack.setVisibility(View.VISIBLE);
    }

    public static void start(Activity activity, boolean showDetailPage) {
        Intent intent = new Intent(activity, MyColleagueActivity.class);
        intent.putExtra("showDetailPage", showDetailPage);
        activity.startActivity(intent);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            finish();
        } else if (view == mSearchBar) {
            if (showDetailPage) {
                ColleagueNewSearchActivity.start(this);
            } else {
                // In selection mode the search screen is opened with its detail page turned off as
                // well.
                ColleagueNewSearchActivity.startWithDetailPage(this, false);
            }
        }
    }

    @Override
    public void onColleagueClick(Colleague colleague) {
        if (showDetailPage) {
            UserInfoActivity.startWithUser(this, UserAndColleagueUtils.toUser(colleague));
        } else {
            //将选中的同事转为 JSON 并通过 EventBus 发出
            JSONObject colleagueJson = new JSONObject();

            // Every job field comes from the first job only, and stays unset when the colleague
            // has no job. companys holds five one-key objects: company, department, level,
            // organizationId, title.
            JSONArray companys = new JSONArray();
            JSONObject company = new JSONObject();
            JSONObject department = new JSONObject();
            JSONObject level = new JSONObject();
            JSONObject organizationId = new JSONObject();
            JSONObject title = new JSONObject();
            // A JSONException is only logged, and the event is still posted with whatever was
            // built. Android's JSONObject drops a key whose value is null, so a colleague with no
            // username gives no account key.
            try {
                if (colleague.getJobs() != null && !colleague.getJobs().isEmpty()) {
                    company.put("company", colleague.getJobs().get(0).getCompany());
                    department.put("department", colleague.getJobs().get(0).getDepartment());
                    level.put("level", colleague.getJobs().get(0).getLevel());
                    organizationId.put("organizationId", colleague.getJobs().get(0).getOrganizationId());
                    title.put("title", colleague.getJobs().get(0).getTitle());
                }
                companys.put(company);
                companys.put(department);
                companys.put(level);
                companys.put(organizationId);
                companys.put(title);
                colleagueJson.put("companys", companys);
                colleagueJson.put("account", colleague.getUsername());
                colleagueJson.put("nickName", colleague.getNickname());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every registered subscriber receives this, including this activity, so any
            // MyColleagueActivity still open also finishes.
            EventBus.getDefault().post(new MessageColleagueEvent(colleagueJson.toString()));
            //关闭页面
            finish();
        }
    }

    /**
     * The breadcrumb is appended at once, before a fetched node arrives, so the path already shows
     * the tapped node while it loads. On a cache hit the list is replaced right away.
     */
    @Override
    public void onItemClick(Organization organization) {//直接在recyclerView显示数据
        //隐藏error页面
        errorView.setVisibility(View.GONE);
        String nodeId = organization.getnNodeID();
        if (organizationCache.get(nodeId) != null) {//组织架构数据已经缓存过了
            showColleagueAndOrganization(organizationCache.get(nodeId), nodeId);
        } else {//组织架构数据未缓存
            presenter.fetchColleague(nodeId);
        }
        crumbs.add(organization);
        crumbsAdapter.notifyDataSetChanged();
        //滑动到最右边
        mCrumbsRv.scrollToPosition(crumbs.size() - 1);
    }

    /**
     * Clears the list so the error layout does not show over stale rows; the breadcrumb is left as
     * it is.
     */
    @Override
    public void showError(String msg) {
        errorView.setVisibility(View.VISIBLE);
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * A node with 2 sub-organizations and 3 employees gives 6 rows: the organizations, one
     * divider, then the employees. The response is cached under the node id whether it came from
     * the presenter or from the cache.
     */
    @Override
    public void showColleagueAndOrganization(ColleagueAndOrganizationData response, String nodeId) {
        items.clear();
        if (response != null) {
            items.addAll(response.getOrganizations());
            if (response.getOrganizations().size() > 0 && response.getEmployees().size() > 0) {
                items.add(new ColleagueIntervalData());
            }
            items.addAll(response.getEmployees());
            adapter.notifyDataSetChanged();
            organizationCache.put(nodeId, response);
        }
    }


    /**
     * Handles the initial load. The parent part holds the contents of the deepest node, and the
     * organizations part is the breadcrumb path whose last entry is that node. Those contents are
     * cached under that entry's id, so going back to it through the breadcrumb needs no refetch.
     */
    @Override
    public void showColleagueInfo(CoAndOrAndParentData data) {//面包屑导航
        items.clear();
        crumbs.clear();
        if (data != null) {
            List<Organization> organizations = data.getParent().getOrganizations();
            List<Colleague> employees = data.getParent().getEmployees();
            items.addAll(organizations);
            if (organizations.size() > 0 && employees.size() > 0) {
                items.add(new ColleagueIntervalData());
            }
            items.addAll(employees);
            adapter.notifyDataSetChanged();
            crumbs.addAll(data.getOrganizations());
            crumbsAdapter.notifyDataSetChanged();
            //滑动到最右边
            mCrumbsRv.scrollToPosition(crumbs.size() - 1);
            //缓存导航的数据
            if (data != null && !data.getOrganizations().isEmpty()) {
                List<Organization> organizationList = data.getOrganizations();
                Organization organization = organizationList.get(organizationList.size() - 1);
                String nodeId = organization.getnNodeID();
                organizationCache.put(nodeId, data.getParent());
            }
        }
    }

    /**
     * Tapping the last breadcrumb does nothing. Otherwise the crumbs after the tapped one are
     * removed through a subList view: with Root, A, B, C and A tapped at position 1, subList(2, 4)
     * is cleared, leaving Root, A. A's contents are then shown from the cache or fetched.
     */
    @Override
    public void onItemClick(Organization organization, int position) {
        //隐藏error页面
        errorView.setVisibility(View.GONE);
        String nodeId = organization.getnNodeID();
        if (position == crumbs.size() - 1) {//最后一个不可点击
            return;
        }
        List<Object> organizations = crumbs.subList(position + 1, crumbs.size());
        organizations.clear();
        crumbsAdapter.notifyDataSetChanged();
        if (organizationCache.get(nodeId) != null) {
            showColleagueAndOrganization(organizationCache.get(nodeId), nodeId);
        } else {
            presenter.fetchColleague(nodeId);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(MyColleagueActivity.this);
        super.onDestroy();
    }


    //收到事件后退出该页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showColleagueInfoOnWeb(MessageColleagueEvent event) {
        // Any MessageColleagueEvent closes this screen, whether this screen posted it on a
        // colleague pick or something else did.
        finish();
    }
}
