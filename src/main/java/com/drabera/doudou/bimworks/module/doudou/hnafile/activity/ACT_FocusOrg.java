/*
 * Lets the user choose which organizations to follow: a draggable tag strip in the list header
 * holds the followed ones, and the list below groups the organizations not yet followed under tag
 * groups. loadData first runs loadSavedOrgs, which rebuilds organTag, staticCount and
 * initialOrgIds from storage, and then fills the list from the local cache, or from the network
 * when the cache is empty. Tapping a listed organization adds it to organTag and to the strip with
 * a fly-in animation, and deleting a tag in edit mode puts it back into its group. On back, or on
 * a tag tap, submitChanges compares the ordered non-static IDs with initialOrgIds and either posts
 * an update or finishes at once, returning the tapped organization's ID.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.hnafile.adapter.ADA_FileOrgFocus;
import com.drabera.doudou.bimworks.module.doudou.hnafile.db.FileInfoManager;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrg;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrgTag;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.OrganInfo;
import com.drabera.doudou.bimworks.module.doudou.hnafile.tagview.TagContainerLayout;
import com.drabera.doudou.bimworks.module.doudou.hnafile.tagview.TagView;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileRequsetUtils;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileSetting;
import com.drabera.doudou.bimworks.module.doudou.utils.DialogUtil;
import com.drabera.doudou.bimworks.module.doudou.utils.LightUIUtil;
import com.drabera.doudou.bimworks.module.doudou.widget.HNAVoiceInput;
import com.drabera.doudou.bimworks.module.doudou.widget.blur.MyBlurLayout;
import com.drabera.doudou.bimworks.module.doudou.widget.highlight.HighLight;
import com.drabera.doudou.bimworks.module.doudou.widget.highlight.position.OnBottomPosCallback;
import com.drabera.doudou.bimworks.module.doudou.widget.highlight.position.OnTopPosCallback;
import com.drabera.doudou.bimworks.module.doudou.widget.highlight.shape.CircleLightShape;
import com.drabera.doudou.bimworks.module.doudou.widget.highlight.shape.RectLightShape;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions-dispatcher annotation pairs with ACT_FocusOrgPermissionsDispatcher, which calls
 * startVoiceInput once RECORD_AUDIO has been granted.
 */
