/*
 * Shows one row per organization with a checkbox and a child-level icon, and keeps the current
 * selection in its own list. A row tap toggles that selection, capped by selectionLimit when it is
 * above 0, and reports to OrganizationClickListener. An icon tap only reports the node, so the
 * listener can open its children. Identity is the vcOrganID compared with TextUtils.equals, so
 * different objects with equal IDs count as the same pick. updateData copies both lists in.
 */
package com.drabera.doudou.bimworks.module.contact.organizetionselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;

import java.util.ArrayList;
import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final Context context;
    private final LayoutInflater inflater;
    private List<Organization> items;
    private List<Organization> selectedItems;
    private OrganizationClickListener clickListener;
    /**
     * A value of 0 means there is no cap on picks.
     */
    private int selectionLimit = 0;

    public OrganizationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public OrganizetionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.orgnizetion_item, parent, false);
        return new OrganizetionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((OrganizetionViewHolder) holder, position);
    }

    public void bindItemView(OrganizetionViewHolder holder, int position) {
        Organization item = items.get(position);
        holder.nameText.setText(item.getVcShortName());
        // The checkbox only reflects state; taps go to the row's click listener instead.
        holder.checkBox.setClickable(false);
        // Selected rows hide the child icon, so a picked node cannot be opened from this screen.
        if (indexOfOrganization(item, selectedItems) != -1) {
            holder.checkBox.setChecked(true);
            holder.childIcon.setVisibility(View.GONE);
        } else {
            holder.checkBox.setChecked(false);
            holder.childIcon.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(this);
        holder.childIcon.setOnClickListener(this);
        // onClick finds the item through this position tag. Rebinding refreshes the tag for
        // recycled views.
        holder.itemView.setTag(position);
        holder.childIcon.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            int position = (Integer) v.getTag();
            Organization organization = items.get(position);
            // The instanceof check separates the child icon from the row view, since both share
            // this listener.
            if (v instanceof ImageView) {
                // 点击到了子组织click事件
                clickListener.onChildIconClick(organization);
            } else {
                // 点击到条目，切换选中状态
                int index = indexOfOrganization(organization, selectedItems);
                if (index != -1) {
                    selectedItems.remove(index);
                    clickListener.onItemDeselected(organization);
                    notifyItemChanged(position);
                } else {
                    // When the cap is reached the item is not added, but onItemSelected still
                    // fires so the activity can warn the user.
                    if (selectionLimit == 0) {
                        selectedItems.add(organization);
                    } else if (selectedItems.size() < selectionLimit) {
                        selectedItems.add(organization);
                    }
                    clickListener.onItemSelected(organization);
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Both lists are copied into the adapter's own lists, and a full refresh redraws every row.
     */
    public void updateData(List<Organization> items, List<Organization> selectedItems) {
        this.items.clear();
        this.items.addAll(items);
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
        notifyDataSetChanged();
    }

    static class OrganizetionViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        CheckBox checkBox;

        ImageView childIcon;


        public OrganizetionViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.orgnization_name);
            checkBox = itemView.findViewById(R.id.user_select);
            childIcon = itemView.findViewById(R.id.orgnization_child_icon);
        }
    }

    public void setClickListener(OrganizationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A linear search by vcOrganID that returns -1 when the organization is absent.
     */
    private int indexOfOrganization(Organization organization, List<Organization> selectedItems) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (TextUtils.equals(organization.getVcOrganID(), selectedItems.get(i).getVcOrganID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the live list, not a copy, so a later updateData changes what anyone holding it
     * sees.
     */
    public List<Organization> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectionLimit(int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }

    public interface OrganizationClickListener {
        // 当组织项被选择时回调
        void onItemSelected(Organization organization);

        // 当已选中的组织项被取消选择时回调
        void onItemDeselected(Organization organization);

        // 组织子节点图标点击时会回调
        void onChildIconClick(Organization organization);
    }

}
