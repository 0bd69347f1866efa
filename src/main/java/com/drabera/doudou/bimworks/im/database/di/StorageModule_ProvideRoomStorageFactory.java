/*
 * Supplies a RoomStorage to Dagger by delegating each get to the module's provideRoomStorage.
 */
package com.drabera.doudou.bimworks.im.database.di;

import com.drabera.doudou.bimworks.im.storage.RoomStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideRoomStorageFactory implements Factory<RoomStorage> {
  private final StorageModule module;

  public StorageModule_ProvideRoomStorageFactory(StorageModule module) {
    // Checked only with Java assertions enabled; otherwise a null module surfaces at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public RoomStorage get() {
    // Nothing is cached here, so each call yields a fresh RoomStorage. A null result throws with
    // the given message.
    return Preconditions.checkNotNull(module.provideRoomStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RoomStorage> create(StorageModule module) {
    return new StorageModule_ProvideRoomStorageFactory(module);
  }
}
