/*
 * Feeds a RecyclerView with a group's member cells, optionally followed by add and delete cells,
 * all using one row layout. getItemCount and onBindViewHolder must agree on where the action cells
 * sit. Members fill positions from zero, then, depending on the OperateShow mode, one or two extra
 * positions at the end become action cells. Member cells show name and avatar; action cells show a
 * button image with a hidden name and report the chosen action with the adapter's group id through
 * the click listener. setOperateShow must be called before the list is laid out, since both
 * methods switch on it.
 */
package com.drabera.doudou.bimworks.module.formbot.member;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.formbot.Operate;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FormMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private LayoutInflater inflater;
  private List<Colleague> members;
  private OnItemClickListener<Object> itemClickListener;

  private Operate.OperateShow operateShow;
  /**
   * Sent as the second argument of every action click, in place of a list position, so the
   * receiver knows which group the cell belongs to.
   */
  private int groupId;

  public void setItemClickListener(OnItemClickListener<Object> itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public void setOperateShow(Operate.OperateShow operateShow) {
    this.operateShow = operateShow;
  }

  public FormMemberAdapter(Context context, int groupId) {
    this.context = context;
    this.groupId = groupId;
    inflater = LayoutInflater.from(context);
  }

  public void setMembers(List<Colleague> members) {
    this.members = members;
    notifyDataSetChanged();
  }

  /**
   * When no list has been set, a new empty list is returned each time and not stored, so items
   * added to it do not reach the adapter.
   */
  public List<Colleague> getMembers() {
    if (members == null) {
      return new ArrayList<>();
    }
    return members;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_meeting_choose_member, parent, false);
    return new MemberHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Decides whether this position is a member or an action cell. For example, in ALL mode with
    // three members the count is five: positions 0 to 2 bind members, 3 is ADD and 4 is DELETE.
    // With one member, position 1 is ADD; with no members, the single position 0 is ADD.
    Operate.OperateType type = null;
    switch (operateShow) {
      case NONE:
        bindMemberItem(holder, position);
        return;
      case ONLY_ADD:
        if (position == getItemCount() - 1) {
          type = Operate.OperateType.ADD;
        } else {
          bindMemberItem(holder, position);
          return;
        }
        break;
      case ONLY_DELETE:
        if (position == getItemCount() - 1) {
          type = Operate.OperateType.DELETE;
        } else {
          bindMemberItem(holder, position);
          return;
        }
        break;
      case ALL:
        if (members != null) {
          if (members.size() > 1) {
            if (position == getItemCount() - 2) {
              type = Operate.OperateType.ADD;
            } else if (position == getItemCount() - 1) {
              type = Operate.OperateType.DELETE;
            } else {
              bindMemberItem(holder, position);
              return;
            }
          } else if (members.size() == 1) {
            if (position == getItemCount() - 1) {
              type = Operate.OperateType.ADD;
            } else {
              bindMemberItem(holder, position);
              return;
            }
          } else {
            type = Operate.OperateType.ADD;
          }
        } else {
          type = Operate.OperateType.ADD;
        }
        break;
      default:
        return;
    }

    bindOperateItem(holder, position, type);
  }

  private void bindMemberItem(RecyclerView.ViewHolder holder, int position) {
    MemberHolder memberHolder = (MemberHolder) holder;
    memberHolder.remove.setVisibility(View.GONE);
    // Holders are recycled between member and action cells, so the avatar click handler and the
    // name visibility left by an action cell are reset here.
    memberHolder.avater.setOnClickListener(null);
    Colleague colleague = members.get(position);
    memberHolder.name.setVisibility(View.VISIBLE);
    memberHolder.name.setText(colleague.getNickname());
    ImageLoader.loadAvatar(colleague.getFullAvatarUri(), memberHolder.avater, colleague.getNickname());

  }

  private void bindOperateItem(RecyclerView.ViewHolder holder, int position, final Operate.OperateType type) {
    MemberHolder memberHolder = (MemberHolder) holder;
    memberHolder.remove.setVisibility(View.GONE);
    // INVISIBLE rather than GONE keeps the name's space in the row.
    memberHolder.name.setVisibility(View.INVISIBLE);
    switch (type) {
      case ADD:
        memberHolder.avater.setImageResource(R.drawable.btn_add_members);
        memberHolder.avater.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (itemClickListener != null) {
              itemClickListener.onItemClick(type, groupId);
            }
          }
        });
        break;
      case DELETE:
        memberHolder.avater.setImageResource(R.drawable.btn_delete_members);
        memberHolder.avater.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (itemClickListener != null) {
              itemClickListener.onItemClick(type, groupId);
            }
          }
        });
        break;
    }

  }

  @Override
  public int getItemCount() {
    // Must mirror the positions used in onBindViewHolder: ALL adds one ADD cell, plus a DELETE
    // cell once there are at least two members; the ONLY modes add one cell; NONE adds none.
    switch (operateShow) {
      case ALL:
        if (members == null) {
          //添加
          return 1;
        } else if (members.size() > 1) {
          //添加 删除
          return members.size() + 2;
        } else if (members.size() == 1) {
          //添加
          return 1 + members.size();
        } else {
          //添加
          return 1;
        }
      case ONLY_ADD:
      case ONLY_DELETE:
        if (members == null) {
          return 1;
        } else {
          //添加  删除
          return 1 + members.size();
        }

      case NONE:
        if (members == null) {
          return 0;
        } else {
          return members.size();
        }
    }
    // Reached only for a mode not handled above.
    return 0;
  }

  static class MemberHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_task_member_avater)
    ImageView avater;
    @BindView(R.id.tv_task_member_name)
    TextView name;
    @BindView(R.id.iv_meet_remove)
    ImageView remove;

    public MemberHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
