package com.drabera.doudou.bimworks.im.chat.widget.keyboard;

/**
 * Interface {@link IPanelHeightTarget}: 用于同步切换面板的高度
 */
public interface IPanelHeightTarget {
    /**
     * 保存面板高度
     *
     * @param panelHeight 面板的高度
     */
    void setPanelHeight(int panelHeight);

    /**
     * Shows or hides the panel whose height setPanelHeight stores.
     */
    void setPanelVisible(boolean visible);

    int getHeight();
}
