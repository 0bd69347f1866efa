/*
 * Static entry points that turn public-number operations into Flux actions. Each builds an action
 * by name, puts its parameters under string keys and dispatches it. The action names and key names
 * are the only contract with whatever handles them, so they must not change on one side alone.
 * Responses come back as events carrying the same action names, such as
 * "ACTION_LOAD_MSG_HISTORY_LIST", which PnHistoryActivity handles.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz;

import android.support.v4.app.FragmentActivity;

import com.drabera.doudou.bimworks.module.doudou.pn.tools.Flux;

public class PublicNumberActions {

    /**
     * Returns the Flux attached to the activity; PnHistoryActivity uses it to call
     * setPaused(false).
     */
    public static Flux flux(FragmentActivity activity) {
        return Flux.attach(activity);
    }

    public static void loadItem(String id) {
        // isClearAll defaults to false and is sent under the key "update".
        PublicNumberActions.loadItem(id, false);
    }

    public static void loadItem(String id, boolean isClearAll) {
        Flux.action("ACTION_LOAD_ITEM").put("id", id).put("update", isClearAll).dispatch();
    }

    public static void loadMyList() {
        Flux.action("ACTION_LOAD_MY_LIST").dispatch();
    }

    public static void search(String key) {
        // Starts at index 0 with 10 results. loadMoreSearch sends the same action with "more" set
        // to true for the following pages.
        Flux.action("ACTION_SEARCH").put("key", key).put("index", 0).put("count", 10).dispatch();
    }

    public static void loadMoreSearch(String key, int index, int count) {
        Flux.action("ACTION_SEARCH").put("key", key).put("index", index).put("count", count).put("more", true).dispatch();
    }

    public static void loadTopN() {
        Flux.action("ACTION_LOAD_TOP_N").dispatch();
    }

    public static void loadLatest(int skip, int count) {
        // The skip offset goes under "index", as it does in the other paged loaders.
        Flux.action("ACTION_LOAD_LATEST").put("index", skip).put("count", count).dispatch();
    }

    public static void loadRecommend(int skip, int count) {
        Flux.action("ACTION_LOAD_RECOMMEND").put("index", skip).put("count", count).dispatch();
    }

    public static void loadHottest(int skip, int count) {
        Flux.action("ACTION_LOAD_HOTTEST").put("index", skip).put("count", count).dispatch();
    }

    public static void subscribe(String id) {
        Flux.action("ACTION_SUBSCRIBE").put("id", id).dispatch();
    }

    public static void unsubscribe(String id) {
        Flux.action("ACTION_UNSUBSCRIBE").put("id", id).dispatch();
    }

    public static void loadLocalMsgList(String id, int index, int count) {
        // Same keys as loadMsgHistoryList under a different action name, so the response handlers
        // can tell the two apart.
        Flux.action("ACTION_LOAD_LOCAL_MSG_LIST").put("id", id).put("index", index).put("count", count).dispatch();
    }

    public static void loadSessionList(int index, int count) {
        Flux.action("ACTION_LOAD_SESSION_LIST").put("index", index).put("count", count).dispatch();
    }

    public static void refreshSessionList() {
        Flux.action("ACTION_REFRESH_SESSION_LIST").dispatch();
    }

    public static void clearSessionList() {
        Flux.action("ACTION_CLEAR_SESSION_LIST").dispatch();
    }

    public static void markMsgAsRead(String id) {
        Flux.action("ACTION_MARK_MSG_AS_READ").put("id", id).dispatch();
    }

    public static void clearMsg(String id) {
        Flux.action("ACTION_CLEAR_MSG").put("id", id).dispatch();
    }

    public static void deleteMsg(int msgId) {
        // Takes an int ID, unlike the String IDs used elsewhere; PnHistoryActivity reads it back
        // as an int from the response.
        Flux.action("ACTION_DELETE_MSG").put("id", msgId).dispatch();
    }

    public static void sendTextMsg(String pnId, String content) {
        Flux.action("ACTION_SEND_TEXT_MSG").put("id", pnId).put("content", content).dispatch();
    }

    public static void sendImageMsg(String pnId, String filePath) {
        // "file" holds a file path, not file contents.
        Flux.action("ACTION_SEND_IMAGE_MSG").put("id", pnId).put("file", filePath).dispatch();
    }

    /**
     * PnHistoryActivity calls this with (0, 10) for the first page and with the chat UI's skip and
     * count for later pages.
     */
    public static void loadMsgHistoryList(String id, int index, int count) {
        Flux.action("ACTION_LOAD_MSG_HISTORY_LIST").put("id", id).put("index", index)
                .put("count", count).dispatch();
    }

    /**
     * All four values go into the action under their own keys; the title is sent alongside the
     * content.
     */
    public static void handlePushMsg(String pnId, String account, String content
            , String title) {
        Flux.action("ACTION_HANDLE_PUSH_MSG")
                .put("id", pnId)
                .put("account", account)
                .put("content", content)
                .put("title", title)
                .dispatch();
    }

    public static void loadMenu(String id) {
        Flux.action("ACTION_LOAD_MENU").put("id", id).dispatch();
    }

    public static void sendMenuEvent(String pnId, String eventKey) {
        // The event key is sent under "menuId", not under its own name.
        Flux.action("ACTION_SEND_MENU_EVENT").put("id", pnId).put("menuId", eventKey).dispatch();
    }

    public static void getSsoToken(String url) {
        // The key is "Url" with a capital U, unlike every other key here.
        Flux.action("ACTION_GET_SSO_TOKEN").put("Url", url).dispatch();
    }

    public static void setSessionStick(String id, boolean stick) {
        // Sends the stick flag as a boolean; the session list adapter shows stuck sessions with a
        // different background.
        Flux.action("ACTION_SET_SESSION_STICK").put("id", id).put("stick", stick).dispatch();
    }

    public static void setReceiveMsg(String id, boolean receive) {
        Flux.action("ACTION_SET_RECEIVE_MSG").put("id", id).put("receive", receive).dispatch();
    }

    public static void fixMsgTimeIssue() {
        Flux.action("ACTION_FIX_MSG_TIME_ISSUE").dispatch();
    }
}
