/*
 * One selector tag: its name, id, the organizations under it, and whether it is checked.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

import java.util.List;

/**
 * 组织选择器 标签（tag）数据
 */

public class FileOrgTag {
    public String tagName;
    public String tagId;
    public List<OrganInfo> organs;
    public boolean checked;
}
