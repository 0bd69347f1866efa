/*
 * Dagger factory for IEventManager: each get calls provideEventManager, which builds a new
 * EventManager, so sharing one instance depends on scoping outside this class; a null result
 * throws.
 */
package com.drabera.doudou.bimworks;

import com.drabera.hnaresearch.IEventManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BimModule_ProvideEventManagerFactory implements Factory<IEventManager> {
  private final BimModule module;

  public BimModule_ProvideEventManagerFactory(BimModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IEventManager get() {
    return Preconditions.checkNotNull(module.provideEventManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IEventManager> create(BimModule module) {
    return new BimModule_ProvideEventManagerFactory(module);
  }
}
