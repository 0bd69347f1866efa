/*
 * Shows one form list inside a tabbed screen. The selected tab sets formType, and showFragment
 * swaps a new FormbotCreatFragment for that type into the container. onCreate binds the views and
 * installs the toolbar and the tab listener. onStart shows the fragment again, so each return to
 * the screen rebuilds it for the current type. The toolbar's back image finishes the activity.
 */
package com.drabera.doudou.bimworks.module.formbot.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class FormListActivity extends BaseActivity {
    private ToolbarUI toolbar;
    @BindView(R.id.tb_form_list)
    TabLayout tbFormList;

    /**
     * Starts on the report list, the type mapped to tab position 0.
     */
    private FormType formType = FormType.FORM_REPORt;

    public static void start(Context context) {
        Intent intent = new Intent(context, FormListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showFragment();
    }

    private void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.formbot_list));
        toolbar.setBackVisibility(View.VISIBLE);
        tbFormList.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to report, receive and create. Any other position keeps
                // the previous type but still redraws.
                if (tab.getPosition() == 0) {
                    formType = FormType.FORM_REPORt;
                } else if (tab.getPosition() == 1) {
                    formType = FormType.FORM_RECEIVE;
                } else if (tab.getPosition() == 2) {
                    formType = FormType.FORM_CREATE;
                }
                showFragment();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        bindClicks(toolbar.getBackImageView());
    }

    private void showFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = FormbotCreatFragment.newInstance(formType);
        // replace drops whatever fragment the container held, so repeated calls never stack
        // fragments.
        beginTransaction.replace(R.id.fl_formbotlist_container, fragment);
        beginTransaction.commit();
    }

    @Override
    public void onViewClick(View v) {
        // The views are compared by reference, so only the toolbar's own back image closes the
        // screen.
        if (v == toolbar.getBackImageView()) {
            finish();
        }
    }

    public enum FormType {FORM_CREATE, FORM_RECEIVE, FORM_REPORt}
}
