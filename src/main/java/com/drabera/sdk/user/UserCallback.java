/*
 * Result handler for user-module tasks; onPreExecute does nothing unless it is overridden.
 */
package com.drabera.sdk.user;

public abstract class UserCallback<T>  {

    public abstract  void onSuccess(T result);

    public abstract  void onFail(UserError error);

    //默认什么也不做
    public void onPreExecute() {}
}
