/*
 * Fills six view fields of SearchFriendActivity by id and sets each of them to null on unbind. The
 * toolbar is not one of them, because initViews builds it through ToolbarUI. Each lookup is
 * required and type-checked, so a missing id or a view of another type makes the constructor
 * throw.
 */
package com.drabera.doudou.bimworks.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target, View source) {
    this.target = target;

    target.searchFriendLayout = Utils.findRequiredViewAsType(source, R.id.rl_find_friend_layout, "field 'searchFriendLayout'", RelativeLayout.class);
    // Declared as a plain EditText, so any EditText subclass found under this id passes the type
    // check.
    target.searchFriendEditText = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'searchFriendEditText'", EditText.class);
    target.mineAccountTextView = Utils.findRequiredViewAsType(source, R.id.tv_mine_account, "field 'mineAccountTextView'", TextView.class);
    target.searchColleagueLayout = Utils.findRequiredViewAsType(source, R.id.rl_find_colleague_layout, "field 'searchColleagueLayout'", RelativeLayout.class);
    target.addBusinessCardLayout = Utils.findRequiredViewAsType(source, R.id.rl_business_card_layout, "field 'addBusinessCardLayout'", RelativeLayout.class);
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.rl_scan_layout, "field 'scanLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    // A second unbind finds target already null and throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first keeps a repeated unbind from reaching the field assignments.
    this.target = null;

    // All six fields are set back to null so that the activity keeps no reference to the old view
    // tree.
    target.searchFriendLayout = null;
    target.searchFriendEditText = null;
    target.mineAccountTextView = null;
    target.searchColleagueLayout = null;
    target.addBusinessCardLayout = null;
    target.scanLayout = null;
  }
}
