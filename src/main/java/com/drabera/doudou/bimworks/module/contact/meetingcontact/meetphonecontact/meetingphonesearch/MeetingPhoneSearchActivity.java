/*
 * Search screen for picking phone contacts: the user types a keyword, MeetingPhoneSearchPresenter
 * filters the all_users list supplied by the caller, and matches fill the lower list. Ticking or
 * unticking a match changes the horizontal strip of chosen users at the top, whose width grows
 * with its count and squeezes the search box; removing a user from the strip is passed back to the
 * match list's binder. A caller launches it with start and reads the chosen users with
 * getSelectResult; cancel finishes without setting a result. initData must run before initViews,
 * because the views are wired to the lists it unpacks.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact.meetingphonesearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact.MeetingPhoneContactBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.selectresult.MPResultViewBinder;
import com.drabera.doudou.bimworks.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.parceler.Parcels;

public class MeetingPhoneSearchActivity extends
        BaseActivity
        implements TextWatcher, TextView.OnEditorActionListener, MeetingPhoneContactBinder.OnMeetingContactClickListener,  MeetingPhoneSearchContact.View, MPResultViewBinder.OnMContactResultClickListener {

    @BindView(R.id.et_search)
    EditText mSearchEdt;     //搜索框

    @BindView(R.id.tv_toolbar_left)
    TextView mBtnCancel;     //取消按钮

    @BindView(R.id.rc_result)
    RecyclerView mContactResultRv;  //已选择联系人列表视图

    @BindView(R.id.search_layout)
    RelativeLayout mVgEdit;  //搜索框的父容器

    @BindView(R.id.ll_empty_layout)
    LinearLayout emptyView;     //无结果提示视图

    @BindView(R.id.tv_toolbar_right)
    TextView mTvCommit;  //完成按钮

    @BindView(R.id.tv_search_colleague_input)
    TextView mSearchPlaceHolderTv; //搜索框提示文字

    @BindView(R.id.iv_clear_edit)
    ImageView mIvClean;      //搜索框清除按钮

    @BindView(R.id.rv_search_result)
    RecyclerView mContactRv; //搜索结果联系人列表视图

    @BindView(R.id.tv_toolbar_title)
    TextView mTvTitle;

    private String keyword;         //搜索关键词
    private List<User> selectedUsers;   //已选择联系人列表
    private List<User> unremoveUsers;   //不可移除联系人列表
    private List<User> unselectedUsers; //未选择联系人列表
    /**
     * The same list object is handed to contactAdapter, so showSearchResults changes what the
     * adapter shows by editing this list in place.
     */
    private List<User> contactUsers;    //Adapter数据源
    private List<User> allUsers;        //所有联系人列表
    private MultiTypeAdapter contactAdapter;
    private MultiTypeAdapter resultAdapter;
    private InputMethodManager inputMethodManager;
    private MeetingPhoneContactBinder contactBinder;
    private MPResultViewBinder resultBinder;
    private MeetingPhoneSearchPresenter presenter;
    /**
     * Pixel sizes used by updateLayoutWidths, computed on its first call and then reused while
     * dimensionsReady is true.
     */
    private int minEditWidth;
    private int itemHeight;
    private int horizontalPadding;
    private int availableWidth;
    private int maxResultWidth;
    private boolean dimensionsReady;
    private static final String SELECTED_USERS_EXTRA = "selected_users";
    private static final String UNREMOVE_USERS_EXTRA = "unremove_users";
    private static final String UNSELECTED_USERS_EXTRA = "unselected_users";
    private static final String ALL_USERS_EXTRA = "all_users";
    private static final String SELECT_RESULT = "selectSuccess";
    private static final String START_FROM = "start_from";
    private static final String TITLE = "title";
    private String title = "";
    private boolean includeMe = false;
    private int limitCount = -1;
    private String startFrom;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_phone_search);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);

        initData();
        initViews();
    }

    /**
     * Wraps each list with Parceler under its own key and starts this screen for a result, which
     * comes back to the caller's onActivityResult with requestCode. isIncludeMe and limitCount go
     * under literal keys that initData reads with defaults false and 0.
     */
    public static void start(Activity context,
                             List<User> selectedUsers,
                             List<User> unRemovableUsers,
                             List<User> unselectedUsers,
                             int requestCode,
                             List<User> allUsers,
                             boolean isIncludeMe,
                             String startFrom,int limitCount) {
        Intent intent = new Intent(context, MeetingPhoneSearchActivity.class);
        intent.putExtra(SELECTED_USERS_EXTRA, Parcels.wrap(selectedUsers));
        intent.putExtra(UNREMOVE_USERS_EXTRA, Parcels.wrap(unRemovableUsers));
        intent.putExtra(UNSELECTED_USERS_EXTRA, Parcels.wrap(unselectedUsers));
        intent.putExtra(ALL_USERS_EXTRA,Parcels.wrap(allUsers));
        intent.putExtra(START_FROM, startFrom);
        intent.putExtra("isIncludeMe",isIncludeMe);
        intent.putExtra("limitCount",limitCount);
        context.startActivityForResult(intent, requestCode);
    }
    /**
     * Unwraps the lists from the launching intent and swaps any missing one for an empty list, so
     * later code uses them without null checks. title is read from the TITLE extra, and initViews
     * falls back to the add_member string when it is null or empty.
     */
    private void initData(){
        presenter = new MeetingPhoneSearchPresenter(this);
        contactUsers = new ArrayList<>();
        title = getString(R.string.add_member);
        selectedUsers = Parcels.unwrap(getIntent().getParcelableExtra(SELECTED_USERS_EXTRA));
        unremoveUsers = Parcels.unwrap(getIntent().getParcelableExtra(UNREMOVE_USERS_EXTRA));
        unselectedUsers = Parcels.unwrap(getIntent().getParcelableExtra(UNSELECTED_USERS_EXTRA));
        allUsers = Parcels.unwrap(getIntent().getParcelableExtra(ALL_USERS_EXTRA));
        startFrom  = getIntent().getStringExtra(START_FROM);
        includeMe = getIntent().getBooleanExtra("isIncludeMe",false);
        title = getIntent().getStringExtra(TITLE);
        limitCount = getIntent().getIntExtra("limitCount",0);
        if(selectedUsers==null) selectedUsers = new ArrayList<>();
        if(unselectedUsers==null) unselectedUsers = new ArrayList<>();
        if(unremoveUsers==null) unremoveUsers = new ArrayList<>();
        if(allUsers==null) allUsers = new ArrayList<>();
    }

    //初始化布局视图
    private void initViews(){
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnCancel.setText(R.string.cancle);
        mTvCommit.setVisibility(View.VISIBLE);
        mSearchEdt.setOnEditorActionListener(this);
        mSearchEdt.requestFocus();
        if(TextUtils.isEmpty(title)){
            mTvTitle.setText(R.string.add_member);
        }else{
            mTvTitle.setText(title);
        }
        bindClicks(mSearchPlaceHolderTv, mIvClean, mBtnCancel, mTvCommit);

        contactAdapter = new MultiTypeAdapter();

//        已选联系人结果列表
        resultAdapter = new MultiTypeAdapter();
        resultBinder = new MPResultViewBinder(resultAdapter);
        resultAdapter.register(User.class, resultBinder);

        mContactResultRv.setAdapter(resultAdapter);
        // Horizontal layout for the strip of chosen users; the vertical one below is for search
        // matches.
        LinearLayoutManager flowLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContactResultRv.setLayoutManager(flowLayoutManager);

//        搜索联系人结果列表
        contactBinder = new MeetingPhoneContactBinder(contactAdapter);
        contactAdapter.register(User.class, contactBinder);
        contactBinder.setListener(this);
        resultBinder.setOnMContactResultClickListener(this);

        mContactRv.setAdapter(contactAdapter);
        mContactRv.setLayoutManager(layoutManager);

        //将本地数据传入Adapter
        contactBinder.setSelectedUsers(selectedUsers);
        contactBinder.setFixedUsers(unremoveUsers);
        resultBinder.setSelectedUsers(selectedUsers);
        resultBinder.setDisabledUsers(unremoveUsers);

        contactAdapter.setItems(contactUsers);
        if(!contactUsers.isEmpty()){
            mContactRv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        //为已选结果列表Adapter填充数据源
        resultAdapter.setItems(selectedUsers);
        // Sizes the strip and search box for the users already chosen on entry and shows their
        // count on the commit button.
        updateLayoutWidths();
        updateCommitCount(resultAdapter.getItemCount());
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if(v==mBtnCancel){
            inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(),0);
            finish();
        }else if(v==mIvClean){
            mSearchEdt.setText("");
        }else if(v==mTvCommit){
            commitSelection();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear icon only while the box holds text.
        mIvClean.setVisibility(TextUtils.isEmpty(s)? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs a search and is consumed by returning true; other
        // actions return false so the system handles them.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            search(v);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
            return true;
        }
        return false;
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void refresh() {
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {

    }

    /**
     * Refills contactUsers, the list contactAdapter displays. With no matches the list is left
     * empty and hidden behind the empty view, and notifyDataSetChanged is not called.
     */
    @Override
    public void showSearchResults(List<User> results) {
        contactUsers.clear();
        if(results!=null && !results.isEmpty()){
            contactUsers.addAll(results);
            contactAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            mContactRv.setVisibility(View.VISIBLE);
        }else{
            mContactRv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The keyword is trimmed; a blank keyword starts no search, so the previous results stay on
     * screen.
     */
    private void search(TextView v){
        keyword = v.getText().toString().trim();
        if(!TextUtils.isEmpty(keyword)){
            presenter.search(keyword, allUsers);
        }
    }

    /**
     * Called by the contact binder when a match is ticked; the strip width and commit count are
     * then recomputed from resultAdapter.
     */
    @Override
    public void onUserSelected(User user) {
        resultBinder.addSelectedUser(user);
        updateLayoutWidths();
        updateCommitCount(resultAdapter.getItemCount());
    }

    @Override
    public void onUserDeselected(User user) {
        resultBinder.removeSelectedUser(user);
        updateLayoutWidths();
        updateCommitCount(resultAdapter.getItemCount());
    }

    /**
     * Called by the result binder when a user is removed from the strip; the user is passed to
     * contactBinder.removeUser, then sizes and count are recomputed.
     */
    @Override
    public void onResultUserRemoved(User user) {
        contactBinder.removeUser(user);
        updateLayoutWidths();
        updateCommitCount(resultAdapter.getItemCount());
    }

    /**
     * Gives the strip one itemHeight per chosen user, capped at maxResultWidth, and the search box
     * the rest of availableWidth, so the box never drops below minEditWidth. With itemHeight 144
     * px, padding 72 px, minEditWidth 300 px and a 1080 px screen, availableWidth is 1008 and
     * maxResultWidth 708; three users give a 432 px strip and a 576 px box, while six users give
     * 864, capped to 708, leaving 300 px for the box.
     */
    private void updateLayoutWidths(){
        LinearLayout.LayoutParams flowLayoutParams =(LinearLayout.LayoutParams) mContactResultRv.getLayoutParams();
        LinearLayout.LayoutParams editViewLayoutParams = (LinearLayout.LayoutParams) mVgEdit.getLayoutParams();
        if(!dimensionsReady){
            minEditWidth = DensityUtil.dip2px(this, 100.0f);
            itemHeight = DensityUtil.dip2px(this, 48.0f);
            horizontalPadding = DensityUtil.dip2px(this, 24.0f);
            availableWidth = DensityUtil.getScreenWidth(this) - horizontalPadding;
            maxResultWidth = availableWidth - minEditWidth;
            dimensionsReady = true;
        }
        int countResultItemWidth = resultAdapter.getItemCount() * itemHeight;
        if(countResultItemWidth < 0) {
            countResultItemWidth = 0;
        }
        flowLayoutParams.width = Math.min(countResultItemWidth,maxResultWidth);
        editViewLayoutParams.width = availableWidth - flowLayoutParams.width;
        // Both params objects are changed and then set back, so the next layout pass uses the new
        // widths.
        mVgEdit.setLayoutParams(editViewLayoutParams);
        mContactResultRv.setLayoutParams(flowLayoutParams);
    }

    /**
     * Reads the list that returnResult put under SELECT_RESULT, for use on the intent delivered to
     * the caller's onActivityResult.
     */
    public static List<User> getSelectResult(Intent intent){
        return Parcels.unwrap(intent.getParcelableExtra(SELECT_RESULT));
    }

    /**
     * With a null list, setResult is not called, so the caller gets Android's default cancelled
     * result; otherwise RESULT_OK with the wrapped list.
     */
    public void returnResult(List<User> users){
        Intent intent = new Intent();
        if(users!=null){
            intent.putExtra(SELECT_RESULT, Parcels.wrap(users));
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void commitSelection() {
        // Never passes null, so commit always ends with RESULT_OK, with an empty list when nothing
        // is chosen. The cast depends on resultAdapter holding the User list set in initViews.
        returnResult(resultAdapter.getItems().isEmpty() ? new ArrayList<User>() : (List<User>) resultAdapter.getItems());
    }

    private void updateCommitCount(int count) {
        // A count of zero changes neither the button text nor the scroll position; otherwise the
        // text shows the count and the strip scrolls to its last item.
        if (count > 0) {
            mTvCommit.setText(getString(R.string.file_okay_count, String.valueOf(count)));
            mContactResultRv.scrollToPosition(count - 1);
        }
    }




}
