/*
 * Connects MineInfoEditActivity's ten view fields to views in an inflated layout and later
 * releases them. The constructor looks each one up by id in source and casts it to the field's
 * type; Butter Knife's findRequiredViewAsType throws when an id is missing, naming the field in
 * its message.
 */
package com.drabera.doudou.bimworks.module.mine.editinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MineInfoEditActivity_ViewBinding implements Unbinder {
  private MineInfoEditActivity target;

  @UiThread
  public MineInfoEditActivity_ViewBinding(MineInfoEditActivity target, View source) {
    this.target = target;

    target.mSexLayout = Utils.findRequiredViewAsType(source, R.id.layout_sex, "field 'mSexLayout'", LinearLayout.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
    target.mWomanLayout = Utils.findRequiredViewAsType(source, R.id.sex_women_rl, "field 'mWomanLayout'", RelativeLayout.class);
    target.mInfoRl = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mInfoRl'", RelativeLayout.class);
    target.mWomanCb = Utils.findRequiredViewAsType(source, R.id.sex_women_cb, "field 'mWomanCb'", CheckBox.class);
    target.mEditClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'mEditClean'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_info_et, "field 'mEditText'", EditText.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mManLayout = Utils.findRequiredViewAsType(source, R.id.sex_man_rl, "field 'mManLayout'", RelativeLayout.class);
    target.mManCb = Utils.findRequiredViewAsType(source, R.id.sex_man_cb, "field 'mManCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoEditActivity target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree.
    target.mSexLayout = null;
    target.mCommit = null;
    target.mWomanLayout = null;
    target.mInfoRl = null;
    target.mWomanCb = null;
    target.mEditClean = null;
    target.mEditText = null;
    target.mBack = null;
    target.mManLayout = null;
    target.mManCb = null;
  }
}
