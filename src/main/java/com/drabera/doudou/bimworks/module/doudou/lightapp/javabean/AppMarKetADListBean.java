package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

/**
 * A banner of the app market; Extend1 "1" opens AdURL as a page, "2" opens the app whose id AdURL holds.
 */
public class AppMarKetADListBean {

    public String AdId;
    public String AdName;
    public String AdImg;
    public String AdDesc;
    public String AdURL;
    public String CreateTime;
    public String UpdateTime;
    public String CreateAccount;
    public String Extend1;
}
