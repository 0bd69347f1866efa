/*
 * Connects the seven annotated view fields of ConferenceMemberActivity to views found by id in the
 * given source, and unbind sets all seven back to null. The target reference is the only state. It
 * is set in the constructor and cleared by the first unbind, so a second unbind throws.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ConferenceMemberActivity_ViewBinding implements Unbinder {
  private ConferenceMemberActivity target;

  @UiThread
  public ConferenceMemberActivity_ViewBinding(ConferenceMemberActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the layout must
    // contain all seven with these types. The quoted text only names the field in that error.
    target.meetAudioLayout = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'meetAudioLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_meet_people_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.meetCancelView = Utils.findRequiredViewAsType(source, R.id.v_btn_cancel, "field 'meetCancelView'", TextView.class);
    target.meetAddMemberImageView = Utils.findRequiredViewAsType(source, R.id.iv_btn_add, "field 'meetAddMemberImageView'", ImageView.class);
    target.meetVideoLayout = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'meetVideoLayout'", LinearLayout.class);
    target.meetRecommend = Utils.findRequiredViewAsType(source, R.id.meet_recommend, "field 'meetRecommend'", TextView.class);
    target.meetPhoneLayout = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'meetPhoneLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConferenceMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check above.
    this.target = null;

    target.meetAudioLayout = null;
    target.recyclerView = null;
    target.meetCancelView = null;
    target.meetAddMemberImageView = null;
    target.meetVideoLayout = null;
    target.meetRecommend = null;
    target.meetPhoneLayout = null;
  }
}
