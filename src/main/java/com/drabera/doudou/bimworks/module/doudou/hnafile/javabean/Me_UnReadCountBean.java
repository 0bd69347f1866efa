/*
 * Unread-file count for one file type, with both type and count kept as strings.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

import java.io.Serializable;

/**
 * 我的未读文件
 */
public class Me_UnReadCountBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String Ftype;
    public String Count;
}
