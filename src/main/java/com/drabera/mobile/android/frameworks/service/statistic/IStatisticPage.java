/*
 * Declares accessors for a page's identifier and its parameters, both returned as strings.
 */
package com.drabera.mobile.android.frameworks.service.statistic;

public interface IStatisticPage {
    public String getPageId();

    public String getParams();
}
