/*
 * Shows the user's colleagues together with a drawer that holds an expandable organization tree.
 * Tapping a tree node asks the presenter for that node's colleagues and, if the node has no
 * children yet, for its sub-organizations. The presenter answers through the View callbacks, which
 * fill the tree and the colleague list. currentNode links a click to the later showOrganizations
 * call, which adds the returned organizations under it. Choosing a colleague either opens a detail
 * page or, when the showDetailPage extra is false, posts the colleague as a JSON event and closes
 * the screen.
 */
package com.drabera.doudou.bimworks.module.colleagues.tree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.MessageColleagueEvent;
import com.drabera.doudou.bimworks.module.colleagues.ColleagueEvent;
import com.drabera.doudou.bimworks.module.colleagues.ColleagueInviteActivity;
import com.drabera.doudou.bimworks.module.colleagues.HnaAdapter;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.data.ColleagueResult;
import com.drabera.doudou.bimworks.module.colleagues.search.ColleaguesSearchActivity;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class ColleaguesTreesActivity extends BaseActivity
    implements HnaAdapter.Listener, ColleagueTreesContract.View, TreeNode.TreeNodeClickListener {

  @BindView(R.id.vg_search_colleague_result) ViewGroup   vgResult;
  @BindView(R.id.tv_search_colleague_rv_title) View      tvColleaguesTitle;
  @BindView(R.id.tv_search_colleague_info) TextView      tvInfo;
  @BindView(R.id.tv_search_colleague_cancel) TextView    btnCancel;
  @BindView(R.id.tv_search_colleague_input) TextView     tvInput;
  @BindView(R.id.iv_colleague_search_clear) ImageView    ivClear;
  @BindView(R.id.rv_search_colleague) RecyclerView       recyclerView;
  @BindView(R.id.progress_bar) View                      progress;
  @BindView(R.id.tv_search_colleague_bim_user) View      tvBimUserTitle;

  @BindView(R.id.iv_toolbar_back) ImageView mBack;
  @BindView(R.id.right_img) ImageView mColleagueImg;
  @BindView(R.id.tv_toolbar_title) TextView mTitle;
  @BindView(R.id.right_tv) TextView mDrawerOpen;
  @BindView(R.id.colleague_empty_layout) LinearLayout mEmptyView;
  @BindView(R.id.ll_colleague_search) LinearLayout mTvSearch;
  @BindView(R.id.colleagues_drawer) DrawerLayout mDrawerLayout;
  @BindView(R.id.container) ViewGroup mContainer;
  /**
   * Built once in setupTree; rootNode is its root, and companyNode is the root's only direct
   * child.
   */
  private AndroidTreeView treeView;
  private TreeNode rootNode;
  /**
   * The node most recently clicked, starting as companyNode. showOrganizations attaches its
   * results here, so it must point at the node whose organizations were requested.
   */
  private TreeNode currentNode;
  private TreeNode companyNode;

  private ColleaguesTreesPresenter presenter;
  private HnaAdapter                adapter;
  /**
   * The node id whose colleagues the list currently shows; onClick skips reloading when the same
   * node is tapped again.
   */
  private String currentAccount;
  private Subscription subscription;
  /**
   * Read from the launching intent in setupViews. true opens a user detail page on selection;
   * false returns the colleague through EventBus instead.
   */
  private boolean showDetailPage = true;

  @Override
  public void onColleagueSelected(Colleague colleague, boolean isInvited) {
    //处理同事选择事件
    if (showDetailPage) {
      UserInfoActivity.startWithUser(this, UserAndColleagueUtils.toUser(colleague));
    } else {
      // Builds an object with companys, account and nickName. The companys array holds five
      // one-key objects taken from the first job only: company, department, level, organizationId
      // and title. With no jobs, the array stays empty.
      JSONObject object = new JSONObject();
      JSONArray array= new JSONArray();
      JSONObject object1 = new JSONObject();
      JSONObject object2 = new JSONObject();
      JSONObject object3 = new JSONObject();
      JSONObject object4= new JSONObject();
      JSONObject object5 = new JSONObject();
      try {
        if (colleague.getJobs() != null && !colleague.getJobs().isEmpty()) {
        object1.put("company",colleague.getJobs().get(0).getCompany());
        object2.put("department",colleague.getJobs().get(0).getDepartment());
        object3.put("level",colleague.getJobs().get(0).getLevel());
        object4.put("organizationId",colleague.getJobs().get(0).getOrganizationId());
        object5.put("title",colleague.getJobs().get(0).getTitle());
        array.put(object1);
        array.put(object2);
        array.put(object3);
        array.put(object4);
        array.put(object5);
        }
        object.put("companys",array);
        object.put("account",colleague.getUsername());
        object.put("nickName",colleague.getNickname());
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // This activity is itself registered for MessageColleagueEvent, so showColleagueInfoOnWeb
      // also receives this post.
      EventBus.getDefault().post(new MessageColleagueEvent(object.toString()));
      finish();
    }
  }

  @Override public void hideLoading() {
    // Shows the loading indicator only while the adapter still has no rows, so later loads do not
    // show it over existing results.
    if (adapter.getItemCount() <= 0) {
      showLoading();
    }
  }

  @Override
  public void refresh() {
    dismissLoading();
  }


  public static void start(Activity activity) {
    Intent intent = new Intent(activity, ColleaguesTreesActivity.class);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trees_colleagues);
    // Views must be bound before setupAdapter and setupViews touch them. The UserHolder is bound
    // against the same activity layout so that its tvOp exists when clicks are bound.
    ButterKnife.bind(this);
    userHolder = new UserHolder();
    ButterKnife.bind(userHolder, this);
    EventBus.getDefault().register(this);
    // Created before setupViews, because setupTree inside it calls the presenter at once.
    presenter = new ColleaguesTreesPresenter(this);
    setupAdapter();
    setupViews();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  public void setupViews() {

    // Defaults to true when the intent has no such extra, as when the screen is opened through
    // start.
    showDetailPage = getIntent().getBooleanExtra("showDetailPage", true);


    vgResult.setVisibility(View.GONE);

    primaryColor = getResources().getColor(R.color.colorPrimary);

    // onViewClick tells these views apart by identity, so every view it tests for is listed here.
    bindClicks(btnCancel, tvInput, ivClear, userHolder.tvOp, mBack, mDrawerOpen, mTvSearch,
        mColleagueImg);

    final LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(ColleaguesTreesActivity.this, LinearLayoutManager.VERTICAL, false);

    scrollListener = new ScrollListener(linearLayoutManager);
    scrollListener.setStartPage(1);

    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addOnScrollListener(scrollListener);

    mTitle.setText("我的同仁");
    mDrawerOpen.setVisibility(View.VISIBLE);
    mDrawerOpen.setText("组织架构");

    mColleagueImg.setVisibility(View.VISIBLE);
    mBack.setVisibility(View.VISIBLE);

    mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

      @Override public void onDrawerSlide(View drawerView, float slideOffset) {

      }

      @Override public void onDrawerOpened(View drawerView) {
        // While the drawer is open, the search bar underneath ignores taps; closing the drawer
        // restores them.
        mTvSearch.setClickable(false);
      }

      @Override public void onDrawerClosed(View drawerView) {
        mTvSearch.setClickable(true);
      }

      @Override public void onDrawerStateChanged(int newState) {

      }
    });
    // A zero alpha makes the scrim transparent, so the content behind the open drawer is not
    // dimmed.
    mDrawerLayout.setScrimColor(0x00000000);
    setupTree();
  }

  private void setupAdapter() {

    adapter = new HnaAdapter();
    recyclerView.setAdapter(adapter);

    CollectionApiUtil.reportEvent("my colleague");
  }

  @Override public void onViewClick(View v) {
    super.onViewClick(v);
    if (v == btnCancel) {
      finish();
    } else if (v == userHolder.tvOp) {
      if (selectedColleague != null) {
        presenter.onKeywordChanged(selectedColleague.getId());
      }
    }else if(v==mBack){
      finish();
    } else if (v== mColleagueImg || v== mDrawerOpen){
      // The toolbar icon and the text both toggle the same drawer at gravity 5. The arrow turns to
      // 90 degrees when opening and back to 0 when closing.
      if(mDrawerLayout.isDrawerOpen(5)){
        rotateArrow(false);
        mDrawerLayout.closeDrawer(5);
      }else{
        rotateArrow(true);
        mDrawerLayout.openDrawer(5);
      }

    }
    else if(v==mTvSearch){
      // Mirrors showDetailPage: when it is false, the search screen is started through
      // startWithDetail with an extra false argument.
      if (showDetailPage) {
        ColleaguesSearchActivity.start(this, 2, true);
      } else {
        ColleaguesSearchActivity.startWithDetail(this, 2, true, false);
      }
    }

  }

  @Override protected void onDestroy() {
    // Unregistered first, so no event reaches the activity while it is being torn down.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  @Subscribe public void onColleagueEvent(ColleagueEvent event) {
    // A username takes priority and opens the invite screen, with the username passed as the
    // email. Otherwise a userId goes to the presenter. With both empty, nothing happens.
    if (!TextUtils.isEmpty(event.username)) {
      startInvite(event.username);
    } else if (!TextUtils.isEmpty(event.userId)) {
      presenter.onKeywordChanged(event.userId);
    }
  }

  private void showRecyclerView() {
    recyclerView.setVisibility(View.VISIBLE);
    mEmptyView.setVisibility(View.GONE);
  }

  private void showEmptyView() {
    recyclerView.setVisibility(View.GONE);
    mEmptyView.setVisibility(View.VISIBLE);
  }

  private void startInvite(String email) {
    ColleagueInviteActivity.start(this, email, 1);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 1 is the value startInvite passes to ColleagueInviteActivity.start. A
    // successful invite closes this screen with RESULT_OK as well.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }

  }

