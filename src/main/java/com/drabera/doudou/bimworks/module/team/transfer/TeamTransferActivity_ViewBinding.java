/*
 * Resolves TeamTransferActivity's seven bound view fields from the views with matching ids in the
 * given layout, and nulls them again in unbind. Each lookup is required: a missing id or a view of
 * the wrong type makes the constructor throw, with the quoted field name in the message. unbind
 * can succeed only once, because it clears target before nulling the fields.
 */
package com.drabera.doudou.bimworks.module.team.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.SideBar;

public class TeamTransferActivity_ViewBinding
    implements Unbinder
{
    private TeamTransferActivity target;

    @UiThread
    public TeamTransferActivity_ViewBinding( TeamTransferActivity target, View source )
    {
        this.target = target;

        // Both the side bar letter text and the search result list are required to exist in the
        // layout, even where the activity only holds them.
        target.mSideText = Utils.findRequiredViewAsType( source, R.id.contacts_side_bar_tv, "field 'mSideText'", TextView.class );
        target.searchResult = Utils.findRequiredViewAsType( source, R.id.search_rv, "field 'searchResult'", RecyclerView.class );
        target.mSideBar = Utils.findRequiredViewAsType( source, R.id.side_bar, "field 'mSideBar'", SideBar.class );
        target.mSearch = Utils.findRequiredViewAsType( source, R.id.ll_ss_text, "field 'mSearch'", LinearLayout.class );
        target.mBackView = Utils.findRequiredViewAsType( source, R.id.iv_toolbar_back, "field 'mBackView'", ImageView.class );
        target.mMemberList = Utils.findRequiredViewAsType( source, R.id.members, "field 'mMemberList'", RecyclerView.class );
        target.mTitleView = Utils.findRequiredViewAsType( source, R.id.tv_toolbar_title, "field 'mTitleView'", TextView.class );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TeamTransferActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        // Nulling the fields releases the views, so the activity must not touch them after
        // unbinding.
        target.mSideText = null;
        target.searchResult = null;
        target.mSideBar = null;
        target.mSearch = null;
        target.mBackView = null;
        target.mMemberList = null;
        target.mTitleView = null;
    }
}
