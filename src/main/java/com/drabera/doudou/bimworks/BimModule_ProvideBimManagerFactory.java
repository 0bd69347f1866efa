/*
 * Dagger factory for the IAppManager binding: each get calls BimModule.provideBimManager and
 * throws NullPointerException on a null result. Any single-instance caching for the @Singleton
 * scope happens outside this class.
 */
package com.drabera.doudou.bimworks;

import com.drabera.hnaresearch.IAppManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BimModule_ProvideBimManagerFactory implements Factory<IAppManager> {
  private final BimModule module;

  public BimModule_ProvideBimManagerFactory(BimModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IAppManager get() {
    return Preconditions.checkNotNull(module.provideBimManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAppManager> create(BimModule module) {
    return new BimModule_ProvideBimManagerFactory(module);
  }
}
