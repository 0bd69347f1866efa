/*
 * Connects ChatUI to its layout: the constructor looks up four views in source by id and writes
 * them into ChatUI's package-visible fields, failing when a view is absent or of another type;
 * unbind clears them.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.widget.KPSwitchRootLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatUI_ViewBinding implements Unbinder {
    private ChatUI chatUI;

    @UiThread
    public ChatUI_ViewBinding(ChatUI target, View source) {
        this.chatUI = target;

        // The quoted field name is used in the exception message when the view is missing.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'recyclerView'", RecyclerView.class);
        target.rlChatRoot = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rlChatRoot'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.llChatParent = Utils.findRequiredViewAsType(source, R.id.ll_chat_parent, "field 'llChatParent'", KPSwitchRootLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatUI target = chatUI;
        // A second unbind finds chatUI already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        chatUI = null;

        target.recyclerView = null;
        target.rlChatRoot = null;
        target.mRefreshLayout = null;
        target.llChatParent = null;
    }
}
