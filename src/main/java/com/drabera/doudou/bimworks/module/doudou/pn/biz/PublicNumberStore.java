/*
 * Serves public-number actions: each subscriber method reads its parameters from a Flux.Action,
 * works through PublicNumberApi for remote data, PublicNumberDao for stored sessions and messages
 * and PublicNumberCache for in-memory beans and menus, and then answers through Flux.post. Most
 * answers carry the action's own name, but the top-N loader posts under the names of the latest,
 * hottest and recommend actions. The cache beans are shared state: several handlers read them to
 * fill in message details, and the stick and receive handlers change them in place. Outgoing
 * messages are saved and posted before the network call and again after it, so the screen sees a
 * send status change. Incoming pushes are parsed and filled in before they are saved and before
 * the notification check.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz;

import android.util.Log;

import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMenuBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgHelper;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberSessionEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberMenuEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberMsgEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberSessionEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.ResponseEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.tools.Flux;
import com.drabera.doudou.bimworks.module.doudou.pn.tools.Request;
import com.drabera.doudou.bimworks.module.doudou.pn.tools.Request.Result;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.drabera.mobile.android.frameworks.service.util.ServerTimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Every handler uses ThreadMode.ASYNC, so it runs on a background thread of the event bus and may
 * block on network and database calls without holding up the poster.
 */
public class PublicNumberStore implements Flux.Store {

    /**
     * Fills in a message's display fields from the public-number bean. It tries the cache first
     * and fetches from the server only on a miss. If the fetch fails, the message is left as it
     * was, with no error raised.
     */
    private static void fillPublicNumberInfo(String pnId,
                                             PublicNumberMsgEntity pnMessage) {
        PublicNumberBean bean = PublicNumberCache.getBean(pnId);
        if (bean == null) {
            Request.Result<PublicNumberBean> result = PublicNumberApi.getPublicNumber(pnId);
            if (result.isSuccess()) {
                bean = result.getData();
                // The bean is cached under the id the server returned, not under the pnId that was
                // passed in.
                PublicNumberCache.putBean(bean.getPublicNumID(), bean);
            }
        }
        if (bean != null) {
            pnMessage.setPublicNumberAccount(bean.getLoginAccount());
            pnMessage.setPublicNumberName(bean.getPublicNumName());
            pnMessage.setPublicNumberHeadUrl(bean.getPicUrl());
            pnMessage.setSessionStick(bean.isSessionStick());
            pnMessage.setReceiveMsg(bean.isReceiveMsg());
        }
    }

    /**
     * On a cache hit the cached bean is posted at once. The remote fetch then runs only if
     * "update" is true, so one action can produce two item events, and a failure event can follow
     * an item that was already posted. On a cache miss the fetch always runs.
     */
    @Subscriber(tag = "ACTION_LOAD_ITEM", mode = ThreadMode.ASYNC)
    public void getPublicNumberInfo(Flux.Action action) {

        String id = action.get("id");
        boolean loadRemote = action.get("update");

        PublicNumberBean bean = PublicNumberCache.getBean(id);
        if (bean != null) {
            Flux.post(PublicNumberEvent.ofItem(action.getName(), bean));
            if (!loadRemote) {
                return;
            }
        }

        Request.Result<PublicNumberBean> result = PublicNumberApi.getPublicNumber(id);
        if (result.isSuccess()) {
            bean = result.getData();
            Flux.post(PublicNumberEvent.ofItem(action.getName(), bean));
            PublicNumberCache.putBean(bean.getPublicNumID(), bean);
            // A successful fetch also copies the stick and receive flags into the stored session,
            // stamped with the server clock, so the session list matches the server.
            long updateTime = ServerTimeUtils.getIns().getCurTime();
            PublicNumberDao.updateSessionStick(id, bean.isSessionStick(), updateTime);
            PublicNumberDao.updateSessionReceive(id, bean.isReceiveMsg());
        } else {
            Flux.post(ResponseEvent.ofFailure(action.getName(), result.getMessage()));
        }
    }

