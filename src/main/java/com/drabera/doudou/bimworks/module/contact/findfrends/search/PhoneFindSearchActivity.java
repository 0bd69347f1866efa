/*
 * Filters a list of users handed in through the launching intent by a typed keyword, shows the
 * matches, opens a match's profile, or sends that user an SMS invite. start() wraps two lists with
 * Parcels, and initData() unwraps them and replaces null with an empty list. Each non-empty edit
 * calls search(), which hands the keyword and the full list to PhoneFindSearchPresenter. The
 * presenter reports back through showSearchResults(), which fills the adapter. For an invite on
 * API 23 and up, the SEND_SMS check goes through PhoneFindSearchActivityPermissionsDispatcher,
 * which calls back sendInviteSmsGranted() or onSmsPermissionDenied().
 */
package com.drabera.doudou.bimworks.module.contact.findfrends.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * @类描述 通过手机号找好友！！手机搜索！！！
 */
@RuntimePermissions
public class PhoneFindSearchActivity extends BaseActivity implements FindFriendSearchAdapter.RcItemClickListener, PhoneFindSearchContract.View {


    @BindView(R.id.search)
    EditText mEtSearch;
    @BindView(R.id.find_cancel)
    TextView mtvCancel;
    @BindView(R.id.no_file)
    LinearLayout mLyNoFiles;
    @BindView(R.id.file_search_list)
    RecyclerView mRcUserList;
    @BindView(R.id.files)
    LinearLayout mLyFiles;
    @BindView(R.id.clear)
    ImageView mIvClear;

    /**
     * Fetched lazily and shared by the cancel handler, the search key, the delayed focus and
     * onDestroy; each of them null-checks it before use.
     */
    private InputMethodManager inputMethodManager;
    private FindFriendSearchAdapter adapter;
    private PhoneFindSearchPresenter presenter;
    /**
     * Full list every search runs over; it is never null after initData(), and when it is empty
     * the presenter returns without reporting results.
     */
    private List<User> users;
    /**
     * Handed to the adapter together with every non-empty result set; it is never null after
     * initData().
     */
    private List<User> invitedUsers;

    @Override
    public void onItemClick(User user) {
        // A null user is ignored, so no profile screen opens.
        if (user != null)
            UserInfoActivity.startWithUser(this, user);
    }

