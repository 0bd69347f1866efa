/*
 * Shows a grid dialog of share channels and reports each share's outcome to the caller's
 * OnShareListener. startShare checks the input and turns the requested names into ChannelEntity
 * rows through buildChannels. showDialog then lists those rows in a GridView. A tapped cell goes
 * through onItemClick and shareTo to a per-channel method, which either hands off to
 * ShareUtil.startShare (it reports back through onShareResult) or finishes at once with success.
 * Every path ends in finishShare, and the finished, channelClicked and selectedChannel fields let
 * onDismiss tell a user cancel apart from a share that already reported.
 */
package com.cyvirex.library;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirex.library.bean.ChannelEntity;
import com.cyvirex.library.bean.ShareEntity;
import com.cyvirex.library.interfaces.OnShareListener;
import com.cyvirex.library.util.ShareBitmapUtils;
import com.cyvirex.library.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Action dialog of sharing
 */
public class ShareDialog implements OnDismissListener, AdapterView.OnItemClickListener, OnShareListener {
    private Context context;
    private Dialog dialog;

    /**
     * Requested channel names in caller order. The constructor replaces this list with its
     * argument, which may be null, in which case buildChannels adds nothing.
     */
    private List<String> channelNames = new ArrayList<String>();
    /**
     * Entities actually shown. buildChannels appends to this list and the adapter reads it
     * directly, so grid order follows channelNames with unrecognised names dropped.
     */
    private List<ChannelEntity> channelEntities = new ArrayList<ChannelEntity>();

    private ShareEntity shareEntity;
    private OnShareListener listener;
    /**
     * Set by finishShare before it dismisses the dialog, so the onDismiss call that the dismissal
     * causes returns early instead of reporting a cancel over the real result.
     */
    private boolean finished = false;
    /**
     * channelClicked and selectedChannel are written by shareTo and read by onDismiss to choose
     * result 6 with the tapped channel rather than result 5 with "unKnow".
     */
    private boolean channelClicked = false;
    private String selectedChannel = "unKnow";

    /**
     * Construction
     *
     * @param context    the context
     * @param channels   the assigned channels to display
     * @param shareEntity the information of share
     * @param listener   the callback
     */
    public ShareDialog(Context context, List<String> channels, ShareEntity shareEntity, OnShareListener listener) {
        this.context = context;
        this.channelNames = channels;
        this.shareEntity = shareEntity;
        this.listener = listener;
    }

    /**
     * Start share process
     */
    public void startShare() {
        if (context == null || shareEntity == null) {
            finishShare("unKnow", 4, context.getString(R.string.share_empty_tip));
            return;
        }

        // Channels are built only after the input check passes. If no name matches a known
        // channel, for example a list holding only "Foo", the listener gets result 4 and no dialog
        // is shown.
        buildChannels();
        if (channelEntities.isEmpty()) {
            finishShare("unKnow", 4, context.getString(R.string.share_empty_channel));
            return;
        }

        showDialog();
    }