    @Subscriber(tag = "ACTION_LOAD_MY_LIST", mode = ThreadMode.ASYNC)
    public void loadMyPublicNumberList(Flux.Action action) {

        // Makes one remote call and posts either the full subscribed list or a failure that
        // carries the server message.
        Result<List<PublicNumberBean>> result = PublicNumberApi.getSubscribedNumbers();
        Flux.Event event = result.isSuccess()
                ? PublicNumberEvent.ofList(action.getName(), result.getData())
                : ResponseEvent.ofFailure(action.getName(), result.getMessage());

        Flux.post(event);
    }

    @Subscriber(tag = "ACTION_SEARCH", mode = ThreadMode.ASYNC)
    public void searchPublicNumberByKey(Flux.Action action) {

        // Missing parameters fall back to an empty key, index 0, count 10 and more=false.
        String key = action.getOrDefault("key", "");
        int index = action.getOrDefault("index", 0);
        int count = action.getOrDefault("count", 10);
        boolean more = action.getOrDefault("more", false);

        Result<List<PublicNumberBean>> result = PublicNumberApi.searchPublicNumbers(key, index, count);
        // more=true posts the page as an ofMore event and more=false as an ofList event, so the
        // receiver can tell an extra page from a fresh result.
        Flux.Event event = result.isSuccess()
                ? (more
                ? PublicNumberEvent.ofMore(action.getName(), result.getData())
                : PublicNumberEvent.ofList(action.getName(), result.getData()))
                : ResponseEvent.ofFailure(action.getName(), result.getMessage());

        Flux.post(event);
    }

    /**
     * Fetches every public number in one call and splits the result by type: "1" goes to
     * recommend, "0" to latest and "2" to hottest. Any other type is dropped.
     */
    @Subscriber(tag = "ACTION_LOAD_TOP_N", mode = ThreadMode.ASYNC)
    public void getTopNPublcNumList(Flux.Action action) {

        Result<List<PublicNumberBean>> result = PublicNumberApi.getAllPublicNumbers();
        Flux.Event event;

        if (result.isSuccess()) {

            List<PublicNumberBean> recommendList = new LinkedList<>();
            List<PublicNumberBean> latestList = new LinkedList<>();
            List<PublicNumberBean> hottestList = new LinkedList<>();

            if (result.isSuccess()) {
                for (PublicNumberBean bean : result.getData()) {
                    switch (bean.getType()) {
                        case "1":
                            recommendList.add(bean);
                            break;
                        case "0":
                            latestList.add(bean);
                            break;
                        case "2":
                            hottestList.add(bean);
                            break;
                    }
                }
            }
            // The three lists are posted under the per-type action names rather than this action's
            // name, latest first and recommend last. Only a failure is posted under this action's
            // own name.
            Flux.post(PublicNumberEvent.ofList("ACTION_LOAD_LATEST", latestList));
            Flux.post(PublicNumberEvent.ofList("ACTION_LOAD_HOTTEST", hottestList));
            event = PublicNumberEvent.ofList("ACTION_LOAD_RECOMMEND", recommendList);
        } else {
            event = ResponseEvent.ofFailure(action.getName(), result.getMessage());
        }

        Flux.post(event);
    }

    /**
     * Loads one page of type "0", the same code the top-N split files under latest. The result is
     * always posted as ofMore.
     */
    @Subscriber(tag = "ACTION_LOAD_LATEST", mode = ThreadMode.ASYNC)
    public void loadLatestList(Flux.Action action) {

        int index = action.getOrDefault("index", 0);
        int count = action.getOrDefault("count", 10);

        Result<List<PublicNumberBean>> result = PublicNumberApi.getPublicNumbersByType("0", index, count);
        Flux.Event event = result.isSuccess()
                ? PublicNumberEvent.ofMore(action.getName(), result.getData())
                : ResponseEvent.ofFailure(action.getName(), result.getMessage());

        Flux.post(event);
    }

    /**
     * The same as loadLatestList, but for type "1", which the top-N split treats as recommend.
     */
    @Subscriber(tag = "ACTION_LOAD_RECOMMEND", mode = ThreadMode.ASYNC)
    public void loadRecommendList(Flux.Action action) {

        int index = action.getOrDefault("index", 0);
        int count = action.getOrDefault("count", 10);

        Result<List<PublicNumberBean>> result = PublicNumberApi.getPublicNumbersByType("1", index, count);
        Flux.Event event = result.isSuccess()
                ? PublicNumberEvent.ofMore(action.getName(), result.getData())
                : ResponseEvent.ofFailure(action.getName(), result.getMessage());

        Flux.post(event);
    }

