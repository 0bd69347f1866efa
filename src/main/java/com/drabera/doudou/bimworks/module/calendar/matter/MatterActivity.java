/*
 * Lets the user create or edit a reminder: its text, its reminder time and at most one team member
 * to share it with. The static launchers start it for a result, passing year, month and day in
 * times and, for editing, a wrapped Matter. onCreate binds the views, initViews sets up the
 * presenter, toolbar and character counter, and initData picks read-only, edit or create mode from
 * that Matter. Saving validates the text and time, then asks the presenter to create or update.
 * Its success callbacks hand the Matter back through setResult and finish; its failure callbacks
 * re-enable the save button.
 */
package com.drabera.doudou.bimworks.module.calendar.matter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.calendar.data.Matter;
import com.drabera.doudou.bimworks.module.calendar.data.MatterRequestData;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.util.PickerViewUtils;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.parceler.Parcels;

public class MatterActivity extends BaseActivity implements MatterContract.View {
    @BindView(R.id.rl_matter_sync_member)
    RelativeLayout mRlMatterSyncMember;
    @BindView(R.id.tv_choose_member)
    TextView mTvChooseMember;
    @BindView(R.id.tv_matter_time)
    TextView mTimeTextView;
    @BindView(R.id.tv_matter_counter)
    TextView tvCounter;
    @BindView(R.id.et_matter_content)
    EditText matterEditText;
    @BindView(R.id.ll_matter_time_layout)
    LinearLayout mLlinearLayoutTime;
    @BindView(R.id.rv_sync_member_icon)
    RecyclerView mRvSyncMemberIcon;
    private InputMethodManager inputMethodManager;
    private MatterContract.Presenter presenter;
    /**
     * Reminder time in epoch milliseconds; shown in mTimeTextView and sent on save.
     */
    private long tipTime;
    private ToolbarUI toolbar;
    /**
     * Null in create mode; whether it is set decides between creating and updating on save.
     */
    private Matter originalMatter;

    /**
     * Formats in the default time zone; the non-breaking space keeps date and time together on one
     * line.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日\u00a0HH:mm");
    /**
     * Year, month (1 to 12) and day from the launcher; only read in create mode.
     */
    private int[] times;
    /**
     * Created only in create mode or for an editable matter, in both cases before
     * setupSyncMemberList reads it.
     */
    private List<User> selectedUsers;