    /**
     * Single exit for success, error and cancel. finished is set first because the dismiss below
     * leads to onDismiss, which must see the flag and return.
     */
    private void finishShare(String channel, int result, String message) {
        finished = true;

        if (listener != null) {
            listener.onShareResult(channel, result, message);
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // A DOUDOU result keeps the bitmap cache. Any other channel, including "unKnow" for errors
        // and cancels, clears it.
        if(!TextUtils.equals("DOUDOU", channel)) {
            ShareBitmapUtils.clearCache(context);
        }
    }

    private void buildChannels() {
        //build share channel array
        if (null == channelNames || channelNames.isEmpty()) return;

        // Names are matched case-sensitively, so "qq" is skipped. A name listed twice is added
        // twice and appears twice in the grid.
        for (String name : channelNames){
            switch (name){
                case "QQ":
                    channelEntities.add(new ChannelEntity("QQ", R.drawable.share_qq, context.getString(R.string.share_channel_qq)));
                    break;
                case "QZone":
                    channelEntities.add(new ChannelEntity("QZone", R.drawable.share_qzone, context.getString(R.string.share_channel_qzone)));
                    break;
                case "Wechat":
                    channelEntities.add(new ChannelEntity("Wechat", R.drawable.share_wechat, context.getString(R.string.share_channel_weixin_friend)));
                    break;
                case "WechatMoments":
                    channelEntities.add(new ChannelEntity("WechatMoments", R.drawable.share_wxcircle, context.getString(R.string.share_channel_weixin_circle)));
                    break;
                case "SinaWeibo":
                    channelEntities.add(new ChannelEntity("SinaWeibo", R.drawable.share_weibo, context.getString(R.string.share_channel_weibo)));
                    break;
                case "ShortMessage":
                    channelEntities.add(new ChannelEntity("ShortMessage", R.drawable.share_sms, context.getString(R.string.share_channel_sms)));
                    break;
                case "System":
                    channelEntities.add(new ChannelEntity("System", R.drawable.share_more, context.getString(R.string.share_channel_more)));
                    break;
                case "Email":
                    channelEntities.add(new ChannelEntity("Email", R.drawable.share_mail, context.getString(R.string.share_channel_email)));
                    break;
                case "WORKSOCIAL":
                    channelEntities.add(new ChannelEntity("WORKSOCIAL", R.drawable.img_hnaweibo, context.getString(R.string.share_channel_worksocial)));
                    break;
                case "DOUDOU":
                    channelEntities.add(new ChannelEntity("DOUDOU", R.drawable.share_doudou, context.getString(R.string.share_channel_doudou)));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the two child views of a grid cell so recycled cells skip findViewById.
     */
    private class ViewHolder {
        public TextView nameText;
        public ImageView iconImage;
    }

    private class AppGridAdapter extends BaseAdapter {

        private Context context;
        private List<ChannelEntity> channels;

        public AppGridAdapter(Context context, List<ChannelEntity> channels) {
            this.context = context;
            this.channels = channels;
        }

        /**
         * The count comes from the enclosing channelEntities, the same list showDialog passes into
         * this adapter.
         */
        @Override
        public int getCount() {
            return channelEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return getChannel(position);
        }

        public ChannelEntity getChannel(int position) {
            return channelEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated and tagged with its holder only once. Recycled cells reuse
            // the tag and just rebind icon and name.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.share_gridview_item, parent, false);
                holder.nameText = (TextView) convertView.findViewById(R.id.text_share_name);
                holder.iconImage = (ImageView) convertView.findViewById(R.id.image_share_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ChannelEntity channel = getChannel(position);
            holder.iconImage.setImageResource(channel.getIconRes());
            holder.nameText.setText(channel.getName());
            return convertView;
        }
    }

    /**
     * Show share dialog
     */
    public void showDialog() {
        dialog = new Dialog(context);

        View apartmentView = LayoutInflater.from(context).inflate(R.layout.share_activity_dialog, null);
        dialog.setContentView(apartmentView);
        Window window = dialog.getWindow();

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The dialog is 80% of the display width: a 1080 px wide display gives 864.0, which
        // intValue truncates to 864.
        double dialogWidth = manager.getDefaultDisplay().getWidth() * 0.8;
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Clearing these two flags lets the window take focus and interact with the input method,
        // while SOFT_INPUT_STATE_HIDDEN keeps the keyboard hidden when the dialog opens.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = new Double(dialogWidth).intValue();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Tapping outside or pressing back dismisses the dialog, which reaches onDismiss and is
        // reported as a cancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        AppGridAdapter dialogAdapter = new AppGridAdapter(context, channelEntities);
        GridView channelGridView = (GridView) apartmentView.findViewById(R.id.share_grid);
        channelGridView.setAdapter(dialogAdapter);
        channelGridView.setOnItemClickListener(this);
        // The state is reset before showing so that a dialog reopened through the public
        // showDialog does not carry a previous share's result flags.
        finished = false;
        channelClicked = false;
        selectedChannel = "unKnow";
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's getItem returns the ChannelEntity at that position. The null check makes a
        // tap do nothing rather than dispatch an empty channel.
        ChannelEntity channel = (ChannelEntity) parent.getAdapter().getItem(position);
        if (null == channel) {
            return;
        }
        shareTo(channel.getChannel());
    }

    /**
     * Do share
     *
     * @param channel the channel name
     */
    protected void shareTo(String channel) {
        // Recorded before dispatch, so a dismissal before any result arrives is reported by
        // onDismiss as result 6 for this channel. An unrecognised name only sets these fields and
        // leaves the dialog open.
        channelClicked = true;
        selectedChannel = channel;
        switch (channel) {
            case "QQ":
                shareQq();
                break;
            case "QZone":
                shareQZone();
                break;
            case "Wechat":
                shareWechat();
                break;
            case "WechatMoments":
                shareWechatMoments();
                break;
            case "SinaWeibo":
                shareSinaWeibo();
                break;
            case "System":
                shareSystem();
                break;
            case "ShortMessage":
                shareShortMessage();
                break;
            case "Email":
                shareEmail();
                break;
            case "WORKSOCIAL":
                shareWorkSocial();
                break;
            case "DOUDOU":
                shareDoudou();
                break;
            default:
                break;
        }
    }

    /**
     * Do share for QQ
     */
    protected void shareQq() {
        // Passing this as the callback routes the platform result into onShareResult, which closes
        // the dialog through finishShare.
        ShareUtil.startShare(context, "QQ", shareEntity, this);
    }

    /**
     * Do share for qzone
     */
    protected void shareQZone() {
        ShareUtil.startShare(context, "QZone", shareEntity, this);
    }

    /**
     * Do share for wechat
     */
    protected void shareWechat() {
        ShareUtil.startShare(context, "Wechat", shareEntity, this);
    }

    /**
     * Do share for wechat moment
     */
    protected void shareWechatMoments() {
        ShareUtil.startShare(context, "WechatMoments", shareEntity, this);
    }

    /**
     * Do system share
     */
    protected void shareSystem() {
        ShareUtil.startShare(context, "System", shareEntity, this);
    }

    /**
     * Do share for short message
     */
    protected void shareShortMessage() {
        ShareUtil.startShare(context, "ShortMessage", shareEntity, this);
    }

    /**
     * Do share for DouDou
     */
    protected void shareDoudou() {
        // Completes at once with result 1 without calling ShareUtil. Because the channel is
        // DOUDOU, finishShare keeps the bitmap cache.
        finishShare("DOUDOU", 1, context.getString(R.string.share_success));
    }

    /**
     * Do share for WorkSocial
     */
    protected void shareWorkSocial() {
        // Reports immediate success like DOUDOU, but finishShare clears the bitmap cache for this
        // channel.
        finishShare("WORKSOCIAL", 1, context.getString(R.string.share_success));
    }

    /**
     * Do share for Email
     */
    protected void shareEmail() {
        // Reports immediate success without calling ShareUtil, and the bitmap cache is cleared.
        finishShare("Email", 1, context.getString(R.string.share_success));
    }

    /**
     * Do share for sinaweibo
     */
    protected void shareSinaWeibo() {
        ShareUtil.startShare(context, "SinaWeibo", shareEntity, this);
    }

    @Override
    public void onShareResult(String channel, int result, String message) {
        // Results from ShareUtil go into the same finishShare path as local results, which
        // notifies the listener and dismisses the dialog.
        finishShare(channel, result, message);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismissal caused by finishShare stops here, so the listener is not called a second
        // time with a cancel.
        if (finished) return;

        String channel;
        String message;
        int result;
        // For example, tapping "QQ" and then backing out before a result gives ("QQ", 6, cancel
        // text). Closing without tapping gives ("unKnow", 5, cancel text).
        if (channelClicked) {
            channel = selectedChannel;
            message = context.getString(R.string.share_cancel);
            result = 6;
        } else {
            channel = "unKnow";
            message = context.getString(R.string.share_cancel);
            result = 5;
        }

        finishShare(channel, result, message);
    }
}
