/*
 * Supplies a MessageDatabase to Dagger by delegating each get to the module's
 * provideMessageDatabase.
 */
package com.drabera.doudou.bimworks.im.database.di;

import com.drabera.doudou.bimworks.im.database.MessageDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideMessageDatabaseFactory implements Factory<MessageDatabase> {
  private final StorageModule module;

  public StorageModule_ProvideMessageDatabaseFactory(StorageModule module) {
    // Checked only with Java assertions enabled; otherwise a null module surfaces at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageDatabase get() {
    // No caching happens here, so each call builds a new MessageDatabase. A null result throws
    // with the given message instead of being returned.
    return Preconditions.checkNotNull(module.provideMessageDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageDatabase> create(StorageModule module) {
    return new StorageModule_ProvideMessageDatabaseFactory(module);
  }
}
