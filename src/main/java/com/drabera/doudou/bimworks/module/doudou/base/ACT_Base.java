package com.drabera.doudou.bimworks.module.doudou.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.drabera.doudou.bimworks.base.BaseActivity;

import butterknife.ButterKnife;

/**
 * The screens of the light-app and document modules: the layout is set and bound, then the views
 * are prepared, the events bound and the data loaded, in that order.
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
        bindEvents();
        loadData();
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
