/*
 * Renders the user's personal page: a profile header, cloud storage usage and a menu of entries
 * that open other screens. The user shown comes from three paths: AppManager when the view is
 * created, UserEvent posts on the event bus, and showUserMe. Each path stores it in the user field
 * and redraws through showUser. Every resume asks the presenter to reload user info and cloud
 * space, which showUserMe and showCloudSpace render. Clicks on the bound widgets reach onViewClick
 * because initViews registers them with bindClicks.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.UserEvent;
import com.drabera.doudou.bimworks.feature.FeatureManager;
import com.drabera.doudou.bimworks.http.payload.UserMeData;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.discoveryteam.DiscoveryActivity;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_LifeApp;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.favorite.MineFavoriteActivity;
import com.drabera.doudou.bimworks.module.favorite.message.FavoriteActivity;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.file.bean.CloudSpaceData;
import com.drabera.doudou.bimworks.module.mine.preview.AvaterPreviewActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.SpaceConvertUtil;
import com.drabera.doudou.bimworks.widget.CommonQRDialog;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hi.sdk.HiSDK;
import com.drabera.hnaresearch.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements MineContract.View {

    @BindView(R.id.cloud_file_size_tv)
    TextView mCloudSizeTv;
    @BindView(R.id.person_image)
    ImageView mMineImage;
    @BindView(R.id.mine_name)
    TextView mName;
    @BindView(R.id.mine_no)
    TextView mCompanyNo;
    @BindView(R.id.mine_bim_no)
    TextView mBimNo;
    @BindView(R.id.cloud_file)
    RelativeLayout mCloudFile;
    @BindView(R.id.mine_qr)
    ImageView mQR;
    @BindView(R.id.setting_rl)
    RelativeLayout mSettingRl;
    @BindView(R.id.collection_rl)
    RelativeLayout mCollection;
    @BindView(R.id.help_center_rl)
    RelativeLayout mHelpCenter;
    @BindView(R.id.ll_user_account_layout)
    RelativeLayout userAccountLayout;
    @BindView(R.id.mine_discovery)
    RelativeLayout mDiscoveryRl;
    @BindView(R.id.mine_sentiment)
    RelativeLayout mSentimentRl;
    @BindView(R.id.mine_community)
    RelativeLayout mCommunity;
    @BindView(R.id.hiapp_rl)
    RelativeLayout hiAppRl;

    /**
     * Created in initViews and bound to the host activity, so the toolbar lives on the activity
     * rather than in this fragment's layout.
     */
    ToolbarUI toolbar;
    private MinePresenter presenter;
    /**
     * Last user shown. The avatar, account-row and QR handlers read it, so they rely on one of the
     * update paths having set it.
     */
    private User user;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists so that onResume can use it, and
        // registering here lets onUserEvent receive updates.
        presenter = new MinePresenter(this);
        registerEventBus();
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are configured before refreshUser fills them, since showUser writes straight into
        // the bound widgets.
        initViews();
        refreshUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so data changed on screens opened from this page is fetched again
        // when the user returns.
        presenter.loadUserInfo();

        presenter.loadCloudSpace();
        CollectionApiUtil.reportEvent("personal");
    }

    private void initViews() {

        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        toolbar.setStyle(ToolbarUI.ToolbarStyle.TITLE_LEFT);
        toolbar.setTitle(getString(R.string.mine));

        User user = AppManager.getInstance().getUser();
        // The community and sentiment entries are made visible only for AD users, and sentiment
        // also needs its feature flag; otherwise both keep the visibility set in the layout.
        if (user != null && user.isAd()) {
            mCommunity.setVisibility(android.view.View.VISIBLE);
            if (FeatureManager.getInstance().isSentimentEnabled()) {
                mSentimentRl.setVisibility(android.view.View.VISIBLE);
            }
        }

        // Routes clicks from all of these widgets to onViewClick.
        bindClicks(mQR, mSettingRl, mCloudFile, mCollection, mHelpCenter,
                mMineImage, userAccountLayout, mDiscoveryRl, mSentimentRl, mCommunity, hiAppRl);
    }

    public void refreshUser() {
        user = AppManager.getInstance().getUser();
        showUser(user);
    }

    /**
     * 用户信息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // Applies the event only when AppManager.isInitializeIdOfUser accepts the event user's
        // initialize id; the MAIN thread mode lets showUser touch views directly.
        if (AppManager.isInitializeIdOfUser(event.user.getInitializeId())) {
            user = event.user;
            showUser(user);
        }
    }

    private void showUser(User user) {
        // A null user leaves every view as it was.
        if (user == null) {
            return;
        }
        ImageLoader.loadAvatar(user.getAvatarUrl(), mMineImage, user.getName());
        mName.setText(user.getName());

        //设置性别图标
        if (TextUtils.equals(user.getSex(), "0")) {
            Drawable drawable = getResources().getDrawable(R.drawable.woman);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; with unset bounds the icon would draw at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mName.setCompoundDrawables(null, null, drawable, null);
            // Converts 8 dp into pixels for the current screen density to space the icon from the
            // name.
            mName.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity(), 8.0F));

        } else if (TextUtils.equals(user.getSex(), "1")) {
            Drawable drawable = getResources().getDrawable(R.drawable.man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mName.setCompoundDrawables(null, null, drawable, null);
            mName.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity(), 8.0F));
        } else {
            //隐藏性别图标
            mName.setCompoundDrawables(null, null, null, null);
        }


        // The type is upper-cased first, so "ad" also counts as AD. Non-AD users get only the
        // account line and an empty company number, while AD users go on to the staff number
        // below.
        if (!TextUtils.equals(user.getType().toUpperCase(), "AD")) {
            //设置account
            mBimNo.setText(getString(R.string.account) + user.getAccount());
            //清空公司编号
            mCompanyNo.setText("");
            return;
        }
        //设置公司编号
        String stuffNo = user.getStuffNo();
        // An empty staff number clears the field rather than showing the label with nothing after
        // it.
        if (!TextUtils.isEmpty(stuffNo)) {
            mCompanyNo.setText(getString(R.string.empolyee_id) + stuffNo);
        } else {
            mCompanyNo.setText("");
        }


        //设置account
        mBimNo.setText(getString(R.string.account) + user.getAccount());

    }

    @Override
    public void onViewClick(android.view.View v) {
        super.onViewClick(v);
        // Clicks are matched by identity against the bound fields. The checks are split into three
        // chains, but each branch tests a different widget.
        if (v == mQR) {
            CollectionApiUtil.reportEvent("two-dimensional code");
            showQrDialog();
        } else if (v == mSettingRl) {
            MineSettingActivity.start(getActivity());
        } else if (v == mCloudFile) {
            CollectionApiUtil.reportEvent("files");
            FileActivity.startFolder(getContext());
        } else if (v == mCollection) {
            // isAd decides which favorites screen opens.
            if (AppManager.getInstance().isAd()) {
                MineFavoriteActivity.launch(getActivity());
            } else {
                FavoriteActivity.start(getActivity());
            }
        } else if (v == mHelpCenter) {
            HelpCenterActivity.start(getActivity());
        }
        if (v == mMineImage) {
            // Uses the stored user field, so the preview shows whichever avatar was displayed
            // last.
            AvaterPreviewActivity.startAvatarPreview(getActivity(), user.getAvatarUrl());

        }
        if (v == userAccountLayout) {

            MineInfoActivity.start(getActivity(), user);
        } else if (v == mDiscoveryRl) {
            DiscoveryActivity.start(getActivity());
        } else if (v == mSentimentRl) {
            // Opens the sentiment login page in the in-app web screen, locked to portrait.
            ACT_OpenWebUrl.open(getActivity(), "http://sentiment.example/data/#/login", true, ACT_Base.OrientationType.PORTRAIT, true);
        } else if (v == mCommunity) {
            CollectionApiUtil.reportEvent("click_mecommunity");
            Intent intent = new Intent(getActivity(), ACT_LifeApp.class);
            startActivity(intent);

        } else if (v == hiAppRl) {
            CollectionApiUtil.reportEvent("Click_MeHiApp_Ad");
            // Hands off to the Hi SDK; this branch starts no activity of its own.
            HiSDK.intentHiAPP();
        }
    }

    @Override
    public void showUserMe(UserMeData data) {
        // Replaces the stored user with the copy carried in the loaded data before redrawing.
        user = data.me;
        showUser(user);

    }

    private void showQrDialog() {
        // The invite link carries the user's account as the inviter parameter, so the QR code
        // identifies who is inviting.
        String url = "https://invite.example/invite/index.html?schemapath=doubim://invite/personal?inviter="
                + user.getAccount() + "&key=qrPerson_AppDownload";

        // Besides the link, the dialog receives the avatar, name, sex and phone of the stored
        // user.
        CommonQRDialog dialog = new CommonQRDialog(getActivity(), user.getAvatarUrl(), user.getName()
                , url, user.getSex(), user.getPhone());
        dialog.show();
    }

    @Override
    public void showCloudSpace(CloudSpaceData data) {
        if (data != null) {
            // Total capacity is rounded to a whole number of GB before it is turned into text.
            float totalSize = SpaceConvertUtil.roundDecimal(SpaceConvertUtil.bytesToGb(data.size), 0).intValue();

            String sizeText = "";

            if (totalSize % 1 > 0) {
                sizeText = totalSize + "";
            } else {
                sizeText = (int) totalSize + "";
            }
            // The unit for used space depends on its size in MB. At least 100 MB shows in GB to
            // one decimal, under 1 MB shows in whole KB, and anything else shows in MB to one
            // decimal. For example, 150 MB goes to the GB branch, 40 MB to the MB branch and 0.5
            // MB to the KB branch.
            if (SpaceConvertUtil.bytesToMb(data.used) >= 100) {
                float usedSize = SpaceConvertUtil.roundDecimal(SpaceConvertUtil.bytesToGb(data.used), 1).floatValue();
                mCloudSizeTv.setText(usedSize + "GB" + "/" + sizeText + "GB");


            } else {
                float usedSize = SpaceConvertUtil.roundDecimal(SpaceConvertUtil.bytesToMb(data.used), 1).floatValue();
                // Computed in both sub-branches but displayed only when usage is below 1 MB.
                int usedKBSize = SpaceConvertUtil.roundDecimal(SpaceConvertUtil.bytesToKb(data.used), 1).intValue();

                //KB
                if (SpaceConvertUtil.bytesToMb(data.used) < 1) {
                    mCloudSizeTv.setText(usedKBSize + "KB" + "/" + sizeText + "GB");

                } else {
                    mCloudSizeTv.setText(usedSize + "MB" + "/" + sizeText + "GB");
                }

            }

        }

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id named in the @BindView fields, or binding fails when
        // the view is created.
        return R.layout.fragment_mine;
    }

}
