/*
 * Renders teams as expandable parent rows and their rooms as child rows using the expandable
 * RecyclerView library, and reports a tapped room through ContactClick. Parents are
 * ContactTeamDiscussion objects and children are Room objects; the library calls the create and
 * bind hooks, which cast to those types and pass the work to the holder classes.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.List;

public class TeamDiscussionAdapter extends ExpandableRecyclerAdapter implements View.OnClickListener{
  private final Context context;
  private final LayoutInflater inflater;

  private ContactClick clickListener;

  public TeamDiscussionAdapter(Context context,
      @NonNull List<ContactTeamDiscussion> parentList) {
    super(parentList);
    this.context = context;
    inflater = LayoutInflater.from(this.context);
  }

  @NonNull @Override
  public ParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createTeamHolder(parent, viewType);
  }

  @Override
  public void onBindChildViewHolder(@NonNull ChildViewHolder holder, int flatPosition,
      int childIndex, @NonNull Object child) {
    // The cast requires every child of a ContactTeamDiscussion to be a Room.
    bindDiscussionHolder((DiscussionHolder) holder, flatPosition, childIndex, (Room) child);
  }

  @Override
  public void onBindParentViewHolder(@NonNull ParentViewHolder holder, int flatPosition,
      @NonNull Parent parent) {
    bindTeamHolder((TeamDiscussionHolder) holder, flatPosition, (ContactTeamDiscussion) parent);
  }

  @NonNull @Override
  public ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createDiscussionHolder(parent, viewType);
  }

  @NonNull
  public TeamDiscussionHolder createTeamHolder(@NonNull ViewGroup parent, int viewType) {
    View itemLayout = inflater.inflate(R.layout.contact_team_list, parent, false);
    return new TeamDiscussionHolder(itemLayout);
  }

  @NonNull
  public DiscussionHolder createDiscussionHolder(@NonNull ViewGroup parent, int viewType) {
    View itemLayout = inflater.inflate(R.layout.team_item_user, parent, false);
    // The listener is attached once per created child view; the room it reports comes from the tag
    // set at bind time, so a reused view reports the room it currently shows.
    itemLayout.setOnClickListener(this);
    return new DiscussionHolder(itemLayout);
  }

  public void bindTeamHolder(@NonNull TeamDiscussionHolder holder, int flatPosition,
      @NonNull ContactTeamDiscussion team) {
    // This adapter sets no click listener on parent rows, so only child rows reach ContactClick.
    holder.bindTeam(team);
  }

  public void bindDiscussionHolder(@NonNull DiscussionHolder holder, int flatPosition,
      int childIndex, @NonNull Room contactRooms) {
    holder.itemView.setTag(contactRooms);
    holder.bindRoom(contactRooms);
  }

  @Override
  public void onClick(View view) {
    // Without a listener, taps are ignored.
    if (clickListener != null){
      clickListener.onContactClick((Room) view.getTag());
    }
  }

  public void setContactClick(ContactClick clickListener){
    this.clickListener = clickListener;
  }

  public interface ContactClick{
    void onContactClick(Room room);
  }
}
