/*
 * Contract for views that can hide a loading indicator and refresh.
 */
package com.drabera.doudou.bimworks.base;

public interface BaseView {

    void hideLoading();

    void refresh();
}
