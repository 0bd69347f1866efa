/*
 * Supplies a TeamStorage to Dagger by delegating each get to the module's provideTeamStorage.
 */
package com.drabera.doudou.bimworks.im.database.di;

import com.drabera.doudou.bimworks.im.storage.TeamStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideTeamStorageFactory implements Factory<TeamStorage> {
  private final StorageModule module;

  public StorageModule_ProvideTeamStorageFactory(StorageModule module) {
    // Checked only with Java assertions enabled; otherwise a null module surfaces at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public TeamStorage get() {
    // Nothing is cached here, so each call yields a fresh TeamStorage. A null result throws with
    // the given message.
    return Preconditions.checkNotNull(module.provideTeamStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TeamStorage> create(StorageModule module) {
    return new StorageModule_ProvideTeamStorageFactory(module);
  }
}
