/*
 * Shows one public number's profile and lets the user subscribe, enter its chat, change its
 * receive and pin settings, share it, clear its history or unsubscribe. The bean passed in the
 * intent is drawn at once, then a fresh copy is requested. Results come back on the event bus:
 * "EVENT_ITEM" replaces the bean, and "EVENT_RESPONSE" changes it in place. Every handler reads
 * and writes the shared publicNumber field and then redraws the screen from it. loadData depends
 * on the views that initViews has already found, and the popup menu is built only after a bean is
 * bound.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.evdalix.android.ekingutils.ToastUtil;
import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.attachments.PnCardData;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberActions;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.ResponseEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.PopupMenuUI;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.widget.ProgressDialog;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 公众号信息
 */

public class ACT_PublicNumberInfo extends ACT_Base implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    protected ToolbarUI toolbar;

    /**
     * The bean carries only the ID, so the name and account are empty and the description shows
     * its default text until the loaded item arrives.
     */
    public static void startById(Context context, String pnId) {
        PublicNumberBean pn = new PublicNumberBean();
        pn.setPublicNumID(pnId);
        start(context, pn);
    }

    /**
     * The bean goes under "EXTRA_PublicNumber", the key that bindIntent reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, PublicNumberBean pn) {
        Intent intent = new Intent(context, ACT_PublicNumberInfo.class);
        intent.putExtra("EXTRA_PublicNumber", pn);
        IntentAnimUtil.startActivityWithAnimation(context, intent);
    }

    /**
     * Created in loadData, shown when a history clear is confirmed, and dismissed on any
     * ACTION_CLEAR_MSG response.
     */
    private ProgressDialog progressDialog;
    /**
     * The bean being shown; replaced by ACTION_LOAD_ITEM events and changed in place by the
     * response handlers.
     */
    private PublicNumberBean publicNumber;
    private PopupMenuUI popupMenu;

    private ImageView headImage;
    private TextView nameText;
    private TextView loginAccountText;
    private TextView descriptionText;
    private TextView actionButton;
    private ViewGroup infoContent;
    private View receiveMsgLayout;
    private CheckBox receiveMsgCheck;
    private View stickMsgLayout;
    private CheckBox stickMsgCheck;
    private View viewHistoryLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.ui_pn_info;
    }

    @Override
    protected void initViews() {
        initToolbar();
        findViews();
    }

    @Override
    protected void bindEvents() {
    }

    @Override
    protected void loadData() {
        progressDialog = new ProgressDialog(this);
        PublicNumberActions.flux(this).setPaused(true);
        // Must run before setupPopupMenu, which reads publicNumber and would fail on a null field.
        bindIntent(getIntent());
        setupPopupMenu();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this instance for the new bean; the menu is rebuilt when the ACTION_LOAD_ITEM
        // event for that ID arrives.
        bindIntent(intent);
    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        try {
            // The title comes from this activity's label; if the lookup fails, the title is left
            // unset.
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), 0);
            toolbar.setTitleRes(activityInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * One shared listener handles every menu item by view ID, but PopupMenuUI only gets the IDs
     * the current state allows. The method is called again after each load and each subscription
     * change, so the menu follows the bean.
     */
    private void setupPopupMenu() {
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.tv_pop_share: {
                    // 分享公众号
                    ForwardChooseMemberActivity.startWithMessage(ACT_PublicNumberInfo.this, MessageBuilder.buildPnCardMessage(PnCardData.buildFrom(publicNumber)));
                    break;
                }
                case R.id.tv_pop_clear_history: {
                    //清空历史信息
                    new AlertDialog.Builder(ACT_PublicNumberInfo.this)
                            .setMessage(R.string.pn_clear_history_notice)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(R.string.pn_clear_history, (dialog, which) -> {
                                    // The dialog stays up until the ACTION_CLEAR_MSG response
                                    // dismisses it.
                                    progressDialog.showWithMessage(getString(R.string.common_progress));
                                    //清空消息
                                    PublicNumberActions.clearMsg(publicNumber.getPublicNumID());
                            })
                            .show();
                    break;
                }
                case R.id.tv_pop_unsubscribe: {
                    //取消订阅
                    new AlertDialog.Builder(ACT_PublicNumberInfo.this)
                            .setMessage(getString(R.string.pn_unsubscribe_notice, publicNumber.getPublicNumName()))
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(R.string.pn_action_unsubscribe, (dialog, which) -> PublicNumberActions.unsubscribe(publicNumber.getPublicNumID()))
                            .show();
                }
            }
        };

        SparseArray<View.OnClickListener> itemClickListenerList = new SparseArray<>();
        // For example, an authorized but unsubscribed number gets only Share, a subscribed one
        // also gets Clear and Unsubscribe, and one with neither has its more icon hidden.
        if (publicNumber.isAuthorization()) {
            itemClickListenerList.put(R.id.tv_pop_share, listener);
        }
        if (publicNumber.hasSubscribed()) {
            itemClickListenerList.put(R.id.tv_pop_clear_history, listener);
            itemClickListenerList.put(R.id.tv_pop_unsubscribe, listener);
        }

        if (itemClickListenerList.size() > 0) {
            popupMenu = new PopupMenuUI(this, R.layout.popup_menu_pn, itemClickListenerList);

            toolbar.setRightImageResource(R.drawable.icon_more_blue);
            toolbar.getRightImageView().setOnClickListener(v -> popupMenu.show(toolbar.getRightImageView()));
        } else {
            toolbar.getRightImageView().setVisibility(View.GONE);
        }
    }

    private void bindIntent(Intent intent) {
        publicNumber = (PublicNumberBean) intent.getSerializableExtra("EXTRA_PublicNumber");
        refreshViews();
        // refreshViews has just enabled both boxes, so they are disabled again here to block
        // toggles on stale data until the loaded item triggers the next refresh.
        receiveMsgCheck.setEnabled(false);
        stickMsgCheck.setEnabled(false);
        PublicNumberActions.loadItem(publicNumber.getPublicNumID(), true);
    }

    private void findViews() {
        headImage = (ImageView) findViewById(R.id.image_head);
        nameText = (TextView) findViewById(R.id.text_name);
        loginAccountText = (TextView) findViewById(R.id.text_login_account);
        descriptionText = (TextView) findViewById(R.id.text_description);
        infoContent = (ViewGroup) findViewById(R.id.info_content);
        receiveMsgLayout = findViewById(R.id.layout_receive_msg);
        receiveMsgCheck = (CheckBox) findViewById(R.id.chk_receive_msg);
        stickMsgLayout = findViewById(R.id.layout_stick_msg);
        stickMsgCheck = (CheckBox) findViewById(R.id.chk_stick_msg);
        viewHistoryLayout = findViewById(R.id.layout_view_history_msg);
        actionButton = (TextView) findViewById(R.id.action_button);
        if (actionButton != null) {
            actionButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Unsubscribed: reports the click and asks to subscribe, and the result arrives as
        // ACTION_SUBSCRIBE. Subscribed: opens the chat.
        if (v == actionButton) {
            if (!publicNumber.hasSubscribed()) {
                CollectionApiUtil.reportEvent("click_con-focusservicenum");
                PublicNumberActions.subscribe(publicNumber.getPublicNumID());
            } else {
                PnChatActivity.start(this, publicNumber);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box shows the new state at once. The matching ACTION_SET_* response then writes the
        // value carried in its params into the bean and redraws.
        if (buttonView == receiveMsgCheck) {
            PublicNumberActions.setReceiveMsg(publicNumber.getPublicNumID(), isChecked);
        } else if (buttonView == stickMsgCheck) {
            PublicNumberActions.setSessionStick(publicNumber.getPublicNumID(), isChecked);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Redraws the whole screen from publicNumber and may be called many times. It also re-enables
     * both boxes, which undoes the disabling done in bindIntent.
     */
    private void refreshViews() {
        ImageLoader.loadAvatar(publicNumber.getPicUrl(), headImage, publicNumber.getPublicNumName());
        nameText.setText(textOrEmpty(publicNumber.getPublicNumName()));
        loginAccountText.setText(getString(R.string.pn_account_1s, textOrEmpty(publicNumber.getLoginAccount())));
        descriptionText.setText(textOrDefault(publicNumber.getDescription(), getString(R.string.pn_no_desc)));

        // 先移除监听，避免设置选中状态时触发回调
        stickMsgCheck.setEnabled(true);
        stickMsgCheck.setOnCheckedChangeListener(null);
        stickMsgCheck.setChecked(publicNumber.isSessionStick());
        stickMsgCheck.setOnCheckedChangeListener(this);
        receiveMsgCheck.setEnabled(true);
        receiveMsgCheck.setOnCheckedChangeListener(null);
        receiveMsgCheck.setChecked(publicNumber.isReceiveMsg());
        receiveMsgCheck.setOnCheckedChangeListener(this);

        if (publicNumber.hasSubscribed()) {
            viewHistoryLayout.setVisibility(View.VISIBLE);
            viewHistoryLayout.setOnClickListener(v -> PnHistoryActivity.open(ACT_PublicNumberInfo.this, publicNumber));

            // Clearing first keeps repeated refreshes from stacking duplicate rows.
            infoContent.removeAllViews();

            if (!android.text.TextUtils.isEmpty(publicNumber.getAccountMain())) {
                View accountMain = LayoutInflater.from(this).inflate(R.layout.ui_pn_info_kv_item, null);
                ((TextView) accountMain.findViewById(R.id.label)).setText(R.string.pn_account_main);
                ((TextView) accountMain.findViewById(R.id.content)).setText(publicNumber.getAccountMain());
                infoContent.addView(accountMain);
            }

            if (!android.text.TextUtils.isEmpty(publicNumber.getMobile())) {
                View servicePhone = LayoutInflater.from(this).inflate(R.layout.ui_pn_info_kv_item, null);
                // The divider shows only when a row is already above it. For example, with both a
                // main account and a phone, only the phone row gets the line.
                if (infoContent.getChildCount() > 0) {
                    servicePhone.findViewById(R.id.line).setVisibility(View.VISIBLE);
                }
                ((TextView) servicePhone.findViewById(R.id.label)).setText(R.string.pn_service_phone);
                TextView tx = ((TextView) servicePhone.findViewById(R.id.content));
                tx.setText(publicNumber.getMobile());
                tx.setTextColor(getResources().getColor(R.color.pn_blue));
                // Opens the dialer with the number filled in; any failure, such as there being no
                // dialer, is dropped.
                servicePhone.setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + publicNumber.getMobile()));
                        startActivity(intent);
                    } catch (Throwable ignored) {
                    }
                });
                infoContent.addView(servicePhone);
            }

            // Runs after both rows, so the 12dp spacer goes on top only when at least one row
            // exists. At density 2.0 that is 24px.
            if(infoContent.getChildCount() > 0){
                Space space = new Space(this);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int spaceHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight);
                infoContent.addView(space, 0, layoutParams);
            }

            receiveMsgLayout.setVisibility(View.VISIBLE);
            stickMsgLayout.setVisibility(View.VISIBLE);
        } else {
            viewHistoryLayout.setVisibility(View.GONE);
            viewHistoryLayout.setOnClickListener(null);
            receiveMsgLayout.setVisibility(View.GONE);
            stickMsgLayout.setVisibility(View.GONE);
        }

        // Follows the same flag that onClick checks to choose between subscribing and entering the
        // chat.
        actionButton.setText(publicNumber.hasSubscribed() ? R.string.pn_enter : R.string.pn_subscribe);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "EVENT_ITEM")
    public void onPublicNumberEvent(PublicNumberEvent event) {
        switch (event.getAction()) {
            case "ACTION_LOAD_ITEM": {
                PublicNumberBean pn = event.getItem();
                // Item events come to every subscriber, so items for other IDs are ignored. The
                // replacement also rebuilds the menu and redraws, which re-enables the boxes.
                if (pn.getPublicNumID().equals(publicNumber.getPublicNumID())) {
                    publicNumber = pn;
                    setupPopupMenu();
                    refreshViews();
                }
                break;
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "EVENT_RESPONSE")
    public void onResponseEvent(ResponseEvent event) {
        switch (event.getEventName()) {
            case "ACTION_SUBSCRIBE": {
                // Each case except ACTION_CLEAR_MSG acts only when the response's "id" param
                // matches the shown number.
                if (publicNumber.getPublicNumID().equals(event.getParam("id"))) {
                    if (event.isSuccess()) {
                        // Marks the bean subscribed and rebuilds the menu now. Full fields and a
                        // redraw follow when the reload's ACTION_LOAD_ITEM arrives.
                        publicNumber.setSubscribed(event.isSuccess());
                        setupPopupMenu();
                        PublicNumberActions.loadItem(publicNumber.getPublicNumID(), true);
                        Toast.makeText(this, R.string.pn_subscribe_success, Toast.LENGTH_SHORT).show();
                    } else {
                        // The server message is shown if present, otherwise the default failure
                        // text.
                        Toast.makeText(this, TextUtils.isEmpty(event.getMessage()) ? getString(R.string.pn_subscribe_failure) : event.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "ACTION_UNSUBSCRIBE": {
                if (publicNumber.getPublicNumID().equals(event.getParam("id"))) {
                    if (event.isSuccess()) {
                        // On success, isSuccess is true, so this sets subscribed to false.
                        publicNumber.setSubscribed(!event.isSuccess());
                        setupPopupMenu();
                        PublicNumberActions.loadItem(publicNumber.getPublicNumID());
                        Toast.makeText(this, R.string.pn_unsubscribe_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, TextUtils.isEmpty(event.getMessage()) ? getString(R.string.pn_unsubscribe_failure) : event.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case "ACTION_SET_RECEIVE_MSG": {
                if (publicNumber.getPublicNumID().equals(event.getParam("id"))) {
                    // The "receive" param must hold a Boolean for this cast to work.
                    publicNumber.setReceiveMsg((Boolean) event.getParam("receive"));
                    refreshViews();
                    if (!event.isSuccess()) {
                        ToastUtil.getInstance().showShort(getString(R.string.pn_update_setting_failure));
                    }
                }
                break;
            }
            case "ACTION_SET_SESSION_STICK": {
                if (publicNumber.getPublicNumID().equals(event.getParam("id"))) {
                    publicNumber.setSessionStick((Boolean) event.getParam("stick"));
                    refreshViews();
                    if (!event.isSuccess()) {
                        ToastUtil.getInstance().showShort(getString(R.string.pn_update_setting_failure));
                    }
                }
                break;
            }
            case "ACTION_CLEAR_MSG": {
                // Not filtered by ID, so any clear response closes the dialog.
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            }
        }
    }

    private String textOrEmpty(String text) {
        return textOrDefault(text, "");
    }

    private String textOrDefault(String text, String defaultValue) {
        // TextUtils.isEmpty is true for both null and "", so textOrDefault(null, "x") and
        // textOrDefault("", "x") both give "x".
        return android.text.TextUtils.isEmpty(text) ? defaultValue : text;
    }
}
