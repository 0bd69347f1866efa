/*
 * Serializable result of CommonIsOKRequest holding status, message and result ID as raw strings.
 */
package com.drabera.doudou.bimworks.module.doudou.webrequest;

import java.io.Serializable;

public class IsAddOKBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String IsAddOK;

    public String RtMsg;

    public String ResultID;

}
