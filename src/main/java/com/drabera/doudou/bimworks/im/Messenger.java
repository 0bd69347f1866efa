/*
 * Process-wide sender that pushes app Message objects to the IM channel through ECDevice's chat
 * manager, stores them with the injected MessageStorage, and notifies EventManager and
 * MessageService. Plain sends go sendMessage, then dispatchMessage, then sendViaIm and then
 * persistMessage. Snapchat-style sends first go through MessageRepo.sendWhisper and only
 * afterwards through the IM channel with a placeholder body. sendViaIm sets the message id and
 * SENDING or FAILED status, which is why sending precedes saving. The session helpers build a
 * message for a Session, send it, then send the optional leave text.
 */
package com.drabera.doudou.bimworks.im;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.http.api.MessageRepo;
import com.drabera.doudou.bimworks.http.payload.WhisperData;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.attachments.ActionData;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData;
import com.drabera.doudou.bimworks.im.data.attachments.PnCardData;
import com.drabera.doudou.bimworks.im.data.attachments.PnImgTxtData;
import com.drabera.doudou.bimworks.im.data.attachments.SnapchatData;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.LightAppData;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.im.manager.ContactManager;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.utils.AttachmentHelper;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.card.data.BatchCardData;
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.contact.data.ContactCommonData;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 消息发送管理
 */
public class Messenger {
  /**
   * Cleared by clearInstance; the next getInstance then builds a new Messenger with freshly
   * injected storage.
   */
  private static Messenger instance;

  @Inject
  MessageStorage messageStorage;

  private Messenger() {
    // Published before injection, so a getInstance call made while the component injects returns
    // this object instead of building a second one.
    instance = this;
    BimApp.getInstance().getComponent().inject(this);
  }

  public static Messenger getInstance() {
    if (instance == null) {
      instance = new Messenger();
    }
    return instance;
  }

  public static void clearInstance() {
    instance = null;
  }

  /**
   * 发送消息到消息通道
   */
  public void sendMessage(Message message) {
    dispatchMessage(message, false);
  }

  /**
   * Sending first gives the message its IM id and SENDING or FAILED status, so the saved record
   * carries them; pass skipSaving true when the caller stores the message itself.
   */
  public void dispatchMessage(Message message, boolean skipSaving) {
    sendToIm(message);
    if (!skipSaving) persistMessage(message);
  }

  /**
   * TEXT goes to the whisper server with an empty snapchat key. IMAGE is first sent through the IM
   * channel to the receiver _b_snapchatbot with a placeholder body. The listener then resends it
   * as TEXT carrying the uploaded extra, or on any other result restores the user as receiver and
   * saves it normally. Other types are only persisted.
   */
  public void sendMessageByType(Message message) {
    if (message.getMessageType() == Message.Type.TEXT) {
      setSnapchatKey(message, "");
      sendMessageToServer(message);
    } else if (message.getMessageType() == Message.Type.IMAGE) {
      User user = message.getUser();
      message.setBody("这是一条阅后即焚消息");
      message.setReceiver("_b_snapchatbot");

      // Both callbacks restore the receiver and session id from the initialize id of the user
      // captured before the receiver was overwritten.
      sendViaIm(message, new MessageUploadListener(user.getInitializeId()) {
        @Override
        protected void onExtraReceived(Extra extra) {
          //替换为text发送内容为h图片地址
          message.setMessageType(Message.Type.TEXT);
          message.setUserData(MessageBuilder.toUserDataJson(extra));
          message.setReceiver(user.getInitializeId());
          message.setSessionId(user.getInitializeId());
          sendMessageToServer(message);
        }

        @Override
        protected void sendNormally(Message message) {
          message.setReceiver(user.getInitializeId());
          message.setSessionId(user.getInitializeId());
          setSnapchatKey(message, "");
          messageStorage.insertMessage(message);
          super.sendNormally(message);
        }
      });
      // Restored right after sendViaIm returns, so the copy persisted below is addressed to the
      // user rather than the bot; the callbacks set it again on their own path.
      message.setReceiver(user.getInitializeId());
    }
    // Runs for every type, including ones that neither branch handles; the stored object comes
    // from MessageBuilder.copyMessage rather than being message itself.
    persistMessage(MessageBuilder.copyMessage(message));
  }

