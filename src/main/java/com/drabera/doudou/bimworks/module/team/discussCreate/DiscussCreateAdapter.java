/*
 * Shows a list of users as rows, each with a name and avatar, in a RecyclerView. A tap on a row is
 * reported to an optional listener along with the user and its position. Rows are inflated from
 * item_discuss_create and wrapped in DiscussMemberViewHolder, whose fields ButterKnife fills when
 * the holder is built.
 */
package com.drabera.doudou.bimworks.module.team.discussCreate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DiscussCreateAdapter extends RecyclerView.Adapter {

  /**
   * Rows are read from this list by position, and its size is the item count.
   */
  private List<User> users = new ArrayList<User>();

  /**
   * When this is null, row taps do nothing.
   */
  private OnItemClickListener<User> itemClickListener;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    //获取ViewItem
    LayoutInflater inflateRoot = LayoutInflater.from(parent.getContext());
    // Passing false returns the row itself without attaching it, so the RecyclerView can attach it
    // later.
    View view = inflateRoot.inflate(R.layout.item_discuss_create, parent, false);

    //实例化自定义的ViewHolder
    DiscussMemberViewHolder holder = new DiscussMemberViewHolder(view);

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // The click listener captures this position, so it reports the position from the row's last
    // bind.
    final User user = users.get(position);

    //获取Holder
    DiscussMemberViewHolder memberHolder = (DiscussMemberViewHolder) holder;
    memberHolder.name.setText(user.getName());
    //加载图片
    ImageLoader.loadAvatar(user.getAvatarUrl(), memberHolder.avater, user.getName());
    memberHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(user, position);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return users.size();
  }

  class DiscussMemberViewHolder extends RecyclerView.ViewHolder {

    /**
     * The click listener is set on this bound member_item layout, which hides the inherited
     * itemView field.
     */
    @BindView(R.id.member_item)
    LinearLayout itemView;
    @BindView(R.id.member_avater)
    ImageView avater;
    @BindView(R.id.member_name)
    TextView name;

    public DiscussMemberViewHolder(View view) {
      super(view);
      // Binding in the constructor fills the fields before onBindViewHolder reads them.
      ButterKnife.bind(this, view);
    }
  }
}
