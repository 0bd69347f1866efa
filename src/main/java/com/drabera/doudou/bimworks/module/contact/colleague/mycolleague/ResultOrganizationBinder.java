/*
 * Renders a breadcrumb trail of Organization levels as list rows. Each entry shows the short name:
 * all but the last are grey with a right arrow, and the last uses the primary color and has no
 * arrow. A tap passes both the organization and its current adapter position to the click
 * listener, so a caller can tell which level was chosen.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;

import me.drakeet.multitype.ItemViewBinder;

public class ResultOrganizationBinder extends ItemViewBinder<Organization, ResultOrganizationBinder.OrganizationHolder> {
  private CrumbsItemClick itemClickListener;

  public void setItemClickListener(CrumbsItemClick mItemClickListener) {
    this.itemClickListener = mItemClickListener;
  }

  public interface CrumbsItemClick {
    void onItemClick(Organization organization, int position);
  }

  @NonNull
  @Override
  protected OrganizationHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.result_organization_item, parent, false);
    return new OrganizationHolder(root);
  }

  @Override
  protected void onBindViewHolder(@NonNull final OrganizationHolder holder, @NonNull final Organization organization) {
    holder.mOrganizationName.setText(organization.getVcShortName());
    Context context = holder.itemView.getContext();
    // The last crumb is the current level: highlighted and without an arrow
    if (getPosition(holder) == getAdapter().getItemCount() - 1) {
      // Example: with three crumbs the item count is 3, so only position 2 takes this branch,
      // while positions 0 and 1 keep their arrows.
      holder.mArrowRight.setVisibility(View.GONE);
      holder.mOrganizationName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    } else {
      // Both branches set visibility and color because a recycled holder may still carry the other
      // state.
      holder.mArrowRight.setVisibility(View.VISIBLE);
      holder.mOrganizationName.setTextColor(context.getResources().getColor(R.color.gray_99));
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (itemClickListener != null) {
          // getAdapterPosition is read at tap time rather than captured at bind time, so it
          // reflects inserts or removals made since the bind; it can be RecyclerView.NO_POSITION
          // for a row being removed.
          itemClickListener.onItemClick(organization, holder.getAdapterPosition());
        }
      }
    });
  }

  class OrganizationHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.arrow_right) ImageView mArrowRight;
    @BindView(R.id.organization_name) TextView mOrganizationName;

    public OrganizationHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
