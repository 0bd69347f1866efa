/*
 * start packs the caller's selection, the users that may not be removed and the limit into the
 * intent, and onCreate unpacks them with empty-list and -1 fallbacks. Numbers typed here are
 * checked by addNumber and kept in two parallel lists: added holds the User objects and numbers
 * holds the visible strings. The confirm button returns the selection plus added under the
 * addedPhones key, which getAddedPhones reads back. Back finishes without a result.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetingphonenumber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Adds participants by typed phone number. The result is the given selection followed by the
 * numbers added here (at most maxCount of them); a tap on an added number removes it.
 */
public class MeetingPhoneNumberActivity extends BaseActivity {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mSure;
    private EditText mPhoneEt;
    private TextView mAdd;

    private List<User> selected;
    private List<User> fixed;
    /**
     * added and numbers stay index-aligned: every add and every remove touches both lists at the
     * same position, and the row click relies on this.
     */
    private List<User> added = new ArrayList<>();
    private List<String> numbers = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * At zero or below, including the -1 default, no limit applies.
     */
    private int maxCount;

    public static void start(Activity activity, List<User> selected, List<User> notRemoveUsers, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, MeetingPhoneNumberActivity.class);
        // Null lists are replaced by empty ones, so the extras are always present when the screen
        // is started through here.
        intent.putExtra("selected", Parcels.wrap(selected == null ? new ArrayList<User>() : selected));
        intent.putExtra("notRemove", Parcels.wrap(notRemoveUsers == null ? new ArrayList<User>() : notRemoveUsers));
        intent.putExtra("maxCount", maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<User> getAddedPhones(Intent data) {
        if (data == null) {
            // A null intent gives null rather than an empty list. Otherwise the list holds the
            // earlier selection as well as the new numbers.
            return null;
        }
        return Parcels.unwrap(data.getParcelableExtra("addedPhones"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_phone_number);
        mBack = findViewById(R.id.iv_toolbar_back);
        mTitle = findViewById(R.id.tv_toolbar_title);
        mSure = findViewById(R.id.tv_toolbar_right);
        mPhoneEt = findViewById(R.id.et_phone_number);
        mAdd = findViewById(R.id.tv_add_phone);
        ListView listView = findViewById(R.id.lv_added_phones);

        selected = Parcels.unwrap(getIntent().getParcelableExtra("selected"));
        fixed = Parcels.unwrap(getIntent().getParcelableExtra("notRemove"));
        if (selected == null) {
            selected = new ArrayList<>();
        }
        if (fixed == null) {
            fixed = new ArrayList<>();
        }
        maxCount = getIntent().getIntExtra("maxCount", -1);

        mTitle.setText(R.string.meeting_phone_number_title);
        mBack.setVisibility(View.VISIBLE);
        mSure.setVisibility(View.VISIBLE);
        mSure.setText(R.string.sure);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers);
        listView.setAdapter(adapter);
        // The rows show only the numbers added here. A tap removes that position from both lists
        // and never touches selected or fixed.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            added.remove(position);
            numbers.remove(position);
            adapter.notifyDataSetChanged();
        });
        bindClicks(mBack, mSure, mAdd);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v == mBack) {
            finish();
        } else if (v == mAdd) {
            addNumber(mPhoneEt.getText().toString().trim());
        } else if (v == mSure) {
            // The result keeps the incoming selection first and appends the new numbers; fixed
            // users are not part of it.
            List<User> result = new ArrayList<>(selected);
            result.addAll(added);
            Intent intent = new Intent();
            intent.putExtra("addedPhones", Parcels.wrap(result));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void addNumber(String phone) {
        // A number is rejected, each time with its own toast, if StringUtil.isPhoneNumber fails,
        // if any of the three lists already holds it, or if the limit is reached.
        if (!StringUtil.isPhoneNumber(phone)) {
            ToastUtil.showShortRes(this, R.string.meeting_phone_number_invalid);
            return;
        }
        if (contains(selected, phone) || contains(fixed, phone) || contains(added, phone)) {
            ToastUtil.showShortRes(this, R.string.meeting_phone_number_added);
            return;
        }
        // The limit counts only numbers added on this screen. For example, with maxCount 3 and
        // three numbers added, a fourth is refused whatever selected holds.
        if (maxCount > 0 && added.size() >= maxCount) {
            ToastUtil.showShort(this, String.format(getString(R.string.max_person), "" + maxCount));
            return;
        }
        // The number doubles as the display name of the new User.
        User user = new User();
        user.setPhone(phone);
        user.setName(phone);
        added.add(user);
        numbers.add(phone);
        adapter.notifyDataSetChanged();
        // The input is cleared only after a successful add.
        mPhoneEt.setText("");
    }

    /**
     * Linear scan that compares each stored phone with TextUtils.equals, which accepts a null
     * phone without throwing. A match needs exact string equality.
     */
    private static boolean contains(List<User> users, String phone) {
        for (User user : users) {
            if (TextUtils.equals(user.getPhone(), phone)) {
                return true;
            }
        }
        return false;
    }
}
