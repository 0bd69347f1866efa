/*
 * Lets Dagger obtain a BriteDatabase from a StorageModule by calling provideDatabase on each get.
 */
package com.drabera.doudou.bimworks.im.database.di;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideDatabaseFactory implements Factory<BriteDatabase> {
  private final StorageModule module;

  public StorageModule_ProvideDatabaseFactory(StorageModule module) {
    // This null check runs only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public BriteDatabase get() {
    // Keeps no instance, so every call opens a new wrapped database. A null from the module fails
    // here with the message instead of reaching the consumer.
    return Preconditions.checkNotNull(module.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteDatabase> create(StorageModule module) {
    return new StorageModule_ProvideDatabaseFactory(module);
  }
}
