/*
 * Supplies a SessionStorage to Dagger by delegating each get to the module's
 * provideSessionStorage.
 */
package com.drabera.doudou.bimworks.im.database.di;

import com.drabera.doudou.bimworks.im.storage.SessionStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideSessionStorageFactory implements Factory<SessionStorage> {
  private final StorageModule module;

  public StorageModule_ProvideSessionStorageFactory(StorageModule module) {
    // Checked only with Java assertions enabled; otherwise a null module surfaces at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public SessionStorage get() {
    // Nothing is cached here, so each call yields a fresh SessionStorage. A null result throws
    // with the given message.
    return Preconditions.checkNotNull(module.provideSessionStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionStorage> create(StorageModule module) {
    return new StorageModule_ProvideSessionStorageFactory(module);
  }
}
