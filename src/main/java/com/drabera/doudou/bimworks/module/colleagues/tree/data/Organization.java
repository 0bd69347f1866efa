/*
 * Models one node of an organization tree with its identifiers, names, level, leaf flag, children
 * and parent link. addChild and addChildren keep both directions of the tree in step by setting
 * the child's parent before adding it, while setChildren and setParentNode set one side only. The
 * class is marked for Parceler, which works with the generated Organization$$Parcelable through
 * these getters and setters.
 */
package com.drabera.doudou.bimworks.module.colleagues.tree.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class Organization {
    private String cFlag;
    private int cLevel;
    private String nNodeID;
    private String vcFullName;
    private String vcName;
    private String vcOrganID;
    private String vcParentID;
    private String vcShortName;
    /**
     * Starts as an empty list, so children can be added straight away; setChildren can replace it
     * with null, after which hasChildren returns false.
     */
    private List<Organization> children = new ArrayList<>();
    /**
     * Back link to the parent; it is left out of toString, so printing a tree does not loop
     * between parent and child.
     */
    private Organization mParentNode;
    private String _id;

    /**
     * Defaults to false and is kept separately from the children list, so a node can be a leaf and
     * still have children.
     */
    boolean isLeaf = false;


    public void setLeaf(boolean leaf) {
        isLeaf = leaf;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    /**
     * Used when rebuilding from a parcel, where every field is then set through the setters.
     */
    public Organization() {
    }

    /**
     * Sets only the node id, short name and organ id; all other fields keep their defaults.
     */
    public Organization(String nNodeID, String vcShortName, String vcOrganID) {
        this.nNodeID = nNodeID;
        this.vcShortName = vcShortName;
        this.vcOrganID = vcOrganID;
    }

    /**
     * True only for a non-null list with at least one element.
     */
    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    public Organization getParentNode() {
        return mParentNode;
    }

    public void setParentNode(Organization parentNode) {
        this.mParentNode = parentNode;
    }

    public List<Organization> getChildren() {
        return children;
    }

    /**
     * Does not update the parent links of the given children.
     */
    public void setChildren(List<Organization> children) {
        this.children = children;
    }

    /**
     * Returns this so calls can be chained; the children list must not be null here, since the
     * child is added to it directly.
     */
    public Organization addChild(Organization child) {
        child.setParentNode(this);
        children.add(child);
        return this;
    }

    /**
     * Adds each child in list order through addChild, so every one gets this node as its parent.
     */
    public Organization addChildren(List<Organization> children) {
        for (Organization child : children) {
            addChild(child);
        }
        return this;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getcFlag() {
        return cFlag;
    }

    public void setcFlag(String cFlag) {
        this.cFlag = cFlag;
    }

    public int getcLevel() {
        return cLevel;
    }

    public void setcLevel(int cLevel) {
        this.cLevel = cLevel;
    }

    public String getnNodeID() {
        return nNodeID;
    }

    public void setnNodeID(String nNodeID) {
        this.nNodeID = nNodeID;
    }

    public String getVcFullName() {
        return vcFullName;
    }

    public void setVcFullName(String vcFullName) {
        this.vcFullName = vcFullName;
    }

    public String getVcName() {
        return vcName;
    }

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }

    public String getVcOrganID() {
        return vcOrganID;
    }

    public void setVcOrganID(String vcOrganID) {
        this.vcOrganID = vcOrganID;
    }

    public String getVcParentID() {
        return vcParentID;
    }

    public void setVcParentID(String vcParentID) {
        this.vcParentID = vcParentID;
    }

    public String getVcShortName() {
        return vcShortName;
    }

    public void setVcShortName(String vcShortName) {
        this.vcShortName = vcShortName;
    }

    /**
     * Prints the children recursively through their own toString, so the output grows with the
     * whole subtree below this node.
     */
    @Override
    public String toString() {
        return "Organization{" +
                "id='" + _id + '\'' +
                ", cFlag='" + cFlag + '\'' +
                ", cLevel=" + cLevel +
                ", nNodeID='" + nNodeID + '\'' +
                ", vcFullName='" + vcFullName + '\'' +
                ", vcName='" + vcName + '\'' +
                ", vcOrganID='" + vcOrganID + '\'' +
                ", vcParentID='" + vcParentID + '\'' +
                ", vcShortName='" + vcShortName + '\'' +
                ", children=" + children +
                '}';
    }
}
