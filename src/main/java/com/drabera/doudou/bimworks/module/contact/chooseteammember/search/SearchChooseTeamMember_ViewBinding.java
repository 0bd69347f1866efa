/*
 * Connects the activity's @BindView fields to the views in its content layout and clears them
 * again. The constructor looks up each id under source and casts it to the field's type, failing
 * with the quoted field name if a view is missing or of another type. unbind nulls the same fields
 * and rejects a second call. ButterKnife.bind in the activity's onCreate reaches this class by the
 * target's name followed by _ViewBinding.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchChooseTeamMember_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which uses its null value to detect a repeat call.
     */
    private SearchChooseTeamMember target;

    /**
     * Runs on the UI thread, and source is the root view that every id is searched under.
     */
    @UiThread public SearchChooseTeamMember_ViewBinding(SearchChooseTeamMember target,
        View source) {
        this.target = target;

        target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'mSearchResultRv'", RecyclerView.class);
        target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_clear_edit, "field 'mIvClean'", ImageView.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'mBtnCancel'", TextView.class);
        target.mVgEdit = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mVgEdit'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyView'", LinearLayout.class);
        target.mRvSelected = Utils.findRequiredViewAsType(source, R.id.rc_result, "field 'mRvSelected'", RecyclerView.class);
        target.mSearchPlaceHolderTv = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_input, "field 'mSearchPlaceHolderTv'", TextView.class);
        target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mTvCommit'", TextView.class);
        target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEdt'", EditText.class);
    }

    @Override @CallSuper public void unbind() {
        SearchChooseTeamMember target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the views, so the activity must not touch them after
        // unbinding.
        target.mSearchResultRv = null;
        target.mIvClean = null;
        target.mBtnCancel = null;
        target.mVgEdit = null;
        target.mTvTitle = null;
        target.emptyView = null;
        target.mRvSelected = null;
        target.mSearchPlaceHolderTv = null;
        target.mTvCommit = null;
        target.mSearchEdt = null;
    }
}
