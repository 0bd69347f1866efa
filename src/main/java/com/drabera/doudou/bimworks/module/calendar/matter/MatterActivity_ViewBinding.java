/*
 * Connects MatterActivity's view fields to the views in its layout and clears them again. The
 * constructor looks up each field's view by id in source and casts it to the field's type. unbind
 * sets every one of those fields back to null.
 */
package com.drabera.doudou.bimworks.module.calendar.matter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MatterActivity_ViewBinding implements Unbinder {
  private MatterActivity target;

  @UiThread
  public MatterActivity_ViewBinding(MatterActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view has another
    // type, so a mismatched layout fails at bind time.
    target.mRlMatterSyncMember = Utils.findRequiredViewAsType(source, R.id.rl_matter_sync_member, "field 'mRlMatterSyncMember'", RelativeLayout.class);
    target.mTvChooseMember = Utils.findRequiredViewAsType(source, R.id.tv_choose_member, "field 'mTvChooseMember'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_matter_time, "field 'mTimeTextView'", TextView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_matter_counter, "field 'tvCounter'", TextView.class);
    target.matterEditText = Utils.findRequiredViewAsType(source, R.id.et_matter_content, "field 'matterEditText'", EditText.class);
    target.mLlinearLayoutTime = Utils.findRequiredViewAsType(source, R.id.ll_matter_time_layout, "field 'mLlinearLayoutTime'", LinearLayout.class);
    target.mRvSyncMemberIcon = Utils.findRequiredViewAsType(source, R.id.rv_sync_member_icon, "field 'mRvSyncMemberIcon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatterActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlMatterSyncMember = null;
    target.mTvChooseMember = null;
    target.mTimeTextView = null;
    target.tvCounter = null;
    target.matterEditText = null;
    target.mLlinearLayoutTime = null;
    target.mRvSyncMemberIcon = null;
  }
}
