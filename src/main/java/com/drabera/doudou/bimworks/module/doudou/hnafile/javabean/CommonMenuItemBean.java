/*
 * Describes one pop-up menu entry: id, label, icon resource and whether the icon is drawn. The
 * constructor sets every field, and the setters can change each one afterwards.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

/**
 * An entry of a pop-up menu; its id is also its menu id.
 */
public class CommonMenuItemBean {

    private int id;
    private String name;
    private int iconResId;
    private boolean showIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public CommonMenuItemBean(int id, String name, int iconResId, boolean showIcon) {
        this.id = id;
        this.name = name;
        this.iconResId = iconResId;
        this.showIcon = showIcon;
    }

    /**
     * Returns the same field as getId, so changing the id with setId also changes the menu id.
     */
    public int getMenuId() {
        return id;
    }
}
