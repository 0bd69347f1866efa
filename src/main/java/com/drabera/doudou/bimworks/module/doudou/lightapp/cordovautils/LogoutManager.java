/*
 * Lazily created singleton that holds one LogoutListener, reached only through getInstance because
 * the constructor is private. Setting a listener replaces the previous one, and the listener
 * interface declares no methods.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils;

public class LogoutManager {

    private static LogoutManager instance;

    private LogoutListener logoutListener;

    public static LogoutManager getInstance() {

        if (instance == null) {
            instance = new LogoutManager();
        }
        return instance;
    }

    private LogoutManager() {

    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public interface LogoutListener {
    }
}
