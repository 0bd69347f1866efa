/*
 * Looks up the six views of the room search screen by id in an inflated view, stores them in the
 * activity's fields, and nulls those fields on unbind.
 */
package com.drabera.doudou.bimworks.module.team.discussfind;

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

public class DiscussFindActivity_ViewBinding implements Unbinder {
  private DiscussFindActivity target;

  @UiThread
  public DiscussFindActivity_ViewBinding(DiscussFindActivity target, View source) {
    // Each lookup is required: findRequiredViewAsType throws when the id is absent from the layout
    // or the view has another type, naming the field in the message.
    this.target = target;

    target.mLyFiles = Utils.findRequiredViewAsType(source, R.id.files, "field 'mLyFiles'", LinearLayout.class);
    target.mLyNoFiles = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'mLyNoFiles'", LinearLayout.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mIvClear'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", EditText.class);
    target.mRcRoomList = Utils.findRequiredViewAsType(source, R.id.file_search_list, "field 'mRcRoomList'", RecyclerView.class);
    target.mtvCancel = Utils.findRequiredViewAsType(source, R.id.find_cancel, "field 'mtvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussFindActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target reference before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLyFiles = null;
    target.mLyNoFiles = null;
    target.mIvClear = null;
    target.mEtSearch = null;
    target.mRcRoomList = null;
    target.mtvCancel = null;
  }
}
