/*
 * Binds the single prompt text view of a ContactPromHolder by id and nulls it on unbind. Unbind
 * works only once, since it clears the holder reference first and throws on any later call.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TeamChooseMemberAdapter$ContactPromHolder_ViewBinding implements Unbinder {
  private TeamChooseMemberAdapter.ContactPromHolder holder;

  @UiThread
  public TeamChooseMemberAdapter$ContactPromHolder_ViewBinding(
      TeamChooseMemberAdapter.ContactPromHolder holder, View source) {
    this.holder = holder;

    // The lookup throws if contact_prom_tv is absent from the source view or is not a TextView.
    holder.mProm = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mProm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamChooseMemberAdapter.ContactPromHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mProm = null;
  }
}
