/*
 * Binds the five views of a contact row (prompt header, content layout, checkbox, avatar and name)
 * to the ContactViewHolder fields, and nulls them on unbind so the holder drops its view
 * references. It runs inside ButterKnife.bind in the holder's constructor, before the holder reads
 * the content layout's background.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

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

public class PhoneContactAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private PhoneContactAdapter.ContactViewHolder target;

  @UiThread
  public PhoneContactAdapter$ContactViewHolder_ViewBinding(PhoneContactAdapter.ContactViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if its id is absent from the row layout or has a different view
    // type.
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mPrompt'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.contact_content, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.user_select, "field 'mCheckBox'", CheckBox.class);
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mTitleImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactAdapter.ContactViewHolder target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrompt = null;
    target.mRelativeLayout = null;
    target.mCheckBox = null;
    target.mTitleImage = null;
    target.mName = null;
  }
}
