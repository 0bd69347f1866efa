/*
 * Confirmation dialog for deleting the selected matter in CalendarMainActivity. Cancel only
 * dismisses it. Delete dismisses it and then calls the activity's deleteSelectedMatter, so the
 * fragment must be hosted by that activity or the cast fails.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.R;

public class  DeleteFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window feature request has to come before the dialog gets its content, which is why
        // it runs ahead of inflation here.
        getDialog().getWindow().requestFeature(1);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Dialog);
        View view = inflater.inflate(R.layout.fragment_matter_delete_dialog,container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Reapplied on every resume so the dialog spans the full width and is only as tall as its
        // content.
        getDialog().getWindow().setLayout(width, height);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel(View view){
        dismiss();
    }

    @OnClick(R.id.tv_delete)
    public void onDelete(View view){
        dismiss();
        ((CalendarMainActivity)getActivity()).deleteSelectedMatter();
    }

}
