/*
 * Fills TeamMenuUI's two optional TextView fields from a source view and clears them again,
 * layered on the parent menu binding. The constructor runs the parent binding first and then looks
 * up each id, leaving a field null when its id is missing. unbind clears its own fields before the
 * parent's.
 */
package com.drabera.doudou.bimworks.module.session.team;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.session.PopupMenuUI_ViewBinding;

public class TeamMenuUI_ViewBinding extends PopupMenuUI_ViewBinding {
    private TeamMenuUI target;

    @UiThread
    public TeamMenuUI_ViewBinding(TeamMenuUI target, View source) {
        super(target, source);

        this.target = target;

        target.btnTeamAddMember = Utils.findOptionalViewAsType(source, R.id.tv_pop_team_add, "field 'btnTeamAddMember'",
                TextView.class);
        target.btnDiscussCreate = Utils.findOptionalViewAsType(source, R.id.tv_pop_team_create, "field 'btnDiscussCreate'",
                TextView.class);
    }

    @Override
    public void unbind() {
        TeamMenuUI target = this.target;
        // The target is cleared below, so calling unbind a second time fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btnTeamAddMember = null;
        target.btnDiscussCreate = null;

        super.unbind();
    }
}
