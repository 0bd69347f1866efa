/*
 * Supplies a TeamDatabase to Dagger by delegating each get to the module's provideTeamDatabase.
 */
package com.drabera.doudou.bimworks.im.database.di;

import com.drabera.doudou.bimworks.im.database.TeamDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideTeamDatabaseFactory implements Factory<TeamDatabase> {
  private final StorageModule module;

  public StorageModule_ProvideTeamDatabaseFactory(StorageModule module) {
    // Checked only with Java assertions enabled; otherwise a null module surfaces at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public TeamDatabase get() {
    // Nothing is cached here, so each call builds a new TeamDatabase. A null result throws with
    // the given message.
    return Preconditions.checkNotNull(module.provideTeamDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TeamDatabase> create(StorageModule module) {
    return new StorageModule_ProvideTeamDatabaseFactory(module);
  }
}
