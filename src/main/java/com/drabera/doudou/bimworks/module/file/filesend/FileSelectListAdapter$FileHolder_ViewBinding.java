/*
 * Fills the eight view fields of FileSelectListAdapter.FileHolder from one inflated row and sets
 * them to null on unbind, so the row layout must contain every id used here, from select to
 * avater.
 */
package com.drabera.doudou.bimworks.module.file.filesend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FileSelectListAdapter$FileHolder_ViewBinding implements Unbinder {
    private FileSelectListAdapter.FileHolder target;

    @UiThread
    public FileSelectListAdapter$FileHolder_ViewBinding(FileSelectListAdapter.FileHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type throws as soon as a
        // holder is created, with the field named in the message, so a row layout lacking any of
        // these views fails at once rather than later in onBindViewHolder.
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.user_name_from = Utils.findRequiredViewAsType(source, R.id.user_name_from, "field 'user_name_from'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itmelayout'", LinearLayout.class);
        target.avater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'avater'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileSelectListAdapter.FileHolder target = this.target;
        // target is dropped first, so a repeated unbind throws instead of touching a holder
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.select = null;
        target.time = null;
        target.user_name_from = null;
        target.name = null;
        target.size = null;
        target.user_name = null;
        target.itmelayout = null;
        target.avater = null;

    }
}
