/*
 * Feeds a two-level expandable list of teams and their members to the expandable RecyclerView
 * library. Each ContactTeam is a parent row drawn by ContactTeamHolder, and each User is a child
 * row drawn by ContactTeamMemberHolder. The library's create and bind callbacks cast their generic
 * holders and items to these types and delegate to the typed helpers. The adapter itself listens
 * for clicks on every member row and passes the tapped User to the ContactClick set by the caller.
 */
package com.drabera.doudou.bimworks.module.contact.teammember;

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
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public class ContactTeamAdapter extends ExpandableRecyclerAdapter implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;
    private ContactClick contactClick;

    public ContactTeamAdapter(Context context, @NonNull List<ContactTeam> parents) {
        // The team list goes to the library; this adapter keeps no copy of its own.
        super(parents);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public ContactTeamHolder createTeamHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.contact_team_list, parentViewGroup, false);
        return new ContactTeamHolder(view);
    }

    @NonNull
    public ContactTeamMemberHolder createTeamMemberHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.team_item_user, childViewGroup, false);
        // One listener instance serves all member rows. The tapped member is found from the view
        // tag set in bindTeamMemberHolder.
        view.setOnClickListener(this);
        return new ContactTeamMemberHolder(view);
    }

    public void bindTeamHolder(@NonNull ContactTeamHolder holder, int position, @NonNull ContactTeam team) {
        holder.bind(team);
    }

    public void bindTeamMemberHolder(@NonNull ContactTeamMemberHolder holder, int parentPosition, int childPosition,
                                     @NonNull User user) {
        // The tag is set again on every bind because recycled rows are reused for other members.
        // onClick casts it back to User.
        holder.itemView.setTag(user);
        holder.bind(user);
    }

    @Override
    @NonNull
    public ParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        return createTeamHolder(parentViewGroup, viewType);
    }

    @Override
    @NonNull
    public ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        return createTeamMemberHolder(childViewGroup, viewType);
    }

    @Override
    public void onBindParentViewHolder(@NonNull ParentViewHolder holder, int position, @NonNull Parent parent) {
        // These casts hold only while the library passes ContactTeam parents and User children,
        // matching the holders created above.
        bindTeamHolder(((ContactTeamHolder) holder), position, ((ContactTeam) parent));
    }

    @Override
    public void onBindChildViewHolder(@NonNull ChildViewHolder holder, int parentPosition, int childPosition,
                                      @NonNull Object object) {
        bindTeamMemberHolder(((ContactTeamMemberHolder) holder), parentPosition, childPosition,
                ((User) object));
    }

    public void setContactClickListener(ContactClick contactClick) {
        this.contactClick = contactClick;
    }

    @Override
    public void onClick(View v) {
        // Taps made before setContactClickListener is called are ignored.
        if (contactClick != null) {
            this.contactClick.onContactClick((User) v.getTag());
        }
    }

    public interface ContactClick {
        void onContactClick(User user);
    }
}
