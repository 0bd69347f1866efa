/*
 * Input-bar contract: the lifecycle callbacks plus a way to reset the input.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

public interface IInputUI extends IUILifecycle {
    void resetInput();
}
