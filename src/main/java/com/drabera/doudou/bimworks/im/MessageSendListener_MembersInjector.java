/*
 * Supplies MessageSendListener.messageStorage from a Provider, through Dagger's MembersInjector
 * interface. create and the constructor only store the provider, and the constructor asserts it is
 * not null. Each injectMembers call takes a new get() from the provider and throws
 * NullPointerException for a null target.
 */
package com.drabera.doudou.bimworks.im;

import com.drabera.doudou.bimworks.im.storage.MessageStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendListener_MembersInjector implements MembersInjector<MessageSendListener> {
  private final Provider<MessageStorage> storageProvider;

  public MessageSendListener_MembersInjector(Provider<MessageStorage> storageProvider) {  
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<MessageSendListener> create(Provider<MessageStorage> storageProvider) {  
      return new MessageSendListener_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(MessageSendListener instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, which works only because this class is in the
    // same package.
    instance.messageStorage = storageProvider.get();
  }

}
