/*
 * Fills the five view fields of a contact row from the inflated row by id: avatar, checkbox,
 * content layout, letter header and name. unbind nulls them all again. The adapter's bind step
 * reads these fields, so the holder's constructor must bind them before the row is bound.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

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

public class FrequentContactAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private FrequentContactAdapter.ContactViewHolder target;

  @UiThread
  public FrequentContactAdapter$ContactViewHolder_ViewBinding(
      FrequentContactAdapter.ContactViewHolder target, View source) {
    this.target = target;

    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mTitleImage'", ImageView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.user_select, "field 'mCheckBox'", CheckBox.class);
    // This layout is the one whose background the adapter tints and fades for disabled users,
    // separately from the row's own background.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.contact_content, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mPrompt'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrequentContactAdapter.ContactViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleImage = null;
    target.mCheckBox = null;
    target.mRelativeLayout = null;
    target.mPrompt = null;
    target.mName = null;
  }
}
