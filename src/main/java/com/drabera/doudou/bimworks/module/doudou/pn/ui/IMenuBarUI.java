/*
 * Menu-bar contract that is also a switcher target and can take a title, a list of menu items and
 * a refresh request.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import java.util.List;

public interface IMenuBarUI<C> extends BottomBarSwitcher.Target {
    void setTitle(String title);

    void setMenuItems(List<C> menuItems);

    void refreshMenu();
}
