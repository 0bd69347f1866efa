/*
 * Carries the newest Update; UpdateService posts it sticky for non-silent automatic checks.
 */
package com.drabera.doudou.bimworks.update;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class AppUpdateEvent {
    public Update update;

    public AppUpdateEvent(Update newestUpdate) {
        update = newestUpdate;
    }
}