    @Override
    public void onInviteClick(User user) {
        // Invites only users with a non-empty phone; the user itself must not be null, because
        // getPhone() is called without a check.
        if (!TextUtils.isEmpty(user.getPhone())) {
            sendInviteSms(user);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind(), which looks up the @BindView fields in
        // it; without it every bound field stays null.
        setContentView(R.layout.fragment_file_find);


        ButterKnife.bind(this);

        // The focus and keyboard request runs 500 ms later, after initData() and initViews() have
        // finished.
        focusSearchInput();//获取焦点
        initData();
        initViews();
    }

    /**
     * The two lists are stored under the keys "users" and "userInvite", which initData() reads
     * back; either list may be null.
     */
    public static void start(Context context, List<User> muteUsers, List<User> userInvites) {
        Intent intent = new Intent(context, PhoneFindSearchActivity.class);
        intent.putExtra("users", Parcels.wrap(muteUsers));
        intent.putExtra("userInvite", Parcels.wrap(userInvites));
        context.startActivity(intent);
    }

    /**
     * Substituting empty lists lets later code pass these lists on without null checks.
     */
    private void initData() {
        //设置传递过来的数据！！！！！
        users = Parcels.unwrap(getIntent().getParcelableExtra("users"));
        invitedUsers = Parcels.unwrap(getIntent().getParcelableExtra("userInvite"));
        if (invitedUsers == null) {
            invitedUsers = new ArrayList<>();
        }
        if (users == null) {
            users = new ArrayList<>();
        }
    }

    private void initViews() {
        // The presenter must exist before any search() call, because search() forwards to it.
        presenter = new PhoneFindSearchPresenter(this);
        // 根据输入内容筛选 rx绑定editText ;
        RxTextView.afterTextChangeEvents(mEtSearch).subscribe(textViewAfterTextChangeEvent -> {
            // Trimmed and lower-cased, so " Ann " becomes "ann"; a search runs on every edit that
            // leaves text, and the clear icon is visible only while there is text.
            String keyword = textViewAfterTextChangeEvent.editable().toString().trim().toLowerCase();
            if (!TextUtils.isEmpty(keyword)) {
                search(keyword);
                mIvClear.setVisibility(View.VISIBLE);
            } else {
                mIvClear.setVisibility(View.GONE);
            }
        });

        // The keyboard's search key trims the text but does not lower-case it. It returns true
        // even for an empty keyword, so that action is consumed without searching. Otherwise it
        // hides the keyboard, clears the old results and hides the list before searching.
        mEtSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    return true;
                }
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                }
                inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(),
                        0);
                resetSearch();
                search(keyword);
                return true;
            }
            // Other editor actions fall through to the default handling.
            return false;

        });


        LinearLayoutManager localLinearLayoutManager = new LinearLayoutManager(this);
        adapter = new FindFriendSearchAdapter(this);
        adapter.setOnItemClickListener(this);
        mRcUserList.setLayoutManager(localLinearLayoutManager);
        mRcUserList.setAdapter(adapter);

        //bindclick
        bindClicks(mIvClear, mtvCancel);
    }


    /**
     * Matches come back through showSearchResults(), not from this call. The adapter is also given
     * the same keyword.
     */
    public void search(String keyWord) {
        presenter.searchUsers(keyWord, users);

        adapter.setKeyword(keyWord);
    }

    /**
     * Empties the adapter and hides the list; showSearchResults() makes it visible again.
     */
    private void resetSearch() {
        adapter.clear();
        mLyFiles.setVisibility(View.GONE);
    }

    @Override
    public void onViewClick(View v) {

        if (v == mIvClear) {
            // Setting empty text fires the text-change subscriber, which hides the clear icon
            // without searching.
            mEtSearch.setText("");
        } else if (v == mtvCancel) {
            // 隐藏软键盘
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
            // The keyboard is hidden before finish() while the edit field's window token is still
            // valid.
            inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
            finish();
        }
    }

    @Override
    public void showSearchResults(List<User> filteredFiles) {
        // Null and empty lists are treated alike and show the no-results layout in place of the
        // list.
        if (filteredFiles != null && filteredFiles.size() > 0) {

            adapter.setData(filteredFiles, invitedUsers);
            mLyFiles.setVisibility(View.VISIBLE);
            mLyNoFiles.setVisibility(View.GONE);
        } else {
            mLyFiles.setVisibility(View.GONE);
            mLyNoFiles.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 隐藏软键盘
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        // Hides the keyboard using the edit field's window token, whichever screen opened it.
        inputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }


    private void focusSearchInput() {
        // A Handler created on the main thread posts to the main looper; the delay lets the window
        // appear before focus is requested and the keyboard is shown implicitly.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(mEtSearch,
                        InputMethodManager.SHOW_IMPLICIT);
            }

        }, 500);
    }

    public void sendInviteSms(User user) {
        // Below API 23 the permission is granted at install time, so the SMS screen opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.SEND_SMS);
            if (hasWriteContactsPermission == PackageManager.PERMISSION_DENIED) {
                // The dispatcher either calls sendInviteSmsGranted() straight away or requests the
                // permission and finishes when the result arrives.
                PhoneFindSearchActivityPermissionsDispatcher.checkSendSmsPermissionWithPermissionCheck(this, user);
            } else {
                sendInviteSmsIntent(user);
            }
        } else {
            sendInviteSmsIntent(user);
        }
    }

    private void sendInviteSmsIntent(User user) {
        Intent intent = new Intent();
        // 设置短信的发送方式为ACTION_SENDTO
        intent.setAction(android.content.Intent.ACTION_SENDTO);
        // 设置短信的接收号码
        intent.setData(Uri.parse("smsto:" + user.getPhone()));
        // 设置该短信的内容
        intent.putExtra(
                "sms_body",
                getString(R.string.hna_msg_body) + "https://invite.example/invite/index.html?schemapath=doubim://invite/personal?inviter=" + AppManager.getInstance().getUser().getAccount()
        );
        // 调用系统属性发送信息
        startActivity(intent);
    }

    /**
     * Reached from the dispatcher when SEND_SMS is already held or has just been granted.
     */
    @NeedsPermission({Manifest.permission.SEND_SMS})
    protected void sendInviteSmsGranted(User user) {
        sendInviteSmsIntent(user);
    }

    /**
     * Reached from the dispatcher when the request is refused; it shows a short toast.
     */
    @OnPermissionDenied({Manifest.permission.SEND_SMS})
    protected void onSmsPermissionDenied() {
        Toast.makeText(this, getString(R.string.need_sms_permission),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required; without it the dispatcher never sees the result, and a pending
        // invite is neither sent nor reported as denied.
        PhoneFindSearchActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }
}
