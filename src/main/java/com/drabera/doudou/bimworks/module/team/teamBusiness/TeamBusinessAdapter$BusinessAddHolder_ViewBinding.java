/*
 * Finds the add row's button in the inflated item layout, stores it in the holder's field, and
 * clears that field again on unbind.
 */
package com.drabera.doudou.bimworks.module.team.teamBusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamBusinessAdapter$BusinessAddHolder_ViewBinding implements Unbinder {
    private TeamBusinessAdapter.BusinessAddHolder target;

    @UiThread
    public TeamBusinessAdapter$BusinessAddHolder_ViewBinding(TeamBusinessAdapter.BusinessAddHolder target, View source) {
        this.target = target;

        // This throws if the layout has no view with this id, or if the view is not a
        // LinearLayout, so the layout and the field type must stay in step.
        target.mAddButton = Utils.findRequiredViewAsType(source, R.id.business_add_button, "field 'mAddButton'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamBusinessAdapter.BusinessAddHolder target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddButton = null;
    }
}