  /**
   * Replaces the attachment in the message's user data with a snapchat attachment holding the key
   * and rewrites the userData JSON to match; getMessageUserData must not return null. An empty key
   * is used for sends that have no server key yet or that failed.
   */
  private void setSnapchatKey(Message message, String snapchatKey) {
    SnapchatData data = new SnapchatData();
    data.key = snapchatKey;
    message.getMessageUserData().attachment =
        AttachmentHelper.snapchatAttachment(data);

    message.setMessageUserData(message.getMessageUserData());
    message.setUserData(GsonProvider.getGson().toJson(message.getMessageUserData()));
  }

  public void sendMessageToServer(Message message) {
    // Serialized before the id and status are changed below, so the payload reflects the message
    // as it was passed in.
    String userData = IMHelper.toMessageDataJson(message);
    if (TextUtils.isEmpty(message.getMessageId())) {
      message.setMessageId(UUID.randomUUID().toString());
    }
    message.setSendStatus(Message.SendStatus.SENDING);
    // Registered as pending under the app-side id; if the later IM send succeeds, sendViaIm
    // registers the IM id as well.
    MessageSendingPool.getInstance().addPending(message.getMessageId());

    MessageRepo.getInstance().sendWhisper(userData, message.getReceiver())
        .subscribe(new ApiSubscriber<WhisperData>() {

          @Override
          protected void onSuccess(WhisperData data) {
            // Body and extra are captured before the placeholder body replaces them, so the IM
            // listener can restore what the sender sees locally.
            String body = message.getBody();
            Extra extra = message.getExtraBody();
            setSnapchatKey(message, data.key);
            message.setBody("这是一条阅后即焚消息");

            // Copied after the server key and placeholder body are set; this copy becomes the
            // origin that is updated in storage and replaced in the UI.
            Message copyMessage = MessageBuilder.copyMessage(message);
            sendViaIm(message, new MessageSendListener(message.getSessionId()) {
              @Override
              protected void saveSentMessage(Message message) {
                message.setBody(body);
                message.setExtraBody(extra);
                message.setUser(copyMessage.getUser());
                message.setRoom(copyMessage.getRoom());
                // An ImageExtra marks the local record as IMAGE again; every other case, including
                // no extra, is shown as TEXT.
                message.setMessageType(extra != null && extra instanceof ImageExtra ? Message.Type.IMAGE : Message.Type.TEXT);
                // copyMessage is updated in storage, then message is saved and announced as its
                // replacement.
                Messenger.this.saveThenNotify(copyMessage, message);
              }
            });
          }

          @Override
          public void onError(Throwable e) {
            // The key is cleared and the status set to FAILED before MessageService is told, so
            // listeners see a failed message without a server key.
            setSnapchatKey(message, "");
            message.setMessageId(message.getMessageId());
            message.setSendStatus(Message.SendStatus.FAILED);
            MessageService.notifySendResult(message);
          }
        });
  }

  /**
   * 转发消息
   */
  public Message forwardMessage(Message origin) {
    // The copy is sent and saved; the original is written back to storage and reported as replaced
    // by the copy. The returned copy carries the id and status set by sendViaIm.
    Message message = MessageBuilder.copyMessage(origin);
    sendToIm(message);
    saveThenNotify(origin, message);
    return message;
  }

  private void sendToIm(Message message) {
    sendViaIm(message, null);
  }

