/*
 * Fills TeamValueFragment's pager and close-button fields from the views with matching ids in the
 * given layout, and nulls them in unbind. A lookup fails when an id is absent or the view has the
 * wrong type. unbind throws on a second call because target is cleared on the first.
 */
package com.drabera.doudou.bimworks.module.team.teamValue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamValueFragment_ViewBinding
    implements Unbinder
{
    private TeamValueFragment target;

    @UiThread
    public TeamValueFragment_ViewBinding( TeamValueFragment target, View source )
    {
        this.target = target;

        // The quoted field name appears in the exception if the view is missing or is not a
        // ViewPager.
        target.mVpTeamValuePager = Utils.findRequiredViewAsType( source, R.id.vp_team_value_pager, "field 'mVpTeamValuePager'", ViewPager.class );
        target.mIvClose = Utils.findRequiredViewAsType( source, R.id.iv_close, "field 'mIvClose'", ImageView.class );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TeamValueFragment target = this.target;
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.mVpTeamValuePager = null;
        target.mIvClose = null;
    }
}
