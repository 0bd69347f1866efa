package com.drabera.doudou.bimworks.module.doudou.lightapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdalix.android.ekingutils.DateUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.LightAppMsgBean;
import com.drabera.doudou.bimworks.module.doudou.message.utils.MsgStatus;
import com.drabera.doudou.bimworks.module.doudou.utils.ViewHolderUtils;

import java.util.List;

/**
 * 工作通知适配器
 */
public class ADA_LightAppMsg extends BaseAdapter {
    /**
     * One row per light-app message: unread dot, sender name and logo, content text and time.
     */
    private List<LightAppMsgBean> messages;

    private Context context;

    public ADA_LightAppMsg(Context context, List<LightAppMsgBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        if (messages == null) {
            return 0;
        } else {
            return messages.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public LightAppMsgBean getMessage(int position) {

        if (messages == null) {
            return null;
        } else {
            return messages.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // -1 only when there is no list; getCount is 0 in that case.
        if (messages == null) {
            return -1;
        } else {
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertViewNew = convertView;
        if (messages == null) {
            return null;
        } else {
            if (convertViewNew == null) {
                convertViewNew = LayoutInflater.from(context).inflate(R.layout.item_lightappmsg, null);
            }
        }

        TextView text_des = ViewHolderUtils.findViewCached(convertViewNew, R.id.text_des);
        TextView text_time = ViewHolderUtils.findViewCached(convertViewNew, R.id.text_time);
        TextView text_count = ViewHolderUtils.findViewCached(convertViewNew, R.id.text_count);
        View view = ViewHolderUtils.findViewCached(convertViewNew, R.id.layout_line);
        View image_msg_red_point = ViewHolderUtils.findViewCached(convertViewNew, R.id.image_msg_red_point);
        // The divider line shows above every row except the first.
        if (position > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        LightAppMsgBean bean = messages.get(position);
        // INVISIBLE rather than GONE keeps the dot's space in the layout for read rows.
        if (bean.getStatus() == MsgStatus.RECEIVEUNREAD.intValue()) {//未读
            image_msg_red_point.setVisibility(View.VISIBLE);
        } else {
            image_msg_red_point.setVisibility(View.INVISIBLE);
        }

        text_des.setText(bean.getMsgContent());
        text_time.setText(DateUtil.formatMillisAuto(bean.getSendTime()));
        // The count badge is always hidden in this list.
        text_count.setVisibility(View.INVISIBLE);

        ImageView image_head = ViewHolderUtils.findViewCached(convertViewNew, R.id.image_head);
        TextView text_name = ViewHolderUtils.findViewCached(convertViewNew, R.id.text_name);
        text_name.setText(bean.getName());

        // A null or empty logo URL shows the default icon instead of starting a load.
        if (TextUtils.isEmpty(bean.getLogoUrl())) {
            image_head.setImageResource(R.drawable.icon_todo);
        } else {
            Glide.with(context).load(bean.getLogoUrl()).into(image_head);
        }
        return convertViewNew;
    }
}
