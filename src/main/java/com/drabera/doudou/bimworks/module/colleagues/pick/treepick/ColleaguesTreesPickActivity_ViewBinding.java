/*
 * Finds each view the picker activity needs in the inflated layout and assigns it to the matching
 * field. A missing view, or one of the wrong type, fails with a message naming the field. unbind
 * nulls every field and the stored target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick.treepick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ColleaguesTreesPickActivity_ViewBinding implements Unbinder {
    private ColleaguesTreesPickActivity target;

    @UiThread
    public ColleaguesTreesPickActivity_ViewBinding(ColleaguesTreesPickActivity target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
        target.mSelectBack = Utils.findRequiredViewAsType(source, R.id.colleage_select_back, "field 'mSelectBack'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_colleague, "field 'recyclerView'", RecyclerView.class);
        target.mRightRow = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightRow'", ImageView.class);
        target.mResultRc = Utils.findRequiredViewAsType(source, R.id.rv_colleague_pick_result, "field 'mResultRc'", RecyclerView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.ll_colleague_search, "field 'mTvSearch'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.colleagues_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.colleague_empty_layout, "field 'mEmpty'", LinearLayout.class);
        target.mDrawerOpen = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mDrawerOpen'", TextView.class);
        // progress is looked up as a plain View, so no type check is made for it.
        target.progress = Utils.findRequiredView(source, R.id.progress_bar, "field 'progress'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ColleaguesTreesPickActivity target = this.target;
        // The cleared target marks this binder as used up, which makes a repeated unbind
        // detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mSelectBack = null;
        target.recyclerView = null;
        target.mRightRow = null;
        target.mResultRc = null;
        target.mBack = null;
        target.mTvSearch = null;
        target.mTitle = null;
        target.mDrawerLayout = null;
        target.mEmpty = null;
        target.mDrawerOpen = null;
        target.progress = null;
    }
}
