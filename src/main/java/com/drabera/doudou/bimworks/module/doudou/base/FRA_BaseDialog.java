/*
 * Gives dialog fragments the same set-up order as FRA_Base. The context is kept on attach, then
 * onCreateView inflates the subclass layout and calls initViews, initData and loadData in turn
 * before returning the view.
 */
package com.drabera.doudou.bimworks.module.doudou.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link FRA_Base} as a dialog.
 */
public abstract class FRA_BaseDialog extends DialogFragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attach is false because the fragment machinery adds the returned view itself; the
        // container only supplies layout params.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        initViews(contentView, savedInstanceState);
        // initData runs after initViews so it can use the views bound there, and loadData runs
        // last.
        initData();
        loadData();
        return contentView;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View contentView, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void loadData();
}
