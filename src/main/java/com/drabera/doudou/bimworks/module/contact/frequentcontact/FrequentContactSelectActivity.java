/*
 * Lets the user pick users from a contact list and hands them back to the caller as a
 * Parcels-wrapped list under the "Memebers" extra. A caller opens it with launch through
 * startActivityForResult; onCreate reads the extras, which also creates FrequentContactPresenter
 * and asks it to load, then builds the contact list, the horizontal strip of picked users and the
 * search box. showContacts and showSearchResults, the FrequentContactContract view callbacks, fill
 * FrequentContactAdapter. Ticking a row appends the user to the FrequentContactSelectAdapter
 * strip, and tapping a strip avatar removes it and unticks the row. After each change the strip
 * and the search box are resized so they share one row.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.chooseteammember.search.TextWatcherAdatper;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Results of the READ_CONTACTS/WRITE_CONTACTS request come back through onRequestPermissionsResult
 * and are routed by FrequentContactSelectActivityPermissionsDispatcher.
 */
@RuntimePermissions
public class FrequentContactSelectActivity extends BaseActivity implements TextView.OnEditorActionListener,
        FrequentContactAdapter.RcItemClickListener, FrequentContactContract.View, FrequentContactSelectAdapter.FrequentOnitemListener, SideBar.OnTouchingLetterChangedListener {
    @BindView(R.id.select_member)
    RecyclerView mSelectorRc;
    @BindView(R.id.tv_toolbar_left)
    TextView mBack;
    @BindView(R.id.contacts_side_bar)
    SideBar mSideBar;

    @BindView(R.id.et_search)
    EditText mSearchEdt;
    @BindView(R.id.iv_clear_edit)
    ImageView mIvClean;
    @BindView(R.id.contacts_side_sw)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.contacts_rc)
    RecyclerView mContactsRc;

    private FrequentContactAdapter contactAdapter;
    private FrequentContactSelectAdapter selectAdapter;
    private InputMethodManager inputMethodManager;
    private FrequentContactPresenter presenter;

    /**
     * Full contact list as last given to showContacts, with the current user removed and re-added
     * only when includeMe is set; searches filter this list, and clearing the search box shows it
     * again.
     */
    private List<User> contactUsers;
    /**
     * Read from the "mode" extra; launch always writes "create", and only "add" makes showContacts
     * call updateUsersWithExisting.
     */
    private String mode;
    private List<User> existUsers;
    /**
     * Starts as the caller's preselected users; performSearch repoints it at the strip adapter's
     * live list, so ticks made before a search survive filtering and clearing.
     */
    private List<User> hasSelectUsers;
    /**
     * Users listed but not selectable; a null value from the intent becomes an empty list in
     * setUpViews before it reaches the adapter.
     */
    private List<User> cantNotSelectUsers;
    private List<User> pendingUsers;

    /**
     * These pixel widths are filled on the first updateSelectorLayout call and then reused for the
     * activity's lifetime.
     */
    private int reservedWidth; // 预留给搜索框的最小宽度
    private int itemWidth; // 单个卡片的宽度
    private int marginWidth; // 边距的宽度
    private int availableWidth; // 可供使用的总宽度
    private int maxSelectorWidth; // 已选列表最大可用宽度
    private boolean dimensionsReady; // 尺寸是否已计算

    public static class SelectMode {

    }

    private boolean includeMe = false;
    private boolean multiChoose = false;
    private String searchKeyword = "";

    /**
     * -1 is the value when the extra is absent; it is passed unchanged to the adapter's
     * setMaxSelectCount.
     */
    private int limitCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequent_contact);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Binding fills the @BindView fields, and every later step touches those views.
        ButterKnife.bind(this);

        // readIntentExtras must run before setUpViews, which reads mode, multiChoose,
        // cantNotSelectUsers and limitCount.
        readIntentExtras();
        setUpViews();
        setUpSearch();
    }

    /**
     * Wires the toolbar, both lists and their listeners; the strip starts hidden and is revealed
     * by showContacts when there are preselected users, or by the first selection.
     */
    private void setUpViews() {
        bindClicks(mCommit, mBack, mIvClean);
        mTitle.setText(getString(R.string.last_contact));
        mBack.setVisibility(View.VISIBLE);
        mCommit.setVisibility(View.VISIBLE);
        mBack.setText(R.string.cancle);

        mSelectorRc.setVisibility(View.GONE);
        contactAdapter = new FrequentContactAdapter(this, mode);
        contactAdapter.setCheckBoxVisible(multiChoose);
        selectAdapter = new FrequentContactSelectAdapter(this);
        mContactsRc.setAdapter(contactAdapter);
        mSelectorRc.setAdapter(selectAdapter);

        mContactsRc.setLayoutManager(new LinearLayoutManager(this));
        // The picked-users strip scrolls sideways, while the contact list scrolls vertically.
        mSelectorRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSideBar.setOnTouchingLetterChangedListener(this);
        mRefreshLayout.setEnabled(false); // swipe刷新无效果
        contactAdapter.setItemClickListener(this);
        pendingUsers = new ArrayList<>();
        // Null when the caller sent no cantNotSelectUsers extra, which launch never sets.
        if (cantNotSelectUsers == null) {
            cantNotSelectUsers = new ArrayList<>();
        }
        selectAdapter.setItemListener(this);
        contactAdapter.setDisabledUsers(cantNotSelectUsers); // 设置不可被选用户

        contactAdapter.setMaxSelectCount(limitCount);
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        int position = contactAdapter != null ? contactAdapter.findPositionByFirstChar(letter.charAt(0)) : 0;

        if (position != -1) {
            mContactsRc.scrollToPosition(position);
            LinearLayoutManager manager = (LinearLayoutManager) mContactsRc.getLayoutManager();
            // An offset of 0 puts the matching row at the top edge instead of just somewhere on
            // screen.
            manager.scrollToPositionWithOffset(position, 0);
        } else {
            if (letter.contains("#")) {
                mContactsRc.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onItemSelected(View view, int pos, User user) {
        mSelectorRc.setVisibility(View.VISIBLE);

        selectAdapter.addUser(user);
        contactAdapter.notifyUserChanged(user, pos);

        mSelectorRc.scrollToPosition(selectAdapter.getItemCount() - 1);
        if (selectAdapter.getItemCount() > 0) {
            mCommit.setText(getString(R.string.sure) + "(" + selectAdapter.getItemCount() + ")");
        } else {
            mCommit.setText(getString(R.string.sure));
        }
        updateSelectorLayout();
    }

    @Override
    public void onItemDeselected(View view, int pos, User user) {
        selectAdapter.removeUser(user);
        contactAdapter.notifyUserChanged(user, pos);

        mSelectorRc.scrollToPosition(selectAdapter.getItemCount() - 1);

        if (selectAdapter.getItemCount() > 0) {
            mSelectorRc.setVisibility(View.VISIBLE);
            mCommit.setText(getString(R.string.sure) + "(" + selectAdapter.getItemCount() + ")");
        } else {
            mSelectorRc.setVisibility(View.GONE);
            mCommit.setText(getString(R.string.sure));
        }

        updateSelectorLayout();
    }

    @Override
    public void showContacts(List<User> contactUsers) {
        if (hasSelectUsers != null && !hasSelectUsers.isEmpty()) {
            mSelectorRc.setVisibility(View.VISIBLE);
            mCommit.setText(getString(R.string.sure) + "（" + hasSelectUsers.size() + "）");
            selectAdapter.setUsers(hasSelectUsers);
        } else {
            mCommit.setText(getString(R.string.sure));
        }

        // filterOutSelf returns a new list, which is what allows the original to be cleared and
        // refilled on the next two lines.
        List<User> realUsers = filterOutSelf(contactUsers);
        contactUsers.clear();
        contactUsers.addAll(realUsers);
        if (includeMe) {
            contactUsers.add(AppManager.getInstance().getUser());
        }
        this.contactUsers = contactUsers;
        if (TextUtils.equals(mode, "add")) {
            // In "add" mode hasSelectUsers is passed twice, as both the existing and the selected
            // users.
            contactAdapter.updateUsersWithExisting(contactUsers, hasSelectUsers, hasSelectUsers);
        } else {
            contactAdapter.updateUsers(contactUsers, hasSelectUsers);
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mCommit) {
            commitSelection();
        } else if (view == mBack) {
            onBackPressed();
        } else if (view == mIvClean) {
            // Emptying the text fires the watcher's empty branch, which restores the full list,
            // the side bar and hides this button.
            mSearchEdt.setText("");
        }
    }


    /**
     * Counterpart of commitSelection for the caller's onActivityResult; both use the key
     * "Memebers", so the two must stay spelled alike.
     */
    public static List<User> getSelectedMembers(Intent data) {
        return Parcels.unwrap(data.getParcelableExtra("Memebers"));
    }

    public void commitSelection() {
        Intent intent = new Intent();
        // The strip adapter's own list is wrapped, so the result is exactly the strip's content in
        // the order it holds.
        intent.putExtra("Memebers", Parcels.wrap(selectAdapter.getUsers()));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Always opens in "create" mode and never sets the existUsers or cantNotSelectUsers extras;
     * limitCount and the two flags are passed through unchanged.
     */
    public static void launch(Activity context, List<User> hasSelectUsers, boolean isIncludeMe, boolean isMutiChoose, int limitCount, int requestCode) {
        Intent intent = new Intent(context, FrequentContactSelectActivity.class);

        intent.putExtra("hasSelectUser", Parcels.wrap(hasSelectUsers));
        intent.putExtra("mode", "create");
        intent.putExtra("isIncludeMe", isIncludeMe);

        intent.putExtra("limitCount", limitCount);
        intent.putExtra("isMutiChoose", isMutiChoose);

        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Missing boolean extras default to false and a missing limitCount to -1; the presenter is
     * created here and asked to load contacts, so this must run before any search uses it.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        mode = intent.getStringExtra("mode");
        hasSelectUsers = Parcels.unwrap(getIntent().getParcelableExtra("hasSelectUser"));
        existUsers = Parcels.unwrap(getIntent().getParcelableExtra("existUsers"));
        cantNotSelectUsers = Parcels.unwrap(getIntent().getParcelableExtra("cantNotSelectUsers"));
        includeMe = intent.getBooleanExtra("isIncludeMe", false);
        multiChoose = intent.getBooleanExtra("isMutiChoose", false);
        limitCount = intent.getIntExtra("limitCount", -1);
        presenter = new FrequentContactPresenter(this);
        presenter.loadContacts();
    }

    @Override
    public void onUserClick(User user, int position) {
        contactAdapter.deselectUser(user, position);

        updateSelectorLayout();
        updateCommitState();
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
     * Keeps every user whose account differs from the logged-in user's; TextUtils.equals treats
     * two null accounts as equal, so such entries are also dropped.
     */
    private List<User> filterOutSelf(List<User> contactUsers) {
        List<User> realUsers = new ArrayList<>();
        for (User user : contactUsers) {
            if (!TextUtils.equals(user.getAccount(), AppManager.getInstance().getUser().getAccount())) {
                realUsers.add(user);
            }
        }

        return realUsers;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FrequentContactSelectActivityPermissionsDispatcher.dispatchPermissionResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void onContactPermissionGranted() {
    }

    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void onContactPermissionDenied() {
        Toast.makeText(this, getString(R.string.need_contact_permission), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the strip with a counted label while anything is picked, otherwise hides it and shows
     * the plain label.
     */
    private void updateCommitState() {
        if (selectAdapter.getItemCount() > 0) {
            mCommit.setText(getString(R.string.sure) + "(" + selectAdapter.getItemCount() + ")");
            mSelectorRc.setVisibility(View.VISIBLE);
        } else {
            mSelectorRc.setVisibility(View.GONE);
            mCommit.setText(getString(R.string.sure));
        }
    }

    /**
     * Any change that leaves text in the box runs a search at once. Emptying the box undoes the
     * search state: section prompts shown, the full contactUsers list redisplayed with
     * hasSelectUsers as ticks, the highlight keyword cleared, and the side bar restored.
     */
    private void setUpSearch() {
        mSearchEdt.setOnEditorActionListener(this);
        mSearchEdt.addTextChangedListener(new TextWatcherAdatper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mIvClean.setVisibility(View.VISIBLE);
                    performSearch(mSearchEdt);
                } else {
                    contactAdapter.setPromptsHidden(false);
                    contactAdapter.updateUsers(contactUsers, hasSelectUsers);

                    contactAdapter.setSearchKeyword("");
                    mSideBar.setVisibility(View.VISIBLE);
                    mIvClean.setVisibility(View.GONE);
                }
            }
        });
        // Focus goes to the search box as soon as the screen opens.
        mSearchEdt.requestFocus();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(v);
            inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * The text is trimmed, so input of only spaces does nothing. hasSelectUsers is pointed at the
     * strip's live list before filtering so result rows show current ticks, and the side bar and
     * prompts stay hidden while results are shown.
     */
    private void performSearch(TextView v) {
        searchKeyword = v.getText().toString().trim();
        if (!TextUtils.isEmpty(searchKeyword)) {
            hasSelectUsers = selectAdapter.getUsers();
            contactAdapter.setPromptsHidden(true);
            mSideBar.setVisibility(View.GONE);
            presenter.search(searchKeyword, contactUsers);
        }
    }

    @Override
    public void showSearchResults(List<User> results) {
        if (results != null) {
            contactAdapter.setSearchKeyword(searchKeyword);
            contactAdapter.updateUsers(results, hasSelectUsers);
        }
    }

    @Override
    public void onSearchComplete() {
        contactAdapter.getItemCount();
    }

    /**
     * The strip grows 48dp per picked avatar up to maxSelectorWidth, and the search box takes the
     * rest of availableWidth. Example on a 360px-wide screen where 1dp is 1px: available 336, max
     * 212; three avatars give 144, so the box gets 192; five would give 240, capped at 212,
     * leaving the box the reserved 124.
     */
    private void updateSelectorLayout() {
        ViewGroup.LayoutParams lp = mSelectorRc.getLayoutParams();
        ViewGroup.LayoutParams lpSearch = mSearchEdt.getLayoutParams();

        if (!dimensionsReady) {
            reservedWidth = DensityUtil.dip2px(this, 124); // 预留给搜索框的最小宽度
            itemWidth = DensityUtil.dip2px(this, 48); // 单个卡片的宽度
            marginWidth = DensityUtil.dip2px(this, 24); // 边距的宽度
            availableWidth = DensityUtil.getScrrenWidth(this) - marginWidth; // 可供使用的总宽度
            maxSelectorWidth = availableWidth - reservedWidth; // 已选列表最大可用宽度
            dimensionsReady = true;
        }

        int itemCount = selectAdapter.getItemCount();
        int defaultSize = itemWidth * itemCount;
        defaultSize = (defaultSize < 0) ? 0 : defaultSize;
        lp.width = Math.min(defaultSize, maxSelectorWidth);

        lpSearch.width = availableWidth - lp.width;

        mSearchEdt.setLayoutParams(lpSearch);
        mSelectorRc.setLayoutParams(lp);

        if (itemCount > 0) {
            // 不显示搜索的icon
            mSearchEdt.setCompoundDrawables(null, null, null, null);
        } else {
            // 显示搜索的icon
            Drawable left = getResources().getDrawable(R.drawable.icon_left_search);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            mSearchEdt.setCompoundDrawables(left, null, null, null);
            mSearchEdt.setCompoundDrawablePadding(DensityUtil.dip2px(this, 6));
        }
    }

    @Override
    public void onBackPressed() {
        inputMethodManager.hideSoftInputFromWindow(mSearchEdt.getWindowToken(), 0);
        finish();
    }

    @Override
    public void showError(String errMsg) {

    }
}
