/*
 * Pairs a CmdEvent value with a CmdPayload, exposed both as public fields and through getters and
 * setters.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.CmdEvent;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class CmdData {
    /**
     * CmdData$$Parcelable.read needs this no-argument constructor because it creates an empty
     * instance and then assigns the fields directly.
     */
    public CmdData() {
    }

    public CmdEvent event;
    public CmdPayload data;

    public CmdEvent getEvent() {
        return event;
    }

    public void setEvent(CmdEvent event) {
        this.event = event;
    }

    public CmdPayload getData() {
        return data;
    }

    public void setData(CmdPayload data) {
        this.data = data;
    }


}
