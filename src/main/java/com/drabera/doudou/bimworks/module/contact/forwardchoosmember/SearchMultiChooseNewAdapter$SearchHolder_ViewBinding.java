/*
 * Wires a SearchHolder to every view of a search result row. The row carries two alternative
 * layouts: a local-data block with avatar, title, subtitle and content, and a mobile block with
 * head image, title, name and mobile. The constructor fills all of them, and unbind clears the
 * same set.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchMultiChooseNewAdapter$SearchHolder_ViewBinding implements Unbinder
{
  /**
   * Set by the constructor and cleared by unbind; its being null is what marks the binding as
   * released.
   */
  private SearchMultiChooseNewAdapter.SearchHolder target;

  @UiThread
  public SearchMultiChooseNewAdapter$SearchHolder_ViewBinding(SearchMultiChooseNewAdapter.SearchHolder target, View view)
  {
    // Each lookup is required, so the row layout must contain all eleven ids with matching view
    // types, including the views of the layout that stays hidden.
    this.target = target;
    target.subTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_search_sub_title, "field 'subTitle'", TextView.class);
    target.mSearchColleagueMobileRl = Utils.findRequiredViewAsType(view, R.id.search_colleague_mobile_rl, "field 'mSearchColleagueMobileRl'", RelativeLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(view, R.id.cb_user_selected, "field 'mCheckBox'", CheckBox.class);
    target.mSearchColleagueName = Utils.findRequiredViewAsType(view, R.id.search_colleague_name, "field 'mSearchColleagueName'", TextView.class);
    target.mSearchColleagueMobile = Utils.findRequiredViewAsType(view, R.id.search_colleague_mobile, "field 'mSearchColleagueMobile'", TextView.class);
    target.mSearchColleagueHeadImage = Utils.findRequiredViewAsType(view, R.id.search_colleague_head_image, "field 'mSearchColleagueHeadImage'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(view, R.id.iv_item_search_avatar, "field 'avatar'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.tv_item_search_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(view, R.id.tv_item_search_content, "field 'content'", TextView.class);
    target.mSearchColleagueTitle = Utils.findRequiredViewAsType(view, R.id.search_colleague_title, "field 'mSearchColleagueTitle'", TextView.class);
    target.mSearchLocalDataLayout = Utils.findRequiredViewAsType(view, R.id.search_local_data_layout, "field 'mSearchLocalDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SearchMultiChooseNewAdapter.SearchHolder target = this.target;
    // Reaching here with a null target means unbind already ran for this binding.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped first, so a failure while clearing fields still leaves the
    // binding marked as released.
    this.target = null;
    target.subTitle = null;
    target.mSearchColleagueMobileRl = null;
    target.mCheckBox = null;
    target.mSearchColleagueName = null;
    target.mSearchColleagueMobile = null;
    target.mSearchColleagueHeadImage = null;
    target.avatar = null;
    target.title = null;
    target.content = null;
    target.mSearchColleagueTitle = null;
    target.mSearchLocalDataLayout = null;
  }
}
