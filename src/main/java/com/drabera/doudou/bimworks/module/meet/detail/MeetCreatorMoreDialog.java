/*
 * Full-screen menu shown to a meeting's creator, with cancel-meeting, modify-meeting and close
 * actions. Each meeting action first dismisses the dialog and then calls into the host
 * MeetDetailActivity, so this dialog must be shown from that activity or the cast fails with a
 * ClassCastException.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.R;

public class MeetCreatorMoreDialog extends DialogFragment {

    @BindView(R.id.dialog_cancel_meet_button_view)
    TextView mMeetCancelButton;

    //取消会议
    @OnClick(R.id.dialog_cancel_meet_button_view)
    public void onMeetCancel() {
        // Dismissing first closes the menu before the activity's showCancelDialog runs.
        dismiss();
        MeetDetailActivity activity = (MeetDetailActivity) getActivity();
        activity.showCancelDialog();

    }

    //修改会议
    @OnClick(R.id.dialog_modify_meet_button_view)
    public void onMeetModify() {
        dismiss();
        MeetDetailActivity activity = (MeetDetailActivity) getActivity();
        // Same order as the cancel action: close the menu, then hand over to the activity's
        // orderMeet.
        activity.orderMeet();

    }
    @BindView(R.id.dialog_modify_meet_button_view)
    TextView mMeetModifyButton;

    @BindView(R.id.dialog_cancel_button_view)
    TextView mCancelButton;

   @Override
    public void onStart() {
       super.onStart();
       // Fullscreen dialog:
       Window window = getDialog().getWindow();
       // The window exists only once the dialog has been created, so its size is set here in
       // onStart rather than earlier.
       window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
   }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.Meet_fullDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_meet_creator_more, container, false);

        // Butter knife.
        ButterKnife.bind(this, rootView);

        return rootView;

    }


    @OnClick(R.id.dialog_cancel_button_view)
    public void onCancel() {
        dismiss();
    }
}
