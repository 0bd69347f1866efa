package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

/**
 * A kind of the app market as its list request parses it.
 */
public class AppMarKetKindItem {

    public String KindID;
    public String KindName;
    public String KindLogoURL;
}
