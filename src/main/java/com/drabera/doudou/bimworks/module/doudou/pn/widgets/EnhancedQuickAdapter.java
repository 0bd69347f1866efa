/*
 * Lets subclasses build a QuickAdapter with a null context and a layout id of 0.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets;

public abstract class EnhancedQuickAdapter<T> extends QuickAdapter<T> {
    protected EnhancedQuickAdapter() {
        super(null, 0);
    }
}
