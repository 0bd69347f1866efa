/*
 * Connects the five views of a selectable contact row to a ContactViewHolder and releases them on
 * unbind. All lookups run in the constructor. The holder depends on that, because it reads
 * mRelativeLayout's background straight after binding, so that field must already be set. Unbind
 * clears the stored holder first, so it can succeed only once, and then nulls every field.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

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

public class TeamChooseMemberAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private TeamChooseMemberAdapter.ContactViewHolder holder;

  @UiThread
  public TeamChooseMemberAdapter$ContactViewHolder_ViewBinding(
      TeamChooseMemberAdapter.ContactViewHolder holder, View source) {
    this.holder = holder;

    holder.mTitleImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mTitleImage'", ImageView.class);
    holder.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.contact_content, "field 'mRelativeLayout'", RelativeLayout.class);
    holder.mName = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mName'", TextView.class);
    holder.mPrompt = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mPrompt'", TextView.class);
    // The check box is required as well; a row layout without user_select makes this lookup throw.
    holder.mCheckBox = Utils.findRequiredViewAsType(source, R.id.user_select, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamChooseMemberAdapter.ContactViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTitleImage = null;
    holder.mRelativeLayout = null;
    holder.mName = null;
    holder.mPrompt = null;
    holder.mCheckBox = null;
  }
}
