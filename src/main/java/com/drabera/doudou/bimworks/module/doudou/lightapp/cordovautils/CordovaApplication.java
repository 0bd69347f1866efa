/*
 * Holds shared login state for the Cordova helpers in a lazily created singleton: the account
 * name, a login flag and the user database manager. getInstance builds the instance and its
 * LoginUserDbManager on the first call, using the BimApp instance as context.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils;

import com.drabera.doudou.bimworks.BimApp;

public class CordovaApplication {

    private static CordovaApplication instance;
    private LoginUserDbManager dbManager;
    public boolean loginFlag = false;
    /**
     * Set before each login request and reset to empty when a login fails.
     */
    private String account = "";

    public void initDbManager() {
        dbManager = new LoginUserDbManager(BimApp.getInstance());
    }

    public LoginUserDbManager getDbManager() {
        return dbManager;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public static CordovaApplication getInstance(){
        if(instance == null){
            instance = new CordovaApplication();
            instance.initDbManager();
        }

        return instance;
    }
}
