/*
 * Renders one member row in the mention list. onCreateViewHolder inflates the shared row layout
 * into an AppointViewHolder. onBindViewHolder casts the item to User, shows its name and loads its
 * avatar through ImageLoader. A row tap passes that User to the OnAppointUserClick listener set by
 * setOnAppointUserClickListener, if there is one. The row layout and view ids match those used by
 * AllUserBinder.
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
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class ChatMentionBinder extends ItemViewBinder {

  @Override
  protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
    // The casts hold as long as the adapter registers this binder for User items and the holder
    // came from createAppointViewHolder.
    bindUser((AppointViewHolder) holder, (User) object);
  }

  @NonNull @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createAppointViewHolder(inflater, parent);
  }

  @NonNull
  protected AppointViewHolder createAppointViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.appoint_item, parent, false);
    return new AppointViewHolder(root);
  }

  protected void bindUser(@NonNull AppointViewHolder holder, @NonNull User user) {
    holder.mTitle.setText(user.getName());
    ImageLoader.loadAvatar(user.getAvatarUrl(), holder.mHeader, user.getName());
    // A new listener is set on every bind, so a recycled row reports the user it was most recently
    // bound to.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (clickListener != null) {
          // The listener captures the user parameter, so the click reports the item from this bind
          // call.
          clickListener.onAppointUserClick(user);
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

  /**
   * Null until set; clicks are ignored until then.
   */
  private OnAppointUserClick clickListener;

  public interface OnAppointUserClick {
    void onAppointUserClick(User user);
  }

  public void setOnAppointUserClickListener(OnAppointUserClick clickListener) {
    this.clickListener = clickListener;
  }
}
