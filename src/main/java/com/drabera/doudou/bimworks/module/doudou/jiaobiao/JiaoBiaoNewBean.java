package com.drabera.doudou.bimworks.module.doudou.jiaobiao;

public class JiaoBiaoNewBean {
}
