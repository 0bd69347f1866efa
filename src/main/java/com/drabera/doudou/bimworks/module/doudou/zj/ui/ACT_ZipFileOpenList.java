/*
 * Lists the plain files directly inside a folder given by path, and opens a tapped file with a
 * matching app. start launches the screen only when the path is non-empty. loadData reads the path
 * from the intent and refills the shared files list. The adapter was built on that list in
 * initViews, so the adapter must exist before loadFiles calls notifyDataSetChanged on it. An empty
 * path, a path that is not a folder, or an unreadable folder closes the screen instead.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.evdalix.android.ekingutils.ToastUtil;
import com.evdalix.cordova.anima.IntentAnimUtil;
import com.evdalix.cordova.util.IntentUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.zj.widget.ADA_FileList;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ACT_ZipFileOpenList extends ACT_Base implements AdapterView.OnItemClickListener {
    private ToolbarUI toolbar;
    private ADA_FileList adapter;
    @BindView(R.id.swipe_notify)
    SwipeRefreshLayout swipe_notify;
    @BindView(R.id.list_notify)
    ListView listView;
    private List<File> files = new ArrayList<>();
    private String filePath = "";

    /**
     * A null or empty path is ignored without feedback. The "FILEPATH" key must match the one read
     * in loadData.
     */
    public static void start(Context context, String filePath) {
        if(!TextUtils.isEmpty(filePath)) {
            Intent intent = new Intent(context,ACT_ZipFileOpenList.class);
            intent.putExtra("FILEPATH",filePath);
            IntentAnimUtil.startActivityWithAnimation(context,intent);
        }
    }

    @Override
    protected void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.filelist));

        swipe_notify.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Swipe-to-refresh is turned off; the list is filled once, in loadData.
        swipe_notify.setEnabled(false);

        adapter = new ADA_FileList(this,files);
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindEvents() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        filePath = getIntent().getStringExtra("FILEPATH");
        loadFiles();
    }

    private void loadFiles() {
        // Clearing first stops a repeated call from adding duplicate entries.
        files.clear();
        if(!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // listFiles returns null when the path is not a directory or on an I/O error. That
                // case falls through to finish.
                if (children != null) {
                    for (File f : children) {
                        // Subfolders are skipped, so a folder that holds only subfolders shows an
                        // empty list rather than closing the screen.
                        if (!f.isDirectory()) {
                            files.add(f);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's data, which is the same files list. A null intent is
        // reported with the not-found toast instead of starting an activity.
        File file = adapter.getFile(position);
        Intent intent = IntentUtil.getOpenFileIntent(file.getAbsolutePath());
        if(intent != null) {
            ToastUtil.getInstance().showShort(getString(R.string.file_opening));
            startActivity(intent);
        } else {
            ToastUtil.getInstance().showShort(getString(R.string.file_open_no_found));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_notifymsglist;
    }
}
