/*
 * Sets a ContactWechatHolder's avatar, title and description fields from views looked up by id in
 * the source view, and releases them on unbind. Unbind can be called only once, because it nulls
 * the stored holder first and any repeat call then throws.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamChooseMemberAdapter$ContactWechatHolder_ViewBinding implements Unbinder {
  private TeamChooseMemberAdapter.ContactWechatHolder holder;

  @UiThread
  public TeamChooseMemberAdapter$ContactWechatHolder_ViewBinding(
      TeamChooseMemberAdapter.ContactWechatHolder holder, View source) {
    this.holder = holder;

    // Each lookup is required: a missing id or a view of the wrong class throws, and the message
    // names the field.
    holder.mColleagueImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mColleagueImage'", ImageView.class);
    holder.mColleagueTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mColleagueTitle'", TextView.class);
    holder.mDescription = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamChooseMemberAdapter.ContactWechatHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mColleagueImage = null;
    holder.mColleagueTitle = null;
    holder.mDescription = null;
  }
}
