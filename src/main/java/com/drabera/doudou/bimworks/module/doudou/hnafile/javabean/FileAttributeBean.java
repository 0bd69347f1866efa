/*
 * One named attribute with its value, type, unit, label and group, all plain strings.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

public class FileAttributeBean {
    public String attrName;
    public String attrValue;
    public String attrType;
    public String attrUnit;
    public String attrLabel;
    public String attrGroup;
}
