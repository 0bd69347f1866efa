/*
 * Looks up the five views of a business item row by id, assigns each one to the matching holder
 * field, and nulls all of them on unbind so the holder no longer holds the views.
 */
package com.drabera.doudou.bimworks.module.team.teamBusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamBusinessAdapter$BusinessHolder_ViewBinding implements Unbinder {
    private TeamBusinessAdapter.BusinessHolder target;

    @UiThread
    public TeamBusinessAdapter$BusinessHolder_ViewBinding(TeamBusinessAdapter.BusinessHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the inflated layout or belongs to a view of
        // another type. The quoted string names the field in that error.
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.business_count, "field 'count'", TextView.class);
        target.introduce = Utils.findRequiredViewAsType(source, R.id.et_business, "field 'introduce'", EditText.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.et_hint, "field 'hint'", TextView.class);
        target.itmelayout = Utils.findRequiredViewAsType(source, R.id.itemview, "field 'itmelayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamBusinessAdapter.BusinessHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail with the exception above
        // instead of running twice.
        this.target = null;

        target.delete = null;
        target.count = null;
        target.introduce = null;
        target.hint = null;
        target.itmelayout = null;
    }
}
