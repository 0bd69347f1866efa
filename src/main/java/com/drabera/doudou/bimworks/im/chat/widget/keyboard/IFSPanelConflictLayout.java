package com.drabera.doudou.bimworks.im.chat.widget.keyboard;

/**
 * Marker interface for full-screen panel conflict layouts.
 */
public interface IFSPanelConflictLayout {
}