    /**
     * The same as loadLatestList, but for type "2", which the top-N split treats as hottest.
     */
    @Subscriber(tag = "ACTION_LOAD_HOTTEST", mode = ThreadMode.ASYNC)
    public void loadHottestList(Flux.Action action) {

        int index = action.getOrDefault("index", 0);
        int count = action.getOrDefault("count", 10);

        Result<List<PublicNumberBean>> result = PublicNumberApi.getPublicNumbersByType("2", index, count);
        Flux.Event event = result.isSuccess()
                ? PublicNumberEvent.ofMore(action.getName(), result.getData())
                : ResponseEvent.ofFailure(action.getName(), result.getMessage());

        Flux.post(event);
    }

    @Subscriber(tag = "ACTION_SUBSCRIBE", mode = ThreadMode.ASYNC)
    public void subscribe(Flux.Action action) {

        String id = action.get("id");

        Result<Boolean> result = PublicNumberApi.subscribe(id);
        // Success needs both a successful call and a true payload. A successful call that returns
        // false still posts a failure, carrying whatever message the result holds.
        ResponseEvent event = result.isSuccess() && result.getData()
                ? ResponseEvent.ofSuccess(action.getName())
                : ResponseEvent.ofFailure(action.getName(), result.getMessage());

        // The id is attached to both outcomes, so the receiver can tell which number the answer is
        // about.
        Flux.post(event.putParam("id", id));
    }

    @Subscriber(tag = "ACTION_UNSUBSCRIBE", mode = ThreadMode.ASYNC)
    public void unsubscribe(Flux.Action action) {

        String id = action.get("id");
        Result<Boolean> result = PublicNumberApi.unsubscribe(id);
        ResponseEvent event;
        if (result.isSuccess() && result.getData()) {
            // The local messages for this number are cleared only after the server confirms the
            // unsubscribe, and before the success event is posted.
            PublicNumberDao.clearMessagesByPublicNumber(id);
            event = ResponseEvent.ofSuccess(action.getName());
        } else {
            event = ResponseEvent.ofFailure(action.getName(), result.getMessage());
        }
        Flux.post(event.putParam("id", id));
    }

    /**
     * Reads one page of stored messages. Only messages from the server get their item list touched
     * and their bean fields filled. Any exception, from the DAO or from the fill, is turned into a
     * failure event.
     */
    @Subscriber(tag = "ACTION_LOAD_LOCAL_MSG_LIST", mode = ThreadMode.ASYNC)
    public void loadPublicNumberMsgList(Flux.Action action) {

        String pnId = action.get("id");
        int index = action.getOrDefault("index", 0);
        int count = action.getOrDefault("count", 10);

        try {
            List<PublicNumberMsgEntity> list = PublicNumberDao.loadMessageList(pnId, index, count);
            for (PublicNumberMsgEntity pnMessage : list) {
                if (pnMessage.isFromServer()) {
                    pnMessage.getItemList();
                    // On a cache miss this can make a network call for each message until the bean
                    // is cached.
                    fillPublicNumberInfo(pnId, pnMessage);
                }
            }
            Flux.post(PublicNumberMsgEvent.ofMore(action.getName(), list));
        } catch (Exception e) {
            Flux.post(ResponseEvent.ofFailure(action.getName(), e.getMessage()));
        }
    }

