/*
 * Finds six child views of a row by id and stores them in the matching fields of a
 * MUserViewHolder, then nulls those fields on unbind. A binding keeps its target until unbind, and
 * unbind works only once on each binding.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MUserItemBinder$MUserViewHolder_ViewBinding implements Unbinder {
  private MUserItemBinder.MUserViewHolder target;

  @UiThread
  public MUserItemBinder$MUserViewHolder_ViewBinding(MUserItemBinder.MUserViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if an id is missing from the layout, or its view has the wrong
    // type, the constructor throws.
    target.colleagueTitle = Utils.findRequiredViewAsType(source, R.id.colleague_title, "field 'colleagueTitle'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.meeting_user_select_cb, "field 'mCheckBox'", CheckBox.class);
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.meeting_user_prom_tv, "field 'mPrompt'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.meeting_user_title, "field 'mNameTv'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.meeting_user_head, "field 'mHeadImg'", ImageView.class);
    target.colleagueContent = Utils.findRequiredViewAsType(source, R.id.colleague_content, "field 'colleagueContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MUserItemBinder.MUserViewHolder target = this.target;
    // Clearing target first makes a second unbind fail fast here instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colleagueTitle = null;
    target.mCheckBox = null;
    target.mPrompt = null;
    target.mNameTv = null;
    target.mHeadImg = null;
    target.colleagueContent = null;
  }
}
