/*
 * Edits a name whose title comes from titleRes by editType, and returns the trimmed new name to
 * the launching activity. onActivityCreated reads the arguments and then builds the toolbar and
 * views in that order, because both use editType, name and creator. A text-change subscription
 * shows a clear button only to creators with non-blank text. onViewClick routes clicks on back,
 * complete and clear. submit checks for blank text, emoji and unsafe characters before setting
 * RESULT_OK under "team.name.edit.name".
 */
package com.drabera.doudou.bimworks.module.team.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.util.EmojiUtils;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Subscription;

public class TeamNameEditFragment extends BaseFragment {
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.action)
    ImageView mAction;
    private ToolbarUI toolbar;
    private int editType = 0;
    private boolean creator = false;
    /**
     * Indexed by editType, so editType must be 0, 1 or 2.
     */
    private int[] titleRes = {R.string.team_name_title, R.string.team_discuss_name, R.string.team_group_name};
    /**
     * Holds the text-change subscription created in setupViews.
     */
    private Subscription nameSubscription;
    private InputMethodManager inputMethodManager;
    private String name;

    public static TeamNameEditFragment newInstance(Bundle bundle) {
        TeamNameEditFragment fragment = new TeamNameEditFragment();
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_name_edit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        setupToolbar();
        setupViews();
    }

    private void readArguments() {
        editType = getArguments().getInt("team.name.edit.type", 0);
        name = getArguments().getString("team.name.edit.name");
        creator = getArguments().getBoolean("team.name.edit.isCreator");
    }

    private void setupToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        // Creators see the modify string prefixed to the title and get a complete action. Others
        // see the plain title and no right-hand text.
        if (creator)
            toolbar.setTitle(getString(R.string.team_modify) + getString(titleRes[editType]));
        else
            toolbar.setTitleRes(titleRes[editType]);
        mTitleName.setText(titleRes[editType]);
        toolbar.setBackVisibility(View.VISIBLE);
        if (creator)
            toolbar.setRightText(getString(R.string.team_detail_complete));
    }

    private void setupViews() {
        bindClicks(toolbar.getBackImageView(), toolbar.getRightTextView(), mAction);
        // The listener is subscribed before setText, so loading the starting name already sets the
        // clear button's visibility.
        nameSubscription = RxTextView.afterTextChangeEvents(mName).subscribe(textViewAfterTextChangeEvent -> {
            mAction.setVisibility(TextUtils.isEmpty(textViewAfterTextChangeEvent.editable().toString().trim().toLowerCase())
                    || !creator ? View.GONE : View.VISIBLE);
        });
        mName.setText(name);
        // Non-creators get a disabled field, which shows the text but cannot be edited.
        mName.setEnabled(creator);
        if (mName.isEnabled()) {
            // The cursor moves to the end only when the field is editable, and this requires a
            // non-null name for creators.
            mName.setSelection(name.length());
        }
        String emptyName = getString(titleRes[editType]) + getString(R.string.team_name_limit);
        // Caps the field at 50 characters and passes a message built from the title plus the
        // name-limit string.
        TeamUtil.limitTextLength(mName, 50, emptyName, null);
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            inputMethodManager.hideSoftInputFromWindow(mName.getWindowToken(), 0);
            getActivity().finish();
        } else if (v == toolbar.getRightTextView()) {
            inputMethodManager.hideSoftInputFromWindow(mName.getWindowToken(), 0);
            submit();
        } else if (v == mAction) {
            // Clearing the field also hides the clear button, through the subscription.
            mName.getText().clear();
        }
    }

    private void submit() {
        String descripName = mName.getText().toString();
        // The checks run in order. Blank text with no original closes silently. Blank text
        // otherwise prompts for input. Emoji or unsafe characters show a warning. An unchanged
        // trimmed name closes without a result, and anything else is returned. For example,
        // original "Alpha" with input " Alpha " closes silently, while "Beta" returns RESULT_OK
        // with "Beta".
        if (TextUtils.isEmpty(descripName.trim()) && TextUtils.isEmpty(name)) {
            getActivity().finish();
        } else if (TextUtils.isEmpty(descripName.trim())) {
            String warningHint = getString(R.string.team_input_edit) + getString(titleRes[editType]);
            ToastUtil.showShort(getContext(), warningHint);
        } else if (EmojiUtils.containsEmoji(descripName.trim())) {
            String warningHint = getString(titleRes[editType]) + getString(R.string.team_name_emoji_hint);
            ToastUtil.showShort(getContext(), warningHint);
        } else if (StringUtil.hasUnsafeChars(descripName.trim())) {
            String warningHint = getString(titleRes[editType]) + getString(R.string.team_name_sepical_char_hint);
            ToastUtil.showShort(getContext(), warningHint);
        } else if (!TextUtils.isEmpty(descripName.trim()) && !TextUtils.isEmpty(name) && name.equals(descripName.trim())) {
            getActivity().finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("team.name.edit.name", descripName.trim());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
