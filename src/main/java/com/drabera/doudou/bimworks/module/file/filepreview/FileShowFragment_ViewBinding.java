/*
 * Looks up each @BindView view of FileShowFragment in the inflated layout and stores it in the
 * fragment's field; unbind clears those fields again. findRequiredViewAsType fails with a message
 * naming the field when an id is missing or the view has another type, so the layout and the
 * annotations must match.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FileShowFragment_ViewBinding implements Unbinder {
    private FileShowFragment target;

    @UiThread
    public FileShowFragment_ViewBinding(FileShowFragment target, View source) {
        this.target = target;

        // Each lookup mirrors one @BindView field in FileShowFragment; a new field there needs a
        // matching line here and in unbind.
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
        target.fileSizeProgress = Utils.findRequiredViewAsType(source, R.id.file_size_progress, "field 'fileSizeProgress'", TextView.class);
        target.fileProgress = Utils.findRequiredViewAsType(source, R.id.file_progress, "field 'fileProgress'", ProgressBar.class);
        target.downloadStateTextView = Utils.findRequiredViewAsType(source, R.id.tv_file_download_state, "field 'downloadStateTextView'", TextView.class);
        target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
        target.fileCancel = Utils.findRequiredViewAsType(source, R.id.file_download_cancel, "field 'fileCancel'", ImageView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'button'", LinearLayout.class);
        target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileShowFragment target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment reference is dropped before its fields are nulled, so the binding no longer
        // holds the fragment afterwards.
        this.target = null;

        target.progressLayout = null;
        target.fileSizeProgress = null;
        target.fileProgress = null;
        target.downloadStateTextView = null;
        target.fileSize = null;
        target.fileName = null;
        target.fileCancel = null;
        target.button = null;
        target.fileIcon = null;
    }
}
