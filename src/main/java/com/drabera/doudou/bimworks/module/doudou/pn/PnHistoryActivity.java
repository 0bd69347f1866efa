/*
 * Shows the paged message history of one public number, taken from a PublicNumberBean passed as a
 * Parceler-wrapped intent extra. Both onCreate and onNewIntent go through loadBeanFromIntent. It
 * unwraps the bean, builds the session, toolbar and chat UI, then dispatches the first history
 * request. Results come back through event-bus subscribers tagged "EVENT_MORE" and
 * "EVENT_RESPONSE", which append pages, stop the loading animation, clear or remove messages, or
 * close the screen. The chat UI calls back into executeWithArgs to load more pages, copy text or
 * forward a message.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;

import com.evdalix.android.ekingutils.ToastUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.PnImgTxtData;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberActions;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberMsgEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.ResponseEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.BaseChatUI;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.PnBaseChatUI;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.PnHistoryChatUI;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.util.AndroidUtils;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import org.parceler.Parcels;
import org.simple.eventbus.Subscriber;

public class PnHistoryActivity extends BaseActivity implements IActionHandler {

    /**
     * Assigned in setupChatUI; the event handlers below read it to append, clear or remove
     * messages.
     */
    private BaseChatUI<PublicNumberMsgEntity, PnBaseChatUI.Session> chatUI;
    private ToolbarUI toolbar;
    /**
     * Stays null until a bean is found; executeWithArgs and the response handlers read the public
     * number ID from it.
     */
    private PnBaseChatUI.Session session = null;

    /**
     * Stores the bean under "KEY_PN", the same key loadBeanFromIntent reads back with
     * Parcels.unwrap.
     */
    public static void open(Context ctx, PublicNumberBean bean) {
        final Intent intent = new Intent(ctx, PnHistoryActivity.class);
        intent.putExtra("KEY_PN", Parcels.wrap(bean));
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pn_history);
        loadBeanFromIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in loadBeanFromIntent would still return the intent that
        // first started the activity.
        setIntent(intent);
        // A new session, toolbar and chat UI are built for the new bean, and a fresh first page is
        // requested.
        this.loadBeanFromIntent();
    }

    private void loadBeanFromIntent() {
        PublicNumberBean bean = null;

        // 解析intent
        final Intent intent = getIntent();
        // A null intent or a missing extra leaves bean null.
        if (intent != null && intent.hasExtra("KEY_PN")) {
            final Parcelable parcelable = intent.getParcelableExtra("KEY_PN");
            bean = Parcels.unwrap(parcelable);
        }
        // When no bean is found the activity finishes before any UI is built or any request is
        // sent.
        if (bean == null) {
            finish();
            return;
        }

        // The session must exist before setupChatUI, because PnHistoryChatUI is built from it and
        // loadHistory reads the public number from it.
        this.session = new PnBaseChatUI.Session(PnHistoryActivity.this, bean);
        setupChatUI();

        loadHistory();
    }

    private void setupChatUI() {
        // The toolbar must be created first, because bindClicks below reads its back image view.
        setupToolbar();

        // An empty builder gives the default chat configuration.
        final PnBaseChatUI.Config config = new PnBaseChatUI.Config.Builder().build();
        final PnHistoryChatUI chatUI = new PnHistoryChatUI(session, this, config);
        this.chatUI = chatUI;
        addLifecycles(chatUI);

        // 添加返回按钮组件
        bindClicks(toolbar.getBackImageView());
    }

    private void setupToolbar() {
        final ToolbarUI toolbar = new ToolbarUI();
        this.toolbar = toolbar;
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitleRes(R.string.pn_msg_history);
    }

    private void loadHistory() {
        final PublicNumberBean bean = session.getPublicNumber();
        // Called on the Flux attached to this activity before the first request is dispatched.
        PublicNumberActions.flux(this).setPaused(false);
        // The first page is index 0 with 10 messages. Later pages come through
        // ActionLoadMoreMessage with the skip and count the chat UI passes.
        PublicNumberActions.loadMsgHistoryList(bean.getPublicNumID(), 0, 10);
    }

    /**
     * Receives clicks for views bound with bindClicks. Only the toolbar back image is handled, and
     * it behaves like the system back key.
     */
    public void onViewClick(View view) {
        if (view == toolbar.getBackImageView()) {
            this.onBackPressed();
        }
    }

    @Nullable
    @Override
    public Object executeWithArgs(Action action, int skip, int count, Object... args) {
        switch (action) {
            case ActionLoadMoreMessage:
                // 加载更多历史消息
                PublicNumberActions.loadMsgHistoryList(session.getPublicNumber().getPublicNumID(), skip, count);
                break;
            case ActionCopy: {
                final PublicNumberMsgEntity msg = (PublicNumberMsgEntity) args[0];
                final int position = (int) args[1];
                final String content = msg.getContent();
                // A server message copies the content of the item at position, so position 1
                // copies the second item; any other message copies its own content.
                AndroidUtils.copyToClipboard(this, msg.isFromServer() ? msg.getItemList().get(position).getContent() : content);
                break;
            }
            case ActionForward: {
                final PublicNumberMsgEntity msg = (PublicNumberMsgEntity) args[0];
                final int position = (int) args[1];
                // The message type string is mapped to a local forward type that picks the branch
                // below.
                final String type = msg.getMsgType();

                final int FORWARD_TYPE_TEXT = 1;
                final int FORWARD_TYPE_TEXT_SINGLE = 2;
                final int FORWARD_TYPE_TEXT_DOUBLE = 3;
                final int FORWARD_TYPE_ONE_IMAGE = 4;
                final int FORWARD_TYPE_MULTI_IMAGE = 5;
                final int FORWARD_TYPE_IMAGE_TEXT = 0;

                // 图文仅支持单条转发
                final int forwardType;
                // Mapping: "7"→1, "1"→0, "2"→2, "3"→4, "4"→5, "5"→6, "6"→3, anything else→-1.
                // Types 5, 6 and -1 reach the default branch below, so nothing is forwarded for
                // them.
                switch (type) {
                    case "7": {
                        forwardType = FORWARD_TYPE_TEXT;
                        break;
                    }
                    case "1": {
                        forwardType = FORWARD_TYPE_IMAGE_TEXT;
                        break;
                    }
                    case "2": {
                        forwardType = FORWARD_TYPE_TEXT_SINGLE;
                        break;
                    }
                    case "3": {
                        forwardType = FORWARD_TYPE_ONE_IMAGE;
                        break;
                    }
                    case "4": {
                        forwardType = FORWARD_TYPE_MULTI_IMAGE;
                        break;
                    }
                    case "5": {
                        forwardType = 6;
                        break;
                    }
                    case "6": {
                        forwardType = FORWARD_TYPE_TEXT_DOUBLE;
                        break;
                    }
                    default: {
                        forwardType = -1;
                    }
                }

                final Intent intent;
                switch (forwardType) {
                    // The three text types share one path: the text is chosen the same way as for
                    // ActionCopy and wrapped in a simple text message.
                    case FORWARD_TYPE_TEXT:
                    case FORWARD_TYPE_TEXT_SINGLE:
                    case FORWARD_TYPE_TEXT_DOUBLE: {
                        final String content = msg.getContent();
                        final String forwardText = msg.isFromServer() ? msg.getItemList().get(position).getContent() : content;
                        final Message textMsg = MessageBuilder.buildSimpleTextMessage(forwardText);
                        intent = ForwardChooseMemberActivity.createMessageIntent(this, textMsg);
                        break;
                    }
                    case FORWARD_TYPE_ONE_IMAGE: {
                        // If the message has no image extra, intent stays null and no chooser
                        // opens.
                        final ImageExtra extraObj = (ImageExtra) msg.getExtraObj();
                        if (extraObj != null) {
                            // The image extra is forwarded inside an IMAGE_TRANSFER message with a
                            // placeholder body.
                            final Message message = Message.newBuilder()
                                    .messageType(Message.Type.IMAGE_TRANSFER)
                                    .body("[图片]")
                                    .extra(extraObj)
                                    .build();
                            intent = ForwardChooseMemberActivity.createMessageIntent(this, message);
                        } else {
                            intent = null;
                        }
                        break;
                    }
                    // Only the item at position is forwarded, tagged with the public number ID.
                    // startWithMessage opens the chooser itself, so intent is left null to avoid
                    // starting it twice.
                    case FORWARD_TYPE_IMAGE_TEXT: {
                        final PublicNumberMsgEntity.Item item = msg.getItemList().get(position);
                        final PnImgTxtData attach = PnImgTxtData.buildFrom(item);
                        attach.pubID = msg.getPublicNumberId();
                        ForwardChooseMemberActivity.startWithMessage(this,
                                MessageBuilder.buildPnImgTxtMessage(attach));
                        intent = null;
                        break;
                    }
                    default: {
                        intent = null;
                    }
                }

                // Only the text and single-image branches leave a non-null intent.
                if (intent != null) {
                    startActivity(intent);
                }

                break;
            }
        }
        return null;
    }

    //----------------------------------------
    // Flux 响应函数
    //----------------------------------------

    @Subscriber(tag = "EVENT_MORE")
    public void onPublicNumberMsgListEvent(PublicNumberMsgEvent event) {
        // Only history-list events are handled: the page is appended and the load-more indicator
        // stopped.
        switch (event.getAction()) {
            case "ACTION_LOAD_MSG_HISTORY_LIST": {
                this.chatUI.addMessageList(event.getList());
                this.chatUI.finishLoadMore();
                break;
            }
        }
    }

    @Subscriber(tag = "EVENT_RESPONSE")
    public void onResponseEvent(ResponseEvent event) {
        switch (event.getEventName()) {
            case "ACTION_LOAD_MSG_HISTORY_LIST"://历史消息是分页的，当加载完一页数据后，可以隐藏加载的动画。
            // Local message list responses also stop the load-more indicator, on success or
            // failure.
            case "ACTION_LOAD_LOCAL_MSG_LIST": {
                this.chatUI.finishLoadMore();
                break;
            }
            // IDs are compared as strings. A failed unsubscribe, or one for another public number,
            // leaves the screen open.
            case "ACTION_UNSUBSCRIBE": {
                if (event.isSuccess()) {
                    final String id = (String) event.getParam("id");
                    if (session.getPublicNumber().getPublicNumID().equals(id)) {

                        // 引用的公众号被删除，关闭当前会话界面返回
                        finish();
                    }
                }
                break;
            }
            // Messages are cleared only when the cleared public number is the one this screen
            // shows.
            case "ACTION_CLEAR_MSG": {
                if (event.isSuccess()) {
                    final String id = (String) event.getParam("id");
                    if (session.getPublicNumber().getPublicNumID().equals(id)) {
                        this.chatUI.clearMessages();
                    }
                }
                break;
            }
            case "ACTION_DELETE_MSG": {
                try {
                    // The ID comes back as an int, matching PublicNumberActions.deleteMsg, and is
                    // turned into a string for removeMessageById. The deletion is not checked
                    // against this screen's public number.
                    final int id = (int) event.getParam("id");
                    if (event.isSuccess()) {
                        this.chatUI.removeMessageById(String.valueOf(id));
                        ToastUtil.getInstance().showShort(getString(R.string.delete_success));
                    }
                } catch (Exception e) {
                    // 参数缺失或类型不符时忽略
                }
                break;
            }
        }
    }
}
