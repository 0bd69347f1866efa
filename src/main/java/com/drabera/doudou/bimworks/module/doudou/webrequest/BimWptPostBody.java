package com.drabera.doudou.bimworks.module.doudou.webrequest;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * A request to the work platform: its route, its parameters as text, and the account it runs as.
 */
@NotProguard
public class BimWptPostBody {

    private String route;
    private String params;
    private String account;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public BimWptPostBody(String route, String params) {
        this.route = route;
        this.params = params;
    }

    public BimWptPostBody(String route, String params, String account) {
        this(route, params);
        this.account = account;
    }
}
