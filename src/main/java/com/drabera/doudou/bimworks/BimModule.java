/*
 * Supplies four bindings: the app manager and the event manager as singletons per component, and
 * Gson and Context looked up each time they are requested.
 */
package com.drabera.doudou.bimworks;

import android.content.Context;

import com.google.gson.Gson;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.hnaresearch.IAppManager;
import com.drabera.hnaresearch.IEventManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class BimModule {

    /**
     * Returns the process-wide AppManager; the scope only caches that object for each component.
     */
    @Provides @Singleton
    IAppManager provideBimManager() {
        return AppManager.getInstance();
    }

    @Provides
    Gson provideGson() {
        return GsonProvider.getGson();
    }

    @Provides @Singleton
    IEventManager provideEventManager() {
        return new EventManager();
    }

    /**
     * Returns the BimApp instance, which is null until BimApp.onCreate sets it; a null here fails
     * the factory's null check.
     */
    @Provides
    Context provideContext() {
        return BimApp.getInstance();
    }
}
