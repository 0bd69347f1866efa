/*
 * Copies six views from the inflated layout into the activity's @BindView fields by resource ID.
 * Each lookup fails at bind time if the ID is missing or the view has a different type. unbind()
 * nulls the same fields and may run only once.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PhoneFindSearchActivity_ViewBinding implements Unbinder {
  private PhoneFindSearchActivity target;

  @UiThread
  public PhoneFindSearchActivity_ViewBinding(PhoneFindSearchActivity target, View source) {
    this.target = target;

    // The description strings only name the field in the error raised for a missing or mistyped
    // view.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", EditText.class);
    target.mtvCancel = Utils.findRequiredViewAsType(source, R.id.find_cancel, "field 'mtvCancel'", TextView.class);
    target.mLyNoFiles = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'mLyNoFiles'", LinearLayout.class);
    target.mRcUserList = Utils.findRequiredViewAsType(source, R.id.file_search_list, "field 'mRcUserList'", RecyclerView.class);
    target.mLyFiles = Utils.findRequiredViewAsType(source, R.id.files, "field 'mLyFiles'", LinearLayout.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mIvClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneFindSearchActivity target = this.target;
    // A second unbind() finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mtvCancel = null;
    target.mLyNoFiles = null;
    target.mRcUserList = null;
    target.mLyFiles = null;
    target.mIvClear = null;
  }
}
