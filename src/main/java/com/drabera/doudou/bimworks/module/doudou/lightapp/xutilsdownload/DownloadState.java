package com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload;

/**
 * Where a download stands.
 */
public enum DownloadState {
    WAITING, STARTED, FINISHED, STOPPED, ERROR
}
