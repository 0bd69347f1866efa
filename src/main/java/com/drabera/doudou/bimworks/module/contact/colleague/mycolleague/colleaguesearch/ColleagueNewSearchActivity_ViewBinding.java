/*
 * Wires the eight views of the colleague search layout into the fields of a
 * ColleagueNewSearchActivity and nulls them on unbind. The constructor stores its target and then
 * looks up each view id under the source view. A missing id or a view of the wrong class throws an
 * exception naming the field. unbind clears the target reference before clearing the fields, so it
 * works once and a second call throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.colleaguesearch;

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

public class ColleagueNewSearchActivity_ViewBinding implements Unbinder {
  private ColleagueNewSearchActivity target;

  @UiThread
  public ColleagueNewSearchActivity_ViewBinding(ColleagueNewSearchActivity target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing view throws before the later fields are
    // set.
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.rv_search_colleague, "field 'mSearchRv'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_colleague_search, "field 'mSearchEt'", EditText.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'mBackIv'", ImageView.class);
    target.mColleaguePrompt = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_rv_title, "field 'mColleaguePrompt'", TextView.class);
    target.mCancle = Utils.findRequiredViewAsType(source, R.id.tv_search_colleague_cancel, "field 'mCancle'", TextView.class);
    target.nullPosition = Utils.findRequiredViewAsType(source, R.id.null_position, "field 'nullPosition'", ImageView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyView'", LinearLayout.class);
    target.mClean = Utils.findRequiredViewAsType(source, R.id.iv_colleague_search_clear, "field 'mClean'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after the instance's own reference has been
    // dropped.
    ColleagueNewSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchRv = null;
    target.mSearchEt = null;
    target.mBackIv = null;
    target.mColleaguePrompt = null;
    target.mCancle = null;
    target.nullPosition = null;
    target.mEmptyView = null;
    target.mClean = null;
  }
}
