package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

/**
 * An app of list flag (a moudletype) was added or removed; tag is its id.
 */
public class MoudleItemChangeFlag {

    public int flag;
    public String tag;

    public MoudleItemChangeFlag(int flag, String tag) {
        this.flag = flag;
        this.tag = tag;
    }
}
