/*
 * Dagger factory for the unscoped Gson binding: each get returns GsonProvider's instance through
 * provideGson and throws NullPointerException if that is null. The constructor's assert runs only
 * when assertions are enabled.
 */
package com.drabera.doudou.bimworks;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BimModule_ProvideGsonFactory implements Factory<Gson> {
  private final BimModule module;

  public BimModule_ProvideGsonFactory(BimModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(BimModule module) {
    return new BimModule_ProvideGsonFactory(module);
  }
}
