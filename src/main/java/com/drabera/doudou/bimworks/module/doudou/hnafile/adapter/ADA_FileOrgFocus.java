/*
 * Lists groups of followed organisations, each a FileOrgTag whose organs appear as tags in a
 * TagContainerLayout under an optional header and expand icon. Tapping a tag marks that organ as
 * followed and hands it, with its tag view, to the OnClickOrgListener. The organ is then removed
 * from the group and the list redrawn. In normal mode row 0 is the industry group without a name
 * header, and rows 0 and 1 carry group titles. In search mode every row is titled as a search
 * result and forced open. expandOnly keeps at most one group open besides row 0.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrgTag;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.OrganInfo;
import com.drabera.doudou.bimworks.module.doudou.hnafile.tagview.TagContainerLayout;
import com.drabera.doudou.bimworks.module.doudou.hnafile.tagview.TagView;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.BaseAdapterHelper;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注组织适配器类
 */
public class ADA_FileOrgFocus extends QuickAdapter<FileOrgTag>{

    private Context context;
    private List<FileOrgTag> tags;
    /**
     * Set once at construction; it switches the header logic and forced expansion for every row.
     */
    private boolean isSearchResult;
    /**
     * Only ever set to 0 here, so selectedTagView is always taken from row 0.
     */
    private int focusedPosition;
    /**当前选择的标签对象*/
    private TagView selectedTagView;
    private OnClickOrgListener listener;

    public ADA_FileOrgFocus(Context context, int layoutResId,
                            List<FileOrgTag> data, boolean isSearchResult) {

        super(context, layoutResId, data);
        this.context = context;
        this.tags = data;
        this.isSearchResult = isSearchResult;
        this.focusedPosition = 0;
    }

    @Override
    public void onBindViewHelper(BaseAdapterHelper helper,final int position) {

        final FileOrgTag item = getItem(position);
        final TagContainerLayout tagContainer = helper.getView(R.id.layout_tagview);
        final ImageView expandIcon = helper.getView(R.id.image_org_expand);
        /** 是否需要显示title */
        if (isSearchResult) {
            helper.setVisibility(R.id.layout_industry, View.VISIBLE);
            helper.setText(R.id.text_tag_group, context.getString(R.string.file_search_result));
            // Search results are always expanded, whatever expandOnly stored.
            item.checked = true;
        }
        else {
            // 行业组织与添加组织
            if (position == 0) {
                helper.setVisibility(R.id.layout_industry, View.VISIBLE);
                helper.setText(R.id.text_tag_group, context.getString(R.string.file_industry_org));
                // Clearing tagId means row 0 shows no name or expand icon and gets no header click
                // handler here.
                item.tagId = "";
            }
            else if (position == 1){
                helper.setVisibility(R.id.layout_industry, View.VISIBLE);
                helper.setText(R.id.text_tag_group, context.getString(R.string.file_add_more_org));
            }
            else {
                helper.setVisibility(R.id.layout_industry, View.GONE);
            }
        }
        // 是否需要一级标题显示
        if (!TextUtils.isEmpty(item.tagId)) {
            helper.setText(R.id.text_tag_name, item.tagId);
            helper.setVisibility(R.id.text_tag_name, View.VISIBLE);
            expandIcon.setVisibility(View.VISIBLE);
            helper.setOnClickListener(R.id.layout_org_name, new  View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandOnly(position);
                }
            });
        } else {
            helper.setVisibility(R.id.text_tag_name, View.GONE);
            expandIcon.setVisibility(View.GONE);
        }
        // 显示或隐藏标签列表
        if (item.checked) {
            expandIcon.setImageResource(R.drawable.ic_expand_less);
            //显示标签列表
            tagContainer.setVisibility(View.VISIBLE);
            if (item.organs != null && item.organs.size() > 0) {
                List<String> tagViews = new ArrayList<String>();
                for (int i=0; i<item.organs.size(); i++) {
                    tagViews.add(item.organs.get(i).getOrganName());
                }
                // 添加标签
                tagContainer.setTags(tagViews);
                if ((position == focusedPosition) && (!tagViews.isEmpty())) {
                    // Replaced on every bind of the focused row after setTags.
                    selectedTagView = tagContainer.getTagView(0);
                }
                tagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, String tagText) {
                        // Here position is the tag's index inside this group, not the adapter row.
                        OrganInfo organ = item.organs.get(position);
                        organ.setAttent(true);
                        if (listener != null) {
                            TagView view = tagContainer.getTagView(position);
                            listener.onOrganClicked(organ,view);
                        }
                        // Removed only after the listener runs, so the listener still sees the
                        // organ and its tag view in place.
                        item.organs.remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onTagCrossClick(int position) {
                    }

                    @Override
                    public void onTagLongClick(int position, String tagText) {
                    }
                });
            }
            else {
                // A checked group with no organs shows neither tags nor an expand icon.
                tagContainer.setVisibility(View.GONE);
                expandIcon.setVisibility(View.GONE);
            }
        }
        else {
            expandIcon.setImageResource(R.drawable.ic_expand_more);
            tagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rows are filled in onBindViewHelper instead, which also receives the position.
     */
    @Override
    protected void convert(BaseAdapterHelper helper, FileOrgTag item) {
    }

    private void expandOnly(int position) {
        for (int i=0; i<tags.size(); i++) {
            FileOrgTag item = tags.get(i);
            // Example with three groups, clicking row 2 while it is collapsed: row 0 becomes true,
            // row 1 false and row 2 true. Clicking row 2 again leaves only row 0 open.
            item.checked = (i == position)? !item.checked : i == 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Null until the focused row has been bound with at least one organ.
     */
    public TagView getSelectedTagView() {
        return selectedTagView;
    }

    public void setOnClickOrgListener(OnClickOrgListener listener) {
        this.listener = listener;
    }

    public interface OnClickOrgListener{
        void onOrganClicked(OrganInfo info, TagView view);
    }
}
