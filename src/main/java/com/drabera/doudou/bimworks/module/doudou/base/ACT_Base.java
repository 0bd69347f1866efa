package com.drabera.doudou.bimworks.module.doudou.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.drabera.doudou.bimworks.base.BaseActivity;

import butterknife.ButterKnife;

/**
 * The screens of the light-app and document modules: the layout is set and bound and the views
 * prepared; once created, the data is loaded and the events bound.
 */
public abstract class ACT_Base extends BaseActivity {

    /**
     * The orientation a web screen is opened in (passed as an extra).
     */
    public enum OrientationType {
        PORTRAIT,
        LANDSCAPE,
        SENSOR
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * After the subclass's own onCreate (some make what loadData uses there): the data is loaded,
     * then the events bound (some bind to what loadData made).
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadData();
        bindEvents();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void bindEvents();

    protected abstract void loadData();

    /**
     * Sends the views' clicks to onViewClick.
     */
    protected void registerViewClick(View... views) {
        bindClicks(views);
    }
}
