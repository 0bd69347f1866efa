/*
 * Binds the six view fields of TeamSearchActivity to their layout ids and clears them again on
 * unbind. Each lookup is a required one, so a layout that lacks any of these ids, or holds a view
 * of another type there, fails during binding rather than later at first use.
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

public class TeamSearchActivity_ViewBinding implements Unbinder {
  private TeamSearchActivity target;

  @UiThread
  public TeamSearchActivity_ViewBinding(TeamSearchActivity target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEtSearch'", EditText.class);
    target.mLyNoFiles = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'mLyNoFiles'", LinearLayout.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mIvClear'", ImageView.class);
    target.mLyFiles = Utils.findRequiredViewAsType(source, R.id.files, "field 'mLyFiles'", LinearLayout.class);
    target.mRcFileList = Utils.findRequiredViewAsType(source, R.id.file_search_list, "field 'mRcFileList'", RecyclerView.class);
    target.mtvCancel = Utils.findRequiredViewAsType(source, R.id.find_cancel, "field 'mtvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamSearchActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // silently doing nothing; nulling the fields drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mLyNoFiles = null;
    target.mIvClear = null;
    target.mLyFiles = null;
    target.mRcFileList = null;
    target.mtvCancel = null;
  }
}
