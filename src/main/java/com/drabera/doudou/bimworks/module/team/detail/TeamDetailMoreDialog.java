/*
 * Presents the team's more menu as a full-screen dialog with cancel, edit and banner options. A
 * chosen option is passed to an OnItemClickListener before the dialog closes, and cancel closes it
 * without calling the listener.
 */
package com.drabera.doudou.bimworks.module.team.detail;

import android.app.Dialog;
import android.os.Bundle;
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

public class TeamDetailMoreDialog extends DialogFragment {

    @BindView(R.id.tx_cancel)
    TextView mTxCancel;
    @BindView(R.id.tx_edit_team)
    TextView mTxEditTeam;
    @BindView(R.id.tx_change_banner)
    TextView mTxBanner;
    /**
     * Must be set before an option is tapped, because onClick calls it without a null check.
     */
    private OnItemClickListener<String> itemClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This style, together with the MATCH_PARENT window size set in onStart, makes the menu
        // cover the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Meet_fullDialog);
    }

    public void setItemClickListener(OnItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Stretches the dialog window to full width and height; this is skipped when there is no
        // dialog.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow()
                    .setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_team_more, container);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Positions 0 for edit and 1 for banner match the cases in TeamDetailFragment.handleOption;
     * the string result is passed along but not read there.
     */
    @OnClick({R.id.tx_cancel, R.id.tx_change_banner, R.id.tx_edit_team})
    public void onClick(View v) {
        String result;
        switch (v.getId()) {
            case R.id.tx_cancel:
                dismiss();
                break;
            case R.id.tx_change_banner:
                result = "banner";
                itemClickListener.onItemClick(result, 1);
                dismiss();
                break;
            case R.id.tx_edit_team:
                result = "edit";
                itemClickListener.onItemClick(result, 0);
                dismiss();
                break;
        }
    }

}
