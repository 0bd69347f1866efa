/*
 * Connects four view fields of AddCardActivity to the views found under a given root view, and
 * later clears them. The constructor looks each view up by id and casts it to the field's type
 * through the Butterknife helper, failing if any view is absent. unbind may run only once, because
 * a second call finds target already null and throws.
 */
package com.drabera.doudou.bimworks.module.card.recognition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class AddCardActivity_ViewBinding implements Unbinder {
  private AddCardActivity target;

  @UiThread
  public AddCardActivity_ViewBinding(AddCardActivity target, View source) {
    this.target = target;

    target.mCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'mCard'", ImageView.class);
    target.mCardShare = Utils.findRequiredViewAsType(source, R.id.tv_card_share, "field 'mCardShare'", TextView.class);
    target.mSvInfoShow = Utils.findRequiredViewAsType(source, R.id.sv_info_show, "field 'mSvInfoShow'", ScrollView.class);
    target.mllCardResult = Utils.findRequiredViewAsType(source, R.id.ll_card_result, "field 'mllCardResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCardActivity target = this.target;
    // Clearing target before the fields means any later unbind fails at once instead of writing to
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCard = null;
    target.mCardShare = null;
    target.mSvInfoShow = null;
    target.mllCardResult = null;
  }
}
