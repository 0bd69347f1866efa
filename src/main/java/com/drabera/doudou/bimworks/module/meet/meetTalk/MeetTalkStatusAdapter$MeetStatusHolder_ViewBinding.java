/*
 * Connects a status row's views to a MeetStatusHolder. The constructor looks up the item container
 * and the status text in the row and stores them in the holder's fields, and unbind clears them
 * again.
 */
package com.drabera.doudou.bimworks.module.meet.meetTalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetTalkStatusAdapter$MeetStatusHolder_ViewBinding implements Unbinder {
  private MeetTalkStatusAdapter.MeetStatusHolder target;

  @UiThread
  public MeetTalkStatusAdapter$MeetStatusHolder_ViewBinding(MeetTalkStatusAdapter.MeetStatusHolder target,
      View source) {
    this.target = target;

    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itmelayout'", LinearLayout.class);
    target.meetStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'meetStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetTalkStatusAdapter.MeetStatusHolder target = this.target;
    // target is nulled on the first unbind, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itmelayout = null;
    target.meetStatus = null;
  }
}
