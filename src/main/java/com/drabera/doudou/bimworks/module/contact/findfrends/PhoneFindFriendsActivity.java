/*
 * Lists the device's phone contacts and marks which of them are registered users, offering an SMS
 * invite for the rest. On creation the screen makes the presenter, binds its views, checks contact
 * permission and first shows contacts alone. Once permission holds, every contact number goes to
 * the presenter. Its showUsers reply caches activated users in preferences and refills the adapter
 * with contacts plus the returned users. Touching a side-bar letter scrolls the list, the search
 * bar opens a search screen with both lists, and invites pass an SMS permission check before a
 * prefilled message is composed.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Contacts;
import com.github.tamir7.contacts.PhoneNumber;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.contactphone.ContactPhoneData;
import com.drabera.doudou.bimworks.module.contact.findfrends.search.PhoneFindSearchActivity;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PhoneFindFriendsActivity extends BaseActivity implements
        FindFriendPhoneContract.View,
        PhoneFindFriendsAdapter.RcItemClickListener, SideBar.OnTouchingLetterChangedListener {

    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;
    @BindView(R.id.toolbar_divider)
    View divider;
    @BindView(R.id.select_member)
    RecyclerView mSelectorRc;
    @BindView(R.id.contacts_side_bar)
    SideBar mSideBar;
    @BindView(R.id.contact_fail)
    TextView mContactFail;
    @BindView(R.id.contacts_rc)
    RecyclerView mContactsRc;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.search_bar)
    LinearLayout mSearchBar;
    @BindView(R.id.contacts_side_sw)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Holds the contacts read at the last showUsers call. It stays null until then and is passed
     * to the search screen as it is.
     */
    private List<User> contactUsers;
    private PhoneFindFriendsAdapter adapter;
    private FindFriendPhonePresenter presenter;
    private List<User> selectedUsers;
    /**
     * Holds the users from the presenter's last result, which are also passed to search. It is
     * null before the first result.
     */
    private List<User> registeredUsers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_phone);
        presenter = new FindFriendPhonePresenter(this);
        ButterKnife.bind(this);
        // This runs before initViews creates the adapter. That order works because the presenter's
        // reply is posted to the main thread, so showUsers cannot run before onCreate finishes.
        checkContactsPermission();
        initViews();
    }

    private void initViews() {
        bindClicks(mCommit, mBack, mSearchBar);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.phone_contact));
        divider.setVisibility(View.GONE);
        adapter = new PhoneFindFriendsAdapter(this);
        mContactsRc.setAdapter(adapter);
        mContactsRc.setLayoutManager(new LinearLayoutManager(this));
        mSelectorRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        mSideBar.setOnTouchingLetterChangedListener(this);
        mSideBar.setVisibility(View.GONE);
        mRefreshLayout.setEnabled(false);
        adapter.setOnItemClickListener(this);
        selectedUsers = new ArrayList<>();
        // Until the presenter's result replaces it, the list shows contacts with no registered
        // users.
        adapter.setData(readContacts(),new ArrayList<>());
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = 0;
        if (adapter != null) {
            // Only the first character of the touched letter is used. A result of -1 means no
            // entry matched, and the code then falls to the # case.
            position = adapter.getPositionForFirstChar(s.charAt(0));
        }
        if (position != -1) {
            mContactsRc.scrollToPosition(position);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mContactsRc.getLayoutManager
                    ();
            // An offset of 0 puts the matching row at the top of the list, which scrollToPosition
            // alone may not do.
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            if (s.contains("#")) {
                //第一个
                mContactsRc.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onItemClick(User user) {
        UserInfoActivity.startWithUser(PhoneFindFriendsActivity.this, user);
    }

    @Override
    public void onInviteClick(User user) {
        // Contacts without a number get no invite.
        if (!TextUtils.isEmpty(user.getPhone()))
            inviteUser(user);
    }

    @Override
    public void showUsers(List<User> users) {
        // Caching happens first, so the next load can skip the numbers of users already known to
        // be active.
        cacheRegisteredUsers(users);
        selectedUsers.clear();
        // Contacts are read again here, so changes made after the screen opened are shown.
        contactUsers = readContacts();
        this.registeredUsers = users;
        if (contactUsers != null)
            adapter.setData(contactUsers, users);
        // The failure text appears when the address book is empty or no result list came back.
        // Nothing in this class hides it again.
        if (readContacts().isEmpty() || users == null) {
            mContactFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps only activated users and saves them under registered_phone_contract, the key the
     * presenter reads to filter numbers. If no user is activated, the previous cache is left in
     * place, so the cache can be replaced but never emptied.
     */
    private void cacheRegisteredUsers(List<User> users) {
        List<User> registered = new ArrayList<>();
        for(User user : users) {
            if(user.isActivated()) {
                registered.add(user);
            }
        }

        ContactPhoneData contactPhoneData = new ContactPhoneData();
        contactPhoneData.setUsers(registered);
        if(! ListUtil.isEmpty(contactPhoneData.getUsers())) {
            PrefUtil.create(this).putObject("registered_phone_contract", contactPhoneData);
        }
    }

    @Override
    public void showError(String error) {
        mContactFail.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            finish();
        } else if (view == mSearchBar) {
            // Both lists are still null if the presenter has not answered yet.
            PhoneFindSearchActivity.start(this, contactUsers, registeredUsers);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        PhoneFindFriendsActivityPermissionsDispatcher.handlePermissionResult(this, requestCode,
                grantResults);
    }

    /**
     * Builds one User per phone number, so a contact with three numbers gives three entries that
     * share its name and photo. Spaces are removed from each number. If the query throws, the
     * failure text is shown and an empty list is returned.
     */
    public List<User> readContacts() {
        List<Contact> contacts = null;
        try {
            contacts = Contacts.getQuery().find();
        } catch (Exception e) {
            mContactFail.setVisibility(View.VISIBLE);
        }
        List<User> tempList = new ArrayList<>();


        if (contacts != null) {
            for (Contact contact : contacts) {
                //读取通讯录的姓名
                //读取通讯录的号码
                final List<PhoneNumber> numbers = contact.getPhoneNumbers();
                ArrayList<User> items = new ArrayList<>();


                for (PhoneNumber number : numbers) {
                    final User user = new User();
                    user.setPhone(number.getNumber().replaceAll(" ", ""));
                    user.setName(contact.getDisplayName());
                    user.setAvatarUrl(contact.getPhotoUri());
                    items.add(user);
                }

                tempList.addAll(items);
            }
        }
        return tempList;
    }

    public List<String> getContactPhones() {
        List<String> phones = new ArrayList<>();
        List<User> users = readContacts();
        for (User user : users) {
            // Numbers keep the address-book order, so the presenter's pages follow that order.
            phones.add(user.getPhone().replaceAll(" ", ""));
        }
        return phones;
    }

    private void sendInviteSms(User user) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        // The smsto scheme opens a messaging app with the recipient already filled in, and the
        // sms_body extra fills in the text.
        intent.setData(Uri.parse("smsto:" + user.getPhone()));
        // The message ends with an invite link that carries the current account as the inviter.
        String msg = getString(R.string.hna_msg_body)
                + "https://invite.example/invite/index.html?schemapath=doubim://invite/personal?inviter=" + AppManager.getInstance()
                .getUser().getAccount() + "&key=app_send_sms";
        intent.putExtra("sms_body", msg);
        startActivity(intent);
    }

    /**
     * The dispatcher calls this once both contact permissions are granted. It starts the paged
     * lookup at page 0.
     */
    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission
            .WRITE_CONTACTS})
    public void loadPhoneContacts() {
        presenter.loadPhones(getContactPhones(),0);
    }

    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission
            .WRITE_CONTACTS})
    public void onContactsPermissionDenied() {
        Toast.makeText(this, getString(R.string.need_contact_permission), Toast.LENGTH_SHORT)
                .show();
        mContactFail.setVisibility(View.VISIBLE);
    }

    /**
     * The dispatcher reaches this after SMS permission is granted, using the user stored in the
     * pending request.
     */
    @NeedsPermission(Manifest.permission.SEND_SMS)
    protected void inviteUserPermitted(User user) {
        sendInviteSms(user);
    }

    @OnPermissionDenied(Manifest.permission.SEND_SMS)
    protected void onSmsPermissionDenied() {
        Toast.makeText(this, getString(R.string.need_sms_permission), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Below API 23, permissions are granted at install time, so loading starts at once. From API
     * 23 on, both the read and write contact permissions must be held; otherwise the dispatcher
     * asks for them and, on the answer, calls loadPhoneContacts or onContactsPermissionDenied.
     */
    public void checkContactsPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager
                    .PERMISSION_GRANTED || checkSelfPermission(Manifest.permission
                    .WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted, request it.
                PhoneFindFriendsActivityPermissionsDispatcher.requestContactsPermission(this);
            } else {
                // Permission has already been granted
                List<String> phones = getContactPhones();
                presenter.loadPhones(phones,0);
            }
        } else {
            List<String> phones = getContactPhones();
            presenter.loadPhones(phones,0);
        }
    }

    /**
     * Follows the same split as the contact permission check, but for SEND_SMS. A denial only
     * shows a toast.
     */
    public void inviteUser(User user) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted, request it.
                PhoneFindFriendsActivityPermissionsDispatcher.requestSmsPermission(this, user);
            } else {
                // Permission has already been granted
                sendInviteSms(user);
            }
        } else {
            sendInviteSms(user);
        }
    }

    @Override
    public void hideLoading() {
        // The presenter calls this when a page request is subscribed.
        showLoading();
    }

    @Override
    public void refresh() {
        // The presenter calls this after each page's completion or error.
        dismissLoading();
    }
}
