/*
 * Dagger members injector for CommonProvider: it holds one Provider per injected field and, on
 * injectMembers or injectFields, asks each provider for a value and assigns it to the matching
 * public field of the target. Providers are fixed at construction, and create is a static factory
 * taking the same arguments.
 */
package com.drabera.hnaresearch;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonProvider_MembersInjector implements MembersInjector {
  private final Provider<IAppManager> appManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<IEventManager> eventManagerProvider;

  private final Provider<Context> contextProvider;

  @Override
  public void injectMembers(Object target) {
    // With the raw MembersInjector type the target arrives as Object, and a target that is not a
    // CommonProvider fails this cast with ClassCastException.
    injectFields((CommonProvider) target);
  }

  public CommonProvider_MembersInjector(
      Provider<IAppManager> appManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<Context> contextProvider) {
    // These null checks are Java assert statements, which take effect only when assertions are
    // enabled.
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert eventManagerProvider != null;
    this.eventManagerProvider = eventManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<CommonProvider> create(
      Provider<IAppManager> appManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<IEventManager> eventManagerProvider,
      Provider<Context> contextProvider) {
    return new CommonProvider_MembersInjector(
        appManagerProvider, gsonProvider, eventManagerProvider, contextProvider);
  }

  public void injectFields(CommonProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appManager = appManagerProvider.get();
    instance.gson = gsonProvider.get();
    instance.eventManager = eventManagerProvider.get();
    instance.context = contextProvider.get();
  }
}