  private void sendViaIm(Message message, @Nullable MessageSendListener listener) {
    // A null conversion means the message cannot go over the IM channel; the method then returns
    // with id and status untouched and the listener never runs.
    ECMessage imMessage = IMHelper.toECMessage(message);
    if (imMessage == null) {
      return;
    }
    // Adds the peer as a contact in the background; the send below does not wait for it.
    ensureContact(message.getUser());
    imMessage.setFrom(null);
    if (listener == null) {
      // Default listener keyed by the message's session id, used by the plain send paths.
      listener = new MessageSendListener(message.getSessionId());
    }
    try {
      imMessage.setDirection(ECMessage.Direction.SEND);
      String msgId = ECDevice.getECChatManager().sendMessage(imMessage, listener);

      // A null id from the SDK is handled like an exception: the message still gets a random UUID
      // so it can be stored and matched, but it is marked FAILED and not added to the pending
      // pool.
      if (msgId != null) {
        message.setMessageId(msgId);
        message.setSendStatus(Message.SendStatus.SENDING);
        MessageSendingPool.getInstance().addPending(msgId);
      } else {
        message.setMessageId(UUID.randomUUID().toString());
        message.setSendStatus(Message.SendStatus.FAILED);
      }
    } catch (Exception e) {
      message.setMessageId(UUID.randomUUID().toString());
      message.setSendStatus(Message.SendStatus.FAILED);
    }
  }

  private void persistMessage(Message message) {
    // Saved on the calling thread, so the record exists before the send result can update it; the
    // new-message event and MessageService are notified on the main thread after the save succeeds.
    messageStorage.saveMessageAsync(message)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(m -> {
          EventManager.postNewMessage(m);
          MessageService.sendMessage(m);
        }, new Action1<Throwable>() {

          @Override
          public void call(Throwable throwable) {
            handleError(throwable);
          }

          public void handleError(Throwable e) {
            ThrowableExtension.printStackTrace(e);
          }
        });
  }

  private void saveThenNotify(Message origin, Message copy) {
    // Observable.just with no scheduler runs the storage update on the subscribing thread. The
    // save result then drives a replace event from origin to the saved copy and a MessageService
    // notice; errors go to EmptyAction.
    Observable.just(origin)
        .map(m -> {
          messageStorage.updateMessage(m);
          return copy;
        })
        .flatMap(new Func1<Message, Observable<Message>>() {

          public Observable<Message> call(Message message) {
            return saveMessage(message);
          }

          public Observable<Message> saveMessage(Message message) {
            return Messenger.this.messageStorage.saveMessageAsync(message);
          }
        })
        .subscribe(message -> {
          EventManager.postReplaceMessage(origin, message);
          MessageService.sendMessage(message);
        }, new EmptyAction());
  }

  /**
   * 转发消息给会话（联系人或群）
   *
   * @param leaveMessageStr 留言
   */
  public void sendMessageToSession(Session session, Message message, String leaveMessageStr) {
    // The forward is sent and saved first, then the optional leave text, so the text follows the
    // forwarded item in the session.
    Message forwardMessage = MessageBuilder.buildForwardMessage(session, message);
    Messenger.getInstance().sendMessage(forwardMessage);
    sendTextMessage(session, leaveMessageStr);
  }

  /**
   * 将文件转发给会话（联系人或群）
   */
  public void sendFileToSession(Session session, FileModel message, String leaveMessageStr) {
    Message forwardMessage = MessageBuilder.buildTransferMessage(session, message);
    Messenger.getInstance().sendMessage(forwardMessage);
    sendTextMessage(session, leaveMessageStr);
  }

  /**
   * 发送消息给会话（联系人或群）
   *
   * @param session         会话
   * @param message         待发送的消息
   * @param leaveMessageStr 留言
   */
  public void sendRawMessage(Session session, Message message, String leaveMessageStr) {
    Messenger.getInstance().sendMessage(message);
    sendTextMessage(session, leaveMessageStr);
  }

  /**
   * 发送Action消息
   */
  public void sendActionMessage(Session session, Message message, String leaveMessageStr) {
    // Like the other share helpers here, this casts the attachment data to one specific type; a
    // message whose attachment holds another type throws ClassCastException before anything is
    // sent.
    Message actionMessage = MessageBuilder.
        buildActionMessage(session, (ActionData) message.getMessageUserData().getAttachment().data);
    Messenger.getInstance().sendMessage(actionMessage);
    sendTextMessage(session, leaveMessageStr);
  }

