/*
 * Parcel-annotated bean holding two lists of string ids, file ids and folder ids, which
 * FileData$$Parcelable serializes through these getters and setters.
 */
package com.drabera.doudou.bimworks.module.file.bean;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class FileData {

    private List<String> _fileIds;

    private List<String> _folderIds;

    public List<String> get_fileIds() {
        return _fileIds;
    }

    /**
     * Stores the list reference as given; a null list is allowed and is written as a count of -1.
     */
    public void set_fileIds(List<String> _fileIds) {
        this._fileIds = _fileIds;
    }

    public List<String> get_folderIds() {
        return _folderIds;
    }

    public void set_folderIds(List<String> _folderIds) {
        this._folderIds = _folderIds;
    }

}
