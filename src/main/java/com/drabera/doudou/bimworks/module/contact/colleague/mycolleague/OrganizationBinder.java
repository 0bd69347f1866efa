/*
 * Turns Organization items into list rows for a MultiTypeAdapter. Each row shows the
 * organization's short name and, when tapped, reports that organization to the click listener. The
 * listener field is read at tap time, not at bind time, so a listener set after rows are bound
 * still receives clicks; with none set, taps are ignored.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;

import me.drakeet.multitype.ItemViewBinder;

public class OrganizationBinder extends ItemViewBinder<Organization, OrganizationBinder.OrganizationHolder> {
  private OrganizationItemClick itemClickListener;

  public void setItemClickListener(OrganizationItemClick mItemClickListener) {
    this.itemClickListener = mItemClickListener;
  }

  public interface OrganizationItemClick {
    void onItemClick(Organization organization);
  }

  @NonNull
  @Override
  protected OrganizationHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
    View root = inflater.inflate(R.layout.orginization_item, parent, false);
    return new OrganizationHolder(root);
  }

  @Override
  protected void onBindViewHolder(@NonNull OrganizationHolder holder, @NonNull final Organization organization) {
    holder.mOrganizationName.setText(organization.getVcShortName());
    // A fresh listener is set on each bind because holders are recycled; it captures this bind's
    // organization, so a reused row reports its current item.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(organization);
        }
      }
    });
  }

  class OrganizationHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.organization_name) TextView mOrganizationName;

    public OrganizationHolder(View itemView) {
      super(itemView);
      // Fills mOrganizationName from the row's views.
      ButterKnife.bind(this, itemView);
    }
  }
}
