/*
 * Stand-in for AndroidEventBus's EventType: an event class together with a tag; subscriptions are
 * kept and looked up by it.
 */
package org.simple.eventbus;

public final class EventType {
    public static final String DEFAULT_TAG = "default_tag";

    public final Class<?> paramClass;
    public final String tag;

    public EventType(Class<?> aClass, String aTag) {
        this.paramClass = aClass;
        this.tag = aTag;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventType)) {
            return false;
        }
        EventType other = (EventType) o;
        return paramClass == other.paramClass && (tag == null ? other.tag == null : tag.equals(other.tag));
    }

    @Override
    public int hashCode() {
        return 31 * paramClass.hashCode() + (tag == null ? 0 : tag.hashCode());
    }
}
