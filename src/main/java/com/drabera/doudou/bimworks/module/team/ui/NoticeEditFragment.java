/*
 * Shows a notice or introduction text that only a creator may edit, and hands the changed text
 * back to the launching activity as a result. The onActivityCreated method reads the type, the
 * starting text and the creator flag from the arguments. The toolbar and view setup then build on
 * those fields. Clicks on the toolbar's back button and right-hand text go through onViewClick,
 * which hides the keyboard and then either closes the page or calls submit. The submit method sets
 * RESULT_OK with the trimmed text under "discuss.name.edit.name" only when the text is allowed and
 * has changed.
 */
package com.drabera.doudou.bimworks.module.team.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

/**
 * 编辑群描述
 */

public class NoticeEditFragment extends BaseFragment {
    @BindView(R.id.name)
    EditText mEtDescrip;
    @BindView(R.id.title_name)
    TextView mTxTitleName;

    /**
     * Built in setupToolbar, and stays null until then. onViewClick identifies clicks by comparing
     * them against its back and right-text views.
     */
    private ToolbarUI toolbar;
    private int editType = 0;// 0: room notice  1: team introduction  2: group notice
    private boolean creator = false;
    /**
     * Indexed by editType for both the toolbar title and the in-page title, so editType must be 0,
     * 1 or 2. Any other value throws ArrayIndexOutOfBoundsException.
     */
    private int[] titleRes = {R.string.team_notic, R.string.team_introduce_title, R.string.team_group_notic};
    private InputMethodManager inputMethodManager;
    /**
     * The original text from the arguments, which may be null. submit compares the edited text
     * against it to decide whether a result is returned.
     */
    private String name;

    public static NoticeEditFragment newInstance(Bundle bundle) {
        NoticeEditFragment fragment = new NoticeEditFragment();
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discuss_descrip_edit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies to the host activity's window. The layout resizes above the keyboard, and the
        // keyboard stays hidden when the page opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must be read first because the toolbar and view setup both use editType,
        // name and creator.
        readArguments();
        setupToolbar();
        setupViews();
    }

    private void readArguments() {
        editType = getArguments().getInt("discuss.name.edit.type", 0);
        name = getArguments().getString("discuss.name.edit.name");
        creator = getArguments().getBoolean("discuss.name.edit.isCreator");
    }

    private void setupToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        toolbar.setTitleRes(titleRes[editType]);
        toolbar.setBackVisibility(View.VISIBLE);
        if (creator)
            toolbar.setRightText(getString(R.string.team_detail_complete));
    }

    private void setupViews() {
        bindClicks(toolbar.getBackImageView(), toolbar.getRightTextView());
        mTxTitleName.setText(titleRes[editType]);
        // With no starting text, creators see a prompt made of the input string plus the title,
        // while others see the not-set string.
        if (TextUtils.isEmpty(name)) {
            mEtDescrip.setText("");
            mEtDescrip.setHint(creator ? getString(R.string.team_input) + getString(titleRes[editType])
                    : getString(R.string.team_no_set));
        } else {
            mEtDescrip.setText(name);
            // Puts the cursor after the existing text.
            mEtDescrip.setSelection(name.length());
        }
        if (!creator) {
            // Without a key listener, the text stays displayed but cannot be typed into by
            // non-creators.
            mEtDescrip.setKeyListener(null);
        }
        String emptyName = getString(titleRes[editType]) + getString(R.string.team_notice_length_limit);
        // Caps the field at 500 characters and passes a message built from the title plus the
        // length-limit string.
        TeamUtil.limitTextLength(mEtDescrip, 500, emptyName, null);
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            inputMethodManager.hideSoftInputFromWindow(mEtDescrip.getWindowToken(), 0);
            getActivity().finish();
        } else if (v == toolbar.getRightTextView()) {
            inputMethodManager.hideSoftInputFromWindow(mEtDescrip.getWindowToken(), 0);
            submit();
        }
    }

    private void submit() {
        String descripName = mEtDescrip.getText().toString();
        // Only the introduction type (1) may not be blank. A blank entry shows a toast and keeps
        // the page open.
        if (editType == 1 && TextUtils.isEmpty(descripName.trim())) {
            String warningHint = getString(titleRes[editType]) + getString(R.string.team_notice_not_null);
            ToastUtil.showShort(getContext(), warningHint);

        } else if (TextUtils.isEmpty(descripName.trim()) && TextUtils.isEmpty(name)) {
            // Blank input with no original text means nothing changed, so the page closes without
            // a result.
            getActivity().finish();
        } else if (!TextUtils.isEmpty(descripName.trim()) && !TextUtils.isEmpty(name) && name.equals(descripName.trim())) {
            // Trimmed text equal to the original closes without a result. For example, original
            // "Hi" with input " Hi " takes this branch.
            getActivity().finish();
        } else {
            // Every remaining case returns the trimmed text. This includes an empty string when an
            // existing text of type 0 or 2 is cleared: original "Hi" cleared gives RESULT_OK with
            // "".
            Intent intent = new Intent();
            intent.putExtra("discuss.name.edit.name", descripName.trim());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
