/*
 * Lets the user pick colleagues from an organization tree plus a colleague list, and returns the
 * picks to the calling screen. onCreate must bind the views first; readIntentExtras then creates
 * the list adapter, and initViews and initTree need that adapter. initTree builds the tree and
 * starts the presenter's first loads. Tree clicks ask the presenter for a node's employees and
 * sub-organizations, and the results arrive through the show methods. Picks and removals in the
 * list are mirrored into the horizontal result strip. That strip is the single source of the list
 * that finishWithResult returns.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick.treepick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.colleagues.ColleagueEvent;
import com.drabera.doudou.bimworks.module.colleagues.ColleagueInviteActivity;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.pick.ColleaguesPickActivity;
import com.drabera.doudou.bimworks.module.colleagues.pick.PickResultAdapter;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import rx.Subscription;

/**
 * The interfaces give four kinds of callbacks: list picks (onSelected/onDeselected), strip
 * removals (onRemoved), presenter results (show methods, loading hooks) and tree node clicks
 * (onClick).
 */
public class ColleaguesTreesPickActivity extends BaseActivity implements
        PickResultAdapter.PickListener,
        ColleagueTreesPickContract.View,
        HnaTreePickAdapter.Listener,
        TreeNode.TreeNodeClickListener {
    int primaryColor;
    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.colleage_select_back)
    TextView mSelectBack;
    @BindView(R.id.rv_search_colleague)
    RecyclerView recyclerView;
    @BindView(R.id.right_img)
    ImageView mRightRow;
    @BindView(R.id.rv_colleague_pick_result)
    RecyclerView mResultRc;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.ll_colleague_search)
    LinearLayout mTvSearch;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.colleagues_drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.colleague_empty_layout)
    LinearLayout mEmpty;
    @BindView(R.id.right_tv)
    TextView mDrawerOpen;
    @BindView(R.id.progress_bar)
    View progress;
    /**
     * Paging starts at page 1; each onLoadMore page number goes to presenter.loadPage.
     */
    ScrollListener scrollListener;
    private PickResultAdapter pickResultAdapter;
    /**
     * Set only in showEmployees, so it changes when a response arrives, not when a node is
     * clicked; onClick compares against it to skip reloading the organization already shown.
     */
    private String currentOrgId;
    private ColleaguesTreesPickPresenter presenter;
    private Subscription subscription;
    private List<Colleague> selectedColleagues;
    private List<Colleague> removedColleagues;
    private List<Colleague> unselectableColleagues;
    private String title;
    private boolean includeMe = false;
    private boolean createInCurrentPage = false;
    /**
     * Overwritten in readIntentExtras, which defaults to -1 when the extra is absent; the shorter
     * startForResult overload also passes -1.
     */
    private int limitCount = 0;
    private AndroidTreeView treeView;
    private TreeNode rootNode;
    private TreeNode companyNode;
    /**
     * Target node for incoming organizations: starts as the company node and becomes whichever
     * node was clicked last, so a late response attaches children to the most recent click.
     */
    private TreeNode currentNode;
    private HnaTreePickAdapter adapter;

    @Override
    public void onSelected(Colleague colleague) {
        pickResultAdapter.addItem(colleague);
        mResultRc.scrollToPosition(pickResultAdapter.getItemCount() - 1);
        updateConfirmButton();
    }

    @Override
    public void onDeselected(Colleague colleague) {
        pickResultAdapter.removeItem(colleague);
        mResultRc.scrollToPosition(pickResultAdapter.getItemCount() - 1);
        updateConfirmButton();
    }

    public static void startForResult(Activity activity, List<Colleague> hasSelectedUser,
                                      boolean isIncludeMe, int PickCode) {
        // A null preselection becomes an empty list, and -1 is passed as the limit.
        List<Colleague> hasSeclectedMemebers = hasSelectedUser == null ? new ArrayList<Colleague>() : hasSelectedUser;
        startForResult(activity, hasSeclectedMemebers, -1, isIncludeMe, PickCode);
    }

    public static void startForResult(Activity activity, List<Colleague> hasSelectedUser, int limitCount,
                                      boolean isIncludeMe, int PickCode) {
        startForResult(activity, hasSelectedUser == null ? new ArrayList<Colleague>() : hasSelectedUser, null,
                limitCount, isIncludeMe, PickCode);
    }

    public static void startForResult(Activity activity, List<Colleague> hasSelectedUser, List<Colleague> noteRemoveUser,
                                      int limitCount, boolean isIncludeMe, int PickCode) {
        startForResult(activity, hasSelectedUser, noteRemoveUser, null, limitCount, isIncludeMe, PickCode);
    }

    public static void startForResult(Activity activity, List<Colleague> hasSelectedUser, List<Colleague> noteRemoveUser,
                                      List<Colleague> cantNotSelectUsers, int limitCount, boolean isIncludeMe, int PickCode) {
        Intent intent = createIntent(activity, hasSelectedUser, noteRemoveUser, cantNotSelectUsers, limitCount, isIncludeMe);
        activity.startActivityForResult(intent, PickCode);
    }

    public static Intent createIntent(Activity activity, List<Colleague> selectedColleagues, List<Colleague> noteRemoveUser, List<Colleague> cantNotSelectUsers, int limitCount, boolean isIncludeMe) {
        // Null lists are replaced by empty ones so readIntentExtras always unwraps non-null lists.
        // The createInCurrentPage and title extras are not set here, so they fall back to false
        // and null: the default title is shown and back finishes without a result.
        selectedColleagues = selectedColleagues == null ? new ArrayList<>() : selectedColleagues;
        noteRemoveUser = noteRemoveUser == null ? new ArrayList<>() : noteRemoveUser;
        cantNotSelectUsers = cantNotSelectUsers == null ? new ArrayList<>() : cantNotSelectUsers;
        Intent intent = new Intent(activity, ColleaguesTreesPickActivity.class);
        intent.putExtra("hasSelectUser", Parcels.wrap(selectedColleagues));
        intent.putExtra("noteRemoveUser", Parcels.wrap(noteRemoveUser));
        intent.putExtra("cantNotSelectUsers", Parcels.wrap(cantNotSelectUsers));
        intent.putExtra("isIncludeMe", isIncludeMe);
        intent.putExtra("limitCount", limitCount);
        return intent;
    }

    private void readIntentExtras() {
        // Must run after ButterKnife.bind because it attaches the new adapter to recyclerView;
        // every later use of adapter depends on this method having run.
        selectedColleagues = Parcels.unwrap(getIntent().getParcelableExtra("hasSelectUser"));
        removedColleagues = Parcels.unwrap(getIntent().getParcelableExtra("noteRemoveUser"));
        unselectableColleagues = Parcels.unwrap(getIntent().getParcelableExtra("cantNotSelectUsers"));
        createInCurrentPage = getIntent().getBooleanExtra("createInCurrentPage", false);
        title = getIntent().getStringExtra("title");
        includeMe = getIntent().getBooleanExtra("isIncludeMe", false);
        limitCount = getIntent().getIntExtra("limitCount", -1);
        adapter = new HnaTreePickAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trees_pick_colleagues);
        // Binding has to come before the presenter and the extras, because readIntentExtras and
        // initViews touch bound views.
        ButterKnife.bind(this);
        presenter = new ColleaguesTreesPickPresenter(this);
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void initViews() {
        // The drawer toggle, search box, back arrow and confirm button all route their clicks to
        // onViewClick.
        primaryColor = getResources().getColor(R.color.colorPrimary);
        bindClicks(mDrawerOpen, mTvSearch, mBack, mSelectBack);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        scrollListener = new ScrollListener(layoutManager);
        scrollListener.setStartPage(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        if (TextUtils.isEmpty(title)) {
            mTitle.setText("我的同仁");
        } else {
            mTitle.setText(title);
        }
        mDrawerOpen.setVisibility(View.VISIBLE);
        mDrawerOpen.setText("组织架构");
        mRightRow.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The search box stops taking clicks while the drawer is open and takes them again
                // once it closes.
                mTvSearch.setClickable(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mTvSearch.setClickable(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        // initTree starts the presenter's loads before pickResultAdapter below is created.
        initTree();
        pickResultAdapter = new PickResultAdapter();
        LinearLayoutManager resultManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mResultRc.setLayoutManager(resultManager);
        mResultRc.setAdapter(pickResultAdapter);
        // The strip starts with the colleagues passed in as hasSelectUser.
        pickResultAdapter.setItems(selectedColleagues);
        pickResultAdapter.setListener(this);
        updateConfirmButton();
        adapter.setMaxCount(limitCount);
        // Limit, disabled and preselected colleagues go to the list adapter; removedColleagues is
        // also given to the strip through setSelectedItems.
        adapter.setDisabled(unselectableColleagues);
        adapter.setPreselected(removedColleagues);
        pickResultAdapter.setSelectedItems(removedColleagues);

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v == mDrawerOpen) {
            // The arrow rotates to 90 degrees when the drawer opens and back to 0 when it closes,
            // so it follows the drawer state.
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                rotateArrow(false);
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                rotateArrow(true);
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        } else if (v == mTvSearch) {
            // Request code 10000 matches the check in onActivityResult; the search screen starts
            // from the strip's current items.
            ColleaguesPickActivity.startForResult(this, 10000, pickResultAdapter.getItems(), removedColleagues, unselectableColleagues,
                    includeMe, getString(R.string.colleagues_choose), limitCount);
        } else if (v == mBack) {
            onBackPressed();
        } else if (v == mSelectBack) {
            // The confirm button returns the strip items with IS_COMMIT set to true.
            finishWithResult(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Subscribe
    public void onColleagueEvent(ColleagueEvent event) {
        // A non-empty username takes priority and opens the invite screen; userId is used only
        // when username is empty.
        if (!TextUtils.isEmpty(event.username)) {
            openInviteActivity(event.username);
        } else if (!TextUtils.isEmpty(event.userId)) {
            presenter.searchColleagues(event.userId);
        }
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }

    void openInviteActivity(String phoneNumber) {
        ColleagueInviteActivity.start(this, phoneNumber, 1);
    }

    @Override
    public void onRemoved(Colleague colleague, int position) {
        // A removal from the strip is mirrored into the list adapter at the given position so both
        // views agree.
        adapter.onColleagueDeselected(colleague, position);
        updateConfirmButton();
    }

    @Override
    public void hideLoading() {
        // The loader appears only while the list adapter has no items.
        if (adapter.getItemCount() <= 0) {
            showLoading();
        }
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10000) {
                List<Colleague> memebers = ColleaguesPickActivity.getColleaguesExtra(data);
                // The search result replaces the selection everywhere: the field list, the list
                // adapter's marks and the strip are all reset to the same members.
                selectedColleagues.clear();
                selectedColleagues.addAll(memebers);
                adapter.setSelected(memebers);
                pickResultAdapter.setItems(memebers);
                updateConfirmButton();
            }
        }
    }

    public void initTree() {
        // Top-level organizations are requested with parent id "1"; they attach under currentNode,
        // which is the company node until something is clicked.
        presenter.loadOrganizations("1");
        presenter.loadAllColleagues("account");
        rootNode = TreeNode.root();
        treeView = new AndroidTreeView(this, rootNode);
        // Auto toggle is off, so expanding and collapsing happen only through onClick and
        // showOrganizations.
        treeView.setUseAutoToggle(false);
        treeView.setDefaultAnimation(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
        treeView.setDefaultViewHolder(ColleaguesPickHolder.class);
        treeView.setDefaultNodeClickListener(this);
        Organization organization = new Organization();
        organization.setVcShortName("示例公司");
        // The company node is built with its icon hidden, unlike the organization nodes added
        // later.
        companyNode = new TreeNode(new ColleaguesPickHolder.ColleaguesItem(organization)).setViewHolder(new ColleaguesPickHolder(this, false));
        rootNode.addChild(companyNode);
        currentNode = companyNode;
        mContainer.addView(treeView.getView());
    }

    @Override
    public void showOrganizations(List<Organization> organizations) {
        // On a null or empty result no children are added. Instead, the ColleaguesPickHolder from
        // getViewHolder() is flagged selected.
        if (organizations != null && organizations.size() > 0) {
            // When the current node already has children and is not at level 1, those children are
            // removed first, so reloading a node replaces its children instead of duplicating
            // them.
            if (currentNode != null
                    && currentNode.getChildren() != null
                    && currentNode.getLevel() != 1
                    && !currentNode.getChildren().isEmpty()) {
                List<TreeNode> children = currentNode.getChildren();
                addChildren(currentNode, children);
            }
            for (Organization organization : organizations) {
                TreeNode treeNode = new TreeNode(new ColleaguesPickHolder.ColleaguesItem(organization)).setViewHolder(new ColleaguesPickHolder(this, true));
                treeView.addNode(currentNode, treeNode);
            }
        } else {
            ((ColleaguesPickHolder) currentNode.getViewHolder()).setSelected(true);
        }
        // The node is expanded in both cases, including an empty result.
        treeView.expandNode(currentNode);
    }

    @Override
    public void showColleagues(List<Colleague> colleagues) {
        showList();
        // Unless includeMe is set, the logged-in user's own account is filtered out of the list.
        if (!includeMe) {
            adapter.setItems(excludeSelf(colleagues));
        } else {
            adapter.setItems(colleagues);
        }
        // Items already in the strip are marked as selected in the list so the two stay in step.
        adapter.setSelected(pickResultAdapter.getItems());
        adapter.setListener(this);
        scrollListener.setLoading(false);
        updateConfirmButton();
    }

    @Override
    public void showEmployees(String nodeId, List<Colleague> employees) {
        currentOrgId = nodeId;
        adapter.setItems(employees);
        // employees is never null here because the presenter checks before calling; the empty
        // state shows only when both the adapter and the list are empty.
        if (adapter.getItemCount() <= 0 && employees.isEmpty()) {
            showEmptyState();
        } else {
            showList();
        }
        adapter.notifyDataSetChanged();
        scrollListener.setLoading(false);
    }

    @Override
    public void onClick(TreeNode node, Object value) {
        currentNode = node;
        // The value is assumed to be a ColleaguesItem, as set on every node this activity creates.
        String nodeId = ((ColleaguesPickHolder.ColleaguesItem) value).organization.getnNodeID();
        // Employees are fetched only when a different organization is clicked; clicking the one
        // already shown sends no request.
        if (!TextUtils.equals(nodeId, currentOrgId)) {
            presenter.loadEmployees(nodeId, "account");
        }
        // Organizations are fetched only while getChildren() is empty, so a node that already has entries is
        // not fetched again.
        if (node.getLevel() != 1
                && !node.isExpanded()
                && node.getChildren().size() == 0) {
            presenter.loadOrganizations(nodeId);
        }
        // Nodes with getLevel() equal to 1 stop here and are never toggled by this handler.
        if (node.getLevel() == 1) {
            return;
        }
        if (node.isExpanded()) {
            if (node.getLevel() == 1) {
                treeView.collapseAll();
            } else {
                treeView.collapseNode(node);
            }
        } else {
            // A collapsed node with no children is not expanded here; showOrganizations expands it
            // once its children arrive.
            if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                treeView.expandNode(node);
            }
        }
    }

    private void rotateArrow(boolean open) {
        Animation ai;
        if (open) {
            ai = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            ai = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // The animation runs for 200 ms, and fillAfter keeps the arrow at its final angle after it
        // ends.
        ai.setDuration(200);
        ai.setFillAfter(true);
        mRightRow.startAnimation(ai);
    }

    public static List<Colleague> getPickedMembers(Intent data) {
        // Reads the same "Memebers" key that finishWithResult writes.
        return Parcels.unwrap(data.getParcelableExtra("Memebers"));
    }

    public static boolean isCommitted(Intent data) {
        return data.getBooleanExtra("IS_COMMIT", false);
    }

    /**
     * Always sets RESULT_OK; callers tell confirm from a plain exit through isCommitted.
     */
    public void finishWithResult(boolean isCommit) {
        Intent intent = new Intent();
        intent.putExtra("Memebers", Parcels.wrap(pickResultAdapter.getItems()));
        intent.putExtra("IS_COMMIT", isCommit);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only when createInCurrentPage is set does back return the strip with IS_COMMIT false;
        // otherwise the screen finishes without setting a result, and the caller gets
        // RESULT_CANCELED.
        if (createInCurrentPage) {
            finishWithResult(false);
        } else {
            finish();
        }
    }

    private List<Colleague> excludeSelf(List<Colleague> colleagues) {
        // Builds a new list and leaves the input unchanged; a colleague is dropped when its
        // username equals the logged-in account.
        List<Colleague> result = new ArrayList<>();
        for (Colleague colleague : colleagues) {
            if (!TextUtils.equals(colleague.getUsername(), AppManager.getInstance().getUser().getAccount())) {
                result.add(colleague);
            }
        }
        return result;
    }

    public void updateConfirmButton() {
        // With 3 colleagues in the strip the label becomes the base text followed by "(3)"; with
        // none it is the base text alone.
        if (pickResultAdapter.getItemCount() > 0) {
            mSelectBack.setText("确定(" + pickResultAdapter.getItemCount() + ")");
        } else {
            mSelectBack.setText("确定");
        }
    }

    private void addChildren(TreeNode node, List<TreeNode> children) {
        // The loop runs over a copy because the list passed in is the node's own children list,
        // and deleting from it while iterating over it would break the loop.
        for (TreeNode child : new ArrayList<>(children)) {
            node.deleteChild(child);
        }
    }

    /**
     * Forwards each page number it reports to presenter.loadPage.
     */
    private class ScrollListener extends EndlessRecyclerViewScrollListener {

        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            presenter.loadPage(page);
        }
    }
}
