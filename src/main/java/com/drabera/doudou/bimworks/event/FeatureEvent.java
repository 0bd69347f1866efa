/*
 * Immutable flag event; postFeature posts it sticky, so later subscribers still receive it.
 */
package com.drabera.doudou.bimworks.event;

public class FeatureEvent {
    private boolean enabled = false;

    public FeatureEvent(boolean enabled){
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
