package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

/**
 * 文件（夹）信息
 */

public class FileItem {
}
