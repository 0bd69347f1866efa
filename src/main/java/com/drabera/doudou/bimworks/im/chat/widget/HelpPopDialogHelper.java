/*
 * Lists the bot's help questions in a PopupWindow that holds a RecyclerView. Picking a question
 * posts a HelpMessageEvent on the default EventBus, and whatever subscribes to that event decides
 * what happens with the text. setHelpItems fills the adapter's own list, and showAt opens the
 * popup only when that list has entries, so items must be set before the popup can appear.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.HelpMessageEvent;
import com.drabera.doudou.bimworks.im.chat.BimbotInputUI;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotHelpItemBean;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotHelpPopListAdapter;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The bot's help questions in a popup above the help button; picking one puts it in the input.
 */
public class HelpPopDialogHelper {
    private final PopupWindow popupWindow;
    private final BimbotHelpPopListAdapter adapter;

    public HelpPopDialogHelper(Activity activity, BimbotInputUI inputUI) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_bot_help, null);
        adapter = new BimbotHelpPopListAdapter(new ArrayList<>(), new OnItemClickListener<BimbotHelpItemBean>() {
            // Only the question text goes into the event; the position is not used.
            @Override
            public void onItemClick(BimbotHelpItemBean item, int position) {
                HelpMessageEvent event = new HelpMessageEvent();
                event.content = item.getQuestion();
                EventBus.getDefault().post(event);
            }

            // Long clicks are deliberately given no action.
            @Override
            public void onItemLongClick(BimbotHelpItemBean item, int position) {
            }
        });
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_bot_help);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The last argument makes the popup focusable, so it takes key events such as Back while
        // it is open.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background must be set, here a fully transparent colour, for touches outside the popup
        // to dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void setHelpItems(List<BimbotHelpItemBean> items) {
        // The adapter's own list is edited in place rather than replaced, so the adapter keeps
        // reading the same list.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void showAt(View anchor) {
        // With no items, nothing is shown, so an empty popup never appears.
        if (!adapter.items.isEmpty()) {
            // showAsDropDown places the popup under the anchor's bottom edge, or above the anchor
            // when there is not enough room below.
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
