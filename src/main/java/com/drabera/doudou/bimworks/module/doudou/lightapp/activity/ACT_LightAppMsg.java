/*
 * Lists light-app messages from LightAppMsgManager in pages of 20 and keeps them current through
 * EventBus update and delete events. Tapping a message marks it read and shows its content, with
 * an open button for operate type 1 that launches the linked module; a long press offers deletion.
 * The screen finishes whenever a load leaves the list empty, and leaving it marks every message
 * read.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_OpenlightAppBase;
import com.drabera.doudou.bimworks.module.doudou.lightapp.adapter.ADA_LightAppMsg;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.LightAppMsgBean;
import com.drabera.doudou.bimworks.module.doudou.message.manager.LightAppMsgManager;
import com.drabera.doudou.bimworks.module.doudou.message.utils.MsgStatus;
import com.drabera.doudou.bimworks.module.doudou.widget.CommonDialog;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 轻应用消息列表Acitivy
 */
public class ACT_LightAppMsg extends ACT_OpenlightAppBase implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    @BindView(R.id.swipe_notify)
    MaterialRefreshLayout swipe_notify;

    @BindView(R.id.list_notify)
    ListView listView;

    private ADA_LightAppMsg adapter;
    /**
     * The list the adapter is built with; loads and event handlers change it in place and then
     * notify.
     */
    private List<LightAppMsgBean> messages = new ArrayList<>();
    protected ToolbarUI toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_lightappmsglist;
    }

    @Override
    protected void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.lightapp_msg_name));
        swipe_notify.setMode(MaterialRefreshLayout.Mode.PULL_FROM_END);
        swipe_notify.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The offset is the count already shown, so with 40 loaded the next call asks for
                // rows 40 to 59.
                loadMessages(messages.size(), 20);
            }
        });
        adapter = new ADA_LightAppMsg(this, messages);
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindEvents() {

        // Registered here and unregistered in onDestroy; both subscribers below run on the main
        // thread.
        EventBus.getDefault().register(this);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

    }

    @Override
    protected void loadData() {
        loadMessages(0, 20);
    }

    /**
     * Offset 0 replaces the list and any other offset appends. If the list is still empty
     * afterwards the activity finishes, and the spinners are stopped only when the list is not
     * empty.
     */
    private void loadMessages(int offset, int limit) {
        List<LightAppMsgBean> temps = LightAppMsgManager.queryPage(offset, limit);
        if (offset == 0) {
            messages.clear();
        }
        if (temps != null && temps.size() > 0) {
            messages.addAll(temps);
        }
        if (messages != null && messages.size() > 0) {
            adapter.notifyDataSetChanged();
            swipe_notify.finishRefresh();
            swipe_notify.finishLoadMore();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Every message is marked read on leaving, whether or not it was opened.
        LightAppMsgManager.markAllAsRead();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception during lookup, status change or dialog building is printed and the tap has
        // no further effect.
        try {
            LightAppMsgBean message = adapter.getMessage(position);
            if (message != null) {
                // Only an unread message is switched and saved, so tapping it again does not
                // rewrite it.
                if (message.getStatus() == MsgStatus.RECEIVEUNREAD.intValue()) {
                    message.setStatus(MsgStatus.RECEIVEREADPLAY.intValue());
                    LightAppMsgManager.saveAndNotify(message, false);
                    adapter.notifyDataSetChanged();
                }
                // Operate type "1" adds an open button that calls openLightApp; other types show
                // only the content and a cancel button.
                if (message.getOperateType().equals("1")) {
                    new MaterialDialog.Builder(this).title(message.getName()).autoDismiss(true).content(message.getMsgContent())
                            .negativeText(R.string.common_cancel).negativeColorRes(R.color.cp_green).onNegative((dialog, which) -> {
                    }).positiveText(R.string.lightapp_open_app)
                            .positiveColorRes(R.color.cp_green).onPositive((dialog, which) -> {
                        openLightApp(message);
                    }).show();
                } else {
                    new MaterialDialog.Builder(this).title(message.getName()).autoDismiss(true).content(message.getMsgContent())
                            .negativeText(R.string.common_cancel).negativeColorRes(R.color.cp_green).onNegative((dialog, which) -> {
                    }).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 处理消息更新事件。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageUpdate(List<LightAppMsgBean> upmessages) {
        // Updates are ignored while nothing is shown.
        if (messages == null || messages.size() <= 0) {
            return;
        }
        List<LightAppMsgBean> addmessages = new ArrayList<>();
        // Each incoming message is matched by msgId. A match copies its data into the shown item,
        // and an inner loop that runs to the end without a match marks the message as new.
        for (LightAppMsgBean message : upmessages) {
            int i;
            for (i = 0; i < messages.size(); i++) {
                //更新
                LightAppMsgBean tp = messages.get(i);
                if (message.getMsgId() == tp.getMsgId()) {
                    tp.cloneData(message);
                    break;
                }
            }
            if (i >= messages.size()) {
                addmessages.add(message);
            }
        }
        //在头部添加新增加的消息
        if (addmessages.size() > 0) {
            // Inserting each new message at index 0 in turn reverses their order: new A then B end
            // up as B, A, followed by the older rows.
            for (LightAppMsgBean tp : addmessages) {
                messages.add(0, tp);
            }
        }
        if (messages.size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理消息删除事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessageDelete(List<LightAppMsgBean> msgs) {
        if (messages == null || messages.size() <= 0) {
            return;
        }
        // Matches are collected first and removed after the loops, because removing while
        // iterating messages would throw a concurrent modification error.
        List<LightAppMsgBean> remove = new ArrayList<>();
        for (LightAppMsgBean message : msgs) {
            for (LightAppMsgBean tp : messages) {
                if (message.getMsgId() == tp.getMsgId()) {
                    remove.add(tp);
                    break;
                }
            }
        }
        if (remove.size() > 0) {
            messages.removeAll(remove);
            if (messages.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                // If the last shown message was deleted, reloading from offset 0 either shows what
                // remains in the store or finishes the activity.
                loadMessages(0, 20);
            }
        }
    }

    public void openLightApp(LightAppMsgBean msg) {
        if (msg != null) {
            // Missing params become empty strings, so openLightAppModule never receives null for
            // these two.
            String operateParam = "";
            String urlParam = "";
            if (!TextUtils.isEmpty(msg.getOperateParam())) {
                operateParam = msg.getOperateParam();
            }
            if (!TextUtils.isEmpty(msg.getUrlParam())) {
                urlParam = msg.getUrlParam();
            }
            openLightAppModule(msg.getModuleID(), operateParam, urlParam);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LightAppMsgBean message = adapter.getMessage(position);
        if (message != null) {
            showDeleteDialog(message);
            // Returning true consumes the long press, so a normal item click does not also fire.
            return true;
        }
        return false;
    }

    private void showDeleteDialog(final LightAppMsgBean msg) {
        final String[] items = new String[]{getString(R.string.lightapp_delete)};
        final CommonDialog dialog = new CommonDialog(this);
        dialog.showList(this, items, (parent, view, position, id) -> {
            if (position == 0) {
                // Deletion goes only through LightAppMsgManager; this dialog does not edit
                // messages itself.
                LightAppMsgManager.delete(msg);
                dialog.dismiss();
            }
        });

        dialog.setButtonBarVisible(false);
        dialog.setCancelableOnTouchOutside(true);
    }


    public static void start(Context context) {
        // Entry point that opens this screen with the app's transition animation.
        IntentAnimUtil.startActivityWithAnimation(context, new Intent(context, ACT_LightAppMsg.class));
    }

}
