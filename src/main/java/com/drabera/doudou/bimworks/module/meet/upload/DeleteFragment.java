/*
 * Shows the delete confirmation from the fragment_meet_upload_delete layout, which ButterKnife
 * binds to this fragment. On confirm it closes itself, then calls into whichever of two host
 * activities owns it.
 */
package com.drabera.doudou.bimworks.module.meet.upload;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.MeetMainActivity;

/**
 * Asks to delete the chosen meeting (MeetMainActivity) or the chosen file (UploadActivtiy).
 */
public class DeleteFragment extends DialogFragment {

    public static DeleteFragment newInstance() {
        return new DeleteFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meet_upload_delete, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onDelete(View view) {
        // Dismissed first, so the dialog is gone before the host starts its work. With any other
        // host, only the dismissal happens.
        dismiss();
        if (getActivity() instanceof MeetMainActivity) {
            ((MeetMainActivity) getActivity()).deleteMeet();
        } else if (getActivity() instanceof UploadActivtiy) {
            ((UploadActivtiy) getActivity()).addSelectedFile();
        }
    }
}
