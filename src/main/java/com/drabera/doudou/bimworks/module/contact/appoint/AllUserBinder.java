/*
 * Renders the single "all members" row of the mention list. onCreateViewHolder inflates the shared
 * row layout into an AppointViewHolder. onBindViewHolder casts the item to AllUserBean, shows its
 * name and icon resource, and sends a row tap to the OnAllUserClick listener. That listener is set
 * from outside with setOnAllUserClickListener and may stay null, in which case taps do nothing.
 */
package com.drabera.doudou.bimworks.module.contact.appoint;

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

import me.drakeet.multitype.ItemViewBinder;

public class AllUserBinder extends ItemViewBinder {

  @Override
  protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
    // The casts hold only while the adapter registers this binder for AllUserBean items and the
    // holder came from createAppointViewHolder; anything else throws ClassCastException.
    bindAllUser((AppointViewHolder) holder, (AllUserBean) object);
  }

  @NonNull @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createAppointViewHolder(inflater, parent);
  }

  @NonNull
  protected AppointViewHolder createAppointViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false so the RecyclerView, not the inflater, adds the row to parent.
    View root = inflater.inflate(R.layout.appoint_item, parent, false);
    return new AppointViewHolder(root);
  }

  protected void bindAllUser(@NonNull AppointViewHolder holder, @NonNull AllUserBean allUserBean) {
    holder.mTitle.setText(allUserBean.getName());
    holder.mHeader.setImageResource(allUserBean.getIconRes());
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The field is read at click time, so a listener set after binding is still used.
        if (clickListener != null) {
          clickListener.onAllUserClick();
        }
      }
    });
  }

  class AppointViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.contact_title) TextView mTitle;
    @BindView(R.id.contact_head) ImageView mHeader;

    public AppointViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  private OnAllUserClick clickListener;

  public interface OnAllUserClick {
    void onAllUserClick();
  }

  public void setOnAllUserClickListener(OnAllUserClick clickListener) {
    this.clickListener = clickListener;
  }
}
