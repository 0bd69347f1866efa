package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

/**
 * The plain answer of an app market request.
 */
public class AppMarKetCommonBean {

    public String ErrorNo;
    public String Message;
}
