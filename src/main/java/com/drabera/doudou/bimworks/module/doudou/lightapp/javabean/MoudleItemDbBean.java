package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

public class MoudleItemDbBean {
}
