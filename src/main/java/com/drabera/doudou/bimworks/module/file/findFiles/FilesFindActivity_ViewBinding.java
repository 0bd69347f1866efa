/*
 * Butter Knife binding for FilesFindActivity. The constructor runs from ButterKnife.bind(this) in
 * onCreate; it looks up the six views of the search layout by id and stores them in the activity's
 * fields, and unbind clears those fields. The activity's view fields are null until this
 * constructor has run.
 */
package com.drabera.doudou.bimworks.module.file.findFiles;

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

public class FilesFindActivity_ViewBinding implements Unbinder {
  private FilesFindActivity target;

  @UiThread
  public FilesFindActivity_ViewBinding(FilesFindActivity target, View source) {
    this.target = target;

    // Each lookup throws if fragment_file_find lacks the id or the view has another type, so every
    // id here must stay in that layout.
    target.mLyFiles = Utils.findRequiredViewAsType(source, R.id.files, "field 'mLyFiles'", LinearLayout.class);
    target.mLyNoFiles = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'mLyNoFiles'", LinearLayout.class);
    target.mRcFileList = Utils.findRequiredViewAsType(source, R.id.file_search_list, "field 'mRcFileList'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", EditText.class);
    target.mtvCancel = Utils.findRequiredViewAsType(source, R.id.find_cancel, "field 'mtvCancel'", TextView.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mIvClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesFindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above.
    this.target = null;

    target.mLyFiles = null;
    target.mLyNoFiles = null;
    target.mRcFileList = null;
    target.mEtSearch = null;
    target.mtvCancel = null;
    target.mIvClear = null;
  }
}
