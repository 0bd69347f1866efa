/*
 * A transparent, full-screen dialog that shows one member's remote video. Callers set member and
 * number before showing it. onCreateView creates a GL view, and only when both are set and the
 * member is in the meeting does it have MeetManager bind that member's video to the view and add
 * it to the container. Closing with the back key or the cancel icon tells the optional close
 * listener about the member and then dismisses, but only when member and number are both set. This
 * class extends android.app.DialogFragment.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

public class MemberVideoFragment extends DialogFragment {
    @BindView(R.id.iv_cancel)
    ImageView  cancel;
    @BindView(R.id.video_container)
    FrameLayout videoContainer;

    private String number;
    private MeetMember member;
    private ECOpenGlView renderView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Meet_fullDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_member_video, container, false);
        ButterKnife.bind(this, view);

        // A transparent background leaves only the video and the cancel icon visible over the
        // screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The listener returns true for every key, so the dialog's default key handling never
        // runs, and back closes the dialog only through this branch.
        getDialog().setOnKeyListener(
                (DialogInterface dialog, int keyCode, KeyEvent event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (member != null && number != null) {
                            if (closeListener != null) {
                                closeListener.onClose(member);
                            }

                            dismiss();
                        }
                    }
                    return true;
                });

        cancel.setOnClickListener(v -> {
            if(member != null && number != null){
                if (closeListener != null) {
                    closeListener.onClose(member);
                }
                dismiss();
            }
        });

        // A remote render view is used because this window shows another member's stream.
        renderView = MeetUtil.createGlView(getActivity(), ECOpenGlView.RenderType.RENDER_REMOTE);

        // If the member is not in the meeting or either value is missing, the container stays
        // empty and no video is bound.
        if (number != null && member !=null && renderView != null
                && member != null && member.getState().isInMeeting()) {
            MeetManager.getInstance().resetVideoWindow(member, renderView);
            videoContainer.addView(renderView);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (windowParams != null) {
            // A dimAmount of 0 keeps the screen behind the dialog undimmed.
            windowParams.dimAmount = 0.0f;
            window.setAttributes(windowParams);
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public static MemberVideoFragment newInstance() {
        Bundle args = new Bundle();
        MemberVideoFragment fragment = new MemberVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void setMember(MeetMember member) {
        this.member = member;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * 关闭监听器
     */
    public interface OnMemberVideoCloseListener {

        void onClose(MeetMember member);
    }

    /**
     * Optional; when it is null, closing just dismisses without telling anyone.
     */
    private OnMemberVideoCloseListener closeListener;

    public void setCloseListener(OnMemberVideoCloseListener closeListener) {
        this.closeListener = closeListener;
    }
}
