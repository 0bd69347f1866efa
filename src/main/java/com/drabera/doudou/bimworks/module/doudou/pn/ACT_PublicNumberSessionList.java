/*
 * Shows the recent public-number sessions and keeps them in sync with PublicNumberActions through
 * event-bus subscribers. onResume mutes PublicNumberMsgNotify and reloads from offset 0, and
 * onStop unmutes it. Pulling at the end requests the next page. Each page arrives in the
 * EVENT_MORE handler, which merges it with the rows already shown through SessionFilter, keeping
 * one row per public number id. Push messages and stick-setting responses trigger the same full
 * reload. A tap opens the chat screen, and a long press offers delete or stick toggle.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberActions;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberMsgNotify;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberSessionEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberMsgEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberSessionEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.ResponseEvent;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 文件描述： 最近会话列表界面
 */

public class ACT_PublicNumberSessionList extends com.drabera.doudou.bimworks.base.BaseActivity implements PublicNumberSessionListAdapter.OnPublicNumberSessionClickListener {
  private PublicNumberSessionListAdapter adapter;
  private MaterialRefreshLayout refreshLayout;
  private ToolbarUI toolbar;
  /**
   * Starting at -1 lets the first tap through unless the device booted less than CLICK_INTERVAL
   * ago.
   */
  private long lastClickTime = -1;
  /**
   * Milliseconds, compared against differences of SystemClock.elapsedRealtime.
   */
  private final long CLICK_INTERVAL = 500;

  public static void start(Context context) {
    Intent intent = new Intent(context, ACT_PublicNumberSessionList.class);
    IntentAnimUtil.startActivityWithAnimation(context, intent);
  }

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    setContentView(R.layout.ui_pn_list);
    initToolbar();

    refreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
    refreshLayout.setLoadNoFull(true);
    // Only pull-to-load-more at the list end is used, and a top refresh is finished at once in
    // onRefresh.
    refreshLayout.setMode(MaterialRefreshLayout.Mode.PULL_FROM_END);
    refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
      @Override
      public void onRefresh(MaterialRefreshLayout view) {
        view.finishRefresh();
      }

