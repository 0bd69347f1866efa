/*
 * Supplies a SessionDatabase to Dagger by delegating each get to the module's
 * provideSessionDatabase.
 */
package com.drabera.doudou.bimworks.im.database.di;

import com.drabera.doudou.bimworks.im.database.SessionDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideSessionDatabaseFactory implements Factory<SessionDatabase> {
  private final StorageModule module;

  public StorageModule_ProvideSessionDatabaseFactory(StorageModule module) {
    // Checked only with Java assertions enabled; otherwise a null module surfaces at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public SessionDatabase get() {
    // No caching happens here, so each call builds a new SessionDatabase. A null result throws
    // with the given message instead of being returned.
    return Preconditions.checkNotNull(module.provideSessionDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionDatabase> create(StorageModule module) {
    return new StorageModule_ProvideSessionDatabaseFactory(module);
  }
}
