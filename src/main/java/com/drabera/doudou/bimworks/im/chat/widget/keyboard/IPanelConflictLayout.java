package com.drabera.doudou.bimworks.im.chat.widget.keyboard;

/**
 * Interface {@link IPanelConflictLayout} : 面板显示与隐藏的控制接口。
 */
public interface IPanelConflictLayout {

    /**
     * 面板是否正在显示
     *
     * @return true:正在显示
     */
    boolean isPanelShowing();

    /**
     * Whether the panel is currently allowed to be shown.
     */
    boolean canShowPanel();

    void showPanel();

    void hidePanel();
}
