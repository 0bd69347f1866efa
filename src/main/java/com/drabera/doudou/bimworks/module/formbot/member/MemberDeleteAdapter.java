/*
 * Shows members as checkable rows and keeps their check states in a boolean array indexed like the
 * member list. setMembers must run before rows are created, because it also builds the inflater,
 * and it resets every state to unchecked. Row clicks and user taps on the checkbox flip the state,
 * keep a running count and report it with the position to the listener; getMembersByChecked then
 * filters members by state.
 */
package com.drabera.doudou.bimworks.module.formbot.member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MemberDeleteAdapter extends RecyclerView.Adapter {

  private Context context;
  private LayoutInflater inflater;
  private List<Colleague> members;

  /**
   * Indexed by member position, so any array passed to setCheckedStates needs at least one entry
   * per member.
   */
  private boolean[] checkedStates;
  /**
   * Changed only by row clicks and checkbox taps; setMembers and setCheckedStates leave it as it
   * was.
   */
  private int selectedCount = 0;
  private OnItemClickListener<Integer> itemClickListener;

  public MemberDeleteAdapter(Context context) {
    this.context = context;
  }

  public void setMembers(List<Colleague> members) {
    this.members = members;
    inflater = LayoutInflater.from(context);
    if (members != null) {
      checkedStates = new boolean[members.size()];
    }
    notifyDataSetChanged();
  }

  public void setItemClickListener(OnItemClickListener<Integer> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public List<Colleague> getMembersByChecked(boolean isChecked) {
    // Returns null, not an empty list, when no members are set.
    List<Colleague> selectedMembers = null;
    if (members != null) {
      selectedMembers = new ArrayList<>();
      for (int i = 0; i < members.size(); i++) {
        Colleague colleague = members.get(i);
        if (checkedStates[i] == isChecked) {
          selectedMembers.add(colleague);
        }
      }
    }
    return selectedMembers;
  }

  public void setCheckedStates(boolean[] checkedStates) {
    this.checkedStates = checkedStates;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_member_delete, parent, false);
    final MemberDeleteHolder holder = new MemberDeleteHolder(view);
    holder.cbMemberChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //手动修改-> 调用此方法
        if (buttonView.isPressed()) {
          selectedCount = isChecked ? selectedCount + 1 : selectedCount - 1;
          // The position comes from the tag set at the end of onBindViewHolder.
          final int position = (int) holder.itemView.getTag();
          checkedStates[position] = isChecked;
          if (itemClickListener != null) {
            itemClickListener.onItemClick(selectedCount, position);
          }
        }
      }
    });
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final int position = (int) v.getTag();
        boolean checkState = checkedStates[position];
        // For example, with a count of 0, clicking unchecked row 2 sets the count to 1, marks row
        // 2 and reports (1, 2).
        selectedCount = checkState ? selectedCount - 1 : selectedCount + 1;
        checkedStates[position] = !checkState;
        if (itemClickListener != null) {
          itemClickListener.onItemClick(selectedCount, position);
        }
        // Redraw so the row's checkbox shows the flipped state.
        notifyDataSetChanged();
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MemberDeleteHolder memberHolder = (MemberDeleteHolder) holder;
    Colleague colleague = members.get(position);
    boolean checkState = checkedStates[position];
    memberHolder.cbMemberChoose.setChecked(checkState);
    memberHolder.tvMemberName.setText(colleague.getNickname());
    ImageLoader.loadAvatar(colleague.getFullAvatarUri(), memberHolder.imMemberAvatar, colleague.getNickname());
    // Read back by both click handlers to find which member the recycled holder now shows.
    holder.itemView.setTag(position);
  }

  @Override
  public int getItemCount() {
    if (members == null) {
      return 0;
    } else {
      return members.size();
    }
  }

  public class MemberDeleteHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.cb_member_choose)
    CheckBox cbMemberChoose;
    @BindView(R.id.img_member_avatar)
    ImageView imMemberAvatar;

    public MemberDeleteHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
