/*
 * RxJava 2 Consumer that ignores each value; a no-op callback.
 */
package com.drabera.doudou.bimworks.common;

import io.reactivex.functions.Consumer;

public class EmptyConsumer<T> implements Consumer<T> {
  @Override public void accept(T t) {

  }
}