    /**
     * Fetches message history from the server and does not store it. The bean lookup copies
     * fillPublicNumberInfo, but here it also sets the id and the from-server flag and parses each
     * message.
     */
    @Subscriber(tag = "ACTION_LOAD_MSG_HISTORY_LIST", mode = ThreadMode.ASYNC)
    public void loadPublicNumberMsgHistoryList(Flux.Action action) {

        String id = action.get("id");
        int index = action.getOrDefault("index", 0);
        int count = action.getOrDefault("count", 10);

        Result<List<PublicNumberMsgEntity>> result = PublicNumberApi.getPublicNumberMessages(id, index, count);
        Flux.Event event;
        if (result.isSuccess()) {
            PublicNumberBean bean = PublicNumberCache.getBean(id);
            if (bean == null) {
                Result<PublicNumberBean> beanResult = PublicNumberApi.getPublicNumber(id);
                if (beanResult.isSuccess()) {
                    bean = beanResult.getData();
                    PublicNumberCache.putBean(bean.getPublicNumID(), bean);
                }
            }

            // If no bean can be found, the messages are still posted, but without these fields and
            // without parsing.
            if (bean != null) {
                for (PublicNumberMsgEntity msg : result.getData()) {
                    msg.setPublicNumberId(bean.getPublicNumID());
                    msg.setPublicNumberAccount(bean.getLoginAccount());
                    msg.setPublicNumberName(bean.getPublicNumName());
                    msg.setPublicNumberHeadUrl(bean.getPicUrl());
                    msg.setFromServer(true);
                    PublicNumberMsgHelper.parseMessage(msg);
                }
            }
            event = PublicNumberMsgEvent.ofMore(action.getName(), result.getData());
        } else {
            event = ResponseEvent.ofFailure(action.getName(), result.getMessage());
        }

        Flux.post(event);
    }

    /**
     * Reads one page of locally stored sessions. DAO exceptions become a failure event.
     */
    @Subscriber(tag = "ACTION_LOAD_SESSION_LIST", mode = ThreadMode.ASYNC)
    public void loadPublicNumberSessionList(Flux.Action action) {

        int index = action.getOrDefault("index", 0);
        int count = action.getOrDefault("count", 10);

        try {
            List<PublicNumberSessionEntity> list = PublicNumberDao.loadSessionList(index, count);
            Flux.post(PublicNumberSessionEvent.ofMore(action.getName(), list));
        } catch (Exception e) {
            Flux.post(ResponseEvent.ofFailure(action.getName(), e.getMessage()));
        }
    }

    @Subscriber(tag = "ACTION_REFRESH_SESSION_LIST", mode = ThreadMode.ASYNC)
    public void refreshPublicNumberSessionList(Flux.Action action) {

        Result<List<PublicNumberBean>> result = PublicNumberApi.getSubscribedNumbers();
        Flux.Event event;
        if (result.isSuccess()) {
            List<String> pnIdList = new ArrayList<>();
            for (PublicNumberBean pn : result.getData()) {
                pnIdList.add(pn.getPublicNumID());
            }
            // Passes the ids of the numbers the server still lists as subscribed. When that list
            // is empty, the array has length zero, which is the same call that
            // clearPublicNumberSessionList makes.
            PublicNumberDao.clearMessagesExcept(pnIdList.toArray(new String[pnIdList.size()]));
            event = ResponseEvent.ofSuccess(action.getName());
        } else {
            event = ResponseEvent.ofFailure(action.getName(), result.getMessage());
        }

        Flux.post(event);
    }

    @Subscriber(tag = "ACTION_CLEAR_SESSION_LIST", mode = ThreadMode.ASYNC)
    public void clearPublicNumberSessionList(Flux.Action action) {
        // An empty array puts no id in the except list, unlike the refresh handler, which passes
        // the subscribed ids.
        PublicNumberDao.clearMessagesExcept(new String[0]);
        Flux.post(ResponseEvent.ofSuccess(action.getName()));
    }

    @Subscriber(tag = "ACTION_MARK_MSG_AS_READ", mode = ThreadMode.ASYNC)
    public void markPublicNumberMsgAsRead(Flux.Action action) {

        String id = action.get("id");

        try {
            // Any exception from the DAO is posted as a failure and not rethrown.
            PublicNumberDao.markMessagesRead(id);
            Flux.post(ResponseEvent.ofSuccess(action.getName()));
        } catch (Exception e) {
            Flux.post(ResponseEvent.ofFailure(action.getName(), e.getMessage()));
        }
    }

    @Subscriber(tag = "ACTION_CLEAR_MSG", mode = ThreadMode.ASYNC)
    public void clearPublicNumberMsg(Flux.Action action) {

        String id = action.get("id");

        try {
            // The id goes back only with the success event; a failure carries just the exception
            // message.
            PublicNumberDao.clearMessagesByPublicNumber(id);
            Flux.post(ResponseEvent.ofSuccess(action.getName()).putParam("id", id));
        } catch (Exception e) {
            Flux.post(ResponseEvent.ofFailure(action.getName(), e.getMessage()));
        }
    }

