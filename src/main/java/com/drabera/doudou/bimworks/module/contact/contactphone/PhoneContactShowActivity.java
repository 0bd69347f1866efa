/*
 * Shows the device's phone contacts as a letter-indexed list and opens a user profile when an
 * entry is tapped. onCreate starts the contact permission flow, then binds the views and builds
 * the list adapter. Once READ_CONTACTS and WRITE_CONTACTS are held, the device's phone numbers go
 * to ContactPhonePresenter, and showContacts puts the resulting User list into the adapter. The
 * side bar jumps the list to the first entry for a letter. A separate SEND_SMS path opens the
 * messaging app with a preset text for a number.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Contacts;
import com.github.tamir7.contacts.PhoneNumber;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PhoneContactShowActivity extends BaseActivity implements ContactPhoneContract.View, PhoneContactShowAdapter.RcItemClickListener,
    SideBar.OnTouchingLetterChangedListener
{
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.contacts_rc)
    RecyclerView mContactsRc;
    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;
    /**
     * Back arrow; onViewClick closes the screen when it is tapped.
     */
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.select_member)
    RecyclerView mSelectorRc;
    @BindView(R.id.contacts_side_bar)
    SideBar mSideBar;
    @BindView(R.id.contacts_side_sw)
    SwipeRefreshLayout mRefreshLayout;
    private PhoneContactShowAdapter contactAdapter;
    private ContactPhonePresenter presenter;
    private List<User> users;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_phone);
        presenter = new ContactPhonePresenter(this);
        checkContactsPermission();
        // initViews needs the fields that ButterKnife.bind fills, so binding has to come first.
        ButterKnife.bind(this);
        initViews();
    }


    private void initViews()
    {
        bindClicks(mCommit, mBack);
        mTitle.setText(getString(R.string.phone_contact));
        contactAdapter = new PhoneContactShowAdapter(this);
        mContactsRc.setAdapter(contactAdapter);
        mContactsRc.setLayoutManager(new LinearLayoutManager(this));
        mSelectorRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
            false));
        mSideBar.setOnTouchingLetterChangedListener(this);
        // Pull-to-refresh is off; the list is filled through the permission flow.
        mRefreshLayout.setEnabled(false);
        contactAdapter.setOnItemClickListener(this);
        users = new ArrayList<>();
    }

    @Override
    public void onTouchingLetterChanged(String letter)
    {
        // Defaults to 0 so that, without an adapter, a touch moves the list to the top.
        int index = 0;
        if (contactAdapter != null)
            index = contactAdapter.findPositionByChar(letter.charAt(0));
        // -1 means no entry for the letter; only "#" then scrolls to the top.
        if (index != -1)
        {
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
    public void onItemClick(View itemView, int position, User user)
    {
        // Opens the profile of the tapped entry; no selection state is kept on this screen.
        UserInfoActivity.startWithUser(this, user);
    }

    @Override
    public void showContacts(List<User> users)
    {
        this.users.clear();
        // Unlike the select screen, nothing is removed or added before the list reaches the
        // adapter.
        contactAdapter.setUsers(users);

    }

    @Override
    public void onViewClick(View v)
    {
        super.onViewClick(v);
        // Only the back arrow is handled here; other clicks are left to BaseActivity.
        if (v == mBack)
        {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
        grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the dispatcher, which tells code 29 (contacts) from code 30 (SMS).
        PhoneContactShowActivityPermissionsDispatcher.onRequestPermissionResult(this, requestCode,
            grantResults);
    }


    /**
     * Produces one User per phone number, carrying the contact's display name and photo URI; a
     * contact with two numbers yields two entries with the same name, and one with none yields
     * nothing. Numbers are stored as found, spaces included.
     */
    public List<User> loadPhoneContacts()
    {
        List<Contact> contacts = Contacts.getQuery().find();
        List<User> result = new ArrayList<>();

        for (Contact contact : contacts)
        {
            List<User> contactPhones = new ArrayList<>();
            for (PhoneNumber number : contact.getPhoneNumbers())
            {
                User tempUser = new User();
                tempUser.setPhone(number.getNumber());
                tempUser.setName(contact.getDisplayName());
                tempUser.setAvatarUrl(contact.getPhotoUri());
                contactPhones.add(tempUser);
            }
            result.addAll(contactPhones);
        }

        return result;
    }

    /**
     * Strips plain spaces only, e.g. "12 34 56" becomes "123456", and keeps the order and
     * duplicates of loadPhoneContacts.
     */
    public List<String> getPhoneNumbers()
    {
        List<User> contacts = loadPhoneContacts();
        List<String> numbers = new ArrayList<>();
        for (User user : contacts)
        {
            // 移除空格
            String phone = user.getPhone().replaceAll(" ", "");
            numbers.add(phone);
        }
        return numbers;
    }

    /**
     * ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number, with the
     * body prefilled from a string resource; nothing is sent by this code itself.
     */
    private void sendSms(String phoneNumber)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", getString(R.string.hna_technology));
        startActivity(intent);
    }

    /**
     * Needs both contact permissions, the same pair the dispatcher requests under code 29.
     */
    @NeedsPermission({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void loadContacts()
    {
        presenter.loadContacts(getPhoneNumbers());
    }

    /**
     * Called on refusal; the list stays empty and only a short notice is shown.
     */
    @OnPermissionDenied({Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS})
    public void onContactsPermissionDenied()
    {
        Toast.makeText(this, getString(R.string.need_contact_permission), Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the dispatcher's pending SMS request once SEND_SMS is granted.
     */
    @NeedsPermission(Manifest.permission.SEND_SMS)
    protected void sendSmsTo(String phoneNumber)
    {
        sendSms(phoneNumber);
    }

    @OnPermissionDenied({Manifest.permission.SEND_SMS})
    protected void onSmsPermissionDenied()
    {
        Toast.makeText(this, getString(R.string.need_sms_permission), Toast.LENGTH_SHORT).show();
    }

    public void checkContactsPermission()
    {
        // On API 23 and above the dispatcher either loads at once or shows the permission dialog;
        // below 23, install-time grants let loading start directly.
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED
                || checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_DENIED)
                PhoneContactShowActivityPermissionsDispatcher.requestContactsPermissionWithCheck(this);
            else
              PhoneContactShowActivityPermissionsDispatcher.requestContactsPermissionWithCheck(this);
        }
        else
            presenter.loadContacts(getPhoneNumbers());
    }
}
