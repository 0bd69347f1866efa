/*
 * Lets a user edit a team's name and choose up to three tags, then hands the result back to the
 * hosting activity. The starting name, tag list and creator flag come from the fragment arguments.
 * onActivityCreated reads them, then sets up the toolbar, then the views, in that order because
 * both steps depend on the flag and the original tags. TagPresenter loads the full tag list and
 * calls back showTags, which fills the flow layout with the original tags pre-checked. Tag taps
 * edit selectedTags, and the toolbar's right button validates the input and returns RESULT_OK with
 * the new name and tags only when something changed.
 */
package com.drabera.doudou.bimworks.module.team.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.OnTextChangeListener;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.TagData;
import com.drabera.doudou.bimworks.module.team.tag.TagContract;
import com.drabera.doudou.bimworks.module.team.tag.TagPresenter;
import com.drabera.doudou.bimworks.util.EmojiUtils;
import com.drabera.doudou.bimworks.util.KeyboardUtils;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.doudou.bimworks.widget.flow.AutoFlowLayout;
import com.drabera.doudou.bimworks.widget.flow.FlowAdapter;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * 修改团队名称和标签的界面
 */
public class TeamDetailChangeFragment extends BaseFragment implements TagContract.View,
    AutoFlowLayout.OnItemClickListener {


  /**
   * Replaces a null bundle with an empty one so getArguments() is never null; the keys read in
   * initArguments are expected to be in args.
   */
  public static TeamDetailChangeFragment newInstance(Bundle args) {
    TeamDetailChangeFragment fragment = new TeamDetailChangeFragment();
    fragment.setArguments(args != null ? args : new Bundle());
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_team_info_change;
  }

  @BindView(R.id.name) EditText mExTeamName;

  @BindView(R.id.name_clear) ImageView mIvNameClear;

  @BindView(R.id.tag_clear) ImageView mSelectedClear;

  @BindView(R.id.tag_selected) TextView mSelectedTag;

  @BindView(R.id.tag_layout) AutoFlowLayout mTagLayout;

  ToolbarUI toolbar;
  private TagPresenter tagPresenter;
  private InputMethodManager inputMethodManager;
  private String originalName;
  /**
   * Baseline tag list from the arguments; submitChange compares selectedTags against it to decide
   * whether anything changed.
   */
  private List<Tag> originalTags;
  private List<Tag> allTags;//全部的标签集合
  /**
   * Working selection; onTagClick keeps it free of duplicates and at no more than three entries.
   */
  private List<Tag> selectedTags;//被选中的标签集合
  private boolean isCreator;
  /**
   * Views built for tags that were already selected, handed to the flow layout once it has been
   * laid out.
   */
  private List<View> checkedViews;//设置初始选中时的View

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    initArguments();
    initToolbar();
    initViews();
  }

  /**
   * A missing tag list becomes an empty list so the later size() and contains() calls work on it.
   */
  private void initArguments(){
    originalName = getArguments().getString("com.pactera.hnabim.module.team.modify.name");
    originalTags = Parcels.unwrap(getArguments().getParcelable("com.pactera.hnabim.module.team.modify.tag"));
    if(originalTags == null){
      originalTags = new ArrayList<>();
    }else{
      // Also passes the original tags to the flow layout as its selection.
      mTagLayout.setSelectedTags(originalTags);
    }
    isCreator = getArguments().getBoolean("com.pactera.hnabim.module.team.modify.isCreator");
  }
  private void initToolbar() {
    toolbar = new ToolbarUI();
    toolbar.bindToActivity(getActivity());
    toolbar.setTitleRes(R.string.team_detail_title);
    toolbar.setBackVisibility(View.VISIBLE);
    toolbar.setRightText(getString(R.string.team_detail_complete));
    // Only the creator can submit; for everyone else the complete button stays disabled.
    if(isCreator){
      toolbar.getRightTextView().setEnabled(true);
    }else{
      toolbar.getRightTextView().setEnabled(false);
    }
  }

  private void initViews(){
    allTags = new ArrayList<>();
    selectedTags = new ArrayList<>();
    // A copy of the originals, so editing the selection leaves the baseline used by submitChange
    // untouched.
    if(!ListUtil.isEmpty(originalTags)){
      selectedTags.addAll(originalTags);
    }
    tagPresenter = new TagPresenter(this);
    bindClicks(toolbar.getBackImageView(), toolbar.getRightTextView(), mIvNameClear, mSelectedClear);
    mExTeamName.setText(originalName);
    mExTeamName.setEnabled(isCreator);
    // Puts the cursor at the end of the name; this needs originalName to be non-null.
    if(mExTeamName.isEnabled()){
      mExTeamName.setSelection(originalName.length());
    }
    if(isCreator && !TextUtils.isEmpty(mExTeamName.getText())){
      mIvNameClear.setVisibility(View.VISIBLE);
    }else{
      mIvNameClear.setVisibility(View.GONE);
    }
    // Caps the name at 50 characters with a hint and shows the clear icon only while the text is
    // non-empty.
    TeamUtil.limitTextLength(mExTeamName, 50,getString(R.string.team_detail_name_length_hint), new OnTextChangeListener() {
      @Override
      public void onTextChange() {
        mIvNameClear.setVisibility(TextUtils.isEmpty(mExTeamName.getText()) ? View.GONE : View.VISIBLE);
      }
    });

    mSelectedTag.setText(joinTagNames(originalTags));

    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 35);
    // Without this listener, non-creators cannot change the tags.
    if(isCreator){
      mTagLayout.setOnItemClickListener(this);
    }
    if(isCreator && !TextUtils.isEmpty(mSelectedTag.getText())){
      mSelectedClear.setVisibility(View.VISIBLE);
    }else{
      mSelectedClear.setVisibility(View.GONE);
    }
    // The result arrives asynchronously in showTags or showError.
    tagPresenter.loadTags();
  }

  /**
   * Appends each name followed by a space, then trims the last one, so [A, B] becomes "A B " and
   * then "A B". A null or empty list gives an empty string.
   */
  private String joinTagNames(List<Tag> tags) {
    String names = "";
    if (tags != null && tags.size() > 0) {
      for (Tag tag : tags) {
        names += tag.getName() + " ";
      }
    }
    return names.trim();
  }

  @Override
  public void onViewClick(View v) {
    // Back is tested in its own if, so the else-if chain below still runs for the other views.
    if(v == toolbar.getBackImageView()){
      // Hiding the keyboard needs the focused view's window token; when nothing has focus the step
      // is skipped.
      if(getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
        inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
      }
      getActivity().finish();
    }
    if(v == toolbar.getRightTextView()){
      if(getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
        inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
      }
      submitChange();
    }else if(v == mIvNameClear){
      mExTeamName.getText().clear();
    }else if (v == mSelectedClear){
      selectedTags.clear();
      mSelectedTag.setText("");
      mSelectedClear.setVisibility(View.GONE);
    }
  }

  /**
   * Checks run in this order: name (empty, emoji, unsafe characters), then at least one tag. The
   * first failure shows a toast and returns without finishing.
   */
  private void submitChange(){
    boolean nameChange = false;
    boolean tagsChange = false;
    final String updatedName = mExTeamName.getText().toString();
    // 名称和原名称都为空时不校验名称
    if(!TextUtils.isEmpty(updatedName.trim()) || !TextUtils.isEmpty(this.originalName)){
      if(TextUtils.isEmpty(updatedName.trim())){
        ToastUtil.showShortRes(getContext(), R.string.team_detail_name_null_hint);
        return;
      }
      if(EmojiUtils.containsEmoji(updatedName.trim())){
          ToastUtil.showShortRes(getContext(), R.string.team_detail_name_emoji_hint);
          return;
      }
      if(StringUtil.hasUnsafeChars(updatedName.trim())){
        ToastUtil.showShortRes(getContext(), R.string.team_detail_name_sepical_char_hint);
        return;
      }
      // nameChange is false only when both names are non-empty and equal after trimming the new
      // one. Original "Dev" and input " Dev " gives false; original "Dev" and input "Ops" gives
      // true.
      nameChange = !(!TextUtils.isEmpty(updatedName.trim()) && !TextUtils.isEmpty(this.originalName) && this.originalName.equals(updatedName.trim()));
    }
    // At least one tag is required, whatever happened to the name.
    if(selectedTags.size() == 0){
      ToastUtil.showShortRes(getActivity(), R.string.team_detail_tag_null_hint);
      return;
    }
    // The selection has no duplicates, so equal size plus containment means the same set in any
    // order: [A, B] against [B, A] counts as unchanged. This relies on Tag.equals.
    if(selectedTags.size() != originalTags.size()){
      tagsChange = true;
    }else{
      for(int i = 0; i < selectedTags.size(); i++){
        if(!originalTags.contains(selectedTags.get(i))){
          tagsChange = true;
          break;
        }
      }
    }
    // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
    if((!nameChange && !tagsChange)){
      getActivity().finish();
    }else {
      Intent intent = new Intent();
      // Both extras are always sent, even when only one of them changed.
      intent.putExtra("com.pactera.hnabim.module.team.modify.name", updatedName.trim());
      intent.putExtra("com.pactera.hnabim.module.team.modify.tag", Parcels.wrap(selectedTags));
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().finish();
    }
  }
  @Override
  public void showTags(TagData tagData) {
    // Replaces the list onTagClick indexes into, so click positions match adapter positions.
    allTags = tagData.getTags();
    if(!ListUtil.isEmpty(allTags)){
      checkedViews = new ArrayList<>();
      mTagLayout.setAdapter(new FlowAdapter(allTags) {
        @Override
        public View getView(int position) {
          Tag tag = allTags.get(position);
          // Initial checked state comes from originalTags, not from the current selection.
          boolean selected = originalTags.contains(tag);
          View view = LayoutInflater.from(getActivity()).inflate(R.layout.tag_text, null);
          ((TextView)view.findViewById(R.id.team_tag_text_view)).setText(allTags.get(position).getName());
          view.setSelected(selected);
          if(selected){
            checkedViews.add(view);
          }
          return view;
        }
      });
      // Posting delays setCheckedViews until the layout has processed the adapter and the views in
      // checkedViews exist.
      mTagLayout.post(() -> {
        mTagLayout.setCheckedViews(checkedViews);
      });
    }
  }

  @Override
  public void showError(String message) {

  }

  /**
   * Toggles the tapped tag in selectedTags and rebuilds the summary, joining the names with
   * full-width spaces.
   */
  @Override
  public void onTagClick(int position, View view) {
    mSelectedClear.setVisibility(TextUtils.isEmpty(mSelectedTag.getText()) ? View.GONE : View.VISIBLE);
    KeyboardUtils.hideKeyboard(mExTeamName);
    if(!ListUtil.isEmpty(allTags)){
      Tag tag = allTags.get(position);
      if(selectedTags.contains(tag)){
        selectedTags.remove(tag);
        StringBuffer stringBuffer = new StringBuffer();
        for(Tag tag1 : selectedTags){
          stringBuffer.append(tag1.getName() + "　");
        }
        mSelectedTag.setText(stringBuffer.toString().trim());
      }else{
        // With three tags already selected, tapping a fourth unselected tag only shows a toast,
        // while tapping a selected one still removes it.
        if(selectedTags.size() >= 3){
                  ToastUtil.showShortRes(getActivity(), R.string.team_tag_count_hint);
        }else{
          selectedTags.add(tag);
          StringBuffer stringBuffer = new StringBuffer();
          for(Tag tag1 : selectedTags){
            stringBuffer.append(tag1.getName() + "　");
          }
          mSelectedTag.setText(stringBuffer.toString().trim());
        }
      }
    }
  }
}
