/*
 * Declares what a chat screen must offer over its message list: enabling earlier-message loading,
 * scrolling, ending refresh and load-more, counting messages, and adding, removing or clearing
 * them. It also requires the resume, pause and destroy callbacks.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import com.drabera.hnaresearch.BaseUI;

import java.util.List;

public abstract class BaseChatUI<M, S> extends BaseUI implements IUILifecycle {
    /**
     * The body is empty and keeps nothing from the argument, so subclasses store the session
     * themselves, as PnBaseChatUI does.
     */
    public BaseChatUI(S session) {
    }

    public abstract void setLoadPreviousEnabled(boolean enabled);

    public abstract void scrollToPosition(int pos);

    public abstract void scrollToBottom();

    public abstract void finishRefresh();

    public abstract void finishLoadMore();

    public abstract int getMessageCount();

    public abstract void addMessage(final M message);

    public abstract void addMessages(M... messages);

    public abstract void removeMessages(M... messages);

    public abstract void addMessageList(List<M> messages);

    public abstract void removeMessageById(final String msgId);

    public abstract void clearMessages();
}
