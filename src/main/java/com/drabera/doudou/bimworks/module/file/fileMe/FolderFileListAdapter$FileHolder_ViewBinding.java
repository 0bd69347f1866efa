/*
 * Binds a FileHolder's seven view fields to the views found under the item's root by resource id,
 * and nulls them again on unbind. Utils.findRequiredViewAsType fails if a view is absent or has
 * another type. The quoted string names the field in that error. unbind may run only once per
 * binding, because it clears its own target reference first.
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FolderFileListAdapter$FileHolder_ViewBinding implements Unbinder {
    private FolderFileListAdapter.FileHolder target;

    @UiThread
    public FolderFileListAdapter$FileHolder_ViewBinding(FolderFileListAdapter.FileHolder target, View source) {
        this.target = target;

        // Each field is looked up by its own id. itmelayout is bound to R.id.item_layout, so the
        // field name and the id differ.
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.avater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'avater'", ImageView.class);
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
        target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itmelayout'", LinearLayout.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time,"field 'time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FolderFileListAdapter.FileHolder target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The views are released in the same set that the constructor assigned. A field missed
        // here would keep its view reachable from the holder.
        target.user_name = null;
        target.size = null;
        target.name = null;
        target.avater = null;
        target.select = null;
        target.itmelayout = null;
        target.time = null;
    }
}
