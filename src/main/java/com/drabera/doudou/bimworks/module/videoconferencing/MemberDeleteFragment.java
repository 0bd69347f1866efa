/*
 * A full-screen dialog that offers two actions on one meeting member. The left button mutes or
 * unmutes the member or calls them again, and the right button removes them. Callers must call
 * setMember and setMeetData before showing it. setMeetData records the meeting data's serial
 * version, and each click first checks that version is unchanged, so a stale dialog refuses the
 * action with a toast. Every action goes through ConferenceService static methods, and the dialog
 * dismisses after each click. Tapping the blank area also dismisses it.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberDeleteFragment extends DialogFragment {

    Context context;
    MeetMember member;
    MeetData meetData;
    /**
     * Snapshot of meetData's serial version taken in setMeetData; isDataValid compares it with the
     * current value to detect that the meeting data changed while the dialog was open.
     */
    private long serialVersion = 0;
    @BindView(R.id.iv_image_v1)
    ImageView leftImageView;
    @BindView(R.id.tv_text_v1)
    TextView leftTextView;
    @BindView(R.id.iv_image_v2)
    ImageView rightImageView;
    @BindView(R.id.tv_text_v2)
    TextView rightTextView;
    @BindView(R.id.blank_ll)
    LinearLayout blank;

    public void setMember(MeetMember member) {
        this.member = member;
    }

    /**
     * meetData must not be null here, because it is dereferenced right away to read the serial
     * version.
     */
    public void setMeetData(MeetData meetData) {
        this.meetData = meetData;
        serialVersion = meetData.getSerialVersion();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the toasts and ConferenceService calls made from the click handlers.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Meet_fullDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_delete, container, false);
        ButterKnife.bind(this, view);

        // The left button depends on the member's state: in the meeting it shows mute or unmute,
        // and when neither in the meeting nor being called it shows call again. A member who is
        // being called keeps the layout's default icon and text.
        if (member != null) {
            if (member.getState().isInMeeting()) {
                if (member.getState().isMute()) {
                    leftImageView.setImageResource(R.drawable.jingyin_pressed);
                    leftTextView.setText(getString(R.string.meet_unmute));
                } else {
                    leftImageView.setImageResource(R.drawable.jingyin);
                    leftTextView.setText(getString(R.string.mute));
                }
            } else if (!member.getState().isCalling()) {
                leftImageView.setImageResource(R.drawable.btn_jixuhujiao);
                leftTextView.setText(getString(R.string.meet_call_again));
            }
        }

        blank.setOnClickListener(v -> dismiss());

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretching the window to fill the screen lets the blank area cover everything
            // outside the buttons, so a tap there dismisses.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public static MemberDeleteFragment newInstance() {

        Bundle args = new Bundle();
        MemberDeleteFragment fragment = new MemberDeleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.iv_image_v1)
    public void onLeftClick(View view) {
        // The same validity check guards both buttons, so no action runs on a dialog whose member
        // or meeting data has gone stale.
        if (! isDataValid()) {
            ToastUtil.showShortRes(context, R.string.meet_member_state_changed);
            dismiss();
            return;
        }

        // The voip and pstn branches make the same mute toggle call; any other calltype does
        // nothing but still dismisses. getCalltype must be non-null because toLowerCase is called
        // on it.
        if (member.getState().isInMeeting()) {
            if (TextUtils.equals(member.getCalltype().toLowerCase(), "voip")) {
                ConferenceService.toggleMemberMute(context, member.getNumber());
            } else if (TextUtils.equals(member.getCalltype().toLowerCase(), "pstn")) {
                ConferenceService.toggleMemberMute(context, member.getNumber());
            }
        } else if (!(member.getState()).isCalling()) {
            List<MeetMember> temp = new ArrayList<>();
            temp.add(member);
            if (TextUtils.equals(member.getCalltype().toLowerCase(), "voip")) {
                ConferenceService.inviteMembers(context, temp);
            } else if (TextUtils.equals(member.getCalltype().toLowerCase(), "pstn")) {
                ConferenceService.invitePhoneMember(context, member);
            }
        } else {
            ToastUtil.showShortRes(context, R.string.meet_member_state_changed);
        }

        dismiss();
    }

    @OnClick(R.id.iv_image_v2)
    public void onRightClick(View view) {
        if (! isDataValid()) {
            ToastUtil.showShortRes(context, R.string.meet_member_state_changed);
            dismiss();
            return;
        }

        boolean needDrop = false;

        // 主持人可移除任何成员，其他人只能移除不在会中且未在呼叫的成员
        if (AppManager.isUserId(meetData.getHost())) {
            needDrop = true;
        } else if (!member.getState().isInMeeting() && !member.getState().isCalling()) {
            needDrop = true;
        }


        if (needDrop) {
            List<MeetMember> temp = new ArrayList<>();
            temp.add(member);
            ConferenceService.dropMembers(context, temp);
        } else {
            ToastUtil.showShortRes(context, R.string.meet_member_state_changed);
        }

        dismiss();
    }

    /**
     * Returns true only when both objects are set, the serial version is unchanged and the member
     * list is non-empty. For example, if 5 was captured and meetData now reports 6, it returns
     * false, and the click shows a toast and dismisses.
     */
    private boolean isDataValid() {
        if (meetData != null && member != null
                && serialVersion == meetData.getSerialVersion()
                && meetData.getMembers() != null
                && (meetData.getMembers().size() > 0)) {
            return true;
        }

        return false;
    }
}
