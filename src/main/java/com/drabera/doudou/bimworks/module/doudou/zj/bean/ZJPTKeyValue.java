package com.drabera.doudou.bimworks.module.doudou.zj.bean;

public class ZJPTKeyValue {
}
