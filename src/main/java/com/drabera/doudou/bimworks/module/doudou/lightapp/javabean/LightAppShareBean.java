/*
 * Carries one shared light-app page: the app's id, name and icon, plus the page to open and its
 * parameter string. The constructor sets all five at once and nothing checks them, so any may be
 * null or empty.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

/**
 * A light-app page a web page shares: the app, the page and its parameters.
 */
public class LightAppShareBean {

    private String id;
    private String name;
    private String icon;
    private String page;
    private String param;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * All arguments are Strings in the order id, name, icon, page, param, so swapping two of them
     * still compiles.
     */
    public LightAppShareBean(String id, String name, String icon, String page, String param) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.page = page;
        this.param = param;
    }
}
