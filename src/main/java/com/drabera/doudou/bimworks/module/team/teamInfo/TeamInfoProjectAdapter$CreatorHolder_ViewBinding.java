/*
 * Fills the three view fields of a project row holder from its item view, and clears them again on
 * unbind. Each lookup throws, naming the field, when the id is missing from the row or belongs to
 * another view type. A repeated unbind throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamInfoProjectAdapter$CreatorHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private TeamInfoProjectAdapter.CreatorHolder target;

    @UiThread
    public TeamInfoProjectAdapter$CreatorHolder_ViewBinding(TeamInfoProjectAdapter.CreatorHolder target,
            View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itmelayout'", LinearLayout.class);
        target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamInfoProjectAdapter.CreatorHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before nulling the fields makes any later unbind hit the guard
        // above.
        this.target = null;

        target.name = null;
        target.itmelayout = null;
        target.introduce = null;
    }
}
