/*
 * Shows the meeting's members in a six-column grid and handles taps and long presses on them. The
 * first setMembers call after bind builds the layout manager and adapter. Later calls and most
 * other methods work on that adapter, and several dereference it without a null check. memberCount
 * is shared state: the span-size lookup reads it to choose column widths, and setMembers,
 * updateMembers and clearMembers reset it from list sizes. A tap lowers memberCount by one, and a
 * long press may open a delete dialog after permission and network checks.
 */
package com.drabera.doudou.bimworks.module.videoconferencing.widget;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetType;
import com.drabera.doudou.bimworks.module.videoconferencing.MemberDeleteFragment;
import com.drabera.doudou.bimworks.module.videoconferencing.VideoConferencingActivity;
import com.drabera.doudou.bimworks.module.videoconferencing.adapter.PeopleAdapter;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.NpaGridLayoutManager;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.List;

public class PeopleUI implements OnItemClickListener {
    @BindView(R.id.rv_meet_people_recycler_view) RecyclerView recyclerView;

    private PeopleAdapter adapter;
    private Activity activity;
    /**
     * Read by both span lookups on every layout pass, so it must match the list before the grid
     * redraws.
     */
    private int memberCount;
    private MeetData meetData;

    @Override
    public void onItemLongClick(Object item, int position) {
        showDeleteDialog((MeetMember) item, position);
    }

    @Override
    public void onItemClick(Object item, int position) {
        onMemberRemoved((MeetMember) item, position);
    }

    class FixedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        PeopleUI peopleUI;

