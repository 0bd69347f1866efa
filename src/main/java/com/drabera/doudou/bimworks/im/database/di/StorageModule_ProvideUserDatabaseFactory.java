/*
 * Supplies a UserDatabase to Dagger by delegating each get to the module's provideUserDatabase.
 */
package com.drabera.doudou.bimworks.im.database.di;

import com.drabera.doudou.bimworks.im.database.UserDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideUserDatabaseFactory implements Factory<UserDatabase> {
  private final StorageModule module;

  public StorageModule_ProvideUserDatabaseFactory(StorageModule module) {
    // Checked only with Java assertions enabled; otherwise a null module surfaces at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public UserDatabase get() {
    // Nothing is cached here, so each call builds a new UserDatabase. A null result throws with
    // the given message.
    return Preconditions.checkNotNull(module.provideUserDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDatabase> create(StorageModule module) {
    return new StorageModule_ProvideUserDatabaseFactory(module);
  }
}
