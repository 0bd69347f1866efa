/*
 * Payload-free event; postSessionTabDoubleTap posts a caller-built instance unchanged.
 */
package com.drabera.doudou.bimworks.event;

public class SessionTabDoubleTapEvent {
    public SessionTabDoubleTapEvent() {
    }
}
