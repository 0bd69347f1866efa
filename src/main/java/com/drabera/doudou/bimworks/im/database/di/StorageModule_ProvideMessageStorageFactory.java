/*
 * Supplies a MessageStorage to Dagger by delegating each get to the module's
 * provideMessageStorage.
 */
package com.drabera.doudou.bimworks.im.database.di;

import com.drabera.doudou.bimworks.im.storage.MessageStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideMessageStorageFactory implements Factory<MessageStorage> {
  private final StorageModule module;

  public StorageModule_ProvideMessageStorageFactory(StorageModule module) {
    // Checked only with Java assertions enabled; otherwise a null module surfaces at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageStorage get() {
    // Nothing is cached here, so each call yields a fresh MessageStorage. A null result throws
    // with the given message.
    return Preconditions.checkNotNull(module.provideMessageStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageStorage> create(StorageModule module) {
    return new StorageModule_ProvideMessageStorageFactory(module);
  }
}
