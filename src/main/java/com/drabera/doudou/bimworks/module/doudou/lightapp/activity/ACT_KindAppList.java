/*
 * Shows the apps of one category in a fragment, titled with the category's name. The caller
 * supplies the KINDID_KEY and KINDID_NAME_KEY extras. initViews sets up the toolbar, and loadData
 * then puts an FRA_AppFeiLei for that id into layout_data_content.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.fragment.FRA_AppFeiLei;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class ACT_KindAppList extends ACT_Base {
    private ToolbarUI toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_act_feileiapplist;
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    protected void initViews() {
        toolbar=new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        String kindName=getIntent().getStringExtra("KINDID_NAME_KEY");
        // A missing or empty name falls back to the generic category title.
        if(TextUtils.isEmpty(kindName)){
            toolbar.setTitle(getString(R.string.lightapp_kind_app));
        }else {
            toolbar.setTitle(kindName);
        }
    }

    @Override
    protected void loadData() {
        String kindId=getIntent().getStringExtra("KINDID_KEY");
        FRA_AppFeiLei fragmentApminis=new FRA_AppFeiLei();
        fragmentApminis.setCategoryId(kindId);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.layout_data_content, fragmentApminis, "CONTENT_FRAGMENT_KEY");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Committing with state loss lets the swap run even after state has been saved, but the
        // transaction can then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
