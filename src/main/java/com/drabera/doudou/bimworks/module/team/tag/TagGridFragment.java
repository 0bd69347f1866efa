/*
 * Lets a team creator pick up to three tags from a server-loaded grid, shows each pick as a chip
 * in a chips text view, and hands the choice back to the calling activity on back. Arguments
 * supply the current tags and a creator flag. TagPresenter loads the full list into
 * TagShowGridAdapter through showTags. Grid clicks, Done/Enter in the text view and chip removal
 * all update the adapter's selection, so grid and chips stay matched by tag name. On back, chips
 * are mapped to adapter tags by name, and finishWithTags decides whether a result is set.
 */
package com.drabera.doudou.bimworks.module.team.tag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Rfc822Tokenizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.ex.chips.TextChipsEditView;
import com.android.ex.chips.recipientchip.DrawableRecipientChip;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.TagData;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class TagGridFragment extends BaseFragment implements TextChipsEditView.OnInputListener, TextChipsEditView.OnRemoveChipListener, TagContract.View, TagShowGridAdapter.OnItemClickLitener{
    @BindView(R.id.tag_clear)
    ImageView mSelectedClear;
    @BindView(R.id.tag_edit)
    TextChipsEditView mEditTextView;
    @BindView(R.id.tagshowView)
    RecyclerView mshow;
    private TagShowGridAdapter adapter;
    /**
     * Tags passed in through the arguments; finishWithTags compares the final choice against them
     * by id.
     */
    private ArrayList<Tag> tags;
    private TagPresenter presenter;
    /**
     * When false, grid clicks get no listener and the clear button is hidden, so the selection
     * cannot be changed from the grid.
     */
    private boolean isCreator;
    /**
     * Time of the last Done/Enter press that isFastClick let through.
     */
    private long lastClickTime;
    ToolbarUI toolbar;
    public static TagGridFragment newInstance(Bundle bundle) {
        TagGridFragment fragment = new TagGridFragment();
        // A null bundle becomes an empty one, so getArguments() in readArguments is never null.
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be read first because initViews uses tags and isCreator, and the toolbar
        // must exist before initViews binds clicks to its back view.
        readArguments();
        initToolbar();
        initViews();
    }

    private void readArguments() {
        tags = Parcels.unwrap(getArguments().getParcelable("com.pactera.hnabim.module.team.tag.grid.tag"));
        // With no wrapped list in the arguments, an empty list is used, so later size checks and
        // loops do not need a null check.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        isCreator = getArguments().getBoolean("com.pactera.hnabim.module.team.tag.grid.isCreator");
    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        toolbar.setTitleRes(R.string.team_tag);
        toolbar.setBackVisibility(View.VISIBLE);
    }

    private void initViews() {
        presenter  = new TagPresenter(this);
        bindClicks(toolbar.getBackImageView(),mSelectedClear);
        // The grid has 35 columns. The adapter's span lookup gives each tag its text width plus 2,
        // so several short tags share one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 35);
        adapter = new TagShowGridAdapter(layoutManager, tags);
        if (isCreator) {
            adapter.setOnItemClickListener(this);
        }
        mshow.setLayoutManager(layoutManager);
        mshow.setAdapter(adapter);

        if (isCreator) {
            mSelectedClear.setVisibility(View.VISIBLE);
        } else {
            mSelectedClear.setVisibility(View.GONE);
        }
        // The view is disabled here; chips are added by code through append.
        mEditTextView.setEnabled(false);
        mEditTextView.setOnInputListener(this);
        mEditTextView.setOnRemoveChipListener(this);
        mEditTextView.setTokenizer(new Rfc822Tokenizer());
        mEditTextView.setFilters(new InputFilter[]{createSpaceFilter()});
        mEditTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming DEL (returning true) when nothing follows the last comma keeps
                // backspace from reaching existing chips; DEL is passed on only while uncommitted
                // text remains.
                boolean isEmpty = false;
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String inputText = mEditTextView.getText().toString();
                    // Text after the last comma is the pending, not-yet-chipped input, e.g. "BIM,
                    // Design, arch" gives "arch".
                    inputText = inputText.substring(inputText.lastIndexOf(",")+1,inputText.length()).trim();
                    isEmpty = TextUtils.isEmpty(inputText);
                    return isEmpty;
                }
                return isEmpty;
            }
        });
        mEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               if (actionId == EditorInfo.IME_ACTION_DONE || ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))){
                   // A repeat within 500 ms of the last accepted press is passed on unhandled.
                   if (isFastClick()) { //屏蔽快速连续点击逻辑
                       return false;
                   }
                   DrawableRecipientChip[] chips = mEditTextView.getRecipients();
                   String inputText = mEditTextView.getText().toString();
                   inputText = inputText.substring(inputText.lastIndexOf(",")+1,inputText.length()).trim();
                   List<Tag> addedTags = adapter.getTags();
                   for (Tag item : addedTags){
                       // Pending text is accepted only if it equals the name of a loaded tag. The
                       // raw text is then removed from its last occurrence to the end and
                       // re-appended as the tag name only when no chip already has that value.
                       if (item.getName().trim().equals(inputText.trim())) {
                           adapter.selectByName(inputText);
                           Editable editable = mEditTextView.getText(); //获取EditText的文字
                           String text = mEditTextView.getText().toString();
                           int    start = text.lastIndexOf(item.getName()) ;
                           int    end   = text.length();
                           editable.delete(start, end); //删除指定位置的文字
                           boolean temp = false;
                           for (DrawableRecipientChip chip: chips){
                               if(chip.getValue().equals(inputText)){
                                   temp =true;
                                   break;
                               }
                           }
                           if (!temp) {
                               //自动完成每次点选了直接append
                               mEditTextView.append(item.getName());
                               return true;
                           }
                           return true;
                       }
                   }
                   // Text that matches no loaded tag never becomes a chip; the action is consumed
                   // either way, and a hint is shown only when the text is longer than 15
                   // characters.
                   if (!TextUtils.isEmpty(inputText.trim()) && inputText.trim().length() > 15 ) {
                       ToastUtil.showShortRes(getContext(), R.string.team_tag_length_hint);
                       return true;
                   } else {
                       return true;
                   }

               } else {
                   return false;
               }
            }
        });
        // The tags passed in are shown as chips on open.
        if (tags != null && tags.size() > 0){
            for (Tag item: tags){
                mEditTextView.append(item.getName());
            }
        }
        presenter.loadTags();
    }
    /**
     * Rejects a press whose gap from the last accepted one is positive and under 500 ms, and only
     * accepted presses move lastClickTime. Example: presses at 1000, 1300 and 1600 ms give accept,
     * reject (gap 300) and accept (gap 600 from 1000).
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    public InputFilter createSpaceFilter() {
        InputFilter inputFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a single typed space is dropped by returning an empty string; returning
                // null keeps any other input as is, so pasted text with spaces still gets through.
                if (source.equals(" ")) return ""; // 不能输入空格
                return null;
            }
        };
        return inputFilter;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tag_select;
    }
    @Override
    public void onInput() {
        // Takes off the text from just before the caret to the end. Example: length 10 with the
        // caret at 10 gives i = 9 = t, so only the last character goes; a caret at 5 gives i = 4
        // and deletes characters 4 to 9.
        int i = mEditTextView.getSelectionEnd() == 0?  0 : mEditTextView.getSelectionEnd() - 1;

        int t = mEditTextView.length() - 1;
        Editable editable = mEditTextView.getText(); //获取EditText的文字
        if (i != t){
            int    start = i ;
            int    end   = editable.length();
            editable.delete(start, end); //删除指定位置的文字
        } else {
            int    start = t ;
            int    end   = editable.length();
            editable.delete(start, end); //删除指定位置的文字
        }
    }

    /**
     * Keeps the grid in step with the chips: deselects the tag whose name equals chip.getValue().
     */
    @Override
    public void removeChip(DrawableRecipientChip chip) {
        if (chip != null) {
            CharSequence id = chip.getValue();
            String str = id.toString();
            adapter.deselectByName(str);
        }

    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            // Back is refused while uncommitted text follows the last comma, so typed text is
            // never silently dropped.
            String inputText = mEditTextView.getText().toString();
            inputText = inputText.substring(inputText.lastIndexOf(",")+1,inputText.length()).trim();
            if (!TextUtils.isEmpty(inputText)) {
                ToastUtil.showShortRes(getContext(), R.string.team_tag_back_hint);
                return;
            } else {
                List<Tag> results = new ArrayList<Tag>();
                DrawableRecipientChip[] chip = mEditTextView.getRecipients();
                // A result keeps adapter order. A tag is added once for each chip whose value
                // equals its name.
                for (Tag tag : adapter.getTags()){
                    for (DrawableRecipientChip temp : chip){
                        if(tag.getName().equals(temp.getValue())) {
                            results.add(tag);
                        }
                    }
                }
                finishWithTags(results);
            }
        } else if (v == mSelectedClear) {
            // Clears both sides so chips and grid selection stay matched.
            mEditTextView.getText().clear();
            adapter.clearSelection();
        }
    }

    @Override
    public void onItemClick(View view, int position, Tag item, boolean added) {
        //点击逻辑
        if (added) {
            // At most three tags can be selected; the fourth tap only shows a hint.
            if (adapter.getSelectedIds().size() < 3) {
                String inputText = mEditTextView.getText().toString();
                if (!TextUtils.isEmpty(inputText)) {
                    // Pending text after the last comma is removed before the tag name is
                    // appended, so the new chip is not merged with half-typed input.
                    String lastTag = inputText.substring(inputText.lastIndexOf(",")+1,inputText.length()).trim();
                    if (!TextUtils.isEmpty(lastTag)) {
                        Editable editable = mEditTextView.getText();
                        inputText = mEditTextView.getText().toString();
                        int    start = inputText.lastIndexOf(lastTag) ;
                        int    end   = inputText.length();
                        editable.delete(start, end); //删除指定位置的文字
                    }
                }
                mEditTextView.append(item.getName());
                adapter.selectItem(position, item);
            } else {
               ToastUtil.showShortRes(getContext(), R.string.team_detail_tag_count_hint);
            }
        } else {
            DrawableRecipientChip[] chips = mEditTextView.getRecipients();
            if (chips == null) {
                return;
            }
            if (chips.length <= 0) {
                return;
            }
            for (DrawableRecipientChip chip : chips) {
                if (chip != null) {
                    // Names are compared trimmed; only the first matching chip is removed and its
                    // grid item deselected.
                    if ((item.getName().trim()).equals(chip.getValue().toString().trim())) {
                        mEditTextView.removeChip(chip);
                        adapter.deselectItem(position, item);
                        break;
                    }
                }

            }
        }

    }
    private void finishWithTags(List<Tag> results) {
        // Nothing is returned when both lists are empty, or when they have the same size and every
        // chosen id is among the original ids. Example: original [A, B] and chosen [B, A] finish
        // without a result. Any other case sets RESULT_OK with the chosen list under the same key
        // used for the input argument.
        if (results.size() == 0 && tags.size()==0) {
            getActivity().finish();
        } else if (results.size() == tags.size()) {
            // 所选标签与原有标签完全一致时不回传结果
            boolean isSame = true;
            for (Tag item1 : results) {
                boolean found = false;
                for (Tag item2: tags){
                    if (item1.get_id().equals(item2.get_id())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    isSame = false;
                    break;
                }
            }
            if (isSame) {
                getActivity().finish();
            } else {
                Intent data = new Intent();
                data.putExtra("com.pactera.hnabim.module.team.tag.grid.tag", Parcels.wrap(results));
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }

        } else {
            Intent data = new Intent();
            data.putExtra("com.pactera.hnabim.module.team.tag.grid.tag", Parcels.wrap(results));
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }

    }

    @Override
    public void showTags(TagData data) {
        // Loaded tags go to the adapter, which drops ids it already holds.
        adapter.appendTags(data.getTags());
    }

    @Override
    public void showError(String error) {

    }
}