        @Override
        public int getSpanSize(int position) {
            // Span sizes are 6 (full row) for one member, 3 (two per row) for two to four, 2
            // (three per row) from five up, and 0 when memberCount is 0.
            if (peopleUI.memberCount > 0) {
                if (peopleUI.memberCount < 2) {
                    return 6;
                }

                if (peopleUI.memberCount < 5) {
                    return 3;
                }

                int middle = MeetUtil.MAX_VIDEO_MEMBER_COUNT + 1;

                return 2;
            }
            return 0;
        }
    }

    // Lays members out on a six-column grid; the items of an incomplete last row are widened to fill it
    class AdaptiveSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            if (memberCount > 0) {
                // count is capped at MAX_VIDEO_MEMBER_COUNT, and positions past the cap are
                // treated as the last capped slot, so they share its span.
                int count = Math.min(memberCount, MeetUtil.MAX_VIDEO_MEMBER_COUNT);
                int index = Math.min(position, MeetUtil.MAX_VIDEO_MEMBER_COUNT - 1);

                if (count < 2) {
                    return 6;
                }

                if (count >= 5) {
                    if (count < MeetUtil.MAX_VIDEO_MEMBER_COUNT + 1) {
                        // With three per row, count % 3 gives the number of leftover items in the
                        // last row. One leftover takes the full six columns, and two leftovers
                        // take three columns each.
                        switch (count % 3) {
                            case 0:
                                break;
                            case 1:
                                // For example, with count 7: 7 % 3 = 1 and the threshold is 7 - 1
                                // - 1 = 5, so only index 6 exceeds it and fills its row alone,
                                // giving rows of 3, 3 and 1.
                                if (index > count - (count % 3) - 1) {
                                    return 6;
                                }
                                break;
                            case 2:
                                // For example, with count 8: the threshold is 8 - 2 - 1 = 5, so
                                // indices 6 and 7 each take three columns and share the last row.
                                if (index > count - (count % 3) - 1) {
                                    return 3;
                                }
                                break;
                            default:
                                return 0;
                        }
                    }

                    return 2;
                }

                // Two to four members sit two per row. An odd count such as 3 has threshold 3 - 1
                // - 1 = 1, so index 2 spans the whole row.
                switch (count % 2) {
                    case 0:
                        return 3;
                    case 1:
                        if (index > count - (count % 2) - 1) {
                            return 6;
                        }
                        break;
                    default:
                        return 0;
                }

                return 3;
            }
            return 0;
        }
    }

    public void bind(Activity activity) {
        ButterKnife.bind(this, activity);
        this.activity = activity;
    }

    /**
     * The data is kept even before the adapter exists, because the first setMembers call hands it
     * to the new adapter.
     */
    public void setMeetData(MeetData meetData) {
        this.meetData = meetData;
        if (adapter != null) {
            adapter.setMeetData(meetData);
        }
    }

    public void setHost(String id) {
        if (adapter != null) {
            adapter.setHostId(id);
        }
    }

    public void setMemberCount(int count) {
        this.memberCount = count;
    }

    /**
     * memberCount is set before the layout manager is attached, so the first layout pass sizes
     * spans from the real count.
     */
    public void setMembers(List<MeetMember> users) {
        if (adapter == null) {
            setMemberCount(users.size());
            GridLayoutManager layoutManager = new NpaGridLayoutManager(this.activity, 6);
            layoutManager.setSpanSizeLookup(new AdaptiveSpanSizeLookup());
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PeopleAdapter(this.activity);
            adapter.setMembers(users);
            adapter.setMeetData(meetData);
            adapter.setOnItemClickListener(this);

            recyclerView.setAdapter(adapter);
        } else {
            adapter.setMeetData(meetData);
            updateMembers(users);
        }
    }

    public void updateMembers(List<MeetMember> users) {
        // A null list is ignored and leaves memberCount and the adapter unchanged.
        if (users != null) {
        setMemberCount(users.size());
            adapter.setMembers(users);
        }
    }

    public void updateItem(ItemPayload payload, boolean publish) {
        adapter.updatePublishState(payload, publish);
    }

    public void updateMember(MeetMember member, int flags) {
        if (member != null) {
            adapter.replaceMember(member, flags);
        }
    }

    public void removeMember(MeetMember member) {
        if (member != null) {
            adapter.addMember(member);
        }
    }

    /**
     * Only a row that is currently laid out has a view. Its holder's remoteView tag is cleared
     * before the adapter drops that position; negative positions are ignored.
     */
    public void removeMemberAt(int pos) {
        if (pos > -1) {
            View childAt = this.recyclerView.getLayoutManager().findViewByPosition(pos);
            if (childAt != null) {
                PeopleAdapter.VideoHolder holder = (PeopleAdapter.VideoHolder) this.recyclerView.getChildViewHolder(childAt);
                holder.remoteView.setTag(null);
            }

            adapter.removeMember(pos);
        }
    }

    /**
     * Resets memberCount from the adapter's current list, then has the adapter refresh the visible
     * rows so spans are recomputed.
     */
    public void clearMembers() {
        setMemberCount(getMembers().size());
        adapter.refreshVisibleItems();
    }

    public List<MeetMember> getMembers() {
        return adapter.getMembers();
    }


    public void setSelectable(boolean select) {
        adapter.setEditMode(select);
    }

    /**
     * The count is clamped at 0. A full refresh follows because every span size can change when
     * the count drops.
     */
    public void onMemberRemoved(MeetMember member, int pos) {
        if (member == null) {
            return;
        }

        memberCount = memberCount - 1;
        memberCount = memberCount >= 0 ? memberCount : 0;
        adapter.notifyDataSetChanged();
    }

    public void showDeleteDialog(MeetMember member, int pos) {
        // Grouping is A && (B || C). A: the member is not the current user. B: meetData exists,
        // the current user is host, and the member is not calling. C: the member is neither in the
        // meeting nor calling.
        boolean behaviorAllowed = !TextUtils.equals(member.getMember()
                            , AppManager.getInstance().getUser().getId())
                            && (meetData != null
                            && TextUtils.equals(meetData.getHost()
                            , AppManager.getInstance().getUser().getId())
                            && !member.getState().isCalling()

                            || !member.getState().isInMeeting()
                            && !member.getState().isCalling());
        if (behaviorAllowed) {
            // Phone-type meetings need the network before a delete dialog is shown.
            if (meetData != null && TextUtils.equals(meetData.getCtype().toLowerCase()
                                , String.valueOf(MeetType.MEET_TYPE_PHONE))
                    && !NetWorkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showShortRes(activity, R.string.pstn_action_no_net);
                return;
            }

            MemberDeleteFragment memberDeleteFragment = MemberDeleteFragment.newInstance();
            memberDeleteFragment.setMember(member);
            memberDeleteFragment.setMeetData(meetData);
            // The Activity given to bind must be a VideoConferencingActivity, or this cast throws
            // ClassCastException.
            memberDeleteFragment.show(((VideoConferencingActivity) activity).getSupportFragmentManager(), "delete");
        }
    }

}
