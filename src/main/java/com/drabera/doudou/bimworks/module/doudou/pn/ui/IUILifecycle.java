/*
 * Resume, pause and destroy callbacks that UI parts implement.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

public interface IUILifecycle {
    void onResume();

    void onPause();

    void onDestroy();
}
