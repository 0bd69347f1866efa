/*
 * Shows a full-screen dialog of file actions and reports the chosen action to a listener as a tag
 * and an integer code, then closes itself. The caller supplies the arguments: a "type" string that
 * hides the save-to-local row when it equals the FILE constant, and a "showYunPan" flag that shows
 * the collect row. setListener must be called before the user can tap an action row.
 */
package com.drabera.doudou.bimworks.module.file.ui;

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

public class FileShowMoreDialog extends DialogFragment{

    @BindView(R.id.save_to_local)
    TextView saveToLocalTextView;

    @BindView(R.id.more_cancel)
    TextView moreCancel;

    @BindView(R.id.collect)
    TextView collect;

    @BindView(R.id.open_by_app)
    TextView openByApps;

    @BindView(R.id.other)
    View other;

    private OnItemClickListener<String> listener;

    /**
     * Sets the full-screen style here because setStyle only takes effect if it is called before
     * the dialog is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Meet_fullDialog);
    }

    /**
     * Precondition: the arguments must be set and must contain a "type" string. Both row
     * visibilities are decided once, when the view is built.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_file_more, container);
        ButterKnife.bind(this, view);
        if (getArguments().getString("type").equals("com.pactera.hnabim.module.team.ui.file.showmore.FILE")) {
            saveToLocalTextView.setVisibility(View.GONE);
        } else {
            saveToLocalTextView.setVisibility(View.VISIBLE);
        }
        if (getArguments().getBoolean("showYunPan")) {
            collect.setVisibility(View.VISIBLE);
        } else {
            collect.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Cancel and the surrounding area only dismiss. Each action row first reports its tag and code
     * and then dismisses, so the listener runs while the dialog is still attached. The codes are:
     * open by app 0, collect 1, save to local 2 (tag "friend").
     */
    @OnClick({R.id.collect, R.id.more_cancel, R.id.open_by_app, R.id.save_to_local, R.id.other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_cancel:
            case R.id.other:
                dismiss();
                break;
            case R.id.save_to_local:
                listener.onItemClick("friend", 2);
                dismiss();
                break;
            case R.id.collect:
                listener.onItemClick("collect", 1);
                dismiss();
                break;
            case R.id.open_by_app:
                listener.onItemClick("app", 0);
                dismiss();
                break;
        }
    }

    /**
     * Stretches the window to full width and height once it exists. getDialog is null when the
     * fragment is shown embedded rather than as a dialog, and the null check skips that case.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setListener(final OnItemClickListener<String> listener) {
        this.listener = listener;
    }

}
