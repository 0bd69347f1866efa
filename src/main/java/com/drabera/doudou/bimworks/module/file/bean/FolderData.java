/*
 * Groups one page of a folder listing: sub-folder entries, file entries, and a Meta with paging
 * and the folder queried. Each of the three is null until it is set.
 */
package com.drabera.doudou.bimworks.module.file.bean;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * One page of a folder: its sub-folders and files.
 */
@NotProguard
public class FolderData {

    private List<FolderModel> folders;
    private List<FileModel> files;
    private Meta meta;

    public List<FolderModel> getFolders() {
        return folders;
    }

    public void setFolders(List<FolderModel> folders) {
        this.folders = folders;
    }

    public List<FileModel> getFiles() {
        return files;
    }

    public void setFiles(List<FileModel> files) {
        this.files = files;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
