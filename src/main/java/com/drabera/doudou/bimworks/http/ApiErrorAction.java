/*
 * Plugs the app's ResultResolver into BaseApiErrorAction so its status codes get handled.
 */
package com.drabera.doudou.bimworks.http;

import com.drabera.doudou.bimworks.http.rx.BaseApiErrorAction;

public class ApiErrorAction extends BaseApiErrorAction {
    public ApiErrorAction() {
        super(new ResultResolver());
    }
}
