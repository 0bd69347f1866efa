/*
 * Rx map step that turns a Result into its data when success() is true and into null otherwise, so
 * failures continue downstream as null.
 */
package com.drabera.doudou.bimworks.http.rx;

import com.drabera.doudou.bimworks.http.Result;

import rx.functions.Func1;

public class ApiFunc1<T> implements Func1<Result<T>, T> {
    @Override
    public T call(Result<T> result) {
        return unwrap(result);
    }

    public T unwrap(Result<T> result) {
        return result.success() ? result.getData() : null;
    }
}
