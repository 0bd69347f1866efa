/*
 * Builds the row view for one organization node in the tree. Each row shows the organization's
 * short name and an icon, and a constructor flag decides whether the icon is shown or hidden. The
 * icon's drawable comes from a stored selected flag and the expand state passed to toggle.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick.treepick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;
import com.unnamed.b.atv.model.TreeNode;

public class ColleaguesPickHolder extends TreeNode.BaseNodeViewHolder<ColleaguesPickHolder.ColleaguesItem> {
    private ImageView icon;
    private boolean showIcon;
    /**
     * Starts false, so the icon follows the expand state until setSelected(true) is called and
     * toggle runs again.
     */
    private boolean selected = false;
    private Context context;

    public ColleaguesPickHolder(Context context, boolean showIcon) {
        super(context);
        this.context = context;
        this.showIcon = showIcon;
    }

    @Override
    public View createNodeView(TreeNode node, ColleaguesItem value) {
        // The icon field is assigned only here, so toggle(boolean) must not run before this view is
        // built.
        final LayoutInflater maker = LayoutInflater.from(context);
        final View view = maker.inflate(R.layout.item_colleagues, null, false);
        TextView workItem = (TextView) view.findViewById(R.id.colleagues_name);
        icon = (ImageView) view.findViewById(R.id.colleagues_icon);
        workItem.setText(value.organization.getVcShortName());
        if (showIcon) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void toggle(boolean expand) {
        if (selected) {
            icon.setBackgroundResource(R.drawable.colleague_select);
        } else if (expand) {
            icon.setBackgroundResource(R.drawable.colleage_not_expand);
        } else {
            icon.setBackgroundResource(R.drawable.colleagues_expand);
        }
    }

    /**
     * This only stores the flag. The icon changes on the next toggle(boolean) call.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleDivided;
    }

    /**
     * The value object stored in each tree node; the activity's click handler reads organization
     * from it to get the node id to load.
     */
    public static class ColleaguesItem {
        public Organization organization;

        public ColleaguesItem(Organization organization) {
            this.organization = organization;
        }
    }

}
