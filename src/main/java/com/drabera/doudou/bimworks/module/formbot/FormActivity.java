/*
 * Shows a saved form read-only and lets its three member lists be changed on screen. The Form from
 * the intent supplies the id that FormPresenter loads. The presenter answers through
 * showForm(Form), refresh() or showLoadError(), and each of these closes the loading dialog opened
 * in initData. showForm() then fills the name, the column list, the note, the auto-send switch,
 * the send, share and admin member grids and the "look unpaid" link. Taps in the grids start
 * picker or delete screens, and onActivityResult writes their answers back into the matching
 * adapter; the edit button hands the form on to FormBotActivity.
 */
package com.drabera.doudou.bimworks.module.formbot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.utils.TextUtils;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.pick.treepick.ColleaguesTreesPickActivity;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs;
import com.drabera.doudou.bimworks.module.contact.colleague.pick.ColleagueNewPickActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.formbot.data.Form;
import com.drabera.doudou.bimworks.module.formbot.member.FormMemberAdapter;
import com.drabera.doudou.bimworks.module.formbot.member.MemberDeleteActivity;
import com.drabera.doudou.bimworks.module.formbot.result.FormResultActivity;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.suke.widget.SwitchButton;

import java.util.List;

import org.parceler.Parcels;

/**
 * Is the presenter's view and also the item click listener of all three member grids, which is why
 * onItemClick must tell the lists apart by position.
 */
public class FormActivity extends BaseActivity implements FormContract.View, OnItemClickListener<Object> {

    @BindView(R.id.switch_formbot)
    SwitchButton switchCompat;

    @BindView(R.id.et_formbot_form_name)
    TextView formNameTextView;

    @BindView(R.id.et_formbot_note)
    TextView formNoteTextView;

    @BindView(R.id.tv_look_unpaid)
    TextView tvLookUnpaid;

    @BindView(R.id.leader_check_layout)
    LinearLayout mLeaderCheckLayout;
    @BindView(R.id.execl_checkbot_layout)
    LinearLayout mExeclCheckbotLayout;

    @BindView(R.id.leader_check_ck)
    CheckBox mLeaderCheckCk;

    @BindView(R.id.rv_admin_to_recycler_view)
    RecyclerView adminToRecyclerView;

    @BindView(R.id.rv_share_to_recycler_view)
    RecyclerView shareToRecyclerView;

    @BindView(R.id.rv_formbot)
    RecyclerView rvInputRecyclerView;

    @BindView(R.id.rv_send_to_recycler_view)
    RecyclerView sendToRecyclerView;

    @BindView(R.id.execl_checkbot)
    CheckBox mExeclCheckbot;
    private ToolbarUI toolbar;

    private FormContract.Presenter presenter;

    /**
     * The three grid adapters are created only in showForm(), so they stay null until the
     * presenter has delivered the form.
     */
    private FormMemberAdapter sendToAdapter;
    private FormMemberAdapter shareToAdapter;
    private FormMemberAdapter adminAdapter;
    /**
     * Starts as the form passed in the intent and is replaced by the presenter's copy in
     * showForm(Form); the click handlers and the unpaid link read whichever copy is current.
     */
    private Form form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The Parceler-wrapped form is stored under the same key that initData reads back, so the two
     * strings must stay identical.
     */
    public static void start(Context context, Form form) {
        Intent intent = new Intent(context,FormActivity.class);
        intent.putExtra("com.drabera.doudou.bimworks.module.formbot.FORM",Parcels.wrap(form));
        context.startActivity(intent);
    }

    private void initData() {
        // The extra is unwrapped only when it is present.
        if (getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.formbot.FORM")!=null) {
            form = Parcels.unwrap(getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.formbot.FORM"));
        }
        presenter = new FormPresenter(this);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.formbot));
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setRightText(getString(R.string.edit));
        // The dialog stays up until one of the presenter callbacks calls dismissLoading().
        showLoadingWithMessage(getString(R.string.geting_formbot_data));
        presenter.requestForm(form.getId());