//添加树形控件

  public void setupTree() {
    // The organization request uses type "1" and the colleague request uses "account". Their
    // results are shown under currentNode, which is set to companyNode further down.
    presenter.loadOrganizations("1");
    presenter.loadRootColleagues("account");
    rootNode = TreeNode.root();
    treeView = new AndroidTreeView(this, rootNode);
    // Auto toggle is off, so nodes expand and collapse only through the explicit expandNode,
    // collapseNode and collapseAll calls in onClick and showOrganizations.
    treeView.setUseAutoToggle(false);
    treeView.setDefaultAnimation(true);
    treeView.setDefaultContainerStyle(R.style.TreeNodeStyleDivided, true);
    treeView.setDefaultViewHolder(ColleaguesHolder.class);
    treeView.setDefaultNodeClickListener(this);

    Organization rootOrganization = new Organization();
    rootOrganization.setVcShortName("示例企业");
    // The company node wraps an organization that has only a short name, with a holder that hides
    // its icon.
    companyNode = new TreeNode(
        new ColleaguesHolder.ColleaguesItem(rootOrganization))
        .setViewHolder(new ColleaguesHolder(this,false));
    rootNode.addChild(companyNode);

    currentNode = companyNode;
    mContainer.addView(treeView.getView());
  }

  @Override
  public void showOrganizations(List<Organization> organizations) {



    if (organizations != null && organizations.size() > 0) {
      // For a node other than the company node, existing children are removed first, so a reload
      // does not add the same organizations twice.
      if (currentNode != null && currentNode.getChildren() != null && currentNode.getLevel()!=1 && !currentNode.getChildren().isEmpty()) {
        addChildNodes(currentNode, currentNode.getChildren());
      }
      for (Organization organization : organizations) {
        // Each sub-organization gets its own holder with the icon shown.
        TreeNode treeNode = new TreeNode(new ColleaguesHolder.ColleaguesItem(organization)).setViewHolder(
            new ColleaguesHolder(this,true));
        treeView.addNode(currentNode, treeNode);
      }
    }else{
      ((ColleaguesHolder)currentNode.getViewHolder()).setSelected(true);
    }
    // Expanded in both cases. For an empty result, the holder was marked selected above, so toggle
    // shows the select drawable instead of an expand arrow.
    treeView.expandNode(currentNode);
  }

  /**
   * 列表展示
   */
   @Override public void showColleagueList(List<Colleague> colleagues) {
    showRecyclerView();
    // Pages are appended here, whereas showColleagues replaces the list. setLoading(false) lets
    // the scroll listener ask for the next page.
    if (adapter == null) {
      adapter = new HnaAdapter();
      adapter.setColleagues(colleagues);
    } else {
      adapter.addColleagues(colleagues);
      adapter.notifyDataSetChanged();
    }
    adapter.setListener(this);
    scrollListener.setLoading(false);
  }

  /**
   * tree展示
   */
  @Override
  public void showColleagues(String account,List<Colleague> colleagues) {
    currentAccount=account;
    if (adapter == null) {
      adapter = new HnaAdapter();
      adapter.setColleagues(colleagues);
      recyclerView.setAdapter(adapter);
    } else {
      adapter.setColleagues(colleagues);
      adapter.notifyDataSetChanged();
    }

    // The empty view appears only when both the adapter and the new list are empty.
    if (adapter.getItemCount() <= 0 && colleagues.isEmpty()) {
      showEmptyView();
    } else {
      showRecyclerView();
    }
    scrollListener.setLoading(false);
  }


  private class ScrollListener extends EndlessRecyclerViewScrollListener {

    ScrollListener(LinearLayoutManager layoutManager) {
      super(layoutManager);
    }

    @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
      // The page number reported by the listener is forwarded to the presenter as the next
      // position.
      presenter.setPosition(page);
    }
  }

  @Override
  public void onClick(TreeNode node, Object value) {
    // Stored first, because showOrganizations adds the loaded organizations under currentNode.
    currentNode = node;
    //判断同事
    String account = ((ColleaguesHolder.ColleaguesItem) value).organization.getnNodeID();
    if (!TextUtils.equals(account,currentAccount)) {
      presenter.loadNodeColleagues(account, "account");
    }

    // Sub-organizations are fetched only for a collapsed non-company node that has no children
    // yet. A node whose request returned nothing is asked again on each tap.
    if(node.getLevel()!=1 && !node.isExpanded() && node.getChildren().size()==0){
      presenter.loadOrganizations(account);
    }

    // The company node only reloads colleagues; it is never collapsed or expanded from here.
    if(node.getLevel()==1){
      return;
    }

    if(node.isExpanded()) {
      if(node.getLevel()==1){
        treeView.collapseAll();
      }else{
        treeView.collapseNode(node);
      }
    }else{
      // A childless node stays collapsed here; showOrganizations expands it once its children
      // arrive.
      if (node.getChildren() != null && !node.getChildren().isEmpty()) {
        treeView.expandNode(node);
      }
    }


  }

  /**
   * Holds the selected-user row views; it is bound in onCreate against the activity layout.
   */
  static class UserHolder {
    @BindView(R.id.tv_search_colleague_name) TextView        tvName;
    @BindView(R.id.img_search_colleague_avatar) ImageView     ivAvatar;
    @BindView(R.id.tv_search_colleague_account) TextView     tvAccount;
    @BindView(R.id.tv_search_colleague_op) TextView          tvOp;
    @BindView(R.id.vg_search_colleague_user) ViewGroup       holderView;
  }

  UserHolder userHolder;
  int                primaryColor;
  ScrollListener     scrollListener;
  private ColleagueResult selectedColleague;

  /**
   * Rotates the drawer icon about its centre over 200 ms. fillAfter keeps the end angle after the
   * animation ends: 90 degrees when opening, 0 when closing.
   */
  private void rotateArrow(boolean openDown) {
    RotateAnimation anim;
    if (openDown) {
      anim = new RotateAnimation(0.0f, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation
          .RELATIVE_TO_SELF, 0.5f);
    } else {
      anim = new RotateAnimation(90, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
          .RELATIVE_TO_SELF, 0.5f);
    }
    anim.setDuration(200);
    anim.setFillAfter(true);
    mColleagueImg.startAnimation(anim);
  }


  /**
   * Removes each listed child from treeNode; showOrganizations uses it to clear old children
   * before adding new ones.
   */
  private void addChildNodes(TreeNode treeNode,List<TreeNode> value){
    for(TreeNode t : value){
      treeNode.deleteChild(t);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showColleagueInfoOnWeb(MessageColleagueEvent event){
    finish();

  }
}
