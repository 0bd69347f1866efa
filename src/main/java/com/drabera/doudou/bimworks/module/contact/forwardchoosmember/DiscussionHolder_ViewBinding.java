/*
 * Connects DiscussionHolder's two view fields to its row layout: the constructor looks up the head
 * image and title by id under source and assigns them, and unbind sets both back to null and drops
 * the holder reference.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DiscussionHolder_ViewBinding implements Unbinder {
  private DiscussionHolder target;

  @UiThread
  public DiscussionHolder_ViewBinding(DiscussionHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, and names the quoted field in its message.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.contact_team_head, "field 'mHeadImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.contact_team_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussionHolder target = this.target;
    // A second unbind throws here, because the first call nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mTitle = null;
  }
}
