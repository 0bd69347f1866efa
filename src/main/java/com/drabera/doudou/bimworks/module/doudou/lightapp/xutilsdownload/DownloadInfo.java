package com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload;

public class DownloadInfo {
}
