/*
 * A modal dialog that displays a phone number and, on confirm, starts a direct call to it. The
 * public constructor fixes the no-title theme. The private one inflates the layout, binds views,
 * sizes the window to its content, centres it and shows the number. onCall rejects an empty or
 * null number with a toast; otherwise it dismisses the dialog, fires the call intent through the
 * stored context and reports an event.
 */
package com.drabera.doudou.bimworks.module.mine.hotline;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

public class CallDialog extends Dialog {

    @BindView(R.id.dialog_call_sure_button)
    TextView mCallView;
    @BindView(R.id.dialog_call_cancel_button)
    TextView mCancelView;
    @BindView(R.id.dialog_call_number_text_view)
    TextView mPhoneNumberView;
    private Context context;
    private String phoneNumber;


    public CallDialog(Context context, String phoneNumber) {
        this(context, phoneNumber, R.style.DialogNoTitleStyle);
    }

    private CallDialog(Context context, String phoneNumber, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_call);
        // Binding must follow setContentView because the views are looked up in the dialog's
        // inflated content.
        ButterKnife.bind(this);
        this.context = context;
        this.phoneNumber = phoneNumber;
        // The attributes are read, changed and written back; setAttributes is what applies the
        // wrap-content size to the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        mPhoneNumberView.setText(phoneNumber);
    }

    @OnClick(R.id.dialog_call_cancel_button)
    void onCancel() {
        this.dismiss();
    }

    @OnClick(R.id.dialog_call_sure_button)
    void onCall() {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the call intent.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showShortRes(context, R.string.phone_not_empty);
            return;
        }
        this.dismiss();
        Intent intent = new Intent();
        // ACTION_CALL dials at once instead of opening the dialer, and the platform requires the
        // CALL_PHONE permission to start it.
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);

        CollectionApiUtil.reportEvent("help center hot line");
    }
}
