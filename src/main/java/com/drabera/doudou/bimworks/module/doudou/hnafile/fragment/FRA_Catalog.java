/*
 * Shows a bottom dialog, half the screen tall, that lists only the organizations whose type is
 * "care". It first fills the list from the organizations cached by FileInfoManager, and requests
 * them over the network only when the cache holds no "care" entry. Tapping a row opens
 * ACT_HnaFileList with that organization; the focus button opens ACT_FocusOrg. Both actions then
 * close the dialog.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.FRA_BaseDialog;
import com.drabera.doudou.bimworks.module.doudou.hnafile.activity.ACT_FocusOrg;
import com.drabera.doudou.bimworks.module.doudou.hnafile.activity.ACT_HnaFileList;
import com.drabera.doudou.bimworks.module.doudou.hnafile.adapter.ADA_FileOrg;
import com.drabera.doudou.bimworks.module.doudou.hnafile.db.FileInfoManager;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrg;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileRequsetUtils;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FRA_Catalog extends FRA_BaseDialog implements View.OnClickListener {

    private ListView listView;

    private TextView closeButton;
    private TextView focusButton;
    private ADA_FileOrg adapter;
    /**
     * Holds the rows in display order. The item click handler indexes it by list position, so it
     * is appended in step with the adapter.
     */
    private List<FileOrg> orgs;

    /**
     * Half of the screen height in pixels, recomputed on each resume.
     */
    private int dialogHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Animation, size and gravity are applied on each resume, anchoring a full-width sheet to
        // the bottom of the screen.
        Window window = getDialog().getWindow();
        window.getAttributes().windowAnimations = R.style.AnimBottom;
        // For example, a 1920-pixel-tall screen gives a 960-pixel dialog.
        dialogHeight = DensityUtil.getScreenHeight(getActivity()) / 2;

        getDialog().setCanceledOnTouchOutside(true);
        window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = dialogHeight;
        params.alpha = 1.0f;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_catalog;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        listView = (ListView) contentView.findViewById(R.id.list_data);

        closeButton = (TextView) contentView.findViewById(R.id.text_dialog_close);
        focusButton = (TextView) contentView.findViewById(R.id.text_dialog_focus);
        // The list and adapter are created here because initData and loadCachedOrgs append to
        // both.
        orgs = new ArrayList<>();
        adapter = new ADA_FileOrg(getActivity(), R.layout.item_file_org, orgs);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Returns early if rows are already present, so a repeated call neither loads twice nor
        // duplicates entries.
        if (orgs.size() > 0) {
            return;
        }

        boolean cached = loadCachedOrgs();
        if (!cached) {
            // Network fallback; the same "care" filter is applied to the response.
            FileRequsetUtils.loadFileTypes(getActivity(), new FileRequsetUtils.OnGetTypeListener() {
                @Override
                public void onSuccess(List<FileOrg> orgList) {
                    for (int i = 0; i < orgList.size(); i++) {
                        FileOrg org = orgList.get(i);
                        // 只显示关注的期刊
                        if (org.getOrgType().equalsIgnoreCase("care")) {
                            orgs.add(org);
                            adapter.addItem(org);
                        }
                    }
                }

                @Override
                public void onEmpty() {
                    // A failed or empty response only shows an error toast, and the list stays
                    // empty.
                    ToastUtil.showShort(context, context.getString(R.string.file_error));
                }
            });
        }
    }

    /**
     * Appends the cached "care" organizations and reports whether any were added. A cache that
     * holds only other types returns false, so initData goes to the network.
     */
    private boolean loadCachedOrgs() {
        List<FileOrg> fileOrgs = FileInfoManager.getFileOrgs();
        if (!fileOrgs.isEmpty()) {
            for (int i = 0; i < fileOrgs.size(); i++) {
                FileOrg org = fileOrgs.get(i);
                // 只显示关注的期刊
                if (org.getOrgType().equalsIgnoreCase("care")) {
                    orgs.add(org);
                    adapter.addItem(org);
                }
            }
        }

        return !orgs.isEmpty();
    }

    @Override
    protected void loadData() {
        closeButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped organization is passed as a Serializable extra under STR_FILE_ORG;
                // the cast requires FileOrg to implement Serializable.
                Intent intent = new Intent(getActivity(), ACT_HnaFileList.class);
                intent.putExtra("STR_FILE_ORG", (Serializable) orgs.get(position));
                startActivity(intent);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 关闭弹出层
            case R.id.text_dialog_close:
                dismiss();
                break;
            // 编辑订阅
            case R.id.text_dialog_focus:
                Intent intent = new Intent(getActivity(), ACT_FocusOrg.class);
                startActivity(intent);
                dismiss();
                break;
        }
    }
}
