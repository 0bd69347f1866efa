/*
 * Serializable status reply whose Result code "0" means success; Result starts as "0", so an
 * instance whose Result is never set reports success.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.beans;

import android.support.annotation.Keep;

import java.io.Serializable;

public class ResponseStatusBean implements Serializable
{

    public String getErrorMsg()
    {
        return ErrorMsg;
    }

    public boolean isSuccess()
    {
        return RESULT_SUCCESS.equals(Result);
    }

    public static final String RESULT_SUCCESS = "0";

    @Keep
    private String Result = RESULT_SUCCESS;

    private String Data;

    @Keep
    private String ErrorMsg;

}
