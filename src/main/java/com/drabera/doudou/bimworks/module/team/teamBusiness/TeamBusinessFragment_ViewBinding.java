/*
 * Binds the fragment's empty-state layout and its business RecyclerView from the given root view,
 * and nulls both fields on unbind.
 */
package com.drabera.doudou.bimworks.module.team.teamBusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamBusinessFragment_ViewBinding implements Unbinder {
    private TeamBusinessFragment target;

    @UiThread
    public TeamBusinessFragment_ViewBinding(TeamBusinessFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or belongs to another view type. The toolbar
        // field is not bound here; initToolbar builds it.
        target.mNoProject = Utils.findRequiredViewAsType(source, R.id.no_project, "field 'mNoProject'", LinearLayout.class);
        target.mBussinessList = Utils.findRequiredViewAsType(source, R.id.rv_business_list, "field 'mBussinessList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamBusinessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind throw.
        this.target = null;

        target.mNoProject = null;
        target.mBussinessList = null;
    }
}
