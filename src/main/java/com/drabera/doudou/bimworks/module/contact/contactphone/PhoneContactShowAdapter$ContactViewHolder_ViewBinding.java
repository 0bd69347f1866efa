/*
 * Binds the six views of a contact row into a ContactViewHolder: the constructor looks each one up
 * by id under the row view and casts it, and unbind nulls them again. The binding holds the holder
 * only until unbind, which may run once.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PhoneContactShowAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private PhoneContactShowAdapter.ContactViewHolder target;

  @UiThread
  public PhoneContactShowAdapter$ContactViewHolder_ViewBinding(PhoneContactShowAdapter.ContactViewHolder target,
      View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'mPhone'", TextView.class);
    // Uses the same id, contact_prom_tv, as the prompt holder's binding, so the letter header text
    // view lives inside each contact row.
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mPrompt'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.contact_content, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mTitleImage'", ImageView.class);
    target.mInvite = Utils.findRequiredViewAsType(source, R.id.contact_invite, "field 'mInvite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactShowAdapter.ContactViewHolder target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mPhone = null;
    target.mPrompt = null;
    target.mRelativeLayout = null;
    target.mTitleImage = null;
    target.mInvite = null;
  }
}
