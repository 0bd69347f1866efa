/*
 * Hosts FRA_LifeAppGrid under the service-tab title, with a toolbar that has a back button.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.fragment.FRA_LifeAppGrid;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class ACT_LifeApp extends ACT_Base {

    FRA_LifeAppGrid lifeAppGrid;

	@Override
	protected int getLayoutId() {
		return R.layout.ui_life_app;
	}

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindEvents() {

    }

    private ToolbarUI toolbar;

    @Override
    protected void initViews() {
        setTitle(R.string.main_tab_service);
        // The fragment manager restores fragments after recreation, so an existing one is reused
        // by its tag and a new one is added only when none is found; adding unconditionally would
        // stack two grids.
        lifeAppGrid = (FRA_LifeAppGrid) getSupportFragmentManager().findFragmentByTag("lifeapp");
        if (lifeAppGrid == null) {
        lifeAppGrid = new FRA_LifeAppGrid();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, lifeAppGrid, "lifeapp").commit();
        }
        toolbar=new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.main_tab_service));
    }

}
