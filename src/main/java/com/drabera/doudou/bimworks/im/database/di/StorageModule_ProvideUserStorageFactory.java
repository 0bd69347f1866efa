/*
 * Supplies a UserStorage to Dagger by delegating each get to the module's provideUserStorage.
 */
package com.drabera.doudou.bimworks.im.database.di;

import com.drabera.doudou.bimworks.im.storage.UserStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideUserStorageFactory implements Factory<UserStorage> {
  private final StorageModule module;

  public StorageModule_ProvideUserStorageFactory(StorageModule module) {
    // Checked only with Java assertions enabled; otherwise a null module surfaces at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public UserStorage get() {
    // Nothing is cached here, so each call yields a fresh UserStorage. A null result throws with
    // the given message.
    return Preconditions.checkNotNull(module.provideUserStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserStorage> create(StorageModule module) {
    return new StorageModule_ProvideUserStorageFactory(module);
  }
}
