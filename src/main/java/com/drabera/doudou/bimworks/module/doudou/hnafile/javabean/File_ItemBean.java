package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

public class File_ItemBean {
}
