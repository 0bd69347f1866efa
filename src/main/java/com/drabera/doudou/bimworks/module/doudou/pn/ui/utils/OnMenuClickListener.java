/*
 * Callback for a menu click that receives the menu's type and URL and returns a boolean.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui.utils;

public interface OnMenuClickListener {
    boolean onMenuClick(String menuType, String menuUrl);
}
