/*
 * Full-screen dialog that lets the current member change their response to a meet. The meet
 * arrives Parceler-wrapped under the "bundle_key" argument. Once the views are bound, the member's
 * own state and then the meet's state decide which of the part, refuse and determined buttons
 * appear. Choosing one dismisses the dialog and asks the hosting MeetDetailActivity to confirm
 * with a code and a message, so the dialog must be attached to that activity.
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
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;

import org.parceler.Parcels;

public class MeetPartnerMoreDialog extends DialogFragment {
    @BindView(R.id.dialog_modify_part_button_view) TextView mPartButton;
    /**
     * Divider belonging to the refuse button; it is hidden and shown together with that button.
     */
    @BindView(R.id.dialog_line_view) View mRefuseLine;
    @BindView(R.id.dialog_modify_refuse_button_view) TextView mRefuseButton;
    @BindView(R.id.dialog_modify_determined_button_view) TextView mDeterminedButton;
    @BindView(R.id.dialog_cancel_button_view) TextView mCancelButton;
    /**
     * Divider belonging to the part button; it is toggled together with that button.
     */
    @BindView(R.id.dialog_line2_view) View mPartLine;
    /**
     * Unwrapped in onCreate and read in onViewCreated, which runs later, so it is set by the time
     * the buttons are updated.
     */
    private MeetData meetData;

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Meet_fullDialog);
        // getArguments() must carry a Parceler-wrapped MeetData under "bundle_key". If the
        // fragment has no arguments, this line throws NullPointerException.
        meetData = Parcels.unwrap(getArguments().getParcelable("bundle_key"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_meet_partner_more, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When findMe yields null, only the meet-level state below is applied.
        MeetMember currentMember = meetData.findMe();
        if(currentMember != null) {
            this.updateButtons(currentMember.meetMemberState());
        }

        // Runs after the member update. If the meet's state equals one of the three handled
        // values, its settings replace the member's; any other state leaves them as they were.
        this.updateButtons(meetData.meetState());
    }

    /**
     * Handles three states and does nothing for any other. Each matching branch sets all five
     * views: joined hides the part button and its line, rejected hides refuse and its line, and
     * not-decided hides the determined button. Because every branch shows the rest, a later
     * matching call fully overwrites an earlier one.
     */
    private void updateButtons(MeetData.MeetState meetMemberState) {
        if(meetMemberState == MeetData.MeetState.MEMBER_JOINED) {
            mPartButton.setVisibility(View.GONE);
            mPartLine.setVisibility(View.GONE);
            mRefuseButton.setVisibility(View.VISIBLE);
            mRefuseLine.setVisibility(View.VISIBLE);
            mDeterminedButton.setVisibility(View.VISIBLE);
        } else if(meetMemberState == MeetData.MeetState.MEMBER_REJECTED) {
            mRefuseButton.setVisibility(View.GONE);
            mRefuseLine.setVisibility(View.GONE);
            mPartButton.setVisibility(View.VISIBLE);
            mPartLine.setVisibility(View.VISIBLE);
            mDeterminedButton.setVisibility(View.VISIBLE);
        } else if(meetMemberState == MeetData.MeetState.MEMBER_NOT_DECIDE) {
            mDeterminedButton.setVisibility(View.GONE);
            mPartButton.setVisibility(View.VISIBLE);
            mPartLine.setVisibility(View.VISIBLE);
            mRefuseButton.setVisibility(View.VISIBLE);
            mRefuseLine.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R.id.dialog_cancel_button_view)
    public void setCancelButton() {
        this.dismiss();
    }

    @OnClick(R.id.dialog_modify_refuse_button_view)
    public void setRefuseButton() {
        // Dismisses first, then passes a code and a localized prompt to the activity's confirm
        // dialog. The determined and part handlers below follow the same order with their own
        // codes.
        this.dismiss();
        ((MeetDetailActivity)this.getActivity()).showConfirmDialog("4", this.getActivity().getString(R.string.update_select_refuse_state));
    }

    @OnClick(R.id.dialog_modify_determined_button_view)
    public void setDeterminedButton() {
        this.dismiss();
        ((MeetDetailActivity)this.getActivity()).showConfirmDialog("6", this.getActivity().getString(R.string.update_select_determin_state));
    }

    @OnClick(R.id.dialog_modify_part_button_view)
    public void setPartButton() {
        this.dismiss();
        ((MeetDetailActivity)this.getActivity()).showConfirmDialog("2", this.getActivity().getString(R.string.update_select_active_state));
    }
}
