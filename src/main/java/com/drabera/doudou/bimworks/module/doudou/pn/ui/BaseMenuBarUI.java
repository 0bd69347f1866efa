/*
 * Menu-bar base that is both a switcher target and a lifecycle-aware UI, and adds no members.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import com.drabera.hnaresearch.BaseUI;

public abstract class BaseMenuBarUI<C> extends BaseUI implements IMenuBarUI<C>, IUILifecycle {
}
