/*
 * Binds the four view fields of a FolderHolder (the layout, name, avater and select) by resource
 * id, and clears them on unbind. Lookups go through Utils.findRequiredViewAsType, which fails if a
 * view is missing or has the wrong type. unbind clears the stored target before nulling the
 * fields, so a second call throws.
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

public class FolderFileListAdapter$FolderHolder_ViewBinding implements Unbinder {
    private FolderFileListAdapter.FolderHolder target;

    @UiThread
    public FolderFileListAdapter$FolderHolder_ViewBinding(FolderFileListAdapter.FolderHolder target, View source) {
        this.target = target;

        // R.id.item_layout is stored in the field itmelayout.
        target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itmelayout'", LinearLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.avater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'avater'", ImageView.class);
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FolderFileListAdapter.FolderHolder target = this.target;
        // Guards against a repeated unbind after the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itmelayout = null;
        target.name = null;
        target.avater = null;
        target.select = null;
    }
}
