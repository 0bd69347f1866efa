/*
 * Adapts UserRepo.loginWithParams to an RxJava Func1 by pairing the stored encryption param with
 * an incoming value that must be a String array.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.http.Encrypt;

import rx.functions.Func1;

final class LoginWithParamsFunc implements Func1 {
    private Encrypt.EncryptParam param;

    LoginWithParamsFunc(Encrypt.EncryptParam param) {
        this.param = param;
    }

    @Override
    public Object call(Object loginAll) {
        return UserRepo.loginWithParams(param, (String[]) loginAll);
    }
}
