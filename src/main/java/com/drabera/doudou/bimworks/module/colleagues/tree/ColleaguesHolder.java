/*
 * Draws one tree node as a row that holds an organization's short name and an optional icon, and
 * swaps that icon to mirror the node's state. createNodeView must run before toggle, because it
 * stores the icon view that toggle changes. Once setSelected(true) has been called, toggle always
 * shows the select drawable, whatever the expansion state.
 */
package com.drabera.doudou.bimworks.module.colleagues.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;
import com.unnamed.b.atv.model.TreeNode;

public class ColleaguesHolder extends TreeNode.BaseNodeViewHolder<ColleaguesHolder.ColleaguesItem> {
    private ImageView iconView;
    /**
     * Set only through setSelected; when true it overrides the expand and collapse drawables in
     * toggle.
     */
    private boolean selected = false;
    private boolean iconVisible;
    private Context context;

    public ColleaguesHolder(Context context, boolean iconVisible) {
        super(context);
        this.context = context;
        this.iconVisible = iconVisible;

    }

    @Override
    public View createNodeView(TreeNode node, ColleaguesItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, layout attributes on the row's root element are not applied at
        // inflation.
        final View view = inflater.inflate(R.layout.item_colleagues, null, false);
        TextView tvValue = (TextView) view.findViewById(R.id.colleagues_name);
        iconView = (ImageView) view.findViewById(R.id.colleagues_icon);
        tvValue.setText(value.organization.getVcShortName());

        if (iconVisible) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 切换展开图标
     */
    @Override
    public void toggle(boolean selected) {
        // The argument is the new expansion state. For an unselected holder, true gives
        // colleage_not_expand and false gives colleagues_expand; a selected holder gets
        // colleague_select either way.
        iconView.setBackgroundResource(this.selected?R.drawable.colleague_select: selected ? R.drawable.colleage_not_expand
                : R.drawable.colleagues_expand);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleDivided;
    }


    public static class ColleaguesItem {
        public Organization organization;

        public ColleaguesItem(Organization organization) {
            this.organization = organization;
        }
    }
}
