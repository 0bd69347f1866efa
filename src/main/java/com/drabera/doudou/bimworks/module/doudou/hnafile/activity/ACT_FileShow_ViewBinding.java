/*
 * Looks up the four views ACT_FileShow uses to show download state and assigns them to its fields;
 * unbind nulls them.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ACT_FileShow_ViewBinding implements Unbinder {
    private ACT_FileShow target;

    @UiThread
    public ACT_FileShow_ViewBinding(ACT_FileShow target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout change
        // fails here.
        target.downloadStateTextView = Utils.findRequiredViewAsType(source, R.id.tv_file_download_state, "field 'downloadStateTextView'", TextView.class);
        target.fileProgress = Utils.findRequiredViewAsType(source, R.id.file_progress, "field 'fileProgress'", ProgressBar.class);
        target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_FileShow target = this.target;
        // unbind may run only once: the first call clears target, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be released even while the activity object lives on.
        target.downloadStateTextView = null;
        target.fileProgress = null;
        target.fileIcon = null;
        target.fileName = null;
    }
}
