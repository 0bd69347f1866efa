/*
 * Starts file-directory or file-list requests through FileRequsetUtils, chosen by the
 * "str_file_type" string extra on each start command. The value "FileOrg" selects requestFileOrgs,
 * which issues the type load and then the org-list load. Any other value is converted to an int
 * and stored in fileType, which requestFileInfos reads to pick its loader. The latest startId is
 * kept so a later stopSelf call can target it.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileInfoBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrg;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileOrgTag;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileRequsetUtils;

import java.util.ArrayList;
import java.util.List;

public class FileRequestService extends Service {

    /**
     * Package-visible so SaveFileInfosThread can pass it to stopSelf; each start command
     * overwrites it, so only the newest id is held.
     */
    int startId;
    private int fileType = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.startId = startId;
        // A null intent, or one without the extra, starts no request.
        if (intent != null && intent.hasExtra("str_file_type")) {
            String strType = intent.getStringExtra("str_file_type");
            // equals is called on the extra's value, so the extra must hold a non-null string.
            if (strType.equals("FileOrg")) {
                requestFileOrgs();
            }else {
                // Stored in the field first because requestFileInfos reads fileType instead of
                // taking it as a parameter.
                fileType = FileRequsetUtils.parseFileTypeToInt(strType);
                requestFileInfos();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //获取文件目录
    private void requestFileOrgs() {
        FileRequsetUtils.loadFileTypes(this, new FileRequsetUtils.OnGetTypeListener() {
            @Override
            public void onSuccess(List<FileOrg> orgs) {

            }

            @Override
            public void onEmpty() {

            }
        });
        FileRequsetUtils.loadOrgList(this, "", new FileRequsetUtils.OnGetOrgListListener() {
            @Override
            public void onSuccess(List<FileOrgTag> orgTags) {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onEmpty() {

            }
        });
    }

    //获取文件列表
    private void requestFileInfos() {
        // Type 0, which is also the field's initial value, uses loadFileInfoList with "all" and
        // fixed arguments; any other type goes to loadFileInfo.
        if (fileType == 0) {
            FileRequsetUtils.loadFileInfoList(this, "all", "", "0", "20", new FileRequsetUtils.OnGetFileInfoListener() {
                @Override
                public void onSuccess(ArrayList<FileInfoBean> infoList) {

                }

                @Override
                public void onEmpty() {

                }
            });
        } else {
            FileRequsetUtils.loadFileInfo(this, fileType, "Organ", "1", "", 0, new FileRequsetUtils.OnGetFileInfoListener() {
                @Override
                public void onSuccess(ArrayList<FileInfoBean> infoList) {

                }

                @Override
                public void onEmpty() {

                }
            });
        }
    }
}
