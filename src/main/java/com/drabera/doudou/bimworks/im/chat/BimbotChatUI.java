/*
 * Shows the chat list for the bot session. After local history runs out, it can still ask the
 * server for older messages. pendingReload is set on every open and cleared by the activity's
 * setLoading. Together with hasMore, it decides whether canLoadMore allows paging and whether
 * onRefreshLoad pages locally or from the server. Bot row binders are registered, and all of them
 * share the same message callback.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.drabera.doudou.bimworks.im.chat.message.BimbotMessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotApprovalDocCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotBusinessFormCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotColleagueCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotConfirmRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotDocCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotDocDetailRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotDocRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotFlightRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotHotelUrlCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotInvoiceInfoRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotLoadHistoryRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotNewsListCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotNormalFlightsCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotOptionRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotProtocolHotelCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotReimbursementInfoCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotReminderCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotSalaryCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotTextRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotTravelCardRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotTripRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotURLRow;
import com.drabera.doudou.bimworks.im.chat.row.bot.BimbotWeatherCardRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import me.drakeet.multitype.ItemViewBinder;

public class BimbotChatUI extends ChatUI {
    /**
     * This is set on each open and cleared by the activity in setLoading. While it is true,
     * loading can continue past the end of local history.
     */
    protected boolean pendingReload = false;
    private BimbotMessageCallback messageCallback;

    public BimbotChatUI(Activity activity, BimbotMessageCallback callback, InputUI inputBar) {
        super(activity, callback, inputBar);
        // Kept as the bot-specific type so it can be handed to each row binder.
        this.messageCallback = callback;
    }

    @Override
    protected boolean canLoadMore() {
        // For example, right after an open, local history may be exhausted (hasMore false) while
        // loading is still allowed because pendingReload is true.
        return hasMore || pendingReload;
    }

    @Override
    protected void onRefreshLoad(RefreshLayout refreshLayout) {
        // Without a callback there is nowhere to send load requests.
        if (callback == null) return;

        // Local pages come first, keyed by the oldest shown message time. A server fetch starts
        // only when they run out and pendingReload is still set.
        if (hasMore) {
            callback.loadMessagesBefore(sessionId, adapter.getOldestMessageTime());
        } else {
            if (!pendingReload) return;
            callback.loadServerHistory(adapter.getOldestMessageTime());
        }
    }

    @Override
    public void openSessionWithRefresh(String sessionId, boolean refresh) {
        // The refresh argument is ignored, so an open always forces a refresh and re-arms the
        // server reload.
        super.openSessionWithRefresh(sessionId, true);
        pendingReload = true;
    }

    @Override
    public void openSession(String sessionId) {
        // openSession also takes the refreshing path, so both entry points behave the same.
        super.openSessionWithRefresh(sessionId, true);
        pendingReload = true;
    }

    /**
     * Java cannot create generic arrays, hence the raw ItemViewBinder array and the unchecked
     * suppression.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    protected ItemViewBinder<Message, ? extends RecyclerView.ViewHolder>[] createExtraBinders() {
        // There is one binder per bot row type, and each shares messageCallback, which
        // BimbotChatActivity passes as itself.
        return new ItemViewBinder[]{
                new BimbotTextRow(messageCallback),
                new BimbotURLRow(messageCallback),
                new BimbotFlightRow(messageCallback),
                new BimbotDocRow(messageCallback),
                new BimbotTripRow(messageCallback),
                new BimbotColleagueCardRow(messageCallback),
                new BimbotOptionRow(messageCallback),
                new BimbotDocDetailRow(messageCallback),
                new BimbotConfirmRow(messageCallback),
                new BimbotTravelCardRow(messageCallback),
                new BimbotDocCardRow(messageCallback),
                new BimbotInvoiceInfoRow(messageCallback),
                new BimbotReminderCardRow(messageCallback),
                new BimbotReimbursementInfoCardRow(messageCallback),
                new BimbotProtocolHotelCardRow(messageCallback),
                new BimbotApprovalDocCardRow(messageCallback),
                new BimbotHotelUrlCardRow(messageCallback),
                new BimbotSalaryCardRow(messageCallback),
                new BimbotNormalFlightsCardRow(messageCallback),
                new BimbotLoadHistoryRow(messageCallback),
                new BimbotWeatherCardRow(messageCallback),
                new BimbotBusinessFormCardRow(messageCallback),
                new BimbotNewsListCardRow(messageCallback)
        };
    }
}
