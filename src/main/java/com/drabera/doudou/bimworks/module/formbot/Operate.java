package com.drabera.doudou.bimworks.module.formbot;

/**
 * What a member row of a form offers, and which rows show it.
 */
public class Operate {

    public enum OperateType {
        ADD, DELETE
    }

    public enum OperateShow {
        ALL, ONLY_ADD, ONLY_DELETE, NONE
    }
}
