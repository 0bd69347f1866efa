/*
 * Saves fileInfos through FileInfoManager on its own thread, then stops service with its stored
 * startId; both fields must be set before start().
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.service;

import com.drabera.doudou.bimworks.module.doudou.hnafile.db.FileInfoManager;

import java.util.ArrayList;

class SaveFileInfosThread extends Thread {

    ArrayList fileInfos;
    FileRequestService service;

    @Override
    public void run() {
        FileInfoManager.saveFileInfos(fileInfos);
        service.stopSelf(service.startId);
    }
}
