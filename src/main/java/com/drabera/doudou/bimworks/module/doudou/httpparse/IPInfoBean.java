package com.drabera.doudou.bimworks.module.doudou.httpparse;

public class IPInfoBean {
}
