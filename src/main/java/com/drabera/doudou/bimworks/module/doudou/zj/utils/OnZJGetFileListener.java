/*
 * Callback base for fetching a file through its check, download and ready stages. Each stage has
 * an empty default, so a subclass overrides only the stages it handles.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.utils;

public abstract class OnZJGetFileListener {
    public void onFileReady(String localPath){}
    public void onCheckStart(){}
    public void onCheckSuccess(){}
    public void onCheckFail(String msg){}
    public void onDownloadStart(){}
    public void onDownloadProgress(int downLoadSize, int fileSize){}
    public void onDownloadSuccess(){}
    public void onDownloadFail(String msg){}
}
