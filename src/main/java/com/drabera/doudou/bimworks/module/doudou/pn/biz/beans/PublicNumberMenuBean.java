/*
 * Describes a public number menu entry with content, name and type, plus a lazily created list of
 * SubMenu entries. Each SubMenu carries the same three values under Sub-prefixed names. A
 * source-only MenuType annotation marks menu type strings, and normalizeMenuType passes such a
 * string through a switch.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.beans;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 公号菜单详情实体
 */
public class PublicNumberMenuBean {

    //<editor-fold desc="attrs">
    @Keep
    private String Content;
    @Keep
    private String Name;
    @Keep
    private String Type;
    //</editor-fold>

    //<editor-fold desc="Sub Menus">
    private List<SubMenu> subMenus;//子菜单列表
    //</editor-fold>


    //<editor-fold desc="Basic Getter And Setter">
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
    //</editor-fold>


    //<editor-fold desc="Menu Methods">

    public List<SubMenu> getSubMenus() {
        // The list is created on first access and the same instance is returned afterwards.
        // Callers therefore never receive null and can add submenus directly to the returned list.
        if (subMenus == null) {
            subMenus = new ArrayList<>();
        }
        return subMenus;
    }

    /**
     * MenuType has source retention and lists no allowed values, so it marks intent without any
     * compile-time value check.
     */
    @MenuType
    public static String normalizeMenuType(@MenuType String type) {
        // Every branch, the default included, returns the input string unchanged. A null type
        // throws NullPointerException, because a switch on a String dereferences it.
        switch (type) {
            case "1":
                return "1";
            case "2":
                return "2";
            case "3":
                return "3";
            case "":
                return "";
            default:
                return type;
        }
    }
    //</editor-fold>


    public static class SubMenu {

        //<editor-fold desc="attrs">
        @Keep
        private String SubContent;
        @Keep
        private String SubName;
        @Keep
        private String SubType;
        //</editor-fold>

        //<editor-fold desc="Basic Getter And Setter">
        public String getSubName() {
            return SubName;
        }

        public void setSubName(String subName) {
            SubName = subName;
        }

        public String getSubType() {
            return SubType;
        }

        public void setSubType(String subType) {
            SubType = subType;
        }

        public String getSubContent() {
            return SubContent;
        }

        public void setSubContent(String subContent) {
            SubContent = subContent;
        }


        //</editor-fold>

    }

    //<editor-fold desc="MenuType">
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuType {
    }
    //</editor-fold>
}
