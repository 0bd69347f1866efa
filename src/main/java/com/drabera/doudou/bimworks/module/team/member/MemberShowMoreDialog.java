/*
 * Shows a full-screen menu for a member list with invite, delete and cancel entries and reports
 * the chosen action to a listener. The caller passes isCreator and groupType as arguments.
 * onActivityCreated reads them to show the delete entry only to a creator and to word it for the
 * group type. Invite and delete report to the listener and dismiss; cancel only dismisses.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.app.Dialog;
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
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

public class MemberShowMoreDialog extends DialogFragment {

    @BindView(R.id.cancel)
    TextView mTxCancel;
    @BindView(R.id.delete)
    TextView mTxDelete;
    @BindView(R.id.invite)
    TextView mTxInvite;

    private OnItemClickListener<String> listener;

    boolean isCreator = false;
    int groupType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so that it takes effect.
        setStyle(STYLE_NORMAL, R.style.MemberAddDialog);

    }


    public void setOnItemClickListener(OnItemClickListener<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, hence the check before the
        // window is stretched to fill the screen.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_member_more, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be set before this runs. An absent key reads as false or 0, and groupType
        // 0 picks the team wording.
        isCreator = getArguments().getBoolean("isCreator");
        groupType = getArguments().getInt("groupType");
        if (isCreator) {
            mTxDelete.setVisibility(View.VISIBLE);
            String str = "";
            switch (groupType) {
                case 0:
                    str = getString(R.string.team_dialog_delete_team_member);
                    break;
                case 1:
                    str = getString(R.string.team_dialog_delete_group_member);
                    break;
                case 2:
                    str = getString(R.string.team_dialog_delete_discuss_member);
                    break;
                // Any group type other than 0, 1 or 2 falls back to the generic wording.
                default:
                    str = getString(R.string.team_dialog_delete_member);
                    break;
            }

            mTxDelete.setText(str);
        } else {
            mTxDelete.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.invite, R.id.delete, R.id.cancel})
    public void onClick(View view) {
        // The listener must be set before a tap on invite or delete. It is told "invite" with 0 or
        // "delete" with 1, and then the dialog closes.
        switch (view.getId()) {
            case R.id.invite:
                listener.onItemClick("invite", 0);
                dismiss();
                break;
            case R.id.delete:
                listener.onItemClick("delete", 1);
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
