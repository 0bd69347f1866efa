/*
 * Creates a new form definition or edits an existing one. The definition is made of
 * swipe-removable column names, a name, a note, an auto-send switch and a theme choice. A Form
 * extra puts the screen in edit mode and fills the views from it; without the extra it starts new,
 * with two empty columns. The create button builds a FormRequestData, checks the column names and
 * passes the data to FormMemberActivity with request code 2 for edit or 1 for new. A RESULT_OK for
 * either code closes this screen.
 */
package com.drabera.doudou.bimworks.module.formbot;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.formbot.data.Form;
import com.drabera.doudou.bimworks.module.formbot.data.FormRequestData;
import com.drabera.doudou.bimworks.module.formbot.member.FormMemberActivity;
import com.drabera.doudou.bimworks.widget.CenteredIconButton;
import com.drabera.doudou.bimworks.widget.NestedScrollView;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.suke.widget.SwitchButton;

import org.parceler.Parcels;

public class FormBotActivity extends BaseActivity {
    @BindView(R.id.nsv_formbot)
    NestedScrollView scrollView;

    @BindView(R.id.switch_formbot)
    SwitchButton switchAutoSend;

    @BindView(R.id.et_formbot_form_name)
    EditText etFormName;

    @BindView(R.id.rv_formbot)
    RecyclerView rvForm;

    @BindView(R.id.et_formbot_note)
    EditText etFormNote;

    @BindView(R.id.btn_formbot_add_category)
    CenteredIconButton btnAddCategory;

    @BindView(R.id.btn_formbot_create)
    Button btnCreate;

    @BindView(R.id.iv_formbot_tips)
    ImageView ivTips;

    @BindView(R.id.vg_formbot_tips)
    ViewGroup vgTips;

    @BindView(R.id.iv_formbot_tips_close)
    ImageView ivTipsClose;

    @BindView(R.id.leader_check_ck)
    CheckBox mLeaderCheckCk;
    @BindView(R.id.leader_check_layout)
    LinearLayout mLeaderCheckLayout;
    @BindView(R.id.execl_checkbot)
    CheckBox mExeclCheckbot;
    @BindView(R.id.execl_checkbot_layout)
    LinearLayout mExeclCheckbotLayout;

    ToolbarUI toolbar;
    FormInputAdapter inputAdapter;
    Form form;

    /**
     * Gates the toasts in the auto-send switch listener.
     */
    private boolean isEditMode = false;

