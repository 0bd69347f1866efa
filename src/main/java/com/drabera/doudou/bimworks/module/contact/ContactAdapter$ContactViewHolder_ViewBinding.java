/*
 * Connects a ContactViewHolder, the per-user row, to four views of the contact item layout: the
 * letter prompt, the content layout, the name and the avatar. unbind nulls all four and can run
 * only once.
 */
package com.drabera.doudou.bimworks.module.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ContactAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ContactViewHolder target;

  @UiThread
  public ContactAdapter$ContactViewHolder_ViewBinding(ContactAdapter.ContactViewHolder target, View source) {
    this.target = target;

    // ContactPromHolder also reads contact_prom_tv, but each holder binds it inside its own
    // inflated layout.
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mPrompt'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.contact_content, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mName'", TextView.class);
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mTitleImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.ContactViewHolder target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrompt = null;
    target.mRelativeLayout = null;
    target.mName = null;
    target.mTitleImage = null;
  }
}