      @Override
      public void onLoadMore(MaterialRefreshLayout view) {
        // The next page starts after what is shown, so with 20 rows this requests offset 20, limit
        // 20.
        int offset = adapter.getCount();
        PublicNumberActions.loadSessionList(offset, 20);
      }
    });
    adapter = new PublicNumberSessionListAdapter(this);
    ListView listview = (ListView) findViewById(R.id.listview);
    listview.setAdapter(adapter);
    adapter.setOnSessionClickListener(this);

    PublicNumberActions.flux(this).setPaused(true);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Muted while this list is in front; onStop reverses it with unmuteAll.
    PublicNumberMsgNotify.getInstance().mute();
    loadSessions();
  }

  private void loadSessions() {
    // The reload keeps at least as many rows as were shown: 45 rows reload as 0..45, and an empty
    // list asks for 20.
    int limit = Math.max(adapter.getCount(), 20);
    // Cleared before the request, so the EVENT_MORE handler merges the fresh page into an empty
    // list rather than into stale rows.
    adapter.clear();
    PublicNumberActions.loadSessionList(0, limit);
  }

  @Override
  protected void onStop() {
    super.onStop();
    PublicNumberMsgNotify.getInstance().unmuteAll();
  }

  private void initToolbar() {
    toolbar = new ToolbarUI();
    toolbar.bindToActivity(this);
    toolbar.setupBackButton(this);
    toolbar.setTitle(getString(R.string.pn_name));
    toolbar.setRightPadding(R.dimen.dimen_8);
  }

  @Override
  public void onSessionClick(PublicNumberSessionEntity entity) {
    // elapsedRealtime is monotonic, so wall-clock changes cannot defeat the interval check.
    long now = SystemClock.elapsedRealtime();
    if (now - lastClickTime < CLICK_INTERVAL) {
      // 防快速点击
      return;
    }
    lastClickTime = now;

    // 立即清除未读
    entity.setUnreadCount(0);
    // Redraws the row so the cleared unread badge disappears before the chat screen opens.
    adapter.notifyDataSetChanged();

    // PnChatActivity takes a PublicNumberBean, so the session's id, account, name and avatar are
    // copied into one.
    PublicNumberBean bean = new PublicNumberBean();
    bean.setPublicNumID(entity.getPublicNumberId());
    bean.setLoginAccount(entity.getPublicNumberAccount());
    bean.setPublicNumName(entity.getPublicNumberName());
    bean.setPicUrl(entity.getPublicNumberHeadUrl());

    PnChatActivity.start(this, bean);
  }

  @Override
  public boolean onSessionLongClick(PublicNumberSessionEntity entity) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
        .itemsCallback((dialog, itemView, which, text) -> {
          // which indexes the items set below: 0 is delete and 1 is the stick toggle. A delete
          // removes the row locally before clearMsg. A stick change waits for the
          // ACTION_SET_SESSION_STICK response, which reloads the list.
          switch (which) {
            case 0:
              adapter.removeItem(entity);
              PublicNumberActions.clearMsg(entity.getPublicNumberId());
              break;
            case 1:
              PublicNumberActions.setSessionStick(entity.getPublicNumberId(), !entity.isStick());
              break;
          }
        });

    // The second label follows the current stick state, so a stuck session offers to cancel
    // sticking.
    builder.items(new CharSequence[]{getString(R.string.delete), getString(entity.isStick() ? R.string.session_stick_cancle : R.string.session_stick)});
    builder.itemsColor(ContextCompat.getColor(this, R.color.gray_22));
    builder.build().show();
    // Returning true consumes the long press so it is not also treated as a tap.
    return true;
  }

  /**
   * 加载更多回调
   */
  @Subscriber(tag = "EVENT_MORE", mode = ThreadMode.MAIN)
  public void onPublicNumberMoreEvent(PublicNumberSessionEvent event) {
    switch (event.getAction()) {
      case "ACTION_LOAD_SESSION_LIST":
        refreshLayout.finishLoadMore();
        // Current rows go in first, so their positions stay put. A page row whose id is already
        // shown replaces that row only when its createTime is later, and new ids are appended in
        // page order.
        List<PublicNumberSessionEntity> newItems = new SessionFilter().addSessions(adapter.getSessions()).addSessions(event.getList()).getSessions();
        adapter.replaceAll(newItems);
        break;
    }
  }

  @Subscriber(tag = "EVENT_ITEM")
  public void onPublicNumberMsgEvent(PublicNumberMsgEvent event) {
    switch (event.getAction()) {
      case "ACTION_HANDLE_PUSH_MSG":
        loadSessions();
        break;
    }
  }

  @Subscriber(tag = "EVENT_RESPONSE")
  public void onEvent(ResponseEvent event) {
    switch (event.getEventName()) {
      case "ACTION_SET_SESSION_STICK":
        loadSessions();
        break;
    }
  }

  /**
   * sessions and sessionIds are parallel lists: index i of sessionIds is the id of sessions[i],
   * which lets indexOf locate the row to replace.
   */
  private static class SessionFilter {
    private List<PublicNumberSessionEntity> sessions = new ArrayList<>();
    private List<String> sessionIds = new ArrayList<>();

    private SessionFilter addSessions(List<PublicNumberSessionEntity> newSessions) {
      if (newSessions == null) {
        return this;
      }
      for (PublicNumberSessionEntity session : newSessions) {
        int index = sessionIds.indexOf(session.getPublicNumberId());
        if (index == -1) {
          sessions.add(session);
          sessionIds.add(session.getPublicNumberId());
        } else {
          PublicNumberSessionEntity old = sessions.get(index);
          // Only a strictly later createTime replaces; on a tie the row already held is kept.
          if (old.getCreateTime() < session.getCreateTime()) {
            sessions.set(index, session);
          }
        }
      }
      return this;
    }

    private List<PublicNumberSessionEntity> getSessions() {
      // Returns the internal list itself, which replaceAll then receives.
      return sessions;
    }
  }

}
