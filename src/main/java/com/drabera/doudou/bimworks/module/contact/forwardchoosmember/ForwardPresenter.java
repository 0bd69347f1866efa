/*
 * Forwards a message, file or card to a list of chosen sessions and reports the outcome to its
 * view. forwardMessage picks a Messenger send call by the integer style and loops over the
 * sessions. For the card styles it first asks CardRepo to share the cards with the single-chat
 * users and sends the card messages only if that request succeeds. Every path ends in a
 * view.onForwardFinished call whose value is true only when any share step succeeded and Connector
 * reports a connection.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.content.Context;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.Messenger;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.card.api.CardRepo;
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.card.data.Share2UserData;
import com.drabera.doudou.bimworks.module.card.data.Sync2UserResponseDatas;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ForwardPresenter extends ForwardContract {
  /**
   * Gets the onForwardFinished result of each forward, either before forwardMessage returns or
   * later from the card-share callback.
   */
  ForwardContract.view view;

  public ForwardPresenter(ForwardContract.view view) {
    this.view = view;
  }

  @Override void forwardMessage(Context context, List<Session> sessionList, Message message,
      String comment, int style, File file, FileModel mFileModel, List<String> accounts) {

    // Each style maps to one Messenger send call per session. Styles 6 and 8 return early because
    // they first run a card-share request and call reportForwardResult only if it succeeds.
    switch (style) {
      case 6:
        // Style 6 shares a single card whose id is read from the message attachment; that
        // attachment must hold a CardMessage or the cast throws ClassCastException.
        List<String> cardIds = new ArrayList<>();
        cardIds.add(((CardMessage) message.getMessageUserData().getAttachment().data).getId());
        shareCard(cardIds, sessionList, message, comment);
        return;
      case 4:
        for (Session session : sessionList) {
          Messenger.getInstance().sendActionMessage(session, message, comment);
        }
        break;
      case 2:
        for (Session session : sessionList) {
          Messenger.getInstance().sendFileToSession(session, mFileModel, comment);
        }
        break;
      case 3:
        for (Session session : sessionList) {
          Messenger.getInstance()
              .sendRawMessage(session, MessageBuilder.buildMessageForFile(session, file), comment);
        }
        break;
      case 1:
        for (Session session : sessionList) {
          Messenger.getInstance().sendMessageToSession(session, message, comment);
        }
        break;
      case 5:
        for (Session session : sessionList) {
          Messenger.getInstance().sendConferenceDetailMessage(session, message, comment);
        }
        break;
      case 7:
        for (Session session : sessionList) {
          Messenger.getInstance().sendLightAppMessage(session, message, comment);
        }
        break;
      case 8:
        // Style 8 shares the ids passed in accounts instead of one read from the message, and on
        // success sends batch card messages.
        shareCardSilently(accounts, sessionList, message, comment);
        return;
      case 9:
        for (Session session : sessionList) {
          Messenger.getInstance().sendPnCardMessage(session, message, comment);
        }
        break;
      case 10:
        for (Session session : sessionList) {
          Messenger.getInstance().sendPnImgTxtMessage(session, message, comment);
        }
        break;
      // An unknown style sends nothing but still reports the connection state to the view.
      default:
        break;
    }
    reportForwardResult();
  }

  private void shareCard(List<String> cards, List<Session> sessionList, Message message,
      String comment) {
    // Only single-chat sessions add an account to share with. Group sessions are skipped here but
    // still receive the card message in onShareResult, so if every chosen session is a group,
    // users stays empty and the forward fails without sending.
    List<String> users = new ArrayList<>();
    for (Session session : sessionList) {
      if (IMHelper.isSingleChatSession(session)) {
        users.add(session.getUser().getAccount());
      }
    }
    shareToAccounts(cards, users, sessionList, message, comment, true);
  }

  /**
   * Collects accounts the same way as shareCard; only the shared id list and the batch flag passed
   * on differ.
   */
  private void shareCardSilently(List<String> accounts, List<Session> sessionList, Message message,
      String comment) {
    List<String> users = new ArrayList<>();
    for (Session session : sessionList) {
      if (IMHelper.isSingleChatSession(session)) {
        users.add(session.getUser().getAccount());
      }
    }
    shareToAccounts(accounts, users, sessionList, message, comment, false);
  }

  private void shareToAccounts(List<String> cards, List<String> accounts, List<Session> sessionList,
      Message message, String comment, boolean singleCard) {
    // If either list is empty there is nothing to share, so the forward is reported as failed at
    // once without a network call; for example two group sessions and one card id give
    // accounts.size() == 0 and onForwardFinished(false).
    if (cards.size() > 0 && accounts.size() > 0) {
      CardRepo.getInstance().shareToUsers(new Share2UserData(cards, accounts, null))
          .subscribe(new ApiSubscriber<Sync2UserResponseDatas>() {
            // The response body is not inspected, so any successful response counts as shared.
            @Override protected void onSuccess(Sync2UserResponseDatas syncResultData) {
              onShareResult(true, sessionList, message, comment, singleCard);
            }

            // API errors and transport failures are handled alike: no card message is sent and the
            // view gets false.
            @Override protected void onApiError(ApiException exception) {
              onShareResult(false, sessionList, message, comment, singleCard);
            }

            @Override protected void onFailure(Throwable e) {
              onShareResult(false, sessionList, message, comment, singleCard);
            }
          });
    } else {
      onShareResult(false, sessionList, message, comment, singleCard);
    }
  }

  /**
   * Sends the card message to every chosen session, including group sessions, only after a
   * successful share, in single or batch form by singleCard, then reports like the other styles.
   */
  private void onShareResult(boolean result, List<Session> sessionList, Message message,
      String comment, boolean singleCard) {
    if (result) {
      for (Session session : sessionList) {
        if (singleCard) {
          Messenger.getInstance().sendCardMessage(session, message, comment);
        } else {
          Messenger.getInstance().sendBatchCardMessage(session, message, comment);
        }
      }
      reportForwardResult();
    } else {
      view.onForwardFinished(false);
    }
  }

  /**
   * The result reflects whether Connector is connected at this moment; it does not depend on the
   * outcome of the individual send calls.
   */
  private void reportForwardResult() {
    view.onForwardFinished(Connector.getInstance().isConnected());
  }
}
