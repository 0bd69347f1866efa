/*
 * Runs the meeting's function buttons: a grid of title strings whose taps toggle the user's mute,
 * switch the speaker, publish or withdraw the user's video, or open the phone-number picker to
 * dial more members in. bind must run before setupFunctions, because bind supplies the
 * RecyclerView and the Activity that the adapter and layout manager use. The mute, speaker and
 * camera actions do nothing until setMeetData has supplied data with a member list. Each tap is
 * routed by comparing its title with localized string resources. The adapter's enabled flag, set
 * through setEditMode, decides which id is muted and whether a network check runs.
 */
package com.drabera.doudou.bimworks.module.videoconferencing.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.meetingphonenumber.MeetingPhoneNumberActivity;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetType;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.module.videoconferencing.adapter.FunctionAdapter;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FunctionUI implements OnItemClickListener {
    @BindView(R.id.rv_meet_function_recycler_view) RecyclerView recyclerView;

    private FunctionAdapter adapter;
    private Activity activity;
    private Context context;
    private MeetData meetData;
    /**
     * Stored even when no adapter exists yet; in the turn_off_camera branch, true withdraws the
     * user's published video and false publishes it.
     */
    private boolean cameraOff;

    @Override
    public void onItemLongClick(Object item, int position) {
        // The adapter's items must be String titles, or this cast throws ClassCastException.
        onFunctionLongClick((String) item, position);
    }

    @Override
    public void onItemClick(Object item, int position) {
        onFunctionClick((String )item, position);
    }

    public void setMeetData(MeetData meetData)
    {
        this.meetData = meetData;
    }

    public void setEditMode(boolean editable)
    {
        // The enabled flag also steers onFunctionClick: enabled means network-checked actions that
        // use the user's phone number.
        if (adapter!=null)
        {
            adapter.setEnabled(editable);
        }
    }

    /**
     * The context is used only to resolve the title strings that clicks are compared against; the
     * Activity comes later from bind.
     */
    public FunctionUI(Context context)
    {
        this.context = context;
    }

    public void bind(Activity activity)
    {
        ButterKnife.bind(this, activity);
        this.activity = activity;
    }

    /**
     * Like the other adapter setters, this is a no-op before setupFunctions has created the
     * adapter.
     */
    public void setSelectable(boolean select)
    {
        if (this.adapter!=null)
        {
            this.adapter.setMuted(select);
            this.adapter.notifyDataSetChanged();
        }
    }
    public void setMuteVisible(boolean visible)
    {
        if (this.adapter!=null)
        {
            this.adapter.setVideoAudioState(visible);
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setCameraOff(boolean cameraOff) {
        this.cameraOff = cameraOff;
        if (this.adapter != null) {
            this.adapter.setCameraOn(cameraOff);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call builds a fresh adapter, so flags set on an earlier adapter are not carried over;
     * spanCount gives the number of grid columns.
     */
    public void setupFunctions(String[] functions, int spanCount) {
        adapter = new FunctionAdapter(this.activity);
        adapter.setTitles(functions);
        adapter.setItemClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, spanCount));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The branches are separate if statements rather than else-ifs, so a title that matched
     * several resource strings would run each matching action.
     */
    public void onFunctionClick(String title, int pos) {
        if (title.equals(context.getString(R.string.meet_mute)) && meetData != null && meetData.getMembers() != null) {
            String peerName;
            // Enabled: the network must be up and the user's phone number is muted. Disabled: the
            // initialize id is muted with no network check.
            if (adapter.isEnabled()) {
                if (!NetWorkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showShortRes(activity, R.string.pstn_action_no_net);
                    return;
                }
                peerName = AppManager.getInstance().getUser().getPhone();
            } else {
                peerName = AppManager.getInstance().getInitializeId();
            }
            ConferenceService.toggleMemberMute(activity, peerName);
        }

        if (title.equals(context.getString(R.string.meet_video_audio)) && meetData != null && meetData.getMembers() != null) {
            ConferenceService.switchSpeaker(activity);
        }

        if (title.equals(context.getString(R.string.turn_off_camera)) && meetData != null && meetData.getMembers() != null) {
            // If the user is not found among the members, the camera tap is silently ignored.
            MeetMember user = MeetUtil.findSelf(meetData.getMembers());
            if (user != null) {
                if (cameraOff) {
                    MeetManager.getInstance().cancelPublishSelfVideo(meetData.getVoiptoconfid(), user);
                } else {
                    MeetManager.getInstance().publishSelfVideo(meetData.getVoiptoconfid(), user);
                }
            }
        }
        if (title.equals(context.getString(R.string.add_dial))) {
            // The network check applies only while the adapter is enabled; when disabled, the
            // picker opens offline.
            if (adapter.isEnabled() && !NetWorkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showShortRes(activity, R.string.pstn_action_no_net);
                return;
            }

            // Existing members whose call type is pstn (case-insensitive) go to the picker, with
            // the number used as both name and phone; getCalltype must not be null.
            List<User> contacts = new ArrayList<>();
            if (meetData != null && meetData.getMembers() != null) {
                // Conference type 3 allows at most 9 members, any other type 20
                if (TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
                    if (meetData.getMembers().size()>= 9) {
                        String hint = context.getString(R.string.meet_online_member_limit_hint, 9);
                        ToastUtil.showShort(context, hint);
                        return;
                    }
                } else {
                    if (meetData.getMembers().size()>= 20) {
                        String hint = context.getString(R.string.meet_online_member_limit_hint, 20);
                        ToastUtil.showShort(context, hint);
                        return;
                    }
                }
                for (MeetMember meetMember : meetData.getMembers()) {
                    if (TextUtils.equals(meetMember.getCalltype().toLowerCase(), "pstn")) {
                        contacts.add(User.newBuilder().name(meetMember.getNumber()).phone(meetMember.getNumber())
                                .build());
                    }
                }

                // Remaining slots are the cap minus the current members. For example, a video
                // meeting with 6 members gives 9 - 6 = 3, and another type with 12 members gives
                // 20 - 12 = 8. The size checks above keep this at 1 or more.
                int MaxCount = 20;

                if (TextUtils.equals(meetData.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
                    MaxCount = 9;
                }

                MeetingPhoneNumberActivity.start(activity, null, contacts
                        , MaxCount - meetData.getMembers().size(), 4);
            }
        }

    }

    /**
     * Long presses are accepted but trigger no action.
     */
    public void onFunctionLongClick(String title, int pos) {
    }
}
