/*
 * Connects TeamImageFragment's two view fields to the views with matching ids in an inflated
 * layout, and clears them again. The constructor fills both fields from the source view. unbind
 * nulls them and can succeed only once for each binding.
 */
package com.drabera.doudou.bimworks.module.team.teamValue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamImageFragment_ViewBinding
    implements Unbinder
{
    private TeamImageFragment target;

    @UiThread
    public TeamImageFragment_ViewBinding( TeamImageFragment target, View source )
    {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view is not a ProgressBar.
        target.mProgressBar = Utils.findRequiredViewAsType( source, R.id.team_value_progress, "field 'mProgressBar'", ProgressBar.class );
        target.mIvShow = Utils.findRequiredViewAsType( source, R.id.iv_value_image, "field 'mIvShow'", ImageView.class );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TeamImageFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of passing
        // silently.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.mProgressBar = null;
        target.mIvShow = null;
    }
}
