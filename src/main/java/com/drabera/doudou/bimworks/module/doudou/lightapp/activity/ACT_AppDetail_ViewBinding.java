/*
 * Binds the view fields of ACT_AppDetail through Butter Knife. The constructor finds each
 * annotated field's view in the given root by its id and assigns it, and Utils reports a missing
 * view or one of the wrong type with the quoted field name. unbind sets every one of those fields
 * back to null and can run only once per binding.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.widget.circularProgressButton.RoundProgressBar;

public class ACT_AppDetail_ViewBinding implements Unbinder {
  private ACT_AppDetail target;

  @UiThread
  public ACT_AppDetail_ViewBinding(ACT_AppDetail target, View source) {
    this.target = target;

    target.textview_appdetail = Utils.findRequiredViewAsType(source, R.id.textview_appdetail, "field 'textview_appdetail'", TextView.class);
    target.layout_imagelist = Utils.findRequiredViewAsType(source, R.id.layout_imagelist, "field 'layout_imagelist'", LinearLayout.class);
    target.me_text_nodata_tip = Utils.findRequiredView(source, R.id.me_text_nodata_tip, "field 'me_text_nodata_tip'");
    target.btn_download_progress = Utils.findRequiredViewAsType(source, R.id.btn_download_progress, "field 'btn_download_progress'", RoundProgressBar.class);
    target.btn_download_status = Utils.findRequiredViewAsType(source, R.id.btn_download_status, "field 'btn_download_status'", Button.class);
    target.rating_apprating = Utils.findRequiredViewAsType(source, R.id.rating_apprating, "field 'rating_apprating'", RatingBar.class);
    target.textview_appdes = Utils.findRequiredViewAsType(source, R.id.textview_appdes, "field 'textview_appdes'", TextView.class);
    target.layout_content = Utils.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
    target.textview_shengjishuoming = Utils.findRequiredViewAsType(source, R.id.textview_shengjishuoming, "field 'textview_shengjishuoming'", TextView.class);
    target.imageview_headicon = Utils.findRequiredViewAsType(source, R.id.imageview_headicon, "field 'imageview_headicon'", ImageView.class);
    target.textview_appname = Utils.findRequiredViewAsType(source, R.id.textview_appname, "field 'textview_appname'", TextView.class);
    target.textview_gongnengjieshao = Utils.findRequiredViewAsType(source, R.id.textview_gongnengjieshao, "field 'textview_gongnengjieshao'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_AppDetail target = this.target;
    // target is cleared before the fields, so a second call finds it null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_appdetail = null;
    target.layout_imagelist = null;
    target.me_text_nodata_tip = null;
    target.btn_download_progress = null;
    target.btn_download_status = null;
    target.rating_apprating = null;
    target.textview_appdes = null;
    target.layout_content = null;
    target.textview_shengjishuoming = null;
    target.imageview_headicon = null;
    target.textview_appname = null;
    target.textview_gongnengjieshao = null;
  }
}