    /**
     * The chosen theme, sent as a string: 0 for the Excel box and 1 for the leader box. It changes
     * on checkbox taps, and in loadFormFromIntent when the form's theme is "1".
     */
    private int theme = 0;



    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FormBotActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Uses the key "form", which loadFormFromIntent reads back.
     */
    public static void launchWithForm(Activity activity, Form form) {
        Intent intent = new Intent(activity, FormBotActivity.class);
        intent.putExtra("form", Parcels.wrap(form));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_bot);
        ButterKnife.bind(this);
        // Must run before loadFormFromIntent, which uses the toolbar and inputAdapter that this
        // creates.
        setupViews();
        loadFormFromIntent();
    }

    private void setupViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.getBackImageView().setVisibility(View.VISIBLE);
        toolbar.getRightTextView().setVisibility(View.VISIBLE);
        toolbar.getRightTextView().setText(R.string.guide);

        // View.setNestedScrollingEnabled exists only from API 21, so the note field gets it only
        // on those versions.
        if (Build.VERSION.SDK_INT >= 21)
            etFormNote.setNestedScrollingEnabled(true);
        scrollView.setNestedScrollingEnabled(true);

        rvForm.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        inputAdapter = new FormInputAdapter();
        rvForm.setAdapter(inputAdapter);
        //添加拖拽删除
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A lone remaining row gets no swipe directions, so the last column cannot be
                // removed. For example, with two rows, swiping one away leaves one row, which is
                // then locked.
                if (viewHolder.getAdapterPosition() == 0 && recyclerView.getAdapter().getItemCount() == 1)
                    return 0;
                else
                    return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (viewHolder.getAdapterPosition() == 0 && recyclerView.getAdapter().getItemCount() == 1)
                    return 0;
                else
                    return super.getDragDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                inputAdapter.removeItem(viewHolder.getAdapterPosition());
            }
        };
        ItemTouchHelper callback = new ItemTouchHelper(simpleCallback);
        callback.attachToRecyclerView(rvForm);

        // Both each checkbox and its surrounding layout are registered, so a tap on either one
        // selects that theme.
        bindClicks(toolbar.getBackImageView(), ivTipsClose, btnAddCategory, btnCreate, toolbar.getRightTextView(),
                mExeclCheckbot,mExeclCheckbotLayout,mLeaderCheckCk,mLeaderCheckLayout);

        switchAutoSend.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Changes made while the switch is disabled produce no toast.
                if (!view.isEnabled()) {
                    return;
                }
                if (isEditMode) {
                    if (isChecked) {
                        BimApp.getInstance().showToast("开关已打开，系统将在每个工作日的14:00自动发送表单，18:00自动将表单收集结果进行分享");
                    } else {
                        BimApp.getInstance().showToast("开关已关闭，系统将停止表单的自动发送与分享");
                    }
                }
            }
        });
    }

    private void loadFormFromIntent() {
        // When launch() started the screen there is no extra and form ends up null, which selects
        // new mode.
        form = Parcels.unwrap(getIntent().getParcelableExtra("form"));
        //编辑，查看模式
        if (form != null) {
            toolbar.setTitle("");
            vgTips.setVisibility(View.GONE);
            btnCreate.setVisibility(View.VISIBLE);
            toolbar.setRightText("");
            switchAutoSend.setChecked(form.isWorkday());
            etFormName.setText(form.getName());
            // A form without a body keeps the note empty and gets no column rows at all, not even
            // the empty ones that new mode adds.
            if (form.getBody() != null) {
                etFormNote.setText(form.getBody().getNote());
                inputAdapter.addItems(form.getBody().getHeaders());
            }
            // Only "1" changes theme to 1. With "0", theme keeps its default of 0 and only the
            // boxes are updated.
            if ("1".equals(form.getTheme())) {
                theme = 1;
                mLeaderCheckCk.setChecked(true);
                mExeclCheckbot.setChecked(false);
            } else if ("0".equals(form.getTheme())) {
                mExeclCheckbot.setChecked(true);
                mLeaderCheckCk.setChecked(false);
            }
        } else {//新建模式
            toolbar.setTitle("");
            btnCreate.setVisibility(View.VISIBLE);
            // New mode starts with two blank columns.
            inputAdapter.addEmptyItem();
            inputAdapter.addEmptyItem();
        }

    }

    /**
     * Built once on first use and shown again on later taps.
     */
    private AlertDialog guideDialog;

    /**
     * Loading here only disables the create button.
     */
    @Override
    public void showLoading() {
        btnCreate.setEnabled(false);
    }

    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getBackImageView()) {
            finish();
        }
        if (view == btnAddCategory) {
            inputAdapter.addEmptyItem();
        }
        if (view == ivTipsClose) {
            // Fades the tips out over 1000 ms and then sets them to GONE, so they stop taking
            // layout space once hidden.
            vgTips.animate().alpha(0f).setDuration(1000L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    vgTips.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }
        if (view == btnCreate) {
            FormRequestData requestData = new FormRequestData();
            Form.Body body = new Form.Body();
            // Only the filled rows from the adapter become headers. An empty name falls back to
            // the initial_form string, so the request always carries a name.
            body.setHeaders(inputAdapter.getFilledItems());
            body.setNote(etFormNote.getText().toString());
            requestData.setBody(body);
            requestData.setTheme(String.valueOf(theme));
            String name = etFormName.getText().toString();
            requestData.setName(TextUtils.isEmpty(name) ? getString(R.string.initial_form) : name);
            requestData.setWorkday(switchAutoSend.isChecked());
            // A failed check has already shown its toast, so the handler simply stops.
            boolean validate = validate(requestData);
            if (!validate) {
                return;
            }
            // Edit mode also passes the original form together with the new data. The request
            // codes 2 and 1 are the ones onActivityResult looks for.
            if (form != null) {//编辑模式 2
                FormMemberActivity.startWithForm(this, requestData, form, 2);
            } else {//新建模式 1
                FormMemberActivity.start(this, requestData, 1);
            }
        } else if (view == toolbar.getRightTextView()) {
            // In new mode the right text opens the guide dialog; in edit mode its text was
            // cleared, but a tap still finishes the screen.
            if (form == null)//新建模式,点击显示遮罩
            {
                if (guideDialog == null) {
                    View guideView = LayoutInflater.from(this).inflate(R.layout.formbot_guide, null);
                    guideDialog = new AlertDialog.Builder(this).setView(guideView).create();
                    guideView.findViewById(R.id.im_guide_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (guideDialog != null && guideDialog.isShowing()) guideDialog.dismiss();
                        }
                    });
                }
                guideDialog.show();
            } else {//编辑模式
                finish();
            }
        } else if (view == mExeclCheckbot||view == mExeclCheckbotLayout) {
            // Each theme tap sets the field and checks only its own box, which keeps the two boxes
            // exclusive.
            theme = 0;
            mExeclCheckbot.setChecked(true);
            mLeaderCheckCk.setChecked(false);
        } else if (view == mLeaderCheckCk||view == mLeaderCheckLayout) {
            theme = 1;
            mExeclCheckbot.setChecked(false);
            mLeaderCheckCk.setChecked(true);
        }
    }

    /**
     * Rejects a missing body, a null or empty header list, and any empty header, all with the same
     * toast. For example, ["Name", ""] fails at the second entry.
     */
    private boolean validate(@NonNull FormRequestData data) {
        Form.Body body = data.getBody();
        if (body == null || data.getBody().getHeaders() == null || data.getBody().getHeaders().isEmpty()) {
            BimApp.getInstance().showToast("列名称不能为空");
            return false;
        }

        for (String s : data.getBody().getHeaders()) {
            if (!TextUtils.isEmpty(s)) continue;
            BimApp.getInstance().showToast("列名称不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code with RESULT_OK closes this screen once the member step has finished.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