@RuntimePermissions
public class ACT_FocusOrg extends ACT_Base{
    @BindView(R.id.list_tagview)
    ListView          list_tagview;
    @BindView(R.id.btn_search)
    Button            img_search;
    @BindView(R.id.searchEditText)
    EditText          searchEditText;
    @BindView(R.id.layout_base_root)
    MyBlurLayout      layout_base_root;
    @BindView(R.id.img_voiceinput)
    ImageView         img_voiceinput;
    @BindView(R.id.layout_search)
    LinearLayout      layout_search;
    @BindView(R.id.layout_content)
    LinearLayout      layout_content;
    /**
     * Header text button that toggles edit mode; its label switches between edit and done.
     */
    private   TextView tagEditText;
    private   TextView tagHintText;
    /**
     * True while the tag strip is in edit mode; tag taps then do not submit, and long presses
     * scale tags instead of entering the mode.
     */
    private   boolean  editing   = false;
    // 可拖拽组件
    private   TagContainerLayout tagContainer;
    // 保存原关注组织的字符串，用以判断组织是否更改
    private   StringBuilder      initialOrgIds = new StringBuilder();
    // 包含关注组织列表的组织标签
    private   FileOrgTag         organTag;
    // 组织列表
    private   List<FileOrgTag>   tagList;
    /**
     * Adapter for the grouped list of organizations not yet followed; it is attached to the list
     * in loadData.
     */
    private   ADA_FileOrgFocus         tagAdapter;
    // 组织搜索列表（本地）
    private   List<FileOrgTag>   searchTagList;
    /**
     * Adapter for local search results; showSearch swaps it into the list in place of tagAdapter.
     */
    private   ADA_FileOrgFocus         searchAdapter;
    // 标题栏
    private   ToolbarUI          toolbar;
    // 当前关注组织中的静态组织数目
    private   int                staticCount;
    // 语音输入
    private   HNAVoiceInput      voiceInput;
    // 编辑模式下长按的标签是否已被放大
    private   boolean            tagScaled    = false;
    // list_tag的头部View与搜索结果为空时的底部View
    private   View               headerView;
    /**
     * Footer that is hidden by default and shown only when a search matches nothing.
     */
    private   View               emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_file_focus_org;
    }

    @Override
    protected void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.file_focus_more));
        toolbar.setRightImageWithPadding(R.drawable.ic_menu_search, R.dimen.dimen_8);
        // The search icon switches the list to search mode; showSearch also hides the icon.
        toolbar.getRightImageView().setOnClickListener(v -> {
            showSearch();
        });

        // 组织为空时的提示view
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_file_search_org_empty, null);
        // The footer is added once here and afterwards only has its visibility toggled.
        list_tagview.addFooterView(emptyView);
        emptyView.setVisibility(View.GONE);

        // list_tag头部View，内含组织编辑标签（文本按钮）
        headerView = LayoutInflater.from(this).inflate(R.layout.view_file_focus_org, null);
        tagEditText = (TextView) headerView.findViewById(R.id.text_tag_edit);
        tagHintText = (TextView) headerView.findViewById(R.id.text_tag_hint);
        tagContainer = (TagContainerLayout) headerView.findViewById(R.id.layout_tagview);
        // Added as a list header so the followed-organization strip scrolls together with the
        // list.
        list_tagview.addHeaderView(headerView);

        voiceInput = new HNAVoiceInput(this);
        voiceInput.setupVoiceInput(img_voiceinput, layout_base_root, new HNAVoiceInput.OnVoiceRecognizedCallback() {
            @Override
            public void onRecognized(String voice) {
                // A selection index can be -1 when the field has no cursor, so both ends are
                // clamped to 0.
                int start = Math.max(searchEditText.getSelectionStart(), 0);
                int end = Math.max(searchEditText.getSelectionEnd(), 0);
                // The recognized text replaces the selected range, or is inserted at the cursor
                // when start equals end; min and max handle a backwards selection, for example
                // start 5 and end 2 replaces the range 2 to 5.
                searchEditText.getText().replace(Math.min(start, end), Math.max(start, end), voice, 0, voice.length());
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls startVoiceInput only for its request
        // code and a granted result.
        ACT_FocusOrgPermissionsDispatcher.handlePermissionResult(ACT_FocusOrg.this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void startVoiceInput() {
        // Runs only after RECORD_AUDIO is granted; the null check covers a call made before
        // initViews has created voiceInput.
        if (voiceInput != null) {
            voiceInput.showRecognizer();
        }
    }

    @Override
    protected void loadData() {
        tagList = new ArrayList<>();
        tagAdapter = new ADA_FileOrgFocus(this, R.layout.item_file_org_tag, tagList, false);
        list_tagview.setAdapter(tagAdapter);

        searchTagList = new ArrayList<>();
        // searchAdapter is created here but is not attached until showSearch.
        searchAdapter = new ADA_FileOrgFocus(this, R.layout.item_file_org_tag, searchTagList, true);

        // An empty keyword loads the saved followed organizations and then the full grouped list.
        loadOrgs("");
    }

    /**
     * With an empty keyword, loadSavedOrgs must run before any list is shown, because
     * markAttentionFlags reads organTag; a network fetch happens only when loadLocalOrgs returns
     * false.
     */
    private void loadOrgs(String keyword) {
        // 关键字为空时先加载已关注的组织
        if (TextUtils.isEmpty(keyword)) {
            loadSavedOrgs();
        }
        // 展示本地缓存信息
        if (!loadLocalOrgs(keyword)) {
            fetchOrgList(keyword);
        }
    }

    private void fetchOrgList(String keyword) {
        // 本地无缓存，则请求网络数据
        DialogUtil.showLoadingOnUi(this, "", false);
        // Every callback dismisses the loading dialog; only onSuccess fills the list, through
        // showOrgTags with the same keyword.
        FileRequsetUtils.OnGetOrgListListener onGetOrgListListener = new FileRequsetUtils.OnGetOrgListListener() {
            @Override
            public void onSuccess(List<FileOrgTag> results) {
                // 展示网络组织列表
                showOrgTags(results, keyword);
                DialogUtil.dismissLoading();
            }

            @Override
            public void onEmpty() {
                DialogUtil.dismissLoading();
                ToastUtil.showShort(ACT_FocusOrg.this, getString(R.string.no_app_data_list));
            }

            @Override
            public void onFailure() {
                DialogUtil.dismissLoading();
                ToastUtil.showShort(ACT_FocusOrg.this, getString(R.string.file_error));
            }
        };
        FileRequsetUtils.loadOrgList(this, keyword, onGetOrgListListener);
    }

    /**
     * Returns false only when the keyword is empty and the cache holds no groups, which sends the
     * caller to the network. Each cached group is filtered in place, so the cached objects
     * themselves lose their followed and static organizations; for example a group holding A
     * (followed), B (static) and C ends up holding only C. A non-empty keyword returns true
     * without touching the list.
     */
    private boolean loadLocalOrgs(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            List<FileOrgTag> cacheTagList = FileInfoManager.getOrganTags();
            for (int i = 0; i < cacheTagList.size(); i++) {
                FileOrgTag item = cacheTagList.get(i);
                // The organs are copied before clear so the group can be rebuilt from the copy
                // while it is emptied.
                List<OrganInfo> tempList = new ArrayList<>();
                tempList.addAll(item.organs);
                item.organs.clear();

                for (int j = 0; j < tempList.size(); j++) {
                    // 未被关注的部门才被显示，同时跳过静态部门
                    if (!tempList.get(j).isAttent() && !tempList.get(j).isStatic()) {
                        item.organs.add(tempList.get(j));
                    }
                }
            }
            if (cacheTagList.isEmpty()) {
                return false;
            } else {
                showOrgTags(cacheTagList, keyword);
            }
        }
        return true;
    }

    /**
     * With an empty keyword, the groups are appended to the main list, and the group whose tagName
     * is "0" goes to the front and is checked; for example groups 1, 0, 2 become 0, 1, 2. With a
     * keyword, results holds the single group built by doSearch.
     */
    private void showOrgTags(List<FileOrgTag> results, String keyword) {
        headerView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(keyword)) {
            for (int i = 0; i < results.size(); i++) {
                FileOrgTag fileOrgBean = results.get(i);
                if (fileOrgBean.tagName.equals("0")) { // 标识为"0"的标签置顶并选中
                    fileOrgBean.checked = true;
                    tagList.add(0, fileOrgBean);
                    tagAdapter.addItem(0, fileOrgBean);
                } else {
                    tagList.add(fileOrgBean);
                    tagAdapter.addItem(fileOrgBean);
                }
            }
            // The attention flags are recomputed against organTag after the list is filled.
            markAttentionFlags(tagList, tagAdapter);
        } else {
            // The catch also covers an empty results list, where get(0) would throw.
            try {
                // A search group with no organs clears the search list and shows the empty footer.
                if (results.get(0).organs.isEmpty()) {
                    searchTagList.clear();
                    searchAdapter.clear();
                    searchAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    // Results are appended, not replaced; doSearch clears both lists before it
                    // calls this method.
                    searchTagList.addAll(results);
                    searchAdapter.addAll(results);
                    markAttentionFlags(searchTagList, searchAdapter);
                    emptyView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called after every display, but the guide itself appears only on first use.
        showGuide();
    }

    private void showGuide() {
        // The first-use flag is cleared before the guide is scheduled, so the guide is shown at
        // most once even if nothing ends up highlighted.
        if (FileSetting.isFirstFocusOrg(this)) {
            FileSetting.setFirstFocusOrg(this, false);
            // The 300 ms delay lets the header and list lay out first, so the visibility and
            // screen-position checks see laid-out views.
            new Handler().postDelayed(new Runnable() {
                private HighLight highLight;

                @Override
                public void run() {
                    highLight = new HighLight(ACT_FocusOrg.this);
                    // The edit button is visible only when non-static followed organizations
                    // exist, so it is highlighted only then.
                    if (tagEditText.isShown()) {
                        highLight.addHighlightView(tagEditText, R.layout.view_org_case_edit, new OnBottomPosCallback(60f), new CircleLightShape());
                    }
                    if (isFirstTagOnScreen()) {
                        TagView targetView = tagAdapter.getSelectedTagView();
                        highLight.addHighlightView(targetView, R.layout.view_org_case_list, new OnTopPosCallback(60f), new RectLightShape());
                    }
                    highLight.show();
                }
            }, 300);
        }
    }

    /**
     * True when the selected tag view exists, is shown, and its top edge lies above the bottom of
     * the screen; for example, with a screen height of 1920, a top at y 2000 returns false.
     */
    private boolean isFirstTagOnScreen() {
        TagView tagView = tagAdapter.getSelectedTagView();
        if (tagView != null && tagView.isShown()) {
            int[] pos = new int[2];
            tagView.getLocationOnScreen(pos);
            int screenHeight = DensityUtil.getScreenHeight(this);
            if (pos[1] < screenHeight) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds organTag from the stored organizations and skips those of type "care". organTag is
     * always recreated, even when nothing is stored, so later code can add to it; staticCount and
     * initialOrgIds keep their previous values when the stored list is empty.
     */
    private void loadSavedOrgs() {
        List<FileOrg> fileOrgList = FileInfoManager.getFileOrgs();
        organTag = new FileOrgTag();
        organTag.organs = new ArrayList<>();
        if (!fileOrgList.isEmpty()) {
            initialOrgIds = new StringBuilder();
            List<String> tags = new ArrayList<>();
            staticCount = 0;
            for (int i = 0; i < fileOrgList.size(); i++) {
                FileOrg item = fileOrgList.get(i);
                // Organizations of type "care" are excluded from the strip, from staticCount and
                // from initialOrgIds.
                if (item.getOrgType().equals("care")) {
                    continue;
                }
                OrganInfo organInfo = OrganInfo.getOrg(item, i);
                organTag.organs.add(organInfo);
                if (organInfo.isStatic())
                    staticCount++;
                else {
                    // A comma goes only between IDs; for example non-static IDs 11 and 12 give
                    // "11,12".
                    if (!TextUtils.isEmpty(initialOrgIds.toString())) {
                        initialOrgIds.append(",");
                    }
                    initialOrgIds.append(organInfo.getOrganID());
                }
                tags.add(organInfo.getOrganName());
            }
            // Tags keep their stored order. The first staticCount tags cannot be dragged, and edit
            // mode greys the first staticCount positions, so the code treats the leading tags as
            // the static ones.
            tagContainer.setTags(tags);
            tagContainer.setCannotDragCount(staticCount);
            tagHintText.setVisibility(View.INVISIBLE);
            updateEditTextVisibility();
        }
    }

    private void updateEditTextVisibility() {
        // For example, 3 followed organizations that are all static give 3 > 3 = false, and the
        // button is hidden.
        tagEditText.setVisibility((organTag.organs.size() > staticCount) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindEvents() {
        // Clicks on both views are routed to onViewClick.
        bindClicks(img_search, tagEditText);

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false lets the editor action go on to its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) doSearch();
            return false;
        });
        // Touching the field hides the header while there are no search results; returning false
        // lets the touch still focus the field.
        searchEditText.setOnTouchListener((v, event) -> {
            if (searchTagList.isEmpty()) {
                headerView.setVisibility(View.GONE);
            }
            return false;
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text also empties the search results.
                if (TextUtils.isEmpty(s.toString())) {
                    searchTagList.clear();
                    searchAdapter.clear();
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });

        // 可拖动的组件
        tagContainer.setOnDragListener(tags -> {
            });
        tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Outside edit mode, tapping a tag submits the changes and finishes with that
                // organization's ID.
                if (!editing)
                    submitChanges(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {
                // In edit mode, only non-static tags (position >= staticCount) are enlarged 1.2
                // times on a long press; the flag is reset by the next scroll-state change.
                if (!editing) {
                    enterEditMode();
                } else if (position >= staticCount) {
                    TagView tagView = tagContainer.getTagView(position);
                    tagView.setScaleX(1.2f);
                    tagView.setScaleY(1.2f);
                    tagScaled = true;
                }
            }

            @Override
            public void onTagCrossClick(int position) {
                // The deleted org goes back to its tag group in both lists. The tag is then removed
                // at its position and the organs entry is removed by name, since drags reorder tags.
                String deletedOrgName = tagContainer.getTagText(position);
                // 将删除的组织添加到与之标签一致的组织列表中
                addOrgToTag(tagList, tagAdapter, deletedOrgName);
                // addOrgToTag returns at once for an empty list, such as searchTagList when no
                // search has run.
                addOrgToTag(searchTagList, searchAdapter, deletedOrgName);
                // 移除标签及对应的已关注组织
                tagContainer.removeTag(position);
                for (int i = 0; i < organTag.organs.size(); i++) {
                    if (organTag.organs.get(i).getOrganName().equals(deletedOrgName)) {
                        // The loop stops after the first match, so only one entry is removed even
                        // if names repeat.
                        organTag.organs.remove(i);
                        break;
                    }
                }
            }
        });
        // Both adapters share one listener, so following from the full list or from search results
        // behaves the same.
        tagAdapter.setOnClickOrgListener(orgClickListener);
        searchAdapter.setOnClickOrgListener(orgClickListener);

        // 滚动时重置标签放大状态
        list_tagview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // On any scroll-state change after a long-press scale, the flag is cleared and the
                // cross setting is reapplied from editing.
                if (tagScaled) {
                    tagScaled = false;
                    tagContainer.setEnableCross(editing);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 点击列表中组织的回调方法
     */
    private ADA_FileOrgFocus.OnClickOrgListener orgClickListener = new ADA_FileOrgFocus.OnClickOrgListener() {
        // The organization is added to organTag before addTag, so index size() - 1 addresses the
        // new tag; this relies on the tag count equaling organTag.organs.size(). The new tag stays
        // invisible until the animation ends, and the source rect is captured now, before the
        // source view is moved.
        @Override
        public void onOrganClicked(OrganInfo organ, TagView tagView) {
            // 已关注列表中添加组织
            organTag.organs.add(organ);
            // 添加标签并保存组织信息
            tagContainer.addTag(organ.getOrganName());
            FileInfoManager.saveOrganInfo(organ);
            updateEditTextVisibility();
            TagView tag = tagContainer.getTagView(organTag.organs.size() - 1);
            tag.setVisibility(View.INVISIBLE);
            final Rect rect = new Rect();
            tagView.getGlobalVisibleRect(rect);
            // After 300 ms the new tag has been laid out, so animateTagMove can read its on-screen
            // position.
            tagView.postDelayed(() -> animateTagMove(tagView, tag, rect), 300);
        }
    };

    /**
     * Moves the tapped list tag into the window's root view at its old screen rect, then slides it
     * to the new tag's rect over 250 ms. When the animation ends, the real tag is shown and the
     * moving view is removed. For example, a start rect at (100, 800) and a final rect at (40,
     * 300) give a translation of (-60, -500).
     */
    private void animateTagMove(TagView startTagView, TagView finalTagView, Rect rect) {
        Rect finalRect = new Rect();
        finalTagView.getGlobalVisibleRect(finalRect);
        // A top of 0 or less means the target is not visibly placed, so 56 dp from the top is used
        // instead.
        if (finalRect.top <= 0) {
            finalRect.top = DensityUtil.dpToPx(this, 56f);
        }
        // A view can have only one parent, so it is detached from the list row before it is added
        // to the root.
        if (startTagView.getParent() != null) {
            ((ViewGroup) startTagView.getParent()).removeView(startTagView);
        }
        FrameLayout rootView = (FrameLayout) layout_content.getRootView();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        rootView.addView(startTagView, params);
        TranslateAnimation animation = new TranslateAnimation(0, finalRect.left - rect.left, 0, finalRect.top - rect.top);
        animation.setDuration(250);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finalTagView.setVisibility(View.VISIBLE);
                rootView.removeView(startTagView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startTagView.setAnimation(animation);
    }

    /**
     * Does nothing when every followed organization is static. Otherwise it turns on delete
     * crosses and dragging, shows the hint, relabels the button as done, and greys the first
     * staticCount tags.
     */
    private void enterEditMode() {
        if (organTag.organs.size() <= staticCount) return;
        editing = true;
        tagContainer.setEnableCross(true);
        tagContainer.setDragEnable(true);
        tagHintText.setVisibility(View.VISIBLE);
        tagEditText.setText(getString(R.string.common_done));
        for (int i = 0; i < staticCount; i++) {
            tagContainer.getTagView(i).setTagTextColor(getResources().getColor(R.color.cp_grey_160));
        }
    }

    /**
     * Reverses enterEditMode and then recomputes the button visibility, because deletions may have
     * left only static tags.
     */
    private void exitEditMode() {
        editing = false;
        tagContainer.setEnableCross(false);
        tagContainer.setDragEnable(false);
        tagHintText.setVisibility(View.INVISIBLE);
        tagEditText.setText(getString(R.string.common_edit));
        for (int i = 0; i < staticCount; i++) {
            tagContainer.getTagView(i).setTagTextColor(getResources().getColor(R.color.picture_black));
        }
        updateEditTextVisibility();
    }

    @Override
    public void onBackPressed() {
        // Back submits with no tapped organization, so only a changed ID list causes an update.
        submitChanges("");
    }

    /**
     * Walks the tags in their current order, which dragging may have changed, and matches each one
     * to organTag by name. Non-static IDs are joined with commas, and the ID of the organization
     * named currentOrgName is recorded. A difference in membership or in order from initialOrgIds
     * posts an update; for example "11,12" dragged to "12,11" differs.
     */
    private void submitChanges(String currentOrgName) {
        String newLocationOrgId = "";
        StringBuilder orgIds = new StringBuilder();
        int index = 0;
        List<String> tags = tagContainer.getTags();
        for (int i = 0; i < tags.size(); i++) {
            for (int j = 0; j < organTag.organs.size(); j++) {
                OrganInfo oi = organTag.organs.get(j);
                // 记录被点击组织的ID
                if (!TextUtils.isEmpty(currentOrgName) && oi.getOrganName().equals(currentOrgName)) {
                    newLocationOrgId = oi.getOrganID();
                }
                if (tags.get(i).equals(oi.getOrganName())) {
                    if (!oi.isStatic()) {
                        // index counts the IDs appended so far, so the comma is placed before
                        // every ID except the first.
                        if (index != 0) {
                            orgIds.append(",");
                        }
                        orgIds.append(organTag.organs.get(j).getOrganID());
                        index++;
                    }
                    // The inner loop stops at the first organization whose name matches the tag.
                    break;
                }
            }
        }
        // 组织ID是否发生改变
        if (!initialOrgIds.toString().equals(orgIds.toString())) {
            updateOrgs(orgIds.toString(), newLocationOrgId);
        } else {
            if (!TextUtils.isEmpty(newLocationOrgId)) {
                finishWithResult(newLocationOrgId);
            } else {
                // super.onBackPressed is used because this class's onBackPressed would call
                // submitChanges again.
                super.onBackPressed();
            }
        }
    }

    /**
     * On failure the loading dialog is dismissed and the screen stays open; on success it finishes
     * with newOrgId, which may be empty.
     */
    private void updateOrgs(String orgString, String newOrgId) {
        // 提交修改后的关注组织
        DialogUtil.showLoadingOnUi(this, "", false);
        FileRequsetUtils.OrgUpdateListener updateListener = new FileRequsetUtils.OrgUpdateListener() {
            @Override
            public void onSuccess() {
                ToastUtil.showShort(ACT_FocusOrg.this, getString(R.string.common_action_succeed));
                DialogUtil.dismissLoading();
                finishWithResult(newOrgId);
            }

            @Override
            public void onFailure() {
                ToastUtil.showShort(ACT_FocusOrg.this, getString(R.string.common_action_error));
                DialogUtil.dismissLoading();
            }
        };
        FileRequsetUtils.updateOrg(this, orgString, 2, updateListener);
    }

    private void finishWithResult(String newLocationOrgId) {
        Intent data = new Intent();
        // The extra carries the tapped organization's ID, or an empty string when the screen was
        // left by back.
        data.putExtra("str_org_pos", newLocationOrgId);
        setResult(RESULT_OK, data);
        // Calls the superclass directly, because this class's override would loop back into
        // submitChanges.
        super.onBackPressed();
    }

    @Override
    public void onViewClick(View view) {
        // The search button runs the same local search as the keyboard search key.
        if (view == img_search) {
            doSearch();
        } else if (view == tagEditText) {//编辑模式
            if (editing) {
                exitEditMode();
            } else {
                enterEditMode();
            }
        }
    }

    /**
     * Switches the list to searchAdapter and clears the previous search text, results and empty
     * footer.
     */
    private void showSearch() {
        layout_search.setVisibility(View.VISIBLE);
        toolbar.getRightImageView().setVisibility(View.INVISIBLE);
        setTitle(getString(R.string.file_search_org));
        searchEditText.setText("");
        // 清理上次搜索的结果
        searchTagList.clear();
        searchAdapter.clear();
        list_tagview.setAdapter(searchAdapter);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Uses two passes: first every organization in the given groups is unflagged, then any
     * organization whose ID matches a followed one is flagged. The break ends only the search
     * within one group, so the same ID is flagged in every group that holds it. An empty list
     * returns without notifying the adapter.
     */
    private void markAttentionFlags(List<FileOrgTag> searchTagList, ADA_FileOrgFocus
            adapter) {
        if (searchTagList.isEmpty()) {
            return;
        }
        // 根据已关注组织的id标示列表中的关注状态
        // 先重置全部关注状态
        for (int i = 0; i < searchTagList.size(); i++) {
            FileOrgTag item = searchTagList.get(i);
            for (int j = 0; j < item.organs.size(); j++) {
                OrganInfo info = item.organs.get(j);
                info.setAttent(false);
            }
        }
        // 再标记当前关注状态
        for (int i = 0; i < organTag.organs.size(); i++) {
            OrganInfo info = organTag.organs.get(i);
            for (int k = 0; k < searchTagList.size(); k++) {
                FileOrgTag item = searchTagList.get(k);
                for (int j = 0; j < item.organs.size(); j++) {
                    OrganInfo oi = item.organs.get(j);
                    if (oi.getOrganID().equals(info.getOrganID())) {
                        oi.setAttent(true);
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks up the stored organization by name, clears its followed and static flags, saves it,
     * and appends it to the group whose tagName equals its tag ID. If no group matches, nothing is
     * appended, but the adapter is still notified.
     */
    private void addOrgToTag(List<FileOrgTag> searchTagList, ADA_FileOrgFocus searchAdapter, String orgName) {
        if (searchTagList.isEmpty()) {
            return;
        }
        OrganInfo target = FileInfoManager.getOrganInfoByName(orgName);
        target.setAttent(false);
        target.setStatic(false);
        FileInfoManager.saveOrganInfo(target);
        for (int k = 0; k < searchTagList.size(); k++) {
            FileOrgTag item = searchTagList.get(k);
            if (target.getTagID().equals(item.tagName)) {
                item.organs.add(target);
                break;
            }
        }
        searchAdapter.notifyDataSetChanged();
    }

    // 点击搜索按钮、点击输入法搜索按键
    private void doSearch() {
        // The keyword is trimmed, so input made only of spaces counts as empty and shows the hint
        // toast.
        String keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showShort(this, getString(R.string.file_search_hint));
            return;
        }
        // The search is local and synchronous: matches are taken from tagList, which holds only
        // the organizations not yet followed. contains is case-sensitive, so "Dev" matches
        // "DevOps" but not "dev".
        LightUIUtil.hideKeyboard(this);

        // 搜索前清空上一次搜索结果
        searchTagList.clear();
        searchAdapter.clear();
        DialogUtil.showLoadingOnUi(this, "", false);

        // All matches are collected into one unnamed group, which showOrgTags reads as
        // results.get(0).
        FileOrgTag searchResult = new FileOrgTag();
        searchResult.organs = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            FileOrgTag organTag = tagList.get(i);
            for (int j = 0; j < organTag.organs.size(); j++) {
                OrganInfo item = organTag.organs.get(j);
                if (item.getOrganName().contains(keyword) || item.getShortOrganName().contains(keyword)) {
                    searchResult.organs.add(item);
                }
            }
        }
        List<FileOrgTag> results = new ArrayList<>();
        results.add(searchResult);
        showOrgTags(results, keyword);
        DialogUtil.dismissLoading();
    }
}