    @Subscriber(tag = "ACTION_DELETE_MSG", mode = ThreadMode.ASYNC)
    public void deletePublicNumberMsg(Flux.Action action) {

        // This id is an int message key, unlike the string public-number ids used elsewhere. It is
        // attached to both outcomes.
        int id = action.get("id");

        try {
            PublicNumberDao.deleteMessageById(id);
            Flux.post(ResponseEvent.ofSuccess(action.getName()).putParam("id", id));
        } catch (Exception e) {
            Flux.post(ResponseEvent.ofFailure(action.getName(), e.getMessage()).putParam("id", id));
        }
    }

    @Subscriber(tag = "ACTION_SEND_TEXT_MSG", mode = ThreadMode.ASYNC)
    public void sendPublicNumberTextMsg(Flux.Action action) {

        String pnId = action.get("id");
        String text = action.get("content");

        try {
            // The message is built and saved with send status 2 before the network call, so it
            // shows up at once. Type "2" is used both here and in the send request.
            PublicNumberMsgEntity pnMessage = new PublicNumberMsgEntity();
            pnMessage.setPublicNumberId(pnId);
            pnMessage.setMsgType("2");
            pnMessage.setFromServer(false);
            pnMessage.setContent(text);
            pnMessage.setTitle(text);
            pnMessage.setCreateTime(System.currentTimeMillis());
            // Read time is set to now, so the user's own message is not counted as unread.
            pnMessage.setReadTime(System.currentTimeMillis());
            pnMessage.setSendStatus(2);
            fillPublicNumberInfo(pnId, pnMessage);
            PublicNumberDao.saveMessage(pnMessage);
            Flux.post(PublicNumberMsgEvent.ofItem(action.getName(), pnMessage));

            Result<?> result = PublicNumberApi.sendUserMessage(pnId, "2", text);
            if (result.isSuccess()) {
                // After the call, status 3 means success and 4 means failure. The same entity is
                // saved and posted a second time so the receiver can update the item it already
                // has.
                pnMessage.setSendStatus(3);
            } else {
                pnMessage.setSendStatus(4);
            }
            PublicNumberDao.saveMessage(pnMessage);
            Flux.post(PublicNumberMsgEvent.ofItem(action.getName(), pnMessage));

        } catch (Exception e) {
            Flux.post(ResponseEvent.ofFailure(action.getName(), e.getMessage()));
        }
    }

    @Subscriber(tag = "ACTION_SEND_IMAGE_MSG", mode = ThreadMode.ASYNC)
    public void sendPublicNumberImageMsg(Flux.Action action) {

        String pnId = action.get("id");
        String imgPath = action.get("file");
        // Encoding and building the extra happen before the try, so an exception here ends the
        // handler with no failure event posted.
        String imgBase64 = LightFileUtil.encodeFileToBase64(imgPath);
        ImageExtra extra = ImageExtra.newImageBuilder(new File(imgPath)).build();
        try {
            PublicNumberMsgEntity pnMessage = new PublicNumberMsgEntity();
            pnMessage.setPublicNumberId(pnId);
            pnMessage.setFromServer(false);
            pnMessage.setMsgType("3");
            pnMessage.setReadTime(System.currentTimeMillis());
            pnMessage.setCreateTime(System.currentTimeMillis());
            // Content keeps the local file path for display, while the server gets the base64
            // data. The extra stores the image details as JSON.
            pnMessage.setContent(imgPath);
            pnMessage.setSendStatus(2);
            pnMessage.setExtra(GsonProvider.getGson().toJson(extra));
            // The title is derived from the message after its type and extra are set.
            PublicNumberMsgHelper.guessTitle(pnMessage);
            fillPublicNumberInfo(pnId, pnMessage);
            PublicNumberDao.saveMessage(pnMessage);
            Flux.post(PublicNumberMsgEvent.ofItem(action.getName(), pnMessage));
            // Uses the same 2, then 3 or 4, status sequence as the text send, with type "3".
            Result<?> result = PublicNumberApi.sendUserMessage(pnId, "3", imgBase64);
            if (result.isSuccess()) {
                pnMessage.setSendStatus(3);
            } else {
                pnMessage.setSendStatus(4);
            }
            PublicNumberDao.saveMessage(pnMessage);
            Flux.post(PublicNumberMsgEvent.ofItem(action.getName(), pnMessage));
        } catch (Exception e) {
            Flux.post(ResponseEvent.ofFailure(action.getName(), e.getMessage()));
        }
    }


