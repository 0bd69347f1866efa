/*
 * Lets the user pick meeting participants from the phone's contacts and returns the picks to the
 * calling screen. The caller launches it through start(), which packs the preselected, blocked and
 * locked user lists into the intent; readIntentExtras unpacks them before setupAdapters hands them
 * to two list binders. Contacts are loaded by the presenter once READ_CONTACTS is held and arrive
 * through updateItems. Ticking a row in the vertical contact list adds the user to the horizontal
 * result strip, removing from the strip unticks the row, and the search screen can replace the
 * whole selection through onActivityResult. Callers read the outcome with getSelectedUsers and
 * isCommitted.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MPromptItemBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPromptBean;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact.meetingphonesearch.MeetingPhoneSearchActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.selectresult.MPResultViewBinder;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 会议手机联系人选择页
 */
@RuntimePermissions
public class MeetingPhoneContactActivity extends BaseActivity implements MeetingPhoneContactBinder.OnMeetingContactClickListener, MeetingPhoneContactContract.View, MPResultViewBinder.OnMContactResultClickListener {
    @BindView(R.id.meeting_phone_contact_rl)
    RecyclerView mContactRv;   // 手机联系人
    @BindView(R.id.tv_search)
    TextView mSearchEdt;
    @BindView(R.id.search_bar_phone)
    LinearLayout mSearchBar;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.meeting_contact_result_rc)
    RecyclerView mContactResultRv;   // 选择的手机联系人
    @BindView(R.id.search_layout)
    RelativeLayout mVgEdit;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.meeting_result_rl)
    public LinearLayout mResultRl;
    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;

    /**
     * Drives the vertical list of contacts and prompt rows backed by items.
     */
    private MultiTypeAdapter contactAdapter;
    /**
     * Drives the horizontal strip of chosen users; its item count is the selection count shown on
     * the confirm button.
     */
    private MultiTypeAdapter resultAdapter;
    private MPResultViewBinder resultBinder;
    private MeetingPhoneContactBinder contactBinder;
    private List<User> selectedUsers;
    /**
     * Users passed on to the search screen; this page only forwards them.
     */
    private List<User> cannotSelectUsers;
    /**
     * Users selected on the search screen, as reported through setSelectedUsers, and handed back
     * to it on the next search.
     */
    private List<User> searchSelectedUsers;
    /**
     * Locked users given to both binders; the result binder gets them as its disabled users.
     */
    private List<User> notRemoveUsers;
    /**
     * Backing list of contactAdapter, cleared and refilled by updateItems.
     */
    private Items items;
    private MeetingPhoneContactPresenter presenter;
    /**
     * Pixel sizes cached by updateSearchBarLayout on its first call, guarded by widthInitialized.
     */
    private int searchMinWidth;
    private int itemHeight;
    private int horizontalPadding;
    private int availableWidth;
    private int maxResultWidth;
    private boolean widthInitialized;
    /**
     * When true, the back button also returns the current selection (uncommitted) instead of
     * finishing without a result.
     */
    private boolean createInCurrentPage = false;
    // -1表示不作数量限制
    private int limitCount = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The intent extras must be read before the adapters are set up, because the binders
        // receive the lists read there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_phone_contact);
        ButterKnife.bind(this);
        presenter = new MeetingPhoneContactPresenter(this);
        readIntentExtras();
        initViews();
        setupAdapters();
    }


    private void initViews() {
        bindClicks(mBack, mCommit, mSearchEdt, mSearchBar);
        mBack.setVisibility(View.VISIBLE);
        mCommit.setVisibility(View.VISIBLE);
        mCommit.setText(getString(R.string.sure));
        mTitle.setText(getString(R.string.phone_contact));
    }

    private void setupAdapters() {
        contactAdapter = new MultiTypeAdapter();
        resultAdapter = new MultiTypeAdapter();

        // The result strip shows selectedUsers from the intent, so users chosen earlier appear as
        // soon as the page opens.
        resultBinder = new MPResultViewBinder(resultAdapter);
        resultBinder.setOnMContactResultClickListener(this);
        resultBinder.setSelectedUsers(selectedUsers);
        resultBinder.setDisabledUsers(notRemoveUsers);
        resultAdapter.register(User.class,resultBinder);
        resultAdapter.setItems(selectedUsers);
        mContactResultRv.setAdapter(resultAdapter);
        mContactResultRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));

        // The contact binder keeps its own selection list, filled from selectedUsers; its
        // limitCount stops taps beyond the limit.
        contactBinder = new MeetingPhoneContactBinder(contactAdapter);
        contactBinder.setLimitCount(limitCount);
        contactBinder.setListener(this);
        contactBinder.setSelectedUsers(selectedUsers);
        contactBinder.setFixedUsers(notRemoveUsers);
        contactAdapter.register(User.class, contactBinder);
        // The contact list mixes User rows and MeetingPromptBean rows, each type drawn by its own
        // binder.
        contactAdapter.register(MeetingPromptBean.class,new MPromptItemBinder());
        contactAdapter.setItems(items);
        mContactRv.setAdapter(contactAdapter);
        mContactRv.setLayoutManager(new LinearLayoutManager(this));

        // Loading is started only after both adapters exist, since results come back through
        // updateItems into contactAdapter.
        checkPermissionAndLoad();
        // Sizes the strip and search field and, when users were preselected, shows their count on
        // the confirm button.
        updateSelectCount(resultAdapter.getItemCount());
    }

    private void readIntentExtras() {
        // Each list extra falls back to an empty list below, so the rest of the page never deals
        // with null lists.
        selectedUsers = Parcels.unwrap(getIntent().getParcelableExtra("hasSelectUsers"));   // 已经选过的数据，此为入口
        cannotSelectUsers = Parcels.unwrap(getIntent().getParcelableExtra("cannotSelectUsers"));
        notRemoveUsers = Parcels.unwrap(getIntent().getParcelableExtra("notRemoveUsers"));
        // A missing limit reads as -1; the binder treats any value of zero or less as no limit.
        limitCount = getIntent().getIntExtra("limitCount", -1);
        createInCurrentPage = getIntent().getBooleanExtra("createInCurrentPage", false);
        if (selectedUsers == null) {
            selectedUsers = new ArrayList<>();
        }
        if (cannotSelectUsers == null) {
            cannotSelectUsers = new ArrayList<>();
        }
        if (notRemoveUsers == null) {
            notRemoveUsers = new ArrayList<>();
        }
        searchSelectedUsers = new ArrayList<>();
        items = new Items();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            // With createInCurrentPage false the page finishes without calling setResult, so the
            // caller gets RESULT_CANCELED and no data.
            if (!createInCurrentPage) {
                finish();
            } else {
                // An empty strip is returned as a fresh empty list; otherwise the strip's own
                // items are passed, with isCommit false.
                finishWithResult(resultAdapter.getItems().isEmpty() ? new ArrayList<>() : (List<User>) resultAdapter.getItems(), false);
            }
        } else if (view == mCommit) {
            CollectionApiUtil.reportEvent("click_instant-mobileaddressadd");
            finishWithResult(resultAdapter.getItems().isEmpty() ? new ArrayList<>() : (List<User>) resultAdapter.getItems(), true);
        } else if (view == mSearchEdt || view == mSearchBar) {
            // Opens the search screen with request code 10001; its answer is handled in
            // onActivityResult, which replaces the selection.
            MeetingPhoneSearchActivity.start(this, (resultAdapter.getItems() == null || resultAdapter.getItems().isEmpty()) ? new ArrayList<>() : (List<User>) resultAdapter.getItems(),
                    notRemoveUsers, cannotSelectUsers, 10001, searchSelectedUsers, false, "", 6);
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    public void updateItems(Items contacts) {
        contactAdapter.notifyDataSetChanged();
        items.clear();
        items.addAll(contacts);
        updateResultVisibility();
    }

    @Override
    public void setSelectedUsers(List<User> searchSelectedUsers) {
        this.searchSelectedUsers = searchSelectedUsers;
    }

    /**
     * 读取通讯录权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MeetingPhoneContactActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_CONTACTS})
    public void loadContacts(){
        presenter.loadPhoneContacts();
    }

    public void checkPermissionAndLoad() {
        // Below Android M permissions are granted at install time, so contacts are loaded at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
                MeetingPhoneContactActivityPermissionsDispatcher.requestContactsPermissionWithPermissionCheck(this);
            } else {
                presenter.loadPhoneContacts();
            }
        } else {
            presenter.loadPhoneContacts();
        }
    }

    /**
     * Counterpart of readIntentExtras: the extra keys here must match the ones read there, and
     * reqCode is the code the caller gets back with the result.
     */
    public static void start(Activity activity, List<User> hasSelectUsers, List<User> cannotSelectUsers, List<User> notRemoveUsers, int limitCount, boolean createInCurrentPage, int reqCode) {
        Intent intent = new Intent(activity, MeetingPhoneContactActivity.class);
        intent.putExtra("hasSelectUsers", Parcels.wrap(hasSelectUsers));
        intent.putExtra("cannotSelectUsers", Parcels.wrap(cannotSelectUsers));
        intent.putExtra("notRemoveUsers", Parcels.wrap(notRemoveUsers));
        intent.putExtra("limitCount", limitCount);
        intent.putExtra("createInCurrentPage", createInCurrentPage);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public void onUserSelected(User u) {
        resultBinder.addSelectedUser(u);
        updateResultVisibility();
        updateSelectCount(resultAdapter.getItemCount());
    }


    @Override
    public void onUserDeselected(User u) {
        resultBinder.removeSelectedUser(u);
        updateResultVisibility();
        updateSelectCount(resultAdapter.getItemCount());
    }

    @Override
    public void onResultUserRemoved(User u) {
        contactBinder.removeUser(u);
        updateResultVisibility();
        updateSelectCount(resultAdapter.getItemCount());
    }

    /**
     * Reads the list stored by finishWithResult under "selectSuccess"; null when no result was
     * set.
     */
    public static List<User> getSelectedUsers(Intent data) {
        return Parcels.unwrap(data.getParcelableExtra("selectSuccess"));
    }

    /**
     * False for the back button path and true for the confirm button; also false when no result
     * data was set.
     */
    public static boolean isCommitted(Intent data) {
        return data.getBooleanExtra("isCommit", false);
    }

    /**
     * @param ops      选中的联系人
     * @param isCommit 是否要提交（确定）
     */
    public void finishWithResult(List<User> ops, boolean isCommit) {
        Intent data = new Intent();
        // A null list sets no result at all, so the caller sees RESULT_CANCELED.
        if (ops != null){
            data.putExtra("selectSuccess", Parcels.wrap(ops));
            data.putExtra("isCommit", isCommit);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers from the search screen, request 10001, are handled; a cancelled search
        // changes nothing.
        if ((resultCode == RESULT_OK) && (requestCode == 10001)) {
            List<User> selectUsers = MeetingPhoneSearchActivity.getSelectResult(data);
            if (selectUsers != null) {
                // The selection is cleared and refilled in place rather than replaced by a new
                // list, then copied into both binders.
                selectedUsers.clear();
                selectedUsers.addAll(selectUsers);
                resultBinder.setSelectedUsers(selectedUsers);
                contactBinder.setSelectedUsers(selectedUsers);
            }
            contactAdapter.notifyDataSetChanged();
            resultAdapter.notifyDataSetChanged();
            updateResultVisibility();
            updateSelectCount(resultAdapter.getItemCount());
        }
    }

    /**
     * 是否需要显示结果栏
     */
    private void updateResultVisibility() {
        // The result strip and the search bar are never shown together: an empty selection shows
        // the search bar.
        if (resultAdapter.getItems().isEmpty()) {
            mResultRl.setVisibility(View.GONE);
            mSearchBar.setVisibility(View.VISIBLE);
        } else {
            mResultRl.setVisibility(View.VISIBLE);
            mSearchBar.setVisibility(View.GONE);
        }
    }

    private void updateSelectCount(int size) {
        // The layout is resized for every count, but the button text changes only when size is
        // above zero; at zero the previous text stays.
        updateSearchBarLayout();
        if (size > 0) {
            mCommit.setText(getString(R.string.file_okay_count, String.valueOf(size)));
            // Scrolls the strip to the newest pick, the last item.
            mContactResultRv.scrollToPosition(size - 1);
        }
    }

    public void updateSearchBarLayout() {
        // Splits the row between the result strip and the search field: each chosen user takes
        // itemHeight of width, capped so the search field keeps at least searchMinWidth.
        LinearLayout.LayoutParams resultLayoutParams = (LinearLayout.LayoutParams) mContactResultRv.getLayoutParams();
        LinearLayout.LayoutParams editLayoutParams = (LinearLayout.LayoutParams) mVgEdit.getLayoutParams();
        if (!widthInitialized) {
            searchMinWidth = DensityUtil.dp2px(this, 100.0F);
            itemHeight = DensityUtil.dp2px(this, 48.0F);
            horizontalPadding = DensityUtil.dp2px(this, 24.0F);
            availableWidth = DensityUtil.screenWidth(this) - horizontalPadding;
            maxResultWidth = availableWidth - searchMinWidth;
            widthInitialized = true;
        }
        // Example on a 360dp-wide screen: availableWidth is 336dp and maxResultWidth 236dp; 3
        // users give 144dp to the strip and 192dp to the search field, while 6 users give 288dp,
        // capped to 236dp, leaving 100dp for the search field.
        int width = resultAdapter.getItemCount() * itemHeight;
        if (width < 0) {
            width = 0;
        }
        if (width > maxResultWidth) {
            width = maxResultWidth;
        }
        int searchEditWidth = availableWidth - width;
        resultLayoutParams.width = width;
        editLayoutParams.width = searchEditWidth;
        mVgEdit.setLayoutParams(editLayoutParams);
        mContactResultRv.setLayoutParams(resultLayoutParams);
        // The search icon is shown only while nothing is selected.
        if (resultAdapter.getItemCount() > 0) {
            mSearchEdt.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_left_search);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its natural size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSearchEdt.setCompoundDrawables(drawable, null, null, null);
            mSearchEdt.setCompoundDrawablePadding(DensityUtil.dp2px(this, 6.0F));
        }
    }
}
