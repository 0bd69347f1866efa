/*
 * Shows one person's profile card and lets the viewer message them, call them or save them to the
 * phone's contacts. onCreate binds the views and wires their clicks, then initData takes the
 * person from the launch Intent, as a wrapped User, a user_id or a user_account, and asks
 * UserInfoPresenter to load the full record. Each successful load arrives in showUserDetail, which
 * replaces the shared user field and runs bindUser again, so the views show whichever bind ran
 * last. Dialing and saving go through UserInfoActivityPermissionsDispatcher, and
 * onRequestPermissionsResult hands every answer back to it. A MeetInfoEvent with state
 * MEET_IS_INTALK from the event bus makes the event call the shown user.
 */
package com.drabera.doudou.bimworks.module.userinfo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.MeetInfoEvent;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.payload.UserDetailData;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.chat.widget.InfoToCard;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.ContactManager;
import com.drabera.doudou.bimworks.module.colleagues.data.ColleagueSingleData;
import com.drabera.doudou.bimworks.module.contact.colleague.department.ColleagueDepartmentActivity;
import com.drabera.doudou.bimworks.module.mine.MinePresenter;
import com.drabera.doudou.bimworks.module.mine.preview.AvaterPreviewActivity;
import com.drabera.doudou.bimworks.module.userinfo.listdialog.ListDialog;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserInfoActivity extends BaseActivity implements UserInfoContact.View, ListDialog.OnListItemListener {


    /**
     * Not bound by ButterKnife; initViews creates it and attaches it to this activity.
     */
    ToolbarUI toolbar;


    /**
     * Person on screen, read by the click handlers and by onMeetInfoEvent. It is null until a load
     * succeeds when the screen was opened by account or id, and showUserDetail replaces it with
     * each loaded record.
     */
    private User user;

    /**
     * Value of the user_account extra, used only when the Intent carries neither a User nor a
     * user_id.
     */
    private String account;

    private UserInfoPresenter presenter;

    String phoneNumber = null;

    /**
     * Second name label, shown in place of mName when the viewer is not isAd and the shown user
     * is.
     */
    @BindView(R.id.hna_name)
    TextView hnaUserName;
    @BindView(R.id.save_to_contact)
    ImageView saveContact;

    @BindView(R.id.mine_no)
    TextView mCompanyNo;

    @BindView(R.id.mine_qr)
    ImageView mQR;

    @BindView(R.id.mine_company_name)
    TextView mCompany;

    @BindView(R.id.send_message)
    TextView mSendMessage;


    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;

    @BindView(R.id.mine_email_name)
    TextView mEmail;

    @BindView(R.id.no_permission_scan_tv)
    TextView notPermissionTv;

    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;

    /**
     * Row for the second number; clicking it dials the text of mMobile.
     */
    @BindView(R.id.mobile_rl)
    RelativeLayout mobileRl;

    /**
     * Row for the first number; clicking it dials the text of mPhone.
     */
    @BindView(R.id.phone_rl)
    RelativeLayout phoneRl;

    @BindView(R.id.phone_call)
    TextView mPhoneCall;

    @BindView(R.id.info_rl)
    RelativeLayout mInfoRl;

    @BindView(R.id.mine_department_name)
    TextView mDepartment;

    @BindView(R.id.mine_position_name)
    TextView mPosition;

    @BindView(R.id.team_no)
    TextView mTeamNo;

    @BindView(R.id.mine_phone_no)
    TextView mPhone;

    @BindView(R.id.mine_mobile_no)
    TextView mMobile;

    @BindView(R.id.mine_name)
    TextView mName;

    @BindView(R.id.person_image)
    ImageView mMineImage;

    @BindView(R.id.company_info_rl)
    RelativeLayout companyInfoRl;

    @BindView(R.id.mine_bim_no)
    TextView mBimNo;

    @BindView(R.id.phone_divider)
    ImageView phoneDivider;

    @BindView(R.id.arrow_right)
    ImageView arrowRight;

    /**
     * Holds the call and message actions; bindUser decides whether it shows.
     */
    @BindView(R.id.phone_msg_rl)
    View phoneAndMsgView;


    /**
     * Wraps the User with Parceler under the key user. If the User's type is set, initData shows
     * it at once and then refreshes it by account.
     */
    public static void startWithUser(Context context, User user) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("user", Parcels.wrap(user));
        context.startActivity(intent);
    }

    /**
     * Passes only the account, so initData loads the whole record and the views stay unfilled
     * until showUserDetail runs.
     */
    public static void startByAccount(Context context, String account) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("user_account", account);
        context.startActivity(intent);
    }

    /**
     * Looks the colleague up by uid before opening anything. Only onSuccess starts the screen,
     * after converting the employee to a User, and onFinish does nothing.
     */
    public static void openColleagueInfo(final Context context, String uid) {
        MinePresenter.fetchColleagueInfo(uid, new ApiSubscriber.ApiListener<ColleagueSingleData>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ColleagueSingleData colleagueSingleData) {
                UserInfoActivity.startWithUser(context, colleagueSingleData.getEmployee().toUser());
            }
        });
    }

    /**
     * setContentView must run before ButterKnife.bind, and bind before initViews and initData,
     * because both of those read the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        registerEventBus();
        ButterKnife.bind(this);
        initViews();
        initData();

    }

    /**
     * bindClicks sends taps on every listed view to onViewClick, where they are told apart by
     * identity.
     */
    private void initViews() {
        bindClicks(mPhoneCall, mSendMessage,mBack,mMineImage,phoneRl,mobileRl,saveContact,companyInfoRl);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        mTitle.setText(getString(R.string.detail_info));
        mBack.setVisibility(View.VISIBLE);
    }

    /**
     * Picks one of three launch paths. Example: a User with a non-empty type is drawn at once and
     * then refetched by account. A User with an empty type is treated as partial, so only the
     * fetch runs. With no User, a user_id wins over user_account, and with neither extra nothing
     * loads.
     */
    public void initData() {
        user = Parcels.unwrap(getIntent().getParcelableExtra("user"));
        account = getIntent().getStringExtra("user_account");
        String uid = getIntent().getStringExtra("user_id");
        presenter = new UserInfoPresenter(this);
        if (user != null && !TextUtils.isEmpty(user.getType())) {
            UserDetailData data = new UserDetailData();
            data.user = user;
            bindUser(data.user);
            presenter.fetchUserByAccount(user.getAccount());
        } else if (user != null && TextUtils.isEmpty(user.getType())) {
            presenter.fetchUserByAccount(user.getAccount());
        } else {
            if (!TextUtils.isEmpty(uid)) {
                presenter.loadUserInfo(uid);
            } else if (!TextUtils.isEmpty(account)) {
                presenter.fetchUserByAccount(account);
            }
        }
    }

    /**
     * Fills the fields from u and then sets visibility in layers. Later blocks override earlier
     * ones, so the order of the steps decides what is finally shown.
     */
    private void bindUser(User u) {
        // Shows the call and message actions for anyone but the signed-in account. For one's own
        // card the container keeps its layout visibility, though the last block below can still
        // change it.
        if (!TextUtils.equals(u.getAccount(), AppManager.getInstance().getAccount())) {
            phoneAndMsgView.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadAvatar(u.getAvatarUrl(), mMineImage, u.getName());
        mName.setText(u.getName());
        hnaUserName.setText(u.getName());
        // Sex comes as a string. 0 puts the woman icon and 1 the man icon to the right of both
        // name labels, with 8dp padding. Any other value clears the icon on mName only.
        if (TextUtils.equals(u.getSex(), "0")) {
            Drawable drawable = getResources().getDrawable(R.drawable.woman);
            // setCompoundDrawables uses the bounds exactly as given, so without this the icon
            // would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mName.setCompoundDrawables(null, null, drawable, null);
            mName.setCompoundDrawablePadding(DensityUtil.dp2px(this, 8f));
            hnaUserName.setCompoundDrawables(null, null, drawable, null);
            hnaUserName.setCompoundDrawablePadding(DensityUtil.dp2px(this, 8f));
        } else if (TextUtils.equals(u.getSex(), "1")) {
            Drawable drawable = getResources().getDrawable(R.drawable.man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mName.setCompoundDrawables(null, null, drawable, null);
            mName.setCompoundDrawablePadding(DensityUtil.dp2px(this, 8f));
            hnaUserName.setCompoundDrawables(null, null, drawable, null);
            hnaUserName.setCompoundDrawablePadding(DensityUtil.dp2px(this, 8f));
        } else {
            mName.setCompoundDrawables(null, null, null, null);
        }
        mPhoneCall.setText(getString(R.string.voice_call));
        // For a user that is not isAd, the company row stops responding to taps, loses its arrow
        // and shows a blank staff number. For an isAd user the row opens the department screen and
        // shows the staff number.
        if (!u.isAd()) {
            mBimNo.setText(getString(R.string.account) + u.getAccount());
            mCompanyNo.setText("");
            companyInfoRl.setClickable(false);
            arrowRight.setVisibility(View.GONE);
        } else {
            companyInfoRl.setClickable(true);
            arrowRight.setVisibility(View.VISIBLE);
            mBimNo.setText(getString(R.string.account) + u.getAccount());
            mCompanyNo.setText(getString(R.string.empolyee_id) + u.getStuffNo());
        }
        // Each empty text field shows the no_info placeholder instead.
        if (TextUtils.isEmpty(u.getCompany())) {
            mCompany.setText(getString(R.string.no_info));
        } else {
            mCompany.setText(u.getCompany());
        }
        if (TextUtils.isEmpty(u.getDepartment())) {
            mDepartment.setText(getString(R.string.no_info));
        } else {
            mDepartment.setText(u.getDepartment());
        }
        if (TextUtils.isEmpty(u.getTitle())) {
            mPosition.setText(getString(R.string.no_info));
        } else {
            mPosition.setText(u.getTitle());
        }

        if (TextUtils.isEmpty(u.getEmail())) {
            mEmail.setText(getString(R.string.no_info));
        } else {
            mEmail.setText(u.getEmail());
        }
        // An empty number leaves the label's layout text as it is.
        if (!TextUtils.isEmpty(u.getPhone())) {
            mPhone.setText(u.getPhone());
        }
        if (!TextUtils.isEmpty(u.getTelephone())) {
            mMobile.setText(u.getTelephone());
        }

        // If both numbers exist and match, only the phone row shows, so one number is not listed
        // twice. Example: 123 and 123 leaves phoneRl visible and mobileRl gone, while 123 and 456
        // shows both rows.
        if (!TextUtils.isEmpty(u.getPhone()) && !TextUtils.isEmpty(u.getTelephone())) {
            if (TextUtils.equals(u.getPhone(),u.getTelephone())){
                phoneRl.setVisibility(View.VISIBLE);
                mobileRl.setVisibility(View.GONE);
            }else{
                phoneRl.setVisibility(View.VISIBLE);
                mobileRl.setVisibility(View.VISIBLE);
            }

        } else {
            if (!TextUtils.isEmpty(u.getPhone())) {
                phoneRl.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(u.getTelephone())) {
                mobileRl.setVisibility(View.VISIBLE);
            }
        }
        // A user that is not isAd never shows the mobile row, overriding the choice just made.
        if (!u.isAd()) {
            mobileRl.setVisibility(View.GONE);
            phoneDivider.setVisibility(View.GONE);
        }
        // Runs only when the signed-in account is not isAd. For an isAd user it hides the info
        // block and both id numbers, swaps mName for hnaUserName, and shows call and message only
        // if ContactManager holds that user's initialize id. For any other user it restores the
        // opposite layout and always shows call and message, even on one's own card.
        if (u != null && !AppManager.getInstance().isAd()) {
            if (u.isAd()) {
                mInfoRl.setVisibility(View.GONE);
                mPhoneCall.setClickable(true);
                mBimNo.setVisibility(View.GONE);
                mCompanyNo.setVisibility(View.GONE);
                mName.setVisibility(View.GONE);
                hnaUserName.setVisibility(View.VISIBLE);
                if (!ContactManager.getInstance().containsContact(u.getInitializeId())) {
                    phoneAndMsgView.setVisibility(View.GONE);
                } else {
                    phoneAndMsgView.setVisibility(View.VISIBLE);
                }
            } else {
                mName.setVisibility(View.VISIBLE);
                hnaUserName.setVisibility(View.GONE);
                mInfoRl.setVisibility(View.VISIBLE);
                mPhoneCall.setClickable(true);
                mBimNo.setVisibility(View.VISIBLE);
                mobileRl.setVisibility(View.GONE);
                phoneDivider.setVisibility(View.GONE);
                phoneAndMsgView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Presenter callback for each successful load; later clicks then act on the full record.
     */
    @Override
    public void showUserDetail(UserDetailData userDetailData) {
        user = userDetailData.user;
        bindUser(user);
    }

    /**
     * Does nothing, so after a failed load the screen keeps whatever bindUser last drew.
     */
    @Override
    public void showError(String msg) {
    }

    @Override
    public void hideLoading(){
    }

    /**
     * Sending a message opens the chat with the current user and closes this screen. The voice
     * button reports an event and calls ConferenceService.checkMeetInTalk.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mSendMessage){
            CollectionApiUtil.reportEvent("click_cardsendmessage");
            ChatActivity.launchUser(this,user);//聊天界面跳转方法,传入一个user对象
            finish();
        }else if (view == mBack){
            finish();
        }else if (view == mPhoneCall){
            CollectionApiUtil.reportEvent("click_card-audiocall");
            ConferenceService.checkMeetInTalk(this);
        }else if (view == mMineImage){
            if (user != null) {
                AvaterPreviewActivity.startAvatarPreview(this, user.getAvatarUrl());
            }
        }else if (view == phoneRl){
            // Dials the text shown in the row, which bindUser copied from this same user.
            if (TextUtils.isEmpty(user.getPhone())) {
                return;
            }
            callNumber(mPhone.getText().toString());
        }else if (view == mobileRl){
            if (TextUtils.isEmpty(user.getTelephone())) {
                return;
            }
            callNumber(mMobile.getText().toString());
        }else if (view == saveContact){
            saveContact(user);
        }else if (view == companyInfoRl){
            if (user != null) {
                ColleagueDepartmentActivity.start(this, user.getAccount(), false, mDepartment.getText().toString());
            }
        }
    }

    /**
     * Only dismisses the loading indicator.
     */
    @Override
    public void refresh() {
        dismissLoading();

    }



    /**
     * Reached through the dispatcher once CALL_PHONE is held, or straight from grant after the
     * system dialog; it opens the dialer through dialNumber.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    protected void callPhone(String phone) {
        dialNumber(phone);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    protected void onCallPermissionDenied() {
        Toast.makeText(this, getString(R.string.need_contact_permission), Toast.LENGTH_SHORT).show();
    }

    @NeedsPermission(Manifest.permission.WRITE_CONTACTS)
    protected void addContactWithPermission(User user) {
        addToContacts(user);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_CONTACTS)
    protected void onContactPermissionDenied() {
        Toast.makeText(this, getString(R.string.need_contact_permission), Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty number shows a toast and stops. Otherwise ACTION_DIAL opens the dialer with the
     * number filled in and leaves placing the call to the person. Example: 123 becomes tel:123.
     */
    private void dialNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, getString(R.string.phone_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        CollectionApiUtil.reportEvent("click_carddial");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Every answer goes to the dispatcher, which matches it against the request codes it sent.
     * Without this, a request waiting for permission would never go on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserInfoActivityPermissionsDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Below API 23 it dials at once. From 23 on, if either contacts permission is missing, the
     * dispatcher checks CALL_PHONE itself and asks for it when needed. When both contacts
     * permissions are held it dials directly.
     */
    public void callNumber(String number) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                UserInfoActivityPermissionsDispatcher.callPhoneWithPermissionCheck(this, number);
            } else {
                dialNumber(number);
            }
        } else {
            dialNumber(number);
        }
    }

    /**
     * Below API 23 it saves at once. From 23 on, a missing WRITE_CONTACTS sends the request
     * through the dispatcher, which saves once permission is granted.
     */
    public void saveContact(User user) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                UserInfoActivityPermissionsDispatcher.addContactWithPermissionCheck(this, user);
            } else {
                addToContacts(user);
            }
        } else {
            addToContacts(user);
        }
    }

    /**
     * A number picked in ListDialog goes through the same permission path as a tapped row.
     */
    @Override
    public void onItemSelected(String number) {
        callNumber(number);
    }

    /**
     * Reports the event, then hands the user to InfoToCard.createContact.
     */
    private void addToContacts(User user) {
        CollectionApiUtil.reportEvent("click_cardsavenum");
        InfoToCard.createContact(this, user);
    }

    /**
     * Runs for every MeetInfoEvent posted while this screen is registered. Only MEET_IS_INTALK is
     * handled, and only while this window has focus, so a screen in the background does not act on
     * the event.
     */
    @Subscribe
    public void onMeetInfoEvent(MeetInfoEvent eventMsg) {
        switch (eventMsg.state) {
            case MEET_IS_INTALK:
                if (!hasWindowFocus()) return;
                eventMsg.callUser(this, user);
                break;
        }
    }
}