  /**
   * 发送轻应用消息
   */
  public void sendLightAppMessage(Session session, Message message, String leaveMessageStr) {
    Message actionMessage = MessageBuilder.
        buildLightAppMessage(session, (LightAppData) message.getMessageUserData().getAttachment().data);
    Messenger.getInstance().sendMessage(actionMessage);
    sendTextMessage(session, leaveMessageStr);
  }

  /**
   * 发送pn卡片消息
   */
  public void sendPnCardMessage(Session session, Message message, String leaveMessageStr) {
    Message actionMessage = MessageBuilder.buildPnCardMessage(session, (PnCardData) message.getMessageUserData().getAttachment().data);
    Messenger.getInstance().sendMessage(actionMessage);
    sendTextMessage(session, leaveMessageStr);
  }

  /**
   * 发送pn图文消息
   */
  public void sendPnImgTxtMessage(Session session, Message message, String leaveMessageStr) {
    Message actionMessage = MessageBuilder.buildPnImgTxtMessage(session, (PnImgTxtData) message.getMessageUserData().getAttachment().data);
    Messenger.getInstance().sendMessage(actionMessage);
    sendTextMessage(session, leaveMessageStr);
  }

  public void sendCardMessage(Session session, Message message, String leaveMessageStr) {
    Message cardMessage = MessageBuilder.buildCardMessage(session, (CardMessage) message.getMessageUserData().getAttachment().data);
    Messenger.getInstance().sendMessage(cardMessage);
    sendTextMessage(session, leaveMessageStr);
  }

  public void sendBatchCardMessage(Session session, Message message, String leaveMessageStr) {
    Message cardMessage = MessageBuilder.buildBatchCardMessage(session, (BatchCardData) message.getMessageUserData().getAttachment().data);
    Messenger.getInstance().sendMessage(cardMessage);
    sendTextMessage(session, leaveMessageStr);
  }

  public void sendConferenceDetailMessage(Session session, Message message, String leaveMessageStr) {
    Message cardMessage = MessageBuilder.buildConferenceDetailMessage(session, (ConferenceDetailData) message.getMessageUserData().getAttachment().data);
    Messenger.getInstance().sendMessage(cardMessage);
    sendTextMessage(session, leaveMessageStr);
  }

  /**
   * 发送文本消息
   */
  public void sendTextMessage(Session session, String msgText) {

    // Null or empty text sends nothing, which lets the share helpers pass an absent leave message.
    if (TextUtils.isEmpty(msgText)) return;

    Message message = null;
    // A user session takes precedence over a room; a session with neither yields no message and
    // nothing is sent.
    if (session.getUser() != null) {
      message = MessageBuilder.buildTextMessage(session.getUser(), msgText, null);
    } else if (session.getRoom() != null) {
      message = MessageBuilder.buildRoomTextMessage(session.getRoom(), msgText, null);
    }

    if (message != null) {
      Messenger.getInstance().sendMessage(message);
    }
  }

  private void ensureContact(User user) {
    // Skipped for a null user or one already in ContactManager's list, looked up by initialize id.
    if (user == null || ContactManager.getInstance().containsContact(user.getInitializeId())) {
      return;
    }
    ContactRepo.getInstance().addContactByAccount(user.getId(), user.getAccount())
        .compose(RxUtil.applySchedulers())
        .subscribe(new ApiSubscriber<ContactCommonData>() {
          @Override
          protected void onSuccess(ContactCommonData data) {
            // Only a reply with a contact and its target is added locally; other replies leave the
            // local list unchanged.
            if (data.getContact() != null && data.getContact().getTo() != null) {
              //本地账号库中添加该账号
              ContactManager.getInstance().addContact(data.getContact().getTo());
            }
          }
        });
  }

}