    /**
     * startForEdit and startForUpdate put the same extras, so both open in edit mode.
     */
    public static void startForEdit(Activity activity, int requestCode, Matter matter, int[] times) {
        Intent intent = new Intent(activity, MatterActivity.class);
        intent.putExtra("originalMatter", Parcels.wrap(matter));
        intent.putExtra("times", times);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForUpdate(Activity activity, int requestCode, Matter matter, int[] times) {
        Intent intent = new Intent(activity, MatterActivity.class);
        intent.putExtra("originalMatter", Parcels.wrap(matter));
        intent.putExtra("times", times);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Without an originalMatter extra the screen opens in create mode.
     */
    public static void startForCreate(Activity activity, int requestCode, int[] times) {
        Intent intent = new Intent(activity, MatterActivity.class);
        intent.putExtra("times", times);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result is delivered to the fragment rather than to its activity.
     */
    public static void startFromFragment(Fragment fragment, int requestCode, int[] times) {
        Intent intent = new Intent(fragment.getActivity(), MatterActivity.class);
        intent.putExtra("times", times);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Binding has to come before initViews and initData, which both use the bound views.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        presenter = new MatterPresenter(this);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.str_remind));
        toolbar.setBackImageResource(R.drawable.icon_back_blue);

        // Clicks on these views are handled in onViewClick; the time row is added in initData, and
        // only when editing is allowed.
        bindClicks(toolbar.getBackImageView(), toolbar.getRightTextView(), mTvChooseMember);

        RxTextView.afterTextChangeEvents(matterEditText)
                .subscribe(textViewAfterTextChangeEvent -> {
                    // Shows the characters left out of 100; for example, 30 typed characters show
                    // 70.
                    tvCounter.setText(String.valueOf(100 - textViewAfterTextChangeEvent.editable().toString().length()));
                });
    }

    private void initData() {
        if (getIntent().getParcelableExtra("originalMatter") != null) {
            originalMatter = Parcels.unwrap(getIntent().getParcelableExtra("originalMatter"));
        }
        times = getIntent().getIntArrayExtra("times");

        if (originalMatter != null) {
            matterEditText.setText(originalMatter.getContent());
            matterEditText.setSelection(matterEditText.getText().toString().length());
            tipTime = originalMatter.getTipAt();

            // Any type other than 1 is read-only: no save button, disabled text, no member list
            // and no time picker.
            if (originalMatter.getType() != 1) { //只有类型为可编辑的提醒才可更改
                toolbar.getRightTextView().setVisibility(View.GONE);
                matterEditText.setEnabled(false);
            } else {
                toolbar.setRightText(getString(R.string.save));
                selectedUsers = new ArrayList<>();
                User[] originalShareUsers = originalMatter.getShareUsers();
                if (originalShareUsers != null && originalShareUsers.length > 0) {
                    selectedUsers.addAll(Arrays.asList(originalShareUsers));
                }

                setupSyncMemberList();
                bindClicks(mLlinearLayoutTime);
            }
        } else {
            toolbar.setRightText(getString(R.string.str_create));

            DateTime now = DateTime.now();
            // With times {Y, 3, 15} opened at 14:05, the default is 14:05 on the 15th of March of
            // year Y; with fewer than three values the current moment is used.
            tipTime = times != null && times.length >= 3 ? new DateTime(times[0], times[1], times[2], now.getHourOfDay(), now.getMinuteOfHour()).getMillis() : DateTime.now().getMillis();
            selectedUsers = new ArrayList<>();

            setupSyncMemberList();
            bindClicks(mLlinearLayoutTime);
        }
        mTimeTextView.setText(dateFormat.format(new Date(tipTime)));
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            inputMethodManager.hideSoftInputFromWindow(matterEditText.getWindowToken(), 0);
            finish();
        } else if (v == toolbar.getRightTextView()) {
            submitMatter();
        } else if (v == mLlinearLayoutTime) {
            inputMethodManager.hideSoftInputFromWindow(matterEditText.getWindowToken(), 0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(tipTime);
            // The picker opens on the current tipTime, and a choice replaces both tipTime and the
            // label.
            PickerViewUtils.createTimePickerWithSelected(this, calendar, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    DateTime dateTime = new DateTime(date);
                    tipTime = dateTime.getMillis();
                    mTimeTextView.setText(dateFormat.format(date));
                }
            }).show();
        } else if (v == mTvChooseMember) {
            // Request code 17 is matched in onActivityResult; the current selection and a limit of
            // one member are passed to the picker.
            MeetingContactActivity.launchForResult(this, MeetingPhoneArgs.newBuilder().hasSelectUsers(selectedUsers).limitCount(1).isTeamMember(true).createCurrentPage(true).title(getString(R.string.select)).build(), 17);
        }
    }

    private MatterAdapter adapter;

    /**
     * Must run before refreshSyncMembers, which uses the adapter created here.
     */
    private void setupSyncMemberList() {
        mRlMatterSyncMember.setVisibility(View.VISIBLE);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRvSyncMemberIcon.setLayoutManager(llm); // 设置布局管理器
        adapter = new MatterAdapter(this);
        mRvSyncMemberIcon.setAdapter(adapter);
        refreshSyncMembers();
    }

    private void submitMatter() {
        // The emptiness check trims, but the text is sent untrimmed.
        String content = matterEditText.getText().toString();
        int stringRes;//错误信息
        if (TextUtils.isEmpty(matterEditText.getText().toString().trim())) {
            stringRes = R.string.content_edit_text;
        } else {
            // A time earlier than the moment of saving is rejected with the time error message.
            if (tipTime >= System.currentTimeMillis()) {
                // Null when no member is chosen; the loop then does nothing.
                String[] syncAccounts = selectedUsers.size() > 0 ? new String[selectedUsers.size()] : null;
                for (int i = 0; i < selectedUsers.size(); i++) {
                    syncAccounts[i] = selectedUsers.get(i).getAccount();
                }

                if (originalMatter == null) {
                    showLoadingWithMessage(getString(R.string.matter_create_text));
                    // Save stays disabled until a failure callback re-enables it or a success
                    // callback finishes the activity.
                    toolbar.getRightTextView().setEnabled(false);
                    // The create result comes back through onMatterLoaded or onLoadFailed.
                    presenter.queryMatter(content, tipTime, syncAccounts);
                } else {
                    showLoadingWithMessage(getString(R.string.matter_modify_text));
                    toolbar.getRightTextView().setEnabled(false);
                    MatterRequestData data = new MatterRequestData();
                    data.setContent(content);
                    data.setTipAt(tipTime);
                    data.setAccounts(syncAccounts);
                    // The update result comes back through onMatterUpdated or onUpdateFailed.
                    presenter.updateMatter(originalMatter.getId(), data);
                }
                // Returning here skips the error toast below.
                return;
            } else {
                stringRes = R.string.time_choose_error;
            }
        }
        ToastUtil.showShort(this, getString(stringRes));
    }

    public void refreshSyncMembers() {
        // With members chosen, the icon list replaces the choose prompt; with none, the prompt
        // shows again.
        if (selectedUsers.size() > 0) {
            mTvChooseMember.setVisibility(View.GONE);
            mRvSyncMemberIcon.setVisibility(View.VISIBLE);
            adapter.setUsers(selectedUsers);
        } else {
            mTvChooseMember.setVisibility(View.VISIBLE);
            mRvSyncMemberIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMatterLoaded(Matter matter) {
        dismissLoading();
        inputMethodManager.hideSoftInputFromWindow(matterEditText.getWindowToken(), 0);
        Intent data = new Intent();
        // Callers read the new Matter under this key.
        data.putExtra("com.pactera.hnabim.module.calendar.originalMatter.MATTER", Parcels.wrap(matter));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onLoadFailed(String message) {
        ToastUtil.showShort(this, message);
        toolbar.getRightTextView().setEnabled(true);
        dismissLoading();
    }

    @Override
    public void onMatterUpdated(Matter matter) {
        dismissLoading();

        inputMethodManager.hideSoftInputFromWindow(matterEditText.getWindowToken(), 0);
        Intent data = new Intent();

        data.putExtra("com.pactera.hnabim.module.calendar.originalMatter.MATTER", Parcels.wrap(matter));
        // The pre-edit Matter is returned alongside the updated one.
        data.putExtra("com.pactera.hnabim.module.calendar.originalMatter.ORIGINAL_MATTER", Parcels.wrap(originalMatter));

        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onUpdateFailed(String message) {
        ToastUtil.showShort(this, message);
        dismissLoading();
        toolbar.getRightTextView().setEnabled(true);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the member picker under request code 17 is acted on.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 17:
                        // An uncommitted picker result leaves the current selection unchanged.
                        if (MeetingContactActivity.isCommitted(data)) {
                            selectedUsers.clear();
                            // The list is refilled in place, so a later save sends the new
                            // members.
                            selectedUsers.addAll(MeetingContactActivity.getSelectedUsers(data));
                            adapter.setUsers(selectedUsers);
                            refreshSyncMembers();
                        }
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }
}
