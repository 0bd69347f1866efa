/*
 * Plain bean with no logic of its own: three int counters for paging, and four strings that
 * describe the listing and its place in the folder tree. Each value is filled through a setter and
 * read through a getter. The ints stay 0 and the strings null until they are set, and NotProguard
 * keeps the names as they stand.
 */
package com.drabera.doudou.bimworks.module.file.bean;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Paging of a folder listing, with the folder it lists and the search it answers.
 */
@NotProguard
public class Meta {

    private int total;
    private int page;
    private int limit;
    private String name;
    private String type;
    private String _folderId;
    private String _parentFolderId;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String get_folderId() {
        return _folderId;
    }

    public void set_folderId(String _folderId) {
        this._folderId = _folderId;
    }

    public String get_parentFolderId() {
        return _parentFolderId;
    }

    public void set_parentFolderId(String _parentFolderId) {
        this._parentFolderId = _parentFolderId;
    }
}
