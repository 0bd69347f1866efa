/*
 * Looks up the four views ACT_FileSearch uses in the inflated layout and stores them in its
 * fields; unbind clears them again.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.widget.blur.MyBlurLayout;

public class ACT_FileSearch_ViewBinding implements Unbinder {
    private ACT_FileSearch target;

    @UiThread
    public ACT_FileSearch_ViewBinding(ACT_FileSearch target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has a different type, so
        // a layout mismatch fails at bind time instead of later.
        target.img_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'img_search'", Button.class);
        target.layout_base_root = Utils.findRequiredViewAsType(source, R.id.layout_base_root, "field 'layout_base_root'", MyBlurLayout.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        target.img_voiceinput = Utils.findRequiredViewAsType(source, R.id.img_voiceinput, "field 'img_voiceinput'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_FileSearch target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views after teardown.
        target.img_search = null;
        target.layout_base_root = null;
        target.searchEditText = null;
        target.img_voiceinput = null;
    }
}
