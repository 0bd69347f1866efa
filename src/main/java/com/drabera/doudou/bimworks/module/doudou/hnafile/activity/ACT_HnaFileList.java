/*
 * Displays the files of one organization passed in the launching intent under "STR_FILE_ORG".
 * loadData places a single FRA_HnaFiles in the content container, hands it that organization and
 * titles the toolbar with the organization's type name. initViews and bindEvents do nothing.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.hnafile.fragment.FRA_HnaFiles;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrg;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class ACT_HnaFileList extends ACT_Base {
    private ToolbarUI toolbar;

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {
        FileOrg org = (FileOrg) getIntent().getSerializableExtra("STR_FILE_ORG");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FRA_HnaFiles files = new FRA_HnaFiles();
        transaction.replace(R.id.layout_file_content, files, "fraHnaFiles");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        transaction.commitAllowingStateLoss();
        // commitAllowingStateLoss only schedules the transaction and lets it go ahead even after
        // state was saved, so the org is handed to the fragment right after the commit call.
        files.setCurrentOrg(org);

        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        // The intent must carry the org, because a missing extra reaches this call as null and
        // throws.
        toolbar.setTitle(org.getOrgTypeName());
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_file_list;
    }
}
