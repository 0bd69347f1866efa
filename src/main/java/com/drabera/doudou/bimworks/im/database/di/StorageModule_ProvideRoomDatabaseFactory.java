/*
 * Supplies a RoomDatabase to Dagger by delegating each get to the module's provideRoomDatabase.
 */
package com.drabera.doudou.bimworks.im.database.di;

import com.drabera.doudou.bimworks.im.database.RoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideRoomDatabaseFactory implements Factory<RoomDatabase> {
  private final StorageModule module;

  public StorageModule_ProvideRoomDatabaseFactory(StorageModule module) {
    // Checked only with Java assertions enabled; otherwise a null module surfaces at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public RoomDatabase get() {
    // Nothing is cached here, so each call builds a new RoomDatabase. A null result throws with
    // the given message.
    return Preconditions.checkNotNull(module.provideRoomDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RoomDatabase> create(StorageModule module) {
    return new StorageModule_ProvideRoomDatabaseFactory(module);
  }
}