    @Subscriber(tag = "ACTION_HANDLE_PUSH_MSG", mode = ThreadMode.ASYNC)
    public void handlePushMessage(Flux.Action action) {

        String id = action.get("id");
        String account = action.get("account");
        String content = action.get("content");
        String title = action.get("title");

        // Builds the incoming message from the push parameters. It is stamped with server time and
        // a read time of 0, so it starts out unread.
        PublicNumberMsgEntity message = new PublicNumberMsgEntity();
        message.setPublicNumberId(id);
        message.setPublicNumberAccount(account);
        message.setContent(content);
        message.setCreateTime(ServerTimeUtils.getIns().getCurTime());
        message.setFromServer(true);
        message.setReadTime(0L);
        message.setTitle(title);

        PublicNumberMsgHelper.parseAndSetMessageInfo(message);

        // After parseAndSetMessageInfo, the type and message id read here come from the entity.
        // For type "1" the content is replaced with the picture-and-text body fetched from the
        // server.
        if ("1".equals(message.getMsgType())) {
            Result<String> picResult = PublicNumberApi.getPicWordMessage(id, message.getMsgId());
            if (picResult.isSuccess()) {
                message.setContent(picResult.getData());
            } else {
                Log.e("PublicNumberStore", "Fail GetPicWordMessage: " + picResult.getMessage());
                // If that fetch fails, the whole push is dropped: nothing is saved, no one is
                // notified and no event is posted.
                return;
            }
        }

        // A push whose item list is empty is only logged and dropped.
        if (!message.getItemList().isEmpty()) {
            PublicNumberMsgHelper.parseMessage(message);
            fillPublicNumberInfo(id, message);
            // parseMessage and fillPublicNumberInfo must run before this save and the
            // receive check. isReceiveMsg comes from the bean that fillPublicNumberInfo sets.
            Session session = PublicNumberDao.saveMessage(message);
            if (message.isReceiveMsg()) {
                // The Session returned by the save is passed to the notifier, which runs only when
                // the number's receive flag is on.
                PublicNumberMsgNotify.getInstance().notifyIfNeeded(session, message);
            }
            Flux.post(PublicNumberMsgEvent.ofItem(action.getName(), message));
        } else {
            Log.e("PublicNumberStore", "Push Message is EMPTY, Ignore");
        }
    }

    @Subscriber(tag = "ACTION_LOAD_MENU", mode = ThreadMode.ASYNC)
    public void loadPublicNumberMenuList(Flux.Action action) {

        String id = action.get("id");
        // A cached menu is posted first when there is one, and the menu is always fetched again.
        // So a success can bring two list events, and a failure can come after a cached list.
        List<PublicNumberMenuBean> cachedList = PublicNumberCache.getMenuList(id);
        if (cachedList != null) {
            Flux.post(PublicNumberMenuEvent.ofList(action.getName(), cachedList));
        }
        Result<List<PublicNumberMenuBean>> result = PublicNumberApi.getPublicNumberMenu(id);
        Flux.Event event;
        if (result.isSuccess()) {
            List<PublicNumberMenuBean> data = result.getData();
            Flux.post(PublicNumberMenuEvent.ofList(action.getName(), data));
            // The cache is updated only after the fresh menu has been posted.
            PublicNumberCache.putMenuList(id, data);
        } else {
            event = ResponseEvent.ofFailure(action.getName(), result.getMessage());
            Flux.post(event);
        }
    }

    @Subscriber(tag = "ACTION_SEND_MENU_EVENT", mode = ThreadMode.ASYNC)
    public void sendPublicNumberMenuEvent(Flux.Action action) {
        String id = action.get("id");
        String optKey = action.get("menuId");
        Result<Boolean> result = PublicNumberApi.sendMenuMessage(id, optKey);
        Flux.Event event;
        // Only the call's success is checked here; the Boolean payload is ignored, unlike in
        // subscribe.
        if (result.isSuccess()) {
            event = ResponseEvent.ofSuccess(action.getName());
        } else {
            event = ResponseEvent.ofFailure(action.getName(), result.getMessage());
        }
        Flux.post(event);
    }

