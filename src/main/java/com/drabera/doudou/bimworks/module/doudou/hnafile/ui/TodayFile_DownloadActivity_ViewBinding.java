/*
 * Butter Knife view binding for the download activity. The constructor finds the image view and
 * the WebView in the source view and writes them into the activity's fields, and unbind sets those
 * fields back to null. A binding can be unbound only once.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.tencent.smtt.sdk.WebView;

public class TodayFile_DownloadActivity_ViewBinding implements Unbinder {
  private TodayFile_DownloadActivity target;

  @UiThread
  public TodayFile_DownloadActivity_ViewBinding(TodayFile_DownloadActivity target, View source) {
    this.target = target;

    target.img_file_content = Utils.findRequiredViewAsType(source, R.id.img_file_content, "field 'img_file_content'", ImageView.class);
    target.web_file_content = Utils.findRequiredViewAsType(source, R.id.web_file_content, "field 'web_file_content'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayFile_DownloadActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_file_content = null;
    target.web_file_content = null;
  }
}
