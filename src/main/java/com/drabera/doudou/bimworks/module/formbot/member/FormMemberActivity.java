/*
 * Lets the user choose recipients, sharers and admins for a form and submits them to create a new
 * form or edit an existing one. A caller starts it for a result with a FormRequestData and, for
 * editing, a Form. The three member grids are filled from that form and then updated from picker
 * and deletion screens through onActivityResult. The save button copies the chosen members into
 * the request data and calls FormBotPresenter, whose callbacks dismiss loading, toast the outcome
 * and, on success, finish with RESULT_OK.
 */
package com.drabera.doudou.bimworks.module.formbot.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs;
import com.drabera.doudou.bimworks.module.contact.colleague.pick.ColleagueNewPickActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.formbot.Operate;
import com.drabera.doudou.bimworks.module.formbot.data.Form;
import com.drabera.doudou.bimworks.module.formbot.data.FormRequestData;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.CenteredIconButton;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FormMemberActivity extends BaseActivity implements FormBotContract.View, OnItemClickListener<Object> {


    /**
     * Each code identifies one member grid: it is given to that grid's adapter, comes back as
     * requestType in onItemClick, and is reused as the picker request code checked in
     * onActivityResult. Deletion screens use 10, 11 and 12 for share, send-to and admin in the
     * same way.
     */
    private static final int REQUEST_ADMIN = 2;
    private static final int REQUEST_SEND_TO = 1;
    private static final int REQUEST_SHARE_TO = 0;
    @BindView(R.id.rv_send_to_recycler_view)
    RecyclerView sendToRecyclerView;

    @BindView(R.id.rv_share_to_recycler_view)
    RecyclerView shareToRecyclerView;

    @BindView(R.id.cib_save)
    CenteredIconButton formSave;

    @BindView(R.id.rv_admin_recycler_view)
    RecyclerView adminRecyclerView;

    FormMemberAdapter sendToAdapter;
    FormMemberAdapter shareToAdapter;
    FormMemberAdapter adminAdapter;

    /**
     * Unwrapped from the launch intent; submitForm writes the chosen members into it before
     * sending.
     */
    private FormRequestData requestData;
    /**
     * Present only when launched with startWithForm; submitForm edits instead of creating whenever
     * it is non-null.
     */
    private Form form;
    /**
     * The code the caller launched with, or -1 if the extra is missing; only the value 2 selects
     * the edit layout.
     */
    private int requestCode;
    private ToolbarUI toolbar;
    private FormBotPresenter presenter;

    /**
     * The request code is both stored as an extra and used for startActivityForResult, so the
     * started activity can read its own code.
     */
    public static void start(Activity activity, FormRequestData requestData, int requestCode) {
        Intent intent = new Intent(activity, FormMemberActivity.class);
        intent.putExtra("com.drabera.doudou.bimworks.module.formbot.member.FORM_REQUEST_DATA", Parcels.wrap(requestData));
        intent.putExtra("com.drabera.doudou.bimworks.module.formbot.member.REQUEST_CODE", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start but also wraps the form to edit; the edit layout appears only if requestCode
     * is 2.
     */
    public static void startWithForm(Activity activity, FormRequestData requestData, Form form, int requestCode) {
        Intent intent = new Intent(activity, FormMemberActivity.class);
        intent.putExtra("com.drabera.doudou.bimworks.module.formbot.member.FORM_REQUEST_DATA", Parcels.wrap(requestData));
        intent.putExtra("com.drabera.doudou.bimworks.module.formbot.member.REQUEST_CODE", requestCode);
        intent.putExtra("com.drabera.doudou.bimworks.module.formbot.member.FORM", Parcels.wrap(form));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_member);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        // The presenter is created before the save button is bound, so a save click always finds
        // it.
        presenter = new FormBotPresenter(this);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setBackVisibility(View.VISIBLE);
        requestData = Parcels.unwrap(getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.formbot.member.FORM_REQUEST_DATA"));
        if (getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.formbot.member.FORM")!=null) {
            form = Parcels.unwrap(getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.formbot.member.FORM"));
        }
        requestCode = getIntent().getIntExtra("com.drabera.doudou.bimworks.module.formbot.member.REQUEST_CODE", -1);
        // Each grid has six columns; every adapter is told which grid it serves so click callbacks
        // can tell them apart.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 6);
        sendToRecyclerView.setLayoutManager(gridLayoutManager1);
        sendToAdapter = new FormMemberAdapter(this, REQUEST_SEND_TO);
        sendToAdapter.setOperateShow(Operate.OperateShow.ALL);
        sendToAdapter.setItemClickListener(this);
        sendToRecyclerView.setAdapter(sendToAdapter);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 6);
        shareToRecyclerView.setLayoutManager(gridLayoutManager2);
        shareToAdapter = new FormMemberAdapter(this, REQUEST_SHARE_TO);
        shareToAdapter.setOperateShow(Operate.OperateShow.ALL);
        shareToAdapter.setItemClickListener(this);
        shareToRecyclerView.setAdapter(shareToAdapter);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 6);
        adminRecyclerView.setLayoutManager(gridLayoutManager3);
        adminAdapter = new FormMemberAdapter(this, REQUEST_ADMIN);
        adminAdapter.setOperateShow(Operate.OperateShow.ALL);
        adminAdapter.setItemClickListener(this);
        adminRecyclerView.setAdapter(adminAdapter);

        // request code 2 opens the screen in edit mode
        if (requestCode == 2) {

            // Members are prefilled only when a form was passed; without one the edit titles are
            // still shown.
            if (form != null) {
                sendToAdapter.setMembers(UserAndColleagueUtils.toColleagues(form.getTo()));
                shareToAdapter.setMembers(UserAndColleagueUtils.toColleagues(form.getShare()));
                adminAdapter.setMembers(UserAndColleagueUtils.toColleagues(form.getAdmins()));
            }
            toolbar.setTitle(getString(R.string.edit_formbot));
            toolbar.setRightText(getString(R.string.cancel));
            formSave.setText(R.string.save_and_send);
        } else {
            // In create mode the cancel text is made INVISIBLE, so it keeps its space but cannot
            // be seen.
            toolbar.setTitle(getString(R.string.create_formbot));
            toolbar.getRightTextView().setVisibility(View.INVISIBLE);
            formSave.setText(R.string.create_and_send);
        }

        // bindClicks is given the back icon, save button and right text, which onViewClick tells
        // apart by identity.
        bindClicks(toolbar.getBackImageView(), formSave,toolbar.getRightTextView());

    }

    @Override
    public void onViewClick(View v) {
        // The checks are independent ifs compared by reference; the back icon finishes without
        // setting a result, while the right text sets RESULT_CANCELED explicitly.
        if (v == toolbar.getBackImageView()) {
            finish();
        }
        if (v == formSave) {
            // Saving needs at least one recipient; with none a hint toast is shown and nothing is
            // sent.
            if (sendToAdapter.getMembers().size() > 0) {
                submitForm();
            } else {
                ToastUtil.showShortRes(this, R.string.formbot_sent_notnull_hint);
            }

        }
        if (v == toolbar.getRightTextView()) {
            setResult(Activity.RESULT_CANCELED);
            this.finish();
        }
    }

    private void submitForm() {

        // The recipient check is repeated here and also covers a null list.
        List<Colleague> admins = adminAdapter.getMembers();
        List<Colleague> sendTos = sendToAdapter.getMembers();
        List<Colleague> shares = shareToAdapter.getMembers();
        if (sendTos == null || sendTos.size() == 0) {
            ToastUtil.showShort(this, getString(R.string.choose_formbot_send_user));
            return;
        }

        // Admins are sent as user ids, while share and recipient lists carry whole user objects;
        // each list is set even when empty, so none is left null.
        List<String> adminIds = new ArrayList<>();
        if (admins != null && admins.size() > 0) {
            for (Colleague colleague : admins) {
                adminIds.add(colleague.getUser().get_id());
            }
        }
        requestData.setAdmins(adminIds);

        List<Colleague.BimUser> shareUsers = new ArrayList<>();
        if (shares != null && shares.size() > 0) {
            for (Colleague colleague : shares) {
                shareUsers.add(colleague.getUser());
            }
        }
        requestData.setShare(shareUsers);

        List<Colleague.BimUser> toUsers = new ArrayList<>();
        for (Colleague target : sendTos) {
            toUsers.add(target.getUser());
        }
        requestData.setTo(toUsers);
        // Edit versus create follows whether a form was passed, not the request code; for example,
        // startWithForm with code 5 shows the create title but still calls editForm.
        if (form != null) {
            showLoadingWithMessage(getString(R.string.editing_formbot));
            presenter.editForm(requestData, form.getId());
        } else {
            showLoadingWithMessage(getString(R.string.creating_formbot));
            presenter.createForm(requestData);
        }

    }

    @Override
    public void onItemClick(Object obj, int requestType) {
        // OperateType items are a grid's add and delete buttons; requestType says which grid, and
        // the opened screen reports back through onActivityResult.
        if (obj instanceof Operate.OperateType) {
            switch (requestType) {
                case REQUEST_SHARE_TO:
                    if (obj == Operate.OperateType.ADD) {
                        // The picker gets this grid's current members as already selected, with
                        // includeSelf set.
                        ColleagueNewPickActivity.startForResult(this, ColleagueArgs.newBuilder().hasSelectUsers(shareToAdapter.getMembers()).includeSelf(true).build(), REQUEST_SHARE_TO);
                    } else if (obj == Operate.OperateType.DELETE) {
                        // MemberDeleteActivity receives the current members; code 10 routes its
                        // result back to the share grid.
                        MemberDeleteActivity.start(this, shareToAdapter.getMembers(), 10);
                    }
                    break;
                case REQUEST_SEND_TO:
                {
                    if (obj == Operate.OperateType.ADD) {
                        ColleagueNewPickActivity.startForResult(this, ColleagueArgs.newBuilder().hasSelectUsers(sendToAdapter.getMembers()).includeSelf(true).build(), REQUEST_SEND_TO);
                    } else if (obj == Operate.OperateType.DELETE) {
                        MemberDeleteActivity.start(this, sendToAdapter.getMembers(), 11);
                    }
                break;
                }
                case REQUEST_ADMIN:
                    if (obj == Operate.OperateType.ADD) {
                        ColleagueNewPickActivity.startForResult(this, ColleagueArgs.newBuilder().hasSelectUsers(adminAdapter.getMembers()).includeSelf(true).build(), REQUEST_ADMIN);
                    } else if (obj == Operate.OperateType.DELETE) {
                        MemberDeleteActivity.start(this, adminAdapter.getMembers(), 12);
                    }
                    break;
            }
        } else if (obj instanceof Colleague) {

        }
    }

    @Override
    public void onItemLongClick(Object obj, int requestType) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, so a cancelled picker or deletion screen leaves the
        // grid unchanged; each result replaces the grid's whole member list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SHARE_TO:
                    shareToAdapter.setMembers(ColleagueNewPickActivity.getMembersFromIntent(data));
                    break;
                case REQUEST_SEND_TO:
                    sendToAdapter.setMembers(ColleagueNewPickActivity.getMembersFromIntent(data));
                    break;
                case REQUEST_ADMIN:
                    adminAdapter.setMembers(ColleagueNewPickActivity.getMembersFromIntent(data));
                    break;
                // 10, 11 and 12 match the codes passed to MemberDeleteActivity in onItemClick.
                case 10:
                    shareToAdapter.setMembers(MemberDeleteActivity.parseResultMembers(data));
                    break;
                case 11:
                    sendToAdapter.setMembers(MemberDeleteActivity.parseResultMembers(data));
                    break;
                case 12:
                    adminAdapter.setMembers(MemberDeleteActivity.parseResultMembers(data));
                    break;
            }
        }

    }


    private void initData() {


    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refresh() {
        // Dismisses the dialog shown by submitForm; every success and failure callback calls it.
        dismissLoading();
    }

    @Override
    public void onCreateSuccess(Form form) {
        refresh();
        ToastUtil.showShort(this, getString(R.string.create_forbmot_success));
        // RESULT_OK tells the caller that a form was saved; the activity then closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onEditSuccess(Form form) {
        refresh();
        ToastUtil.showShort(this, getString(R.string.edit_formbot_success));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreateFailed() {
        // On failure the screen stays open with its members, so the user can try again.
        refresh();
        ToastUtil.showShort(this, getString(R.string.create_formbot_failed));
    }

    @Override
    public void onEditFailed() {
        refresh();
        ToastUtil.showShort(this, getString(R.string.edit_formbot_failed));
    }
}
