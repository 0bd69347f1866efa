/*
 * A plain holder with getters and setters for a typed group of supervised items. Each type and
 * parent has a display name and a path on the supervision host. The children are the
 * SuperviseDetailData entries under it. Nothing is checked or derived here.
 */
package com.drabera.doudou.bimworks.module.workbench.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * A group of supervised items under a type and a parent; the urls are paths on the supervision host.
 */
@NotProguard
public class BimDoData {

    /**
     * The type's code; typeName is its display name and typeUrl its path.
     */
    private String type;
    private String typeName;
    private String typeUrl;
    /**
     * parentName and parentUrl describe the parent the group sits under, as a name and a path.
     */
    private String parentName;
    private String parentUrl;
    /**
     * Stays null unless set. The getter returns the stored list itself, not a copy.
     */
    private List<SuperviseDetailData> children;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeUrl() {
        return typeUrl;
    }

    public void setTypeUrl(String typeUrl) {
        this.typeUrl = typeUrl;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentUrl() {
        return parentUrl;
    }

    public void setParentUrl(String parentUrl) {
        this.parentUrl = parentUrl;
    }

    public List<SuperviseDetailData> getChildren() {
        return children;
    }

    public void setChildren(List<SuperviseDetailData> children) {
        this.children = children;
    }
}
