/*
 * Full-screen options sheet for a meet with three actions: update, cancel or close. Each click
 * first dismisses the dialog; update and cancel then hand control to the hosting
 * MeetDetailActivity. For that reason the sheet must be shown only from that activity, or the cast
 * throws ClassCastException.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.R;

public class MeetMoreDialogFragment extends DialogFragment {

    @BindView(R.id.tv_meet_cancel)
    TextView cancelTextView;
    @BindView(R.id.tv_meet_update)
    TextView updateTextView;
    @BindView(R.id.tv_meet_dismiss)
    TextView dismissTextView;

    /**
     * The dialog and its window exist by onStart, so the size is set here; both dimensions match
     * the parent so the sheet fills the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        //set the size of the window
        getDialog().getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, or it does not apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Meet_fullDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meet_more, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_meet_update)
    public void onMeetUpdate(View view) {
        dismiss();
        ((MeetDetailActivity)getActivity()).orderMeet();
    }

    @OnClick(R.id.tv_meet_cancel)
    public void onMeetCancel(View view) {
        dismiss();
        ((MeetDetailActivity)getActivity()).showCancelDialog();
    }

    @OnClick(R.id.tv_meet_dismiss)
    public void onMeetDismiss(View view) {
        dismiss();
    }
}
