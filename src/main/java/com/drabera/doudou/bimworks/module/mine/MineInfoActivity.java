/*
 * Shows a user's profile, lets the user edit fields and change the avatar, and shows an invite QR
 * code. onCreate binds the views, builds the toolbar and applies a User taken from the intent or
 * from AppManager. On every onResume, unless an avatar pick is pending, MineInfoShowEditPresenter
 * reloads the data and hands it back through onMeDataLoaded. applyUser picks the AD or regular
 * layout and fills the rows. onViewClick sends row taps to MineInfoEditActivity with a field code.
 * A picked avatar comes back through onActivityResult and is uploaded by the presenter, which
 * reports through onUserSaved or showUpdateError.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.http.payload.UserMeData;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.mine.editinfo.MineInfoEditActivity;
import com.drabera.doudou.bimworks.module.mine.editinfo.MineInfoShowEditContract;
import com.drabera.doudou.bimworks.module.mine.editinfo.MineInfoShowEditPresenter;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.CommonQRDialog;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import org.parceler.Parcels;

/**
 * 个人信息展示，编辑
 */
public class MineInfoActivity extends BaseActivity implements MineInfoShowEditContract.View {

    /**
     * Created in initData, which runs from onCreate, so it exists before the first onResume uses
     * it.
     */
    private MineInfoShowEditPresenter presenter;
    /**
     * The user currently displayed; onMeDataLoaded and onUserSaved replace it, and it is passed to
     * the edit screens, the QR dialog and the avatar upload. It stays null if neither the intent
     * nor AppManager supplied one.
     */
    private User user;
    @BindView(R.id.email_rl)
    View mEmailRl;
    @BindView(R.id.company_tv)
    TextView mCompany;
    @BindView(R.id.position_tv)
    TextView mPosition;
    @BindView(R.id.sex_img)
    ImageView mSexImg;
    @BindView(R.id.qr_rl)
    View mQRrl;
    @BindView(R.id.sex_rl)
    View mSexRl;
    @BindView(R.id.name_img)
    ImageView mNameImg;
    @BindView(R.id.position_rl)
    View mPositionRl;
    @BindView(R.id.company_rl)
    View mCompanyRl;
    @BindView(R.id.phone_img)
    ImageView mPhoneImg;
    @BindView(R.id.sex_tv)
    TextView mSex;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.phone_tv)
    TextView mPhone;
    @BindView(R.id.department_img)
    ImageView mDepartmentImg;
    @BindView(R.id.stuff_no_rl)
    View mStuffNoRl;
    @BindView(R.id.person_img)
    ImageView personImg;
    @BindView(R.id.email_img)
    ImageView mEmailImg;
    @BindView(R.id.mobile_rl)
    View mobileRl;
    @BindView(R.id.company_img)
    ImageView mCompanyImg;
    @BindView(R.id.name_tv)
    TextView mName;
    @BindView(R.id.name_rl)
    View mNameRl;
    @BindView(R.id.stuff_no_tv)
    TextView mStuffNo;
    @BindView(R.id.mobile_tv)
    TextView mMobile;
    @BindView(R.id.position_img)
    ImageView mPositionImg;
    @BindView(R.id.email_tv)
    TextView mEmail;
    @BindView(R.id.account_rl)
    View mAccountRl;
    @BindView(R.id.department_tv)
    TextView mDepartment;
    @BindView(R.id.phone_rl)
    View mPhoneRl;
    @BindView(R.id.mobile_img)
    ImageView mMobileImg;
    @BindView(R.id.department_rl)
    View mDepartmentRl;
    @BindView(R.id.account_tv)
    TextView mAccount;

    private ToolbarUI toolbar;

    /**
     * Set when the avatar is tapped and cleared by any other click. While it is true, onResume
     * skips the reload, so the cropped image shown in onActivityResult is not replaced by the
     * stored profile. It stays true after returning from the picker until the next click.
     */
    private boolean avatarPicking;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        ButterKnife.bind(this);
        initToolbar();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 返回刷新
        if (!avatarPicking) {
            // Runs on the first start and on every return, including from MineInfoEditActivity, so
            // edits made there show up here.
            presenter.loadUserMeData();
        }
    }

    public void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.personal_data));
        // Both the bound back image and the toolbar's own back view are shown, and onViewClick
        // finishes the screen on either.
        mBack.setVisibility(View.VISIBLE);
        toolbar.getBackImageView().setVisibility(View.VISIBLE);
    }

    /**
     * The "user" key must match the one initData unwraps with Parceler.
     */
    public static void start(Context context, User user) {
        Intent intent = new Intent(context, MineInfoActivity.class);
        intent.putExtra("user", Parcels.wrap(user));
        context.startActivity(intent);
    }

    public void initData() {
        presenter = new MineInfoShowEditPresenter(this);
        // The intent's user takes priority and AppManager's user is only a fallback. With neither,
        // the views keep their layout defaults until the presenter delivers data.
        user = Parcels.unwrap(getIntent().getParcelableExtra("user"));
        if (user == null) {
            user = AppManager.getInstance().getUser();
        }
        if (user != null) {
            applyUser(user);
        }
    }

    private void applyUser(User u) {
        if (user != null) {
            // Compares the upper-cased type, so "ad" or "Ad" also selects the AD layout; getType
            // must not return null here.
            setAdLayout(TextUtils.equals(u.getType().toUpperCase(), "AD"));
            fillUserInfo(u);
        }
    }

    /**
     * layout结构是公用，通过是否是AD帐号，进行适配处理
     */
    public void setAdLayout(boolean isAD) {
        // With AD, only the avatar, QR row and back button are clickable, every edit arrow is
        // hidden, and the staff-number and mobile rows appear. Otherwise most rows are clickable,
        // the arrows show except for phone and mobile, and those two rows are hidden.
        if (isAD) {// 对AD帐号,显示部分数据展示,编辑功能。去掉部分数据展示、编辑功能,
            // The avatar's parent is the click target, matching the personImg.getParent() check in
            // onViewClick.
            ViewGroup rl = (ViewGroup) personImg.getParent();
            bindClicks(rl, mQRrl, mBack);
            mNameImg.setVisibility(View.GONE);
            mSexImg.setVisibility(View.GONE);
            mCompanyImg.setVisibility(View.GONE);
            mDepartmentImg.setVisibility(View.GONE);
            mPositionImg.setVisibility(View.GONE);
            mPhoneImg.setVisibility(View.GONE);
            mMobileImg.setVisibility(View.GONE);
            mEmailImg.setVisibility(View.GONE);
            // Both branches set every arrow and both optional rows explicitly, so reapplying after
            // a reload updates visibility if the account type has changed.
            mStuffNoRl.setVisibility(View.VISIBLE);
            mobileRl.setVisibility(View.VISIBLE);
        } else {
            ViewGroup rl = (ViewGroup) personImg.getParent();
            bindClicks(rl, mNameRl, mAccountRl, mQRrl, mSexRl, mCompanyRl, mDepartmentRl, mPositionRl, mPhoneRl, mEmailRl, mBack);
            mNameImg.setVisibility(View.VISIBLE);
            mSexImg.setVisibility(View.VISIBLE);
            mCompanyImg.setVisibility(View.VISIBLE);
            mDepartmentImg.setVisibility(View.VISIBLE);
            mPositionImg.setVisibility(View.VISIBLE);
            mPhoneImg.setVisibility(View.GONE);
            mMobileImg.setVisibility(View.GONE);
            mEmailImg.setVisibility(View.VISIBLE);
            mStuffNoRl.setVisibility(View.GONE);
            mobileRl.setVisibility(View.GONE);
        }
    }

    /**
     * Each row gets its value or, when that value is empty, a placeholder: truth_name for the name
     * and not_set for company, department, title, telephone and email. Account and phone are set
     * as given.
     */
    private void fillUserInfo(User user) {
        //头像
        ImageLoader.loadAvatar(user.getAvatarUrl(), personImg, user.getName());
        String name;
        if (TextUtils.isEmpty(user.getName())) {
            name = getString(R.string.truth_name);
        } else {
            name = user.getName();
        }
        mName.setText(name);
        mAccount.setText(user.getAccount());
        String sex;
        if (TextUtils.isEmpty(user.getSex())) {
            // This not_select text never stays on screen. The check below turns an empty sex into
            // not_set, maps "0" and "1" to 女 and 男, and leaves any other value as the raw string.
            sex = getString(R.string.not_select);
        } else {
            sex = user.getSex();
        }
        mSex.setText(sex);

        String company;
        if (TextUtils.isEmpty(user.getCompany())) {
            company = getString(R.string.not_set);
        } else {
            company = user.getCompany();
        }
        mCompany.setText(company);
        String department;
        if (TextUtils.isEmpty(user.getDepartment())) {
            department = getString(R.string.not_set);
        } else {
            department = user.getDepartment();
        }
        mDepartment.setText(department);
        String position;
        if (TextUtils.isEmpty(user.getTitle())) {
            position = getString(R.string.not_set);
        } else {
            position = user.getTitle();
        }
        mPosition.setText(position);
        mPhone.setText(user.getPhone());
        String mobile;
        if (!TextUtils.isEmpty(user.getTelephone())) {
            mobile = user.getTelephone();
        } else {
            mobile = getString(R.string.not_set);
        }
        mMobile.setText(mobile);
        String email;
        if (TextUtils.isEmpty(user.getEmail())) {
            email = getString(R.string.not_set);
        } else {
            email = user.getEmail();
        }
        mEmail.setText(email);
        if (TextUtils.isEmpty(user.getSex())) {
            mSex.setText(getString(R.string.not_set));
        } else {
            if (TextUtils.equals(user.getSex(), "0")) {
                mSex.setText("女");
            }
            if (TextUtils.equals(user.getSex(), "1")) {
                mSex.setText("男");
            }
        }
        // An empty staff number leaves the earlier text, so a value from a previous fill survives
        // a reload that lacks one.
        if (!TextUtils.isEmpty(user.getStuffNo())) {
            mStuffNo.setText(user.getStuffNo());
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Cleared first, so only an avatar tap leaves it set for onResume.
        avatarPicking = false;
        if (view == mNameRl) {
            // The number tells MineInfoEditActivity which field to edit: 1 name, 2 sex, 3 company,
            // 4 department, 5 position, 6 email.
            MineInfoEditActivity.start(this, 1, user);
        } else if (view == mSexRl) {
            MineInfoEditActivity.start(this, 2, user);
        } else if (view == mCompanyRl) {
            MineInfoEditActivity.start(this, 3, user);
        } else if (view == mDepartmentRl) {
            MineInfoEditActivity.start(this, 4, user);
        } else if (view == mPositionRl) {
            MineInfoEditActivity.start(this, 5, user);
        } else if (view == mEmailRl) {
            MineInfoEditActivity.start(this, 6, user);
        } else if (view == mQRrl) {
            showQrCode();
        } else if (view == personImg.getParent()) {
            avatarPicking = true;
            openAvatarPicker();
        } else if (view == mBack) {
            finish();
        }
        // Checked outside the chain above, so the toolbar's back view finishes the screen
        // whichever branch ran.
        if (view == toolbar.getBackImageView()) {
            finish();
        }
    }

    @Override
    public void onUserSaved(User u) {
        if (u != null) {
            user = u;
            // Stores the saved user app-wide and posts it through EventManager, so other listeners
            // see the new profile.
            AppManager.getInstance().setUser(u);
            EventManager.postUser(u);
        }
        requestStoragePermission();
        ToastUtil.showShortRes(this, R.string.update_user_info_success);
    }

    @Override
    public void showUpdateError(String message) {
        ToastUtil.showShortRes(this, R.string.update_user_info_fail);
    }

    /**
     * Load failures do nothing, so the screen keeps the user it last applied.
     */
    @Override
    public void showLoadError(String message) {
    }

    /**
     * Opens single-image selection with a camera option and a fixed 1:1 crop. The result returns
     * to onActivityResult under request code 188, so both places must use the same number.
     */
    private void openAvatarPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .theme(R.style.SelectPictureStyle)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .freeStyleCropEnabled(false)
                .showCropFrame(false)
                .showCropGrid(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> selectMedias = PictureSelector.obtainMultipleResult(data);
                if (selectMedias != null && selectMedias.get(0) != null) {
                    // Uses the cropped file path, which enableCrop provides. The image is shown
                    // locally at once and then uploaded along with the current user.
                    String imgPath = selectMedias.get(0).getCutPath();
                    ImageLoader.loadAvatarFile(new File(imgPath), personImg, user.getName());
                    presenter.uploadAvatar(imgPath, user);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMeDataLoaded(UserMeData userMeData) {
        if (userMeData != null && userMeData.me != null) {
            user = userMeData.me;
            applyUser(userMeData.me);
            AppManager.getInstance().setUser(userMeData.me);
            EventManager.postUser(userMeData.me);
        }
    }

    /**
     * 显示二维码
     */
    private void showQrCode() {
        // Logs the QR event, builds an invite link carrying the account, and passes it with the
        // avatar, name, sex and phone to CommonQRDialog.
        CollectionApiUtil.reportEvent("Two-dimensional code");
        String url = "https://invite-portal.example/invite/index.html?schemapath=doubim://invite/personal?inviter=" + user.getAccount() + "&key=qrPerson_AppDownload";
        new CommonQRDialog(this, user.getAvatarUrl(), user.getName(), url, user.getSex(), user.getPhone()).show();
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE. When it is granted, the picture library's cache directory
     * is deleted; when refused, the picture_jurisdiction toast is shown. Errors reach the empty
     * onError and are dropped.
     */
    private void requestStoragePermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onPermissionResult(aBoolean);
                    }

                    public void onPermissionResult(Boolean success) {
                        if (success) {
                            PictureFileUtils.deleteCacheDirFile(MineInfoActivity.this);
                        } else {
                            Toast.makeText(MineInfoActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
