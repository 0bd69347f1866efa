/*
 * Shows one address or account passed in by the caller and lets the user invite it. start puts the
 * value in the "email" extra, and handleIntent reads it into the email field and shows it with a
 * label. The invite button sends it to the presenter as an email when StringUtil.isEmail accepts
 * it, otherwise as an account.
 */
package com.drabera.doudou.bimworks.module.colleagues;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.util.StringUtil;

public class ColleagueInviteActivity extends BaseActivity implements ColleaguesContract.View {

    private ColleaguesContract.Presenter presenter;

    /**
     * Read once from the intent in handleIntent; it may hold an account rather than an address,
     * and it is null if the extra is absent.
     */
    private String email;

    @BindView(R.id.btn_back)
    ImageView mBack;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_colleagues_invite_email)
    TextView mTvEmail;

    @BindView(R.id.btn_colleagues_invite)
    Button mBtnInvite;

    /**
     * The third argument is used as the request code for startActivityForResult.
     */
    public static void start(Activity context, String email, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("email", email);
        intent.setClass(context, ColleagueInviteActivity.class);
        context.startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any click can reach onViewClick.
        presenter = new ColleaguesPresenter(this);
        setContentView(R.layout.activity_invite_colleague);
        ButterKnife.bind(this);
        setupViews();
        Intent intent = getIntent();
        // Runs after setupViews because it writes into mTvEmail, which binding fills in.
        handleIntent(intent);
    }

    public void setupViews() {
        bindClicks(mBack, mBtnInvite);
        mTitle.setText("邀请注册");
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v == mBack) {
            finish();
        } else if (v == mBtnInvite) {
            if (StringUtil.isEmail(email)) {
                presenter.inviteByEmail(email);
            } else {
                presenter.inviteByAccount(email);
            }
        }
    }

    /**
     * Nothing is shown when the value is null or empty.
     */
    private void handleIntent(Intent intent) {
        email = readEmail(intent);
        if (!TextUtils.isEmpty(email)) {
            SpannableString spannableString;
            if (StringUtil.isEmail(email)) {
                spannableString = new SpannableString("邮箱：" + email);
            } else {
                spannableString = new SpannableString("账号：" + email);
            }
            int color = getResources().getColor(R.color.colorPrimary);
            // Colors characters 0 to 3, the three-character label prefix; both prefixes are three
            // characters long, so the value itself keeps the default color.
            spannableString.setSpan(new ForegroundColorSpan(color), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvEmail.setText(spannableString);
        }
    }

    private String readEmail(Intent intent) {
        return intent.getStringExtra("email");
    }

}