        // Theme "1" checks the leader box and "0" checks the Excel box, and each unchecks the
        // other; null or any other value leaves both boxes as laid out. The constant-first equals
        // tolerates a null theme.
        if ("1".equals(form.getTheme())) {
            mLeaderCheckCk.setChecked(true);
            mExeclCheckbot.setChecked(false);
        } else if ("0".equals(form.getTheme())) {
            mExeclCheckbot.setChecked(true);
            mLeaderCheckCk.setChecked(false);
        }
        // These are the back icon and the right-hand edit text that onViewClick compares against.
        bindClicks(toolbar.getBackImageView(),toolbar.getRightTextView());
    }

    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getBackImageView()) {
            finish();
        }
        // Edit opens FormBotActivity with a non-null form, which puts that screen in edit mode,
        // and finishes this one so the read-only view is not left underneath.
        if (view == toolbar.getRightTextView()) {
            FormBotActivity.launchWithForm(this,form);
            finish();
        }
    }

    /**
     * Rebuilds every list view from the current form field on each call, so a second delivery from
     * the presenter replaces all members shown, including any changes made through the picker
     * screens.
     */
    private void showForm() {
        formNameTextView.setText(form.getName());
        FormInputAdapter formInputAdapter = new FormInputAdapter();
        // The column adapter is made non-editable, so the column names are shown but cannot be
        // typed into.
        formInputAdapter.setEditable(false);
        formInputAdapter.addItems(form.getBody().getHeaders());
        rvInputRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvInputRecyclerView.setAdapter(formInputAdapter);
        formNoteTextView.setText(form.getBody().getNote());
        // The switch mirrors the workday flag but is disabled further down. The edit button is
        // shown only when that flag is true; for example, isWorkday() false hides it with GONE.
        switchCompat.setChecked(form.isWorkday());
        if (!form.isWorkday()) {
            toolbar.getRightTextView().setVisibility(View.GONE);
        }else {
            toolbar.getRightTextView().setVisibility(View.VISIBLE);
        }
        switchCompat.setEnabled(false);
        sendToRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        // The second constructor argument (1 for send, 0 for share, 2 for admin) matches the
        // position values that onItemClick treats as share 0, send 1 and admin 2.
        sendToAdapter = new FormMemberAdapter(this, 1);
        sendToAdapter.setOperateShow(Operate.OperateShow.NONE);
        sendToAdapter.setItemClickListener(this);
        // The form's recipients are converted to Colleague objects, the type that the adapter and
        // the member screens use.
        sendToAdapter.setMembers(UserAndColleagueUtils.toColleagues(form.getTo()));
        sendToRecyclerView.setAdapter(sendToAdapter);

        shareToRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        shareToAdapter = new FormMemberAdapter(this, 0);
        shareToAdapter.setOperateShow(Operate.OperateShow.NONE);
        shareToAdapter.setItemClickListener(this);
        shareToAdapter.setMembers(UserAndColleagueUtils.toColleagues(form.getShare()));
        shareToRecyclerView.setAdapter(shareToAdapter);

        adminToRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        adminAdapter = new FormMemberAdapter(this, 2);
        adminAdapter.setOperateShow(Operate.OperateShow.NONE);
        adminAdapter.setItemClickListener(this);
        adminAdapter.setMembers(UserAndColleagueUtils.toColleagues(form.getAdmins()));
        adminToRecyclerView.setAdapter(adminAdapter);

        String lookUnpaid = getString(R.string.look_unpaid);
        SpannableString spannableString = new SpannableString(lookUnpaid);
        // Only characters 0 to 4 of the look_unpaid string are clickable. LinkMovementMethod, set
        // below, is what lets a ClickableSpan receive taps.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Acts only when today's route exists and has a non-empty data set id. It posts
                // the not-filled event first and then opens the result screen for that id.
                if (form.getRouteOnTody()!=null &&!TextUtils.isEmpty(form.getRouteOnTody().getDataSetId())) {
                    EventManager.postShowFormNotFilledEvent();
                    FormResultActivity.start(FormActivity.this,form.getRouteOnTody().getDataSetId());
                }
            }
        }, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLookUnpaid.setText(spannableString);
        tvLookUnpaid.setMovementMethod(LinkMovementMethod.getInstance());
        // The link is shown whenever today's route exists, even when its data set id is empty and
        // a tap would do nothing.
        if (form.getRouteOnTody()!=null) {
            tvLookUnpaid.setVisibility(View.VISIBLE);
        }else {
            tvLookUnpaid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemLongClick(Object data, int position) {

    }

    /**
     * Only Operate.OperateType items act. Position picks the list, ADD opens a picker preselected
     * with that list's members, and DELETE opens MemberDeleteActivity. For example, DELETE at
     * position 1 starts the delete screen with the send list and request code 11.
     */
    @Override
    public void onItemClick(Object data, int position) {
        if (data instanceof Operate.OperateType) {
            Operate.OperateType operateType = (Operate.OperateType) data;
            if (position == 0) { //shareTo
                if (operateType == Operate.OperateType.ADD) { //新增
                    ColleagueNewPickActivity.startForResult(this, ColleagueArgs.newBuilder().hasSelectUsers(shareToAdapter.getMembers()).includeSelf(true).build(), 0);
                    ColleaguesTreesPickActivity.startForResult(this, shareToAdapter.getMembers(), true, 0);
                } else if (operateType == Operate.OperateType.DELETE) {
                    List<Colleague> members = shareToAdapter.getMembers();
                    MemberDeleteActivity.start(this, members, 10);
                }
            } else if (position == 1) {//分发给
                if (operateType == Operate.OperateType.ADD) { //新增
                    ColleagueNewPickActivity.startForResult(this, ColleagueArgs.newBuilder().hasSelectUsers(sendToAdapter.getMembers()).includeSelf(true).build(), 1);
                } else if (operateType == Operate.OperateType.DELETE) {
                    List<Colleague> members = sendToAdapter.getMembers();
                    MemberDeleteActivity.start(this, members, 11);
                }
            } else if (position == 2) {//管理者
                if (operateType == Operate.OperateType.ADD) { //新增
                    ColleagueNewPickActivity.startForResult(this, ColleagueArgs.newBuilder().hasSelectUsers(adminAdapter.getMembers()).includeSelf(true).build(), 2);
                } else if (operateType == Operate.OperateType.DELETE) {
                    List<Colleague> members = adminAdapter.getMembers();
                    MemberDeleteActivity.start(this, members, 12);
                }
            }
        } else if(data instanceof Colleague){
        }
    }

    /**
     * Results count only with RESULT_OK. Codes 0 to 2 come from the picker and 10 to 12 from the
     * delete screen, and each replaces the whole member list of the matching adapter. This class
     * writes the changes neither into form nor to the presenter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: //共享给
                    shareToAdapter.setMembers(ColleagueNewPickActivity.getMembersFromIntent(data));
                    break;
                case 1: //分发给
                    sendToAdapter.setMembers(ColleagueNewPickActivity.getMembersFromIntent(data));
                    break;
                case 2:
                    adminAdapter.setMembers(ColleagueNewPickActivity.getMembersFromIntent(data));
                    break;

                case 10://共享给
                    shareToAdapter.setMembers(MemberDeleteActivity.parseResultMembers(data));
                    break;
                case 11://分发给
                    sendToAdapter.setMembers(MemberDeleteActivity.parseResultMembers(data));
                    break;
                case 12://管理者
                    adminAdapter.setMembers(MemberDeleteActivity.parseResultMembers(data));
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only closes the loading dialog; the views keep whatever they already show.
     */
    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * The field is replaced before showForm() runs, because that method reads this.form rather
     * than its argument.
     */
    @Override
    public void showForm(Form form) {
        dismissLoading();
        this.form=form;
        showForm();
    }

    /**
     * Closes the dialog and shows a toast; the form views stay unfilled.
     */
    @Override
    public void showLoadError() {
        dismissLoading();
        ToastUtil.showShort(this,getString(R.string.get_formbot_data_error));
    }
}
