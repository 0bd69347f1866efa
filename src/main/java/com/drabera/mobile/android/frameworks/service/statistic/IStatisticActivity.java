/*
 * Declares two boolean-returning callbacks, one for an activity resuming and one for it pausing.
 */
package com.drabera.mobile.android.frameworks.service.statistic;

public interface IStatisticActivity {

    public boolean onActivityResume();

    public boolean onActivityPause();

}
