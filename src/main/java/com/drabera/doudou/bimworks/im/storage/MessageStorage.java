/*
 * Wraps MessageDatabase with per-session calls and joins message rows with sender profiles. The
 * synchronous methods pass straight through. The async ones wrap a single insert or status update
 * in an Observable that emits the message only when the database result is non-negative, completes
 * in either case, and signals onError if the call throws. The list observers fill the shared
 * UserCache from UserDatabase for senders not yet cached, and observeAllMessages and
 * loadRecentMessages also set each message's user. loadMessagesBefore only fills the cache, and
 * observeMessages returns rows unchanged.
 */
package com.drabera.doudou.bimworks.im.storage;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.im.cache.UserCache;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.database.MessageDatabase;
import com.drabera.doudou.bimworks.im.database.UserDatabase;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MessageStorage {

   @Inject
   MessageDatabase messageDatabase;
   @Inject
   UserDatabase userDatabase;

   public MessageStorage() {
      BimApp.getInstance().getComponent().inject(this);
   }

   public List<Message> insertMessages(List<Message> msgs) {
      return messageDatabase.insertMessages(msgs);
   }

   public List<Message> getImageMessages(String sessionId) {
      return messageDatabase.getImageMessages(sessionId);
   }

   public Message getLastMessage(String sessionId) {
      return messageDatabase.getLatestMessage(sessionId);
   }

   public List<Message> getMessages(String keyword, String sessionId) {
      return messageDatabase.searchTextMessages(keyword, sessionId);
   }

   public void updateExtra(String sessionId, String messageId, String extra) {
      messageDatabase.updateExtra(sessionId, messageId, extra);
   }

   /**
    * 清空消息记录
    */
   public void clearSession(String sessionId) {
      messageDatabase.dropTable(sessionId);
   }

   public void clearMessages(String sessionId) {
      messageDatabase.dropTableIfExists(sessionId);
   }

   public void insertMessage(Message msg) {
      messageDatabase.insertMessage(msg);
   }

   /**
    * Nothing runs until subscription, and each subscription inserts again. For example, an insert
    * returning -1 gives onCompleted with no onNext.
    */
   public Observable<Message> insertMessageAsync(Message msg) {
      return Observable.create(subscriber -> {
         try {
            if (messageDatabase.insertMessage(msg) >= 0L) {
               subscriber.onNext(msg);
               subscriber.onCompleted();
               return;
            }
            subscriber.onCompleted();
         } catch (Exception e) {
            subscriber.onError(e);
         }
      });
   }

   /**
    * Has the same body and contract as insertMessageAsync.
    */
   public Observable<Message> saveMessageAsync(Message msg) {
      return Observable.create(subscriber -> {
         try {
            if (messageDatabase.insertMessage(msg) >= 0L) {
               subscriber.onNext(msg);
               subscriber.onCompleted();
               return;
            }
            subscriber.onCompleted();
         } catch (Exception e) {
            subscriber.onError(e);
         }
      });
   }

   // Emits the message when the send status was stored, otherwise only completes
   final void updateSendStatus(Message msg, Subscriber subscriber) {
      try {
         // Any non-negative result, 0 included, leads to onNext.
         if (messageDatabase.updateSendStatus(msg) >= 0L) {
            subscriber.onNext(msg);
            subscriber.onCompleted();
            return;
         }
         subscriber.onCompleted();
      } catch (Exception e) {
         subscriber.onError(e);
      }
   }

   public Message getMessage(String sessionId, String packetId) {
      return messageDatabase.getMessageById(sessionId, packetId);
   }

   /**
    * The database's long result is narrowed to int by the cast.
    */
   public int updateMessage(Message msg) {
      return (int) messageDatabase.updateMessage(msg);
   }

   /**
    * 根据主键删除消息
    */
   public int deleteMessage(String sessionId, String messageId) {
      return messageDatabase.deleteMessageById(sessionId, messageId);
   }

   /**
    * Deletes one id at a time and ignores each result; an empty list does nothing and a null list
    * throws.
    */
   public void deleteMessages(String sessionId, List<String> packetIds) {
      for (String packetId : packetIds) {
         messageDatabase.deleteMessageById(sessionId, packetId);
      }
   }

   public long getMessageCount(String sessionId) {
      return messageDatabase.getMessageCount(sessionId);
   }

   public long getLastMessageTime(String sessionId) {
      return messageDatabase.getMaxCreateDate(sessionId);
   }

   public long getMinCreateDate(String sessionId) {
      return messageDatabase.getMinCreateDate(sessionId);
   }

   public void markRead(String sessionId, List<String> messageIds) {
      messageDatabase.markAsRead(sessionId, messageIds);
   }

   /**
    * Same contract as insertMessageAsync, storing only the send status.
    */
   public Observable<Message> updateSendStatusAsync(Message msg) {
      return Observable.create(subscriber -> updateSendStatus(msg, subscriber));
   }

   // Loads the sender into the cache if needed and attaches it to the message
   final Message attachUser(Message msg) {
      // queryByInitializeId is used without a null check, so it must return an object. An empty
      // result is not cached, so the next call for that sender queries the database again.
      if (!UserCache.getInstance().containsUser(msg.getSenderId())) {
         User user = userDatabase.queryByInitializeId(msg.getSenderId());
         if (!user.isEmpty()) {
            UserCache.getInstance().putUser(user);
         }
      }
      // Set from the cache even when nothing was cached, so the message gets whatever the cache
      // returns for a missing id.
      msg.setUser(UserCache.getInstance().getUser(msg.getSenderId()));
      return msg;
   }

   public Observable<List<Message>> observeAllMessages(String sessionId) {
      // The lookup runs inside map for every emitted list, on the emitting thread. A repeated
      // sender hits the database only until a non-empty profile is cached.
      return messageDatabase.observeAllMessages(sessionId)
            .map(messages -> {
               for (Message msg : messages) {
                  if (!UserCache.getInstance().containsUser(msg.getSenderId())) {
                     User user = userDatabase.queryByInitializeId(msg.getSenderId());
                     if (!user.isEmpty()) {
                        UserCache.getInstance().putUser(user);
                     }
                  }
                  msg.setUser(UserCache.getInstance().getUser(msg.getSenderId()));
               }
               return messages;
            });
   }

   public Observable<List<Message>> loadMessagesBefore(String sessionId, long from) {
      // Fills the cache for each sender but never calls setUser, so these messages keep whatever
      // user they were loaded with.
      return messageDatabase.observeMessagesBefore(sessionId, from)
            .map(messages -> {
               for (Message msg : messages) {
                  User user;
                  if (!UserCache.getInstance().containsUser(msg.getSenderId())) {
                     user = userDatabase.queryByInitializeId(msg.getSenderId());
                     if (!user.isEmpty()) {
                        UserCache.getInstance().putUser(user);
                     }
                  }
               }
               return messages;
            });
   }

   public Observable<List<Message>> loadRecentMessages(String sessionId, int limit) {
      // limit goes straight to the database query; the same per-sender cache fill and setUser
      // follow.
      return messageDatabase.observeMessagesWithLimit(sessionId, limit)
            .map(messages -> {
               for (Message msg : messages) {
                  if (!UserCache.getInstance().containsUser(msg.getSenderId())) {
                     User user = userDatabase.queryByInitializeId(msg.getSenderId());
                     if (!user.isEmpty()) {
                        UserCache.getInstance().putUser(user);
                     }
                  }
                  msg.setUser(UserCache.getInstance().getUser(msg.getSenderId()));
               }
               return messages;
            });
   }

   public Observable<List<Message>> observeMessages(String sessionId) {
      // Returns raw rows without sender lookup.
      return messageDatabase.observeAllMessages(sessionId);
   }

   /**
    * Adapts attachUser to the raw Func1 interface. The input is cast to Message, so any other type
    * throws ClassCastException.
    */
   private static final class AttachUserFunc implements Func1 {
      private MessageStorage storage;

      AttachUserFunc(MessageStorage messageStorage) {
         this.storage = messageStorage;
      }

      @Override
      public Object call(Object obj) {
         return storage.attachUser((Message) obj);
      }
   }
}
