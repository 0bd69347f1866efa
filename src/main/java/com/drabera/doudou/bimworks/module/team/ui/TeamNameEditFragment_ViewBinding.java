/*
 * Binds TeamNameEditFragment's name field, title label and clear button from the inflated view,
 * and nulls them again on unbind.
 */
package com.drabera.doudou.bimworks.module.team.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamNameEditFragment_ViewBinding implements Unbinder {
    private TeamNameEditFragment target;

    @UiThread
    public TeamNameEditFragment_ViewBinding(TeamNameEditFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
        target.mAction = Utils.findRequiredViewAsType(source, R.id.action, "field 'mAction'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamNameEditFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mName = null;
        target.mTitleName = null;
        target.mAction = null;
    }
}
