/*
 * Shows a list of chosen organizations in a RecyclerView, with each row showing a short name and a
 * delete icon. setOrganizations copies a given list into the adapter's own list, which
 * getOrganizations exposes. Tapping a delete icon reads the row position stored in the icon's tag.
 * It then drops that organization, hands it to the registered listener and redraws every row.
 * Nothing is removed while no listener is set.
 */
package com.drabera.doudou.bimworks.module.contact.organizetionselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;

import java.util.ArrayList;
import java.util.List;

public class ShowSelectOrganizationAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The constructor creates this owned list. setOrganizations replaces its contents but keeps
     * the same reference, so a caller holding the result of getOrganizations sees later changes.
     */
    private List<Organization> organizations;
    private OrganizationItemListener listener;

    public ShowSelectOrganizationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        organizations = new ArrayList<>();
    }

    public SelectOrganizationHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.show_select_organization_item, parent, false);
        return new SelectOrganizationHolder(view);
    }

    public void bindHolder(SelectOrganizationHolder holder, int position) {
        Organization organization = organizations.get(position);
        holder.mOrganizationName.setText(organization.getVcShortName());
        // The tag carries the bound position so onClick can find the item. notifyDataSetChanged
        // after each removal rebinds every row, so the tags match the list again.
        holder.mDeleteIcon.setTag(position);
        holder.mDeleteIcon.setOnClickListener(this);
    }


    @Override
    public int getItemCount() {
        return organizations.size();
    }

    @Override
    public void onClick(View v) {
        // Example: with three items, a tap on row 1's icon removes item 1 and the listener
        // receives it. The former row 2 is then rebound with tag 1.
        int postion = (Integer) v.getTag();
        Organization organization = organizations.get(postion);
        if (listener != null) {
            // indexOfOrganization matches by organization ID, so this checks only that the item is
            // still in the list. The removal itself goes by position.
            if (indexOfOrganization(organization, this.organizations)!=-1){
                organizations.remove(postion);
            }
            listener.onOrganizationClick(organization);
            notifyDataSetChanged();
        }
    }

    public void setOrganizations(List<Organization> organizations) {
        this.organizations.clear();
        this.organizations.addAll(organizations);
        notifyDataSetChanged();
    }

    public void setListener(OrganizationItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelectOrganizationHolder) holder,position);
    }

    class SelectOrganizationHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.orgnization_name)
        TextView mOrganizationName;
        @BindView(R.id.delete_icon)
        ImageView mDeleteIcon;

        public SelectOrganizationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public static interface OrganizationItemListener{
        void onOrganizationClick(Organization organization);
    }

    /**
     * A linear search that compares getVcOrganID values with TextUtils.equals, so two null IDs
     * count as equal. It returns the first matching index, or -1.
     */
    public int indexOfOrganization(Organization organization, List<Organization> organizations) {
        for (int i = 0; i < organizations.size(); i++) {
            if (TextUtils.equals(organization.getVcOrganID(),
                    organizations.get(i).getVcOrganID())) {
                return i;
            }
        }
        return -1;
    }


    public List<Organization> getOrganizations() {
        return organizations;
    }
}
