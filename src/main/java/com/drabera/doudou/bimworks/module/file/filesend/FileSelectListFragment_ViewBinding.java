/*
 * Wires FileSelectListFragment's list and its have_file and no_file containers to views in the
 * given root, and clears those fields on unbind.
 */
package com.drabera.doudou.bimworks.module.file.filesend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FileSelectListFragment_ViewBinding implements Unbinder {
    private FileSelectListFragment target;

    @UiThread
    public FileSelectListFragment_ViewBinding(FileSelectListFragment target, View source) {
        this.target = target;

        // All three are required: a missing id or a view of the wrong type throws while binding,
        // with the field named in the message.
        target.vgHaveFile = Utils.findRequiredViewAsType(source, R.id.have_file, "field 'vgHaveFile'", LinearLayout.class);
        target.mFileList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mFileList'", RecyclerView.class);
        target.vgNoFile = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'vgNoFile'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileSelectListFragment target = this.target;
        // Clearing target first makes a repeated unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgHaveFile = null;
        target.mFileList = null;
        target.vgNoFile = null;

    }
}
