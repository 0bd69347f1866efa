/*
 * Connects an activity's fields to the views of its layout: the constructor finds each of
 * seventeen views under the given root by id and stores it in the matching field, and unbind sets
 * those same fields back to null. The views cover the member list, the search box and its result
 * lists, the toolbar buttons, an empty view and a no-result label. The activity can use them only
 * after construction and not after unbind, and unbind works once per binding object.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ForwardChooseMemberActivity_ViewBinding implements Unbinder {
  private ForwardChooseMemberActivity target;

  @UiThread
  public ForwardChooseMemberActivity_ViewBinding(ForwardChooseMemberActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from source or the view is not
    // of the given class, naming the quoted field in the error, so a layout change that drops or
    // retypes one of these views fails here.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'emptyView'", LinearLayout.class);
    target.mHeaderNameTv = Utils.findRequiredViewAsType(source, R.id.header_name_tv, "field 'mHeaderNameTv'", TextView.class);
    target.mChooseMemberRc = Utils.findRequiredViewAsType(source, R.id.forward_choose_member_rc, "field 'mChooseMemberRc'", RecyclerView.class);
    // mSearch and mTopHeaderLayout use findRequiredView without a class, so they are stored as
    // plain View and only their presence is checked.
    target.mSearch = Utils.findRequiredView(source, R.id.vg_search_forward_choose_member, "field 'mSearch'");
    target.mBack = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'mBack'", TextView.class);
    target.mTopHeaderLayout = Utils.findRequiredView(source, R.id.top_header_layout, "field 'mTopHeaderLayout'");
    target.mShowMoreTv = Utils.findRequiredViewAsType(source, R.id.show_more_tv, "field 'mShowMoreTv'", TextView.class);
    target.searchKeyTv = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'searchKeyTv'", TextView.class);
    target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_clear_edit, "field 'mIvClean'", ImageView.class);
    target.mMultiSearchEdit = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mMultiSearchEdit'", EditText.class);
    target.mMultiSearchResultRv = Utils.findRequiredViewAsType(source, R.id.forward_search_rc, "field 'mMultiSearchResultRv'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mResultRc = Utils.findRequiredViewAsType(source, R.id.forward_result_rc, "field 'mResultRc'", RecyclerView.class);
    target.mSearchColleagueLayout = Utils.findRequiredViewAsType(source, R.id.search_colleague_layout, "field 'mSearchColleagueLayout'", LinearLayout.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
    target.mSearchNoResult = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'mSearchNoResult'", TextView.class);
    target.mMultiSearchLayout = Utils.findRequiredViewAsType(source, R.id.layout_multi_search, "field 'mMultiSearchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before clearing makes a second unbind throw
    // instead of running again.
    ForwardChooseMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field cleared here matches one assignment in the constructor, so after unbind the
    // activity holds no reference to any of these views.
    target.emptyView = null;
    target.mHeaderNameTv = null;
    target.mChooseMemberRc = null;
    target.mSearch = null;
    target.mBack = null;
    target.mTopHeaderLayout = null;
    target.mShowMoreTv = null;
    target.searchKeyTv = null;
    target.mIvClean = null;
    target.mMultiSearchEdit = null;
    target.mMultiSearchResultRv = null;
    target.mTitle = null;
    target.mResultRc = null;
    target.mSearchColleagueLayout = null;
    target.mCommit = null;
    target.mSearchNoResult = null;
    target.mMultiSearchLayout = null;
  }
}
