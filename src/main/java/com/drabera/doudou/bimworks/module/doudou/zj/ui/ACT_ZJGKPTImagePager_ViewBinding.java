/*
 * Binds the image pager screen's fields to views in an inflated layout and releases them later.
 * The constructor looks up each view by resource id and stores it on the target. Where a specific
 * widget type is needed, the lookup also checks the type. unbind nulls the same fields and works
 * once per binding.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ACT_ZJGKPTImagePager_ViewBinding implements Unbinder {
  private ACT_ZJGKPTImagePager target;

  @UiThread
  public ACT_ZJGKPTImagePager_ViewBinding(ACT_ZJGKPTImagePager target, View source) {
    this.target = target;

    // The title bar, text_open and the text-content area are kept as plain View. The other views
    // are checked against ImageView, ViewPager or TextView. If an id is missing from the layout,
    // the lookup fails here and the error names the quoted field.
    target.layout_zjpt_title = Utils.findRequiredView(source, R.id.layout_zjpt_title, "field 'layout_zjpt_title'");
    target.iamge_zjpt_back = Utils.findRequiredViewAsType(source, R.id.iamge_zjpt_back, "field 'iamge_zjpt_back'", ImageView.class);
    target.text_open = Utils.findRequiredView(source, R.id.text_open, "field 'text_open'");
    target.image_open = Utils.findRequiredViewAsType(source, R.id.image_open, "field 'image_open'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.layout_text_content = Utils.findRequiredView(source, R.id.layout_text_content, "field 'layout_text_content'");
    target.textview_pagenum = Utils.findRequiredViewAsType(source, R.id.textview_pagenum, "field 'textview_pagenum'", TextView.class);
    target.page_content = Utils.findRequiredViewAsType(source, R.id.page_content, "field 'page_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_ZJGKPTImagePager target = this.target;
    // A second unbind call reaches this throw because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_zjpt_title = null;
    target.iamge_zjpt_back = null;
    target.text_open = null;
    target.image_open = null;
    target.mViewPager = null;
    target.layout_text_content = null;
    target.textview_pagenum = null;
    target.page_content = null;
  }
}
