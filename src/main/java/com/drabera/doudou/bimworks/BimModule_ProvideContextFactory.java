/*
 * Dagger factory for Context: each get calls provideContext and throws NullPointerException when
 * it returns null, for example before BimApp.onCreate has run.
 */
package com.drabera.doudou.bimworks;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BimModule_ProvideContextFactory implements Factory<Context> {
  private final BimModule module;

  public BimModule_ProvideContextFactory(BimModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(BimModule module) {
    return new BimModule_ProvideContextFactory(module);
  }
}
