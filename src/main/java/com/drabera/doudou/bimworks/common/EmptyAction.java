/*
 * RxJava 1 Action1 that ignores its argument; a no-op callback.
 */
package com.drabera.doudou.bimworks.common;

import rx.functions.Action1;

public class EmptyAction<T> implements Action1<T> {
  @Override public void call(T t) {

  }
}
