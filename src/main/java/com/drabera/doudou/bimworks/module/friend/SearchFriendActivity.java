/*
 * Add-friend screen. It has a toolbar with a back button, a search field, entries for phone
 * contacts, colleagues, business cards and the scanner, and a label with the user's own account
 * that opens a QR invite dialog. initViews reads the current user from AppManager to choose the
 * search hint, the colleague entry's visibility and the account label text. It asks FeatureManager
 * whether the business card entry is shown. onViewClick sends each tapped view to its destination
 * and reports a named event through CollectionApiUtil for most of them.
 */
package com.drabera.doudou.bimworks.module.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.feature.FeatureManager;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.card.recognition.AddCardActivity;
import com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.MyColleagueActivity;
import com.drabera.doudou.bimworks.module.contact.findfrends.PhoneContractSwithActivity;
import com.drabera.doudou.bimworks.module.contact.findfrends.PhoneFindFriendsActivity;
import com.drabera.doudou.bimworks.module.scan.ScanActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.widget.CommonQRDialog;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

/**
 * 添加朋友界面
 */
public class SearchFriendActivity extends BaseActivity {

    //View
    @BindView(R.id.et_search_input)
    EditText searchFriendEditText;
    @BindView(R.id.rl_find_friend_layout)
    RelativeLayout searchFriendLayout;
    @BindView(R.id.rl_find_colleague_layout)
    RelativeLayout searchColleagueLayout;
    @BindView(R.id.tv_mine_account)
    TextView mineAccountTextView;
    @BindView(R.id.rl_business_card_layout)
    RelativeLayout addBusinessCardLayout;
    @BindView(R.id.rl_scan_layout)
    RelativeLayout scanLayout;
    //Data
    private ToolbarUI toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        ButterKnife.bind(this);
        initViews();
        // The event is reported once per creation, after the views are set up.
        CollectionApiUtil.reportEvent("addFriend");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchFriendActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setTitle(getString(R.string.search_friend));

        // getUser must return a user here, since account and type are read from it with no null
        // check.
        String account = AppManager.getInstance().getUser().getAccount();
        String usertype = AppManager.getInstance().getUser().getType();
        AppManager.getInstance().getAccessToken();


        // The type is compared with the literal "ad", ignoring case. A match gives the
        // name_and_phone_text hint and shows the colleague entry, and anything else, including a
        // null type, hides it. Calling equalsIgnoreCase on the literal keeps a null type from
        // throwing.
        if ("ad".equalsIgnoreCase(usertype)) {
            searchFriendEditText.setHint(R.string.name_and_phone_text);
            searchColleagueLayout.setVisibility(View.VISIBLE);
        } else {
            searchColleagueLayout.setVisibility(View.GONE);
            searchFriendEditText.setHint(R.string.phone_text_name);
        }
        // The label is the my_account string followed by the account; a null account would appear
        // as the text "null".
        mineAccountTextView.setText(getString(R.string.my_account) + account);
        // Every view registered here needs a matching branch in onViewClick. The edit text acts as
        // a tappable entry that opens SearchContactActivity rather than a place to type a search.
        bindClicks(toolbar.getBackImageView(), searchFriendLayout, searchFriendEditText,
                searchColleagueLayout, mineAccountTextView, addBusinessCardLayout, scanLayout);

        // The business card entry is shown or hidden on every start, depending on the feature
        // flag.
        if (FeatureManager.getInstance().isBusinessCardRecognitionEnabled()){
            addBusinessCardLayout.setVisibility(View.VISIBLE);
        }else {
            addBusinessCardLayout.setVisibility(View.GONE);
        }
    }

    //显示用户的二维码
    private void showInviteQrCode() {
        // The invite link is built from the current user's account. The dialog also receives the
        // user's avatar, name, sex and phone number for display.
        User user = AppManager.getInstance().getUser();
        String pathUrl = "https://invite.example/invite/index.html?schemapath=doubim://invite/personal?inviter="
                + user.getAccount() + "&key=qrPerson_AppDownload";
        CommonQRDialog commonQRDialog = new CommonQRDialog(this, user.getAvatarUrl(), user.getName(), pathUrl, user.getSex(), user.getPhone());
        commonQRDialog.show();
    }

    @Override
    public void onViewClick(View view) {

        // The branches are separate if statements. Because each compares against a different view,
        // a single tap matches at most one of them.
        if (view == toolbar.getBackImageView()) {
            this.finish();
        }
        if (view == searchFriendEditText) {
            CollectionApiUtil.reportEvent("click_con-addsearch");
            SearchContactActivity.start(this);
        }
        if (view == searchFriendLayout) {
            CollectionApiUtil.reportEvent("click_con-addaddress");
            // If the stored sync_phone_contract flag reads true, PhoneFindFriendsActivity opens;
            // otherwise PhoneContractSwithActivity opens.
            if (PrefUtil.create(this).getBoolean("sync_phone_contract")) {
                startActivity(new Intent(this, PhoneFindFriendsActivity.class));
            } else {
                startActivity(new Intent(this, PhoneContractSwithActivity.class));
            }
        }

        if (view == searchColleagueLayout) {
            CollectionApiUtil.reportEvent("my colleague");
            startActivity(new Intent(this, MyColleagueActivity.class));
        }

        if (view == addBusinessCardLayout) {
            // No event is reported for this entry, unlike the other destinations.
            AddCardActivity.start(this, 1);
        }
        if (view == scanLayout) {
            CollectionApiUtil.reportEvent("click_con-addsweep");
            ScanActivity.start(this);
        }
        if (view == mineAccountTextView) {
            CollectionApiUtil.reportEvent("two-dimensional code");
            // Opens the QR invite dialog built from the current user's data.
            showInviteQrCode();
        }
    }
}
