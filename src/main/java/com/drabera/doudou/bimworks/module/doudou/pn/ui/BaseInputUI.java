/*
 * Input-bar base that a BottomBarSwitcher can select, with input reset and lifecycle callbacks
 * left to subclasses.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import com.drabera.hnaresearch.BaseUI;

public abstract class BaseInputUI extends BaseUI implements BottomBarSwitcher.Target, IInputUI {
}