    @Subscriber(tag = "ACTION_GET_SSO_TOKEN", mode = ThreadMode.ASYNC)
    public void getSsoToken(Flux.Action action) {

        Result<String> result = PublicNumberApi.getToken();

        if (result.isSuccess()) {
            // The "Url" from the action is echoed back with both outcomes, so the receiver gets it
            // together with the token or the error.
            Flux.post(ResponseEvent.ofSuccess(action.getName())
                    .putParam("Token", result.getData())
                    .putParam("Url", action.get("Url")));
        } else {
            Flux.post(ResponseEvent.ofFailure(action.getName(), result.getMessage())
                    .putParam("Url", action.get("Url")));
        }
    }

    /**
     * Applies the change optimistically: the cached bean and the stored session are updated, and
     * success is posted, before the server is asked. setPushEnabled is sent the stick value.
     */
    @Subscriber(tag = "ACTION_SET_SESSION_STICK", mode = ThreadMode.ASYNC)
    public void setPublicNumberSessionStick(Flux.Action action) {

        String pnId = action.get("id");
        boolean stick = action.get("stick");

        PublicNumberBean bean = PublicNumberCache.getBean(pnId);
        // Without a cached bean, the value to restore is taken to be the opposite of the request.
        // For example, stick=true gives lastValue=false, and that is what a failure writes back.
        boolean lastValue = !stick;
        if (bean != null) {
            lastValue = bean.isSessionStick();
            bean.setSessionStick(stick);
        }

        long updateTime = ServerTimeUtils.getIns().getCurTime();
        PublicNumberDao.updateSessionStick(pnId, stick, updateTime);
        Flux.post(ResponseEvent.ofSuccess(action.getName()).putParam("id", pnId).putParam("stick", stick));

        Result<Boolean> result = PublicNumberApi.setPushEnabled(pnId, stick);
        if (!result.isSuccess()) {
            // server call failed: roll back the local change
            if (bean != null) {
                bean.setSessionStick(lastValue);
            }
            // The rollback reuses the same updateTime. The failure event carries the restored
            // value, which may differ from the one the earlier success event reported.
            PublicNumberDao.updateSessionStick(pnId, lastValue, updateTime);
            Flux.post(ResponseEvent.ofFailure(action.getName(), result.getMessage())
                    .putParam("id", pnId).putParam("stick", lastValue));
        }
    }

    /**
     * Follows the same optimistic pattern as the stick handler, with setNotifyEnabled and no
     * timestamp.
     */
    @Subscriber(tag = "ACTION_SET_RECEIVE_MSG", mode = ThreadMode.ASYNC)
    public void setPublicNumberReceiveMsg(Flux.Action action) {

        String pnId = action.get("id");
        boolean receive = action.get("receive");

        PublicNumberBean bean = PublicNumberCache.getBean(pnId);
        // Without a cached bean, the value to restore is the opposite of the request. For example,
        // receive=false gives lastValue=true, and that is what a failure writes back.
        boolean lastValue = !receive;
        if (bean != null) {
            lastValue = bean.isReceiveMsg();
            bean.setReceiveMsg(receive);
        }

        PublicNumberDao.updateSessionReceive(pnId, receive);
        Flux.post(ResponseEvent.ofSuccess(action.getName()).putParam("id", pnId).putParam("receive", receive));

        Result<Boolean> result = PublicNumberApi.setNotifyEnabled(pnId, receive);
        if (!result.isSuccess()) {
            // server call failed: roll back the local change
            if (bean != null) {
                bean.setReceiveMsg(lastValue);
            }
            PublicNumberDao.updateSessionReceive(pnId, lastValue);
            Flux.post(ResponseEvent.ofFailure(action.getName(), result.getMessage())
                    .putParam("id", pnId).putParam("receive", lastValue));
        }
    }

    @Subscriber(tag = "ACTION_FIX_MSG_TIME_ISSUE", mode = ThreadMode.ASYNC)
    public void fixMsgDateTimeIssue(Flux.Action action) {
        // Delegates entirely to the DAO and always posts success. Exceptions are not caught here.
        PublicNumberDao.fixMessageDateTimeIssue();
        Flux.post(ResponseEvent.ofSuccess(action.getName()));
    }
}
