/*
 * Lets the user pick up to six contacts and share either one business card or a batch of cards
 * with them. A static starter puts the card payload into the intent and sets the static shareMode.
 * Commit turns the selected users into sessions and hands them, with a message built for that
 * mode, to a ForwardDialog. On a retry from the failure dialog, the activity first registers the
 * share through CardRepo.shareToUsers. Only on success does it send one card or batch-card message
 * per session through Messenger, and it closes only when the IM connector is connected.
 */
package com.drabera.doudou.bimworks.module.card.chooseuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.Messenger;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.card.api.CardRepo;
import com.drabera.doudou.bimworks.module.card.data.BatchCardData;
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.card.data.Share2UserData;
import com.drabera.doudou.bimworks.module.card.data.Sync2UserResponseDatas;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueArgs;
import com.drabera.doudou.bimworks.module.contact.colleague.pick.ColleagueNewPickActivity;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardDialog;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardEvent;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.util.KeyboardUtils;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class CardChooseUserActivity extends MeetingContactActivity
    implements CardChooseUserContract.View {

  @BindView(R.id.tv_toolbar_right)
  public TextView mCommit;
  @BindView(R.id.tv_toolbar_left)
  TextView mCancel;
  @BindView(R.id.iv_clear_edit)
  ImageView mIvClean;
  @BindView(R.id.tv_search)
  EditText mSearchEdt;
  @BindView(R.id.tv_toolbar_title)
  public TextView mTitle;
  private String remark;
  /**
   * Both constants decide which message is built and are passed as the forward type to
   * ForwardDialog.
   */
  private static final int SHARE_BUSINESS_CARD = 6;
  private static final int SHARE_BATCH_BUSINESS_CARD = 8;
  /**
   * Static, so it is set by startWithCard or startWithBatchCards before the activity starts, and
   * it holds whichever mode was started last.
   */
  private static int shareMode;
  /**
   * Card ids shared in batch mode; null when the activity was started with a single card.
   */
  private List<String> sharedIds;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Assigned before super.onCreate so the value is already set when the parent's setup runs. It
    // is also the cap passed to the colleague picker.
    limitCount = 6;
    super.onCreate(savedInstanceState);
    mTitle.setText(getString(R.string.card_choose_user));
    initViews();
    initFromIntent();
  }

  public void initFromIntent() {
    // Passed on to the colleague picker through createCurrentPage.
    createCurrentPage = false;
    sharedIds = getIntent().getStringArrayListExtra("shared_ids");
  }

  @Override
  public void onViewClick(View view) {
    if (view == mBack) {
      onBackPressed();
    } else if (view == mCommit) {
      // Commit does not share directly; it opens the forward dialog for the current selection.
      resetSearchPaging();
      KeyboardUtils.hideSoftInput(mSearchEdt);
    } else if (view == mCancel) {
      onBackPressed();
    } else if (view == mIvClean) {
      mSearchEdt.setText("");
    }
  }

  /**
   * With no user selected it only shows a toast. Otherwise it builds sessions for the selection
   * and opens a ForwardDialog whose message and forward type follow shareMode.
   */
  private void resetSearchPaging() {
    List<User> selectedData = resultBinder.getSelectedUsers();
    if (selectedData.size() < 1) {
      ToastUtil.showShortRes(this, R.string.card_choose_no_user);
    } else {
      List<Session> selectedSessions = new ArrayList<>();
      for (User userContact : selectedData) {
        Session session = SessionHelper.createSessionFromUser(userContact);
        // A user for whom no session can be created is skipped.
        if (session != null)
          selectedSessions.add(session);
      }
      ForwardDialog forwardDialog = new ForwardDialog(this);
      if (shareMode == SHARE_BUSINESS_CARD) {
        // Single-card mode passes no shared ids; batch mode below passes sharedIds.
        forwardDialog.setForwardData(selectedSessions, MessageBuilder.buildCardMessage(null,
            Parcels.unwrap(getIntent().getParcelableExtra("business_card_message"))),
            null, null, SHARE_BUSINESS_CARD, null);
        forwardDialog.show();
      } else if (shareMode == SHARE_BATCH_BUSINESS_CARD) {
        forwardDialog.setForwardData(selectedSessions,
            MessageBuilder.buildBatchCardMessage(null, Parcels.unwrap(getIntent().getParcelableExtra("batch_card_message"))),
            null, null, SHARE_BATCH_BUSINESS_CARD, sharedIds);
        forwardDialog.show();
      }
    }
  }

  private void exitSearchMode() {
    // Loading stays visible until dispatchShareResult hides it, on both success and failure.
    showLoading();
    // 再次请求分享名片
    List<User> selectedData = resultBinder.getSelectedUsers();
    List<Session> selectedSessions = new ArrayList<>();
    for (User userContact : selectedData) {
      Session session = SessionHelper.createSessionFromUser(userContact);
      if (session != null)
        selectedSessions.add(session);
    }
    if (shareMode == SHARE_BUSINESS_CARD) {
      prepareShare(selectedSessions, MessageBuilder.buildCardMessage(null,
          Parcels.unwrap(getIntent().getParcelableExtra("business_card_message"))), remark);
    } else if (shareMode == SHARE_BATCH_BUSINESS_CARD) {
      Message message = MessageBuilder.buildBatchCardMessage(null, Parcels.unwrap(getIntent().getParcelableExtra("batch_card_message")));
      prepareShareWithIds(selectedSessions, sharedIds, message, remark);
    }
  }

  /**
   * Collects accounts from single-chat sessions only. The card list is just the id of the card
   * carried by the message, e.g. card "c1" with two single chats gives cards [c1] and users [u1,
   * u2].
   */
  private void prepareShare(List<Session> selectedData, Message message, String remark) {
    List<String> selectedUserId = new ArrayList<>();
    List<String> selectedReceiver = new ArrayList<>();
    for (Session session : selectedData) {
      if (IMHelper.isSingleChatSession(session)) {
        selectedUserId.add(session.getUser().getAccount());
      }
    }
    // The cast relies on the attachment built by buildCardMessage holding a CardMessage.
    selectedReceiver.add(((CardMessage) message.getMessageUserData().getAttachment().data).getId());
    shareCardWithUsers(selectedReceiver, selectedUserId, selectedData, message, remark, true);
  }

  /**
   * Batch mode reuses the ids passed at start instead of reading them from the message.
   */
  private void prepareShareWithIds(List<Session> selectedData, List<String> selectedIds,
                                   Message message, String remark) {
    List<String> selectedUserId = new ArrayList<>();
    for (Session session : selectedData) {
      if (IMHelper.isSingleChatSession(session)) {
        selectedUserId.add(session.getUser().getAccount());
      }
    }
    shareCardWithUsers(selectedIds, selectedUserId, selectedData, message, remark, false);
  }

  private void shareCardWithUsers(List<String> cards, List<String> users,
                                  List<Session> sessionList, Message message, String remark,
                                  boolean isSingle) {

    // The server is called only when there is at least one card and at least one single-chat user.
    // Otherwise failure is reported at once, so a selection made only of group sessions goes
    // straight to the retry dialog.
    if (cards != null && cards.size() > 0 && users.size() > 0) {
      CardRepo.getInstance().shareToUsers(new Share2UserData(cards, users, null))
          .subscribe(new ApiSubscriber<Sync2UserResponseDatas>() {
            @Override
            protected void onSuccess(Sync2UserResponseDatas data) {
              // The server reply data is not inspected; any success counts as a successful share.
              dispatchShareResult(true, sessionList, message, remark, isSingle);
            }

            @Override
            protected void onApiError(ApiException e) {
              dispatchShareResult(false, sessionList, message, remark, isSingle);
            }

            @Override
            protected void onFailure(Throwable e) {
              dispatchShareResult(false, sessionList, message, remark, isSingle);
            }
          });
    } else {
      dispatchShareResult(false, sessionList, message, remark, isSingle);
    }
  }

  /**
   * On success the message is sent to every session in the list, including any group sessions, and
   * isSingle chooses card or batch-card sending. On failure the retry dialog is shown.
   */
  private void dispatchShareResult(boolean success, List<Session> sessionList, Message message,
                                   String remark, boolean isSingle) {
    if (success) {
      for (Session sessionId : sessionList) {
        if (isSingle) {
          Messenger.getInstance().sendCardMessage(sessionId, message, remark);
        } else {
          Messenger.getInstance().sendBatchCardMessage(sessionId, message, remark);
        }
      }
      hideLoading();
      clearSearchResults();
    } else {
      hideLoading();
      showSearchMode();
    }
  }

  /**
   * The screen closes only when the IM connector is connected; otherwise a failure toast is shown
   * and the activity stays open.
   */
  private void clearSearchResults() {
    if (Connector.getInstance().isConnected()) {
      Toast.makeText(this, getString(R.string.forwarding_share_success), Toast.LENGTH_SHORT).show();
      finish();
    } else {
      Toast.makeText(this, getString(R.string.forwarding_failed), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * The dialog cannot be dismissed by tapping outside it. Positive repeats the share through
   * exitSearchMode; negative dismisses the dialog and closes the activity.
   */
  public void showSearchMode() {
    MaterialDialogUtil.createThemedDialogBuilder(this)
        .title(R.string.card_share_failed)
        .content(R.string.card_resend_content)
        .cancelable(false)
        .positiveText(R.string.card_resend_confirm)
        .negativeText(R.string.card_resend_cancel)
        .onNegative((dialog1, which) -> {
          dialog1.dismiss();
          finish();
        })
        .onPositive((dialog1, which) -> exitSearchMode())
        .show();
  }

  /**
   * EventBus handler; a ForwardEvent with finish set closes this screen.
   */
  @Subscribe
  public void handleForwardEvent(ForwardEvent event) {
    if (event.finish) {
      finish();
    }
  }

  public void showLoadError(String hint) {
    // The stored text is sent as the remark with each card message on the retry path.
    remark = hint;
  }

  public static void startWithBatchCards(Activity activity, BatchCardData cards, List<String> ids) {
    Intent intent = new Intent(activity, CardChooseUserActivity.class);
    if (cards != null) {
      intent.putExtra("batch_card_message", Parcels.wrap(cards));
    }
    if (ids != null) {
      // The cast requires callers to pass an ArrayList.
      intent.putStringArrayListExtra("shared_ids", (ArrayList<String>) ids);
    }
    // Set before startActivity so the new activity reads the batch mode.
    shareMode = SHARE_BATCH_BUSINESS_CARD;
    activity.startActivity(intent);
  }

  public static void startWithCard(Activity activity, CardMessage cardMessage) {
    Intent intent = new Intent(activity, CardChooseUserActivity.class);
    if (cardMessage != null) {
      intent.putExtra("business_card_message", Parcels.wrap(cardMessage));
    }
    shareMode = SHARE_BUSINESS_CARD;
    activity.startActivity(intent);
  }

  @Override
  public void openColleaguePicker() {
    // Refuses once six users are chosen, e.g. 6 selected gives 6 - 6 = 0, which is below 1, so a
    // toast is shown.
    if (6 - resultBinder.getSelectedUsers().size() < 1) {
      ToastUtil.showShort(this, getString(R.string.card_share_people_number_limit, 6));
    } else {
      cannotSelectUsers.clear();
      // The signed-in user is always excluded from selection.
      cannotSelectUsers.add(AppManager.getInstance().getUser());
      ColleagueNewPickActivity.startForResult(this, ColleagueArgs.newBuilder()
          .hasSelectUsers(UserAndColleagueUtils.toColleagues(resultBinder.getSelectedUsers()))
          .notRemoveUsers(UserAndColleagueUtils.toColleagues(notRemoveUsers))
          .cannotSelectUsers(UserAndColleagueUtils.toColleagues(cannotSelectUsers))
          .limitCount(limitCount)
          .createCurrentPage(createCurrentPage)
          .title(getString(R.string.add_member))
          .build(), 1003
      );
    }
  }
}
