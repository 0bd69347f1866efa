/*
 * Binds each PublicNumberSessionEntity to an item_session row: unread badge, stick background,
 * public number name, emoji-parsed title, formatted time and avatar. A tap on the avatar opens the
 * public number's info screen. Taps and long presses on a row go to one listener, set with
 * setOnSessionClickListener, that all rows share.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberSessionEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.BaseAdapterHelper;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.QuickAdapter;
import com.drabera.doudou.bimworks.util.EmojiUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.List;

public class PublicNumberSessionListAdapter extends QuickAdapter<PublicNumberSessionEntity> {

    /**
     * May be null; row taps then do nothing and long presses return false.
     */
    private OnPublicNumberSessionClickListener clickListener;

    public interface OnPublicNumberSessionClickListener {

        void onSessionClick(PublicNumberSessionEntity session);

        boolean onSessionLongClick(PublicNumberSessionEntity session);
    }

    public PublicNumberSessionListAdapter(Context context) {
        super(context, R.layout.item_session);
    }

    /**
     * Returns the adapter's own data field.
     */
    public List<PublicNumberSessionEntity> getSessions() {
        return data;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PublicNumberSessionEntity session) {

        // 设置消息条数
        final long count = session.getUnreadCount();
        // When the count is above zero and messages are received, the number is shown, capped so
        // 42 shows "42" and 150 shows "99+". When the count is above zero but messages are not
        // received, the badge shows with no text. Zero or less hides it.
        if (count > 0) {
            if (session.isReceive()) {
                String text = count + "";
                if (count > 99) {
                    text = "99+";
                }
                helper.setVisible(R.id.tv_item_session_unread_count, true);
                helper.setText(R.id.tv_item_session_unread_count, text);
            } else {
                helper.setVisible(R.id.tv_item_session_unread_count, true);
                helper.setText(R.id.tv_item_session_unread_count, "");
            }
        } else {
            helper.setVisible(R.id.tv_item_session_unread_count, false);
        }

        // The mute icon is hidden on every row.
        helper.setVisible(R.id.iv_item_session_mute, false);

        // 置顶背景
        final boolean top = session.isStick();
        // Both backgrounds are set explicitly so that a reused row view does not keep the stick
        // background of an earlier session.
        helper.getConvertView().setBackgroundResource(top ? R.drawable.bg_item_session_top : R.drawable.bg_item);

        // 设置标题
        helper.setText(R.id.tv_item_session_title, session.getPublicNumberName());

        // 设置内容
        helper.setText(R.id.tv_item_session_content, EmojiUtil.parseEmoji(session.getTitle()));

        // 设置时间
        helper.setText(R.id.tv_item_session_time, MessageFormatter.formatSessionTime(session.getCreateTime()));

        // 显示头像
        ImageLoader.loadAvatar(session.getPublicNumberHeadUrl(),
                (ImageView) helper.getView(R.id.iv_item_session_avatar),
                session.getPublicNumberName());

        // Listeners are set again on every bind so each one captures the session currently shown
        // in the row.
        helper.setOnClickListener(R.id.iv_item_session_avatar, v -> {
            ACT_PublicNumberInfo.startById(context, session.getPublicNumberId());
        });

        // 整个会话条目的点击事件
        helper.setOnClickListener(R.id.vg_item_session, v -> {
            if (clickListener != null) {
                clickListener.onSessionClick(session);
            }
        });
        helper.setOnLongClickListener(R.id.vg_item_session, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    return clickListener.onSessionLongClick(session);
                }

                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        });
    }

    public void setOnSessionClickListener(OnPublicNumberSessionClickListener listener) {
        this.clickListener = listener;
    }
}
