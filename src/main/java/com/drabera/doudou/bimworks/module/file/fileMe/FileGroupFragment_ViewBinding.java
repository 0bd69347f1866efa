/*
 * Binds FileGroupFragment's seven view fields to the views with matching ids inside the given
 * root; unbind sets them all back to null.
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FileGroupFragment_ViewBinding implements Unbinder {
  private FileGroupFragment target;

  @UiThread
  public FileGroupFragment_ViewBinding(FileGroupFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so the layout must contain all seven views.
    target.move = Utils.findRequiredViewAsType(source, R.id.move, "field 'move'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mLySearch = Utils.findRequiredViewAsType(source, R.id.ll_ss_text, "field 'mLySearch'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.rename = Utils.findRequiredViewAsType(source, R.id.rename, "field 'rename'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileGroupFragment target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding none of these views after unbinding.
    target.move = null;
    target.viewPager = null;
    target.mLySearch = null;
    target.tabLayout = null;
    target.rename = null;
    target.bottomLayout = null;
    target.delete = null;
  }
}
