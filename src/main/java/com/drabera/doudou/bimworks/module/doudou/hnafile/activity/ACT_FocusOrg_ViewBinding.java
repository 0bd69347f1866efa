/*
 * Assigns the seven injected view fields of ACT_FocusOrg from views found by ID in the source
 * view, and sets them all back to null in unbind. Utils.findRequiredViewAsType fails for a view
 * that is missing or of the wrong type, and its message names the field.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.widget.blur.MyBlurLayout;

public class ACT_FocusOrg_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ACT_FocusOrg target;

  @UiThread
  public ACT_FocusOrg_ViewBinding(ACT_FocusOrg target, View source) {
    this.target = target;

    target.list_tagview = Utils.findRequiredViewAsType(source, R.id.list_tagview, "field 'list_tagview'", ListView.class);
    // The field img_search is bound to the btn_search ID as a Button.
    target.img_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'img_search'", Button.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.layout_base_root = Utils.findRequiredViewAsType(source, R.id.layout_base_root, "field 'layout_base_root'", MyBlurLayout.class);
    target.img_voiceinput = Utils.findRequiredViewAsType(source, R.id.img_voiceinput, "field 'img_voiceinput'", ImageView.class);
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_FocusOrg target = this.target;
    // A second call to unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so this binding no longer holds the
    // activity.
    this.target = null;

    target.list_tagview = null;
    target.img_search = null;
    target.searchEditText = null;
    target.layout_base_root = null;
    target.img_voiceinput = null;
    target.layout_search = null;
    target.layout_content = null;
  }
}
