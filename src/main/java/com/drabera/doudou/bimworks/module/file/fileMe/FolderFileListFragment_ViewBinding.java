/*
 * Binds the fragment's RecyclerView and its two state containers from the inflated layout, and
 * clears those fields again on unbind.
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FolderFileListFragment_ViewBinding implements Unbinder {
    private FolderFileListFragment target;

    /**
     * Each lookup is required, so a layout missing any of these ids fails here with the field name
     * in the error.
     */
    @UiThread
    public FolderFileListFragment_ViewBinding(FolderFileListFragment target, View source) {
        this.target = target;
        target.vgNoFile = Utils.findRequiredViewAsType(source, R.id.no_file, "field 'vgNoFile'", LinearLayout.class);
        target.mFileList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mFileList'", RecyclerView.class);
        target.vgHaveFile = Utils.findRequiredViewAsType(source, R.id.have_file, "field 'vgHaveFile'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled on the first call, so a second unbind throws instead of clearing the
        // fields again.
        FolderFileListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vgNoFile = null;
        target.mFileList = null;
        target.vgHaveFile = null;
    }
}
