/*
 * Lets the user pick phone contacts as members and returns the choice to the calling screen.
 * onCreate starts the READ_CONTACTS check, reads the caller's extras (mode, preset, unselectable
 * users, whether to include the current user) and builds two adapters: the full contact list and a
 * horizontal strip of chosen avatars. Once the permission is held, the device's phone numbers go
 * to ContactPhonePresenter, and showContacts, part of the ContactPhoneContract.View role, receives
 * a User list to merge with the preset. Taps in the list arrive as onItemSelected and
 * onItemDeselected, which keep the strip and the confirm button's count in step. Confirming
 * returns preset users that were not among the loaded contacts plus everything in the strip.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.drabera.doudou.bimworks.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 讨论组选择成员管理
 */

@RuntimePermissions
public class PhoneContactSelectActivity extends BaseActivity implements ContactPhoneContract.View, PhoneContactAdapter.RcItemClickListener,
    SideBar.OnTouchingLetterChangedListener
{
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.contacts_rc)
    RecyclerView mContactsRc;
    /**
     * Toolbar right-hand button; it confirms the selection and shows the current count in its
     * label.
     */
    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;
    /**
     * Horizontal strip of selected avatars, hidden while nothing is selected.
     */
    @BindView(R.id.select_member)
    RecyclerView mSelectorRc;
    @BindView(R.id.contacts_side_bar)
    SideBar mSideBar;
    @BindView(R.id.contacts_side_sw)
    SwipeRefreshLayout mRefreshLayout;

    private PhoneContactAdapter contactAdapter;
    private PhoneContactSelectAdapter selectedAdapter;
    private ContactPhonePresenter presenter;
    private List<User> pendingUsers;
    /**
     * Users the caller marked as already chosen (extra "hasSelectUser"); when null, showContacts
     * skips all preset handling.
     */
    private List<User> selectedUsers;
    /**
     * Preset users whose account also appears in the loaded contacts; they fill the strip and are
     * passed on to the list adapter.
     */
    private List<User> filteredUsers;
    /**
     * Preset users absent from the loaded contacts; they can never appear in the strip, so
     * returnSelectedMembers prepends them to keep them in the result. Starts empty so the merge
     * also works without a preset.
     */
    private List<User> resultUsers = new ArrayList<>();
    // 存在的
    private List<User> existUsers;
    // 不可选择的
    private List<User> unselectableUsers;
    /**
     * Value of the "mode" extra; "add" makes showContacts use setUsersWithPreset, and the list
     * adapter also receives it when built.
     */
    private String mode;
    /**
     * When true, showContacts appends the current user after removing every entry with that
     * account, so it appears exactly once, at the end.
     */
    private boolean includeMe = false;


    public static class SelectMode
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disussion_group_contact);
        ButterKnife.bind(this);
        presenter = new ContactPhonePresenter(this);
        checkContactsPermission();
        // Must run before initViews, which passes mode to the list adapter and defaults
        // unselectableUsers.
        readIntentExtras();
        initViews();
    }

    private void initViews()
    {
        bindClicks(mCommit);
        mTitle.setText(getString(R.string.add_member));
        mCommit.setVisibility(View.VISIBLE);
        // Stays hidden until something is selected; onItemSelected, onSelectionChanged and
        // showContacts reveal it.
        mSelectorRc.setVisibility(View.GONE);
        contactAdapter = new PhoneContactAdapter(this, mode);
        selectedAdapter = new PhoneContactSelectAdapter(this);
        mContactsRc.setAdapter(contactAdapter);
        mSelectorRc.setAdapter(selectedAdapter);
        mContactsRc.setLayoutManager(new LinearLayoutManager(this));
        mSelectorRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
            false));
        mSideBar.setOnTouchingLetterChangedListener(this);
        // Pull-to-refresh is off; contacts are loaded through the permission flow instead.
        mRefreshLayout.setEnabled(false);
        contactAdapter.setItemClickListener(this);
        pendingUsers = new ArrayList<>();
        // The caller may send no "cantNotSelectUsers"; an empty list keeps setDisabledUsers from
        // receiving null.
        if (unselectableUsers == null)
        {
            unselectableUsers = new ArrayList<>();
        }
        contactAdapter.setDisabledUsers(unselectableUsers);
    }

    @Override
    public void onTouchingLetterChanged(String letter)
    {
        // Starts at 0 so that, without an adapter, a touch scrolls to the top.
        int index = 0;
        if (contactAdapter != null)
            index = contactAdapter.findPositionByFirstChar(letter.charAt(0));
        // -1 means no entry starts with the touched letter; only "#" then falls back to the top,
        // and other letters leave the list where it is.
        if (index != -1)
        {
            // The following scrollToPositionWithOffset with offset 0 pins the matching row to the
            // top edge instead of merely bringing it into view.
            mContactsRc.scrollToPosition(index);
            ((LinearLayoutManager) mContactsRc.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        }
        else
        {
            if (letter.contains("#"))
                mContactsRc.scrollToPosition(0);
        }
    }

    @Override
    public void onItemSelected(View view, int position, User user)
    {
        // Appends the pick to the strip, redraws its list row and scrolls the strip to the newest
        // avatar; after a third pick, for example, the button reads the sure text followed by
        // "(3)".
        mSelectorRc.setVisibility(View.VISIBLE);
        selectedAdapter.addUser(user);
        contactAdapter.refreshUser(user, position);
        mSelectorRc.scrollToPosition(selectedAdapter.getItemCount() - 1);
        TextView tv = mCommit;
        String result;
        if (selectedAdapter.getItemCount() > 0)
        {
            result = getString(R.string.sure) + "(" + selectedAdapter.getItemCount() + ")";
        }
        else
        {
            result = getString(R.string.sure);
        }
        tv.setText(result);
    }

    @Override
    public void onItemDeselected(View view, int position, User user)
    {
        // removeUser matches by account, so the strip entry goes even when a different object is
        // passed; once the last one goes, the strip hides and the label loses its count.
        selectedAdapter.removeUser(user);
        contactAdapter.refreshUser(user, position);
        mSelectorRc.scrollToPosition(selectedAdapter.getItemCount() - 1);
        TextView tv = mCommit;
        String result;
        if (selectedAdapter.getItemCount() > 0)
        {
            mSelectorRc.setVisibility(View.VISIBLE);
            result = getString(R.string.sure) + "(" + selectedAdapter.getItemCount() + ")";
        }
        else
        {
            mSelectorRc.setVisibility(View.GONE);
            result = getString(R.string.sure);
        }
        tv.setText(result);
    }

    @Override
    public void onSelectionChanged(List<User> users)
    {
        // Unlike the per-tap handlers, this rebuilds the strip from the full list it is given.
        if (users.size() > 0)
        {
            mSelectorRc.setVisibility(View.VISIBLE);
            mCommit.setText(getString(R.string.sure) + "(" + users.size() + ")");
        }
        else
        {
            mCommit.setText(getString(R.string.sure));
            mSelectorRc.setVisibility(View.GONE);
        }
        selectedAdapter.setUsers(users);
        mSelectorRc.scrollToPosition(selectedAdapter.getItemCount() - 1);
    }

    @Override
    public void showContacts(List<User> users)
    {
        // Preset handling runs only when the caller sent "hasSelectUser"; otherwise filteredUsers
        // is not set here and resultUsers keeps its earlier value.
        if (selectedUsers != null)
        {
            // Example: preset accounts a and b with loaded accounts b and c give filteredUsers [b]
            // (count 1) and resultUsers [a].
            filteredUsers = intersectUsers(users, selectedUsers);
            TextView tv = mCommit;
            String result;
            if (filteredUsers != null && filteredUsers.size() > 0)
            {
                mSelectorRc.setVisibility(View.VISIBLE);
                result = getString(R.string.sure) + "（" + filteredUsers.size() + "）";
            }
            else
                result = getString(R.string.sure);
            tv.setText(result);
            selectedAdapter.setUsers(filteredUsers);
            resultUsers = excludeUsers(selectedUsers, users);
        }
        // Drops every entry with the current user's account, then refills the given list in place,
        // so the list object the caller passed changes as well.
        List<User> otherUsers = excludeCurrentUser(users);
        users.clear();
        users.addAll(otherUsers);

        if (includeMe)
            users.add(AppManager.getInstance().getUser());

        if (TextUtils.equals(mode, "add"))
        {
            contactAdapter.setUsersWithPreset(users, selectedUsers, filteredUsers);
        }
        else
        {
            contactAdapter.setUsers(users, filteredUsers);
        }
    }

    @Override
    public void onViewClick(View v)
    {
        super.onViewClick(v);
        if (v == mCommit)
        {
            returnSelectedMembers();
        }
    }

    public void returnSelectedMembers()
    {
        Intent data = new Intent();
        // Result order is the preset users missing from the contacts, then the strip's order;
        // mergeUsers keeps duplicates. For example, resultUsers [a] and strip [b, c] return [a, b,
        // c].
        data.putExtra("Memebers", Parcels.wrap(mergeUsers(resultUsers, selectedAdapter.getUsers())));
        setResult(RESULT_OK, data);
        finish();
    }

    public void readIntentExtras()
    {
        mode = getIntent().getStringExtra("mode");
        // Each list arrives wrapped with Parceler and is unwrapped here; "cantNotSelectUsers"
        // feeds the disabled entries in the list.
        selectedUsers = Parcels.unwrap(getIntent().getParcelableExtra("hasSelectUser"));
        existUsers = Parcels.unwrap(getIntent().getParcelableExtra("existUsers"));
        unselectableUsers = Parcels.unwrap(getIntent().getParcelableExtra("cantNotSelectUsers"));
        includeMe = getIntent().getBooleanExtra("isIncludeMe", false);
    }

    /**
     * Reached through the dispatcher once READ_CONTACTS is held; it reads every number on the
     * device and hands them to the presenter.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void loadContacts()
    {
        presenter.loadContacts(getPhoneNumbers());
    }

    /**
     * Called by the dispatcher on refusal; it shows a short notice and loads nothing, so the list
     * stays empty.
     */
    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    public void onContactsPermissionDenied()
    {
        Toast.makeText(this, getString(R.string.need_contact_permission), Toast.LENGTH_SHORT).show();
    }

    public void checkContactsPermission()
    {
        // On API 23 and above the dispatcher either loads at once or shows the dialog; below 23,
        // install-time grants let loading start directly.
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED
                || checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_DENIED)
                PhoneContactSelectActivityPermissionsDispatcher.requestContactsPermissionWithCheck(this);
            else
                PhoneContactSelectActivityPermissionsDispatcher.requestContactsPermissionWithCheck(this);
        }
        else
            presenter.loadContacts(getPhoneNumbers());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
        grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the dialog answer to the dispatcher, which acts only on its own request code 25.
        PhoneContactSelectActivityPermissionsDispatcher.onRequestContactsPermissionResult(this, requestCode,
            grantResults);
    }

    /**
     * Flattens every number of every device contact into one list with plain spaces removed, e.g.
     * "12 34 56" becomes "123456"; other separators and duplicates are kept. The query runs on the
     * calling thread.
     */
    public List<String> getPhoneNumbers()
    {
        List<Contact> contacts = Contacts.getQuery().find();
        List<String> phonessList = new ArrayList<>();

        for (Contact contact : contacts)
        {
            List<String> contactPhones = new ArrayList<>();

            // 移除空格
            for (PhoneNumber number : contact.getPhoneNumbers())
            {
                contactPhones.add(number.getNumber().replaceAll(" ", ""));
            }

            phonessList.addAll(contactPhones);
        }

        return phonessList;
    }

    public List<User> mergeUsers(List<User> configedUsers, List<User> appendUsers)
    {
        List<User> mergedUsers = new ArrayList<>();
        mergedUsers.addAll(configedUsers);
        mergedUsers.addAll(appendUsers);
        return mergedUsers;
    }

    /**
     * Returns the entries of filterUsers whose account also occurs in users, in filterUsers order
     * and as filterUsers' own objects; an entry matching two list entries is added twice.
     */
    public List<User> intersectUsers(List<User> users, List<User> filterUsers)
    {
        // 交集
        List<User> intersactedUsers = new ArrayList<>();

        for (User tempUser0 : filterUsers)
        {
            for (User tempUser1 : users)
            {
                if (TextUtils.equals(tempUser0.getAccount(), tempUser1.getAccount()))
                    intersactedUsers.add(tempUser0);
            }
        }

        return intersactedUsers;
    }

    /**
     * Keeps the entries of users whose account occurs nowhere in filterUsers, in order; an empty
     * filter list returns a copy of users.
     */
    public List<User> excludeUsers(List<User> users, List<User> filterUsers)
    {
        // 差集
        List<User> differentUsers = new ArrayList<>();

        for (User tempUser0 : users)
        {
            User temp = getUserIfAbsent(tempUser0, filterUsers);
            if (temp != null)
                differentUsers.add(temp);
        }

        return differentUsers;
    }

    /**
     * Returns null on the first account match and the user itself otherwise, so excludeUsers can
     * skip matches with a null check.
     */
    public User getUserIfAbsent(User user, List<User> filterUsers)
    {
        for (User tempUser : filterUsers)
        {
            if (TextUtils.equals(user.getAccount(), tempUser.getAccount()))
                return null;
        }
        return user;
    }

    /**
     * Builds a new list without any entry carrying the signed-in user's account and leaves the
     * input untouched, which lets showContacts clear and refill it afterwards.
     */
    private List<User> excludeCurrentUser(List<User> users)
    {
        List<User> usersExclude = new ArrayList<>();
        for (User tempUser1 : users)
        {
            if (!TextUtils.equals(tempUser1.getAccount(), AppManager.getInstance().getUser().getAccount()))
            {
                usersExclude.add(tempUser1);
            }
        }
        return usersExclude;
    }
}
