/*
 * Binds the five views of a ContactViewHolder by id within the holder's item view: prompt letter,
 * avatar, checkbox, content layout and name. unbind nulls all five and drops the target. The
 * ButterKnife.bind call in the holder's constructor builds this binding.
 */
package com.drabera.doudou.bimworks.module.contact.discussiongroup;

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

public class ContactDiscussionGroupAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private ContactDiscussionGroupAdapter.ContactViewHolder target;

  @UiThread
  public ContactDiscussionGroupAdapter$ContactViewHolder_ViewBinding(
      ContactDiscussionGroupAdapter.ContactViewHolder target, View source) {
    this.target = target;

    // The header holder's binding uses contact_prom_tv too. Each lookup searches only its own
    // source view, so the two do not clash.
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mPrompt'", TextView.class);
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mTitleImage'", ImageView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.user_select, "field 'mCheckBox'", CheckBox.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.contact_content, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDiscussionGroupAdapter.ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrompt = null;
    target.mTitleImage = null;
    target.mCheckBox = null;
    target.mRelativeLayout = null;
    target.mName = null;
  }
}
