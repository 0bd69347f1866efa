/*
 * Event that ForwardDialog posts on EventBus after a successful forward, carrying the refresh and
 * finish flags.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

public class ForwardEvent {
    public boolean refresh;
    public boolean finish;

    public   ForwardEvent(boolean refresh, boolean finish) {
        this.refresh = refresh;
        this.finish = finish;
    }

    public ForwardEvent() {
    }
}
