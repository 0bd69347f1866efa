/*
 * Assigns the six view fields of TeamsSearchFragment from the given root view by id and clears
 * them on unbind. Every lookup is required, so a root that is missing one of these ids, or holds a
 * different view type there, fails here instead of at first use.
 */
package com.drabera.doudou.bimworks.module.team.teamSearch;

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

public class TeamsSearchFragment_ViewBinding implements Unbinder {
  private TeamsSearchFragment target;

  @UiThread
  public TeamsSearchFragment_ViewBinding(TeamsSearchFragment target, View source) {
    this.target = target;

    target.mtvCancel = Utils.findRequiredViewAsType(source, R.id.find_cancel, "field 'mtvCancel'", TextView.class);
    target.mLyNoFiles = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'mLyNoFiles'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", EditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mIvClear'", ImageView.class);
    target.mRcFileList = Utils.findRequiredViewAsType(source, R.id.file_search_list, "field 'mRcFileList'", RecyclerView.class);
    target.mLyFiles = Utils.findRequiredViewAsType(source, R.id.files, "field 'mLyFiles'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamsSearchFragment target = this.target;
    // Clearing the target first makes a repeated unbind throw; nulling the fields afterwards stops
    // the fragment from holding references to these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvCancel = null;
    target.mLyNoFiles = null;
    target.mEtSearch = null;
    target.mIvClear = null;
    target.mRcFileList = null;
    target.mLyFiles = null;
  }
}
