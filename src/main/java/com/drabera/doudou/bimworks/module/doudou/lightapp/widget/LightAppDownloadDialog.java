package com.drabera.doudou.bimworks.module.doudou.lightapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;

/**
 * Shows the download of a light app's package while it is opened: its name and progress. Dismissed
 * (by the user's back, too) before the download ends, its listener hears so.
 */
public class LightAppDownloadDialog extends Dialog {

    private final MoudleItemBean item;
    private final ProgressBar progressBar;
    private final TextView progressText;

    public LightAppDownloadDialog(Context context, MoudleItemBean item) {
        super(context);
        this.item = item;
        setContentView(R.layout.dialog_lightapp_download);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.text_lightapp_name)).setText(item.getItemDbBean().getName());
        progressBar = (ProgressBar) findViewById(R.id.progress_lightapp_download);
        progressText = (TextView) findViewById(R.id.text_lightapp_progress);
        refreshProgress();
    }

    public void refreshProgress() {
        int progress = item.getDownloadInfo() == null ? 0 : item.getDownloadInfo().getProgress();
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }
}
