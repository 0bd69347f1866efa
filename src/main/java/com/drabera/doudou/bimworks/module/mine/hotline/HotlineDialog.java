/*
 * Prompts for the support hotline with close, cancel and call controls in a centred, wrap-content
 * dialog under the no-title theme. Close and cancel only dismiss it. Call opens a CallDialog for a
 * fixed number and then dismisses this dialog. The context is stored because the follow-up dialog
 * is built from it.
 */
package com.drabera.doudou.bimworks.module.mine.hotline;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.R;

public class HotlineDialog extends Dialog {

    @BindView(R.id.dialog_hotline_sure_button)
    TextView mCallButton;
    @BindView(R.id.dialog_close_image_view)
    ImageView mCloseView;
    @BindView(R.id.dialog_hotline_cancel_button)
    TextView mCancelButton;

    private Context context;
    public HotlineDialog(Context context) {
        this(context, R.style.DialogNoTitleStyle);
    }

    private HotlineDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(R.layout.dialog_hotline);
        // Binding follows setContentView so the close, cancel and call views exist when they are
        // looked up.
        ButterKnife.bind(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.dialog_close_image_view)
    void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.dialog_hotline_cancel_button)
    void onCancel() {
        dismiss();
    }

    @OnClick(R.id.dialog_hotline_sure_button)
    void onCall() {
        // 拨打电话
        new CallDialog(context, "5550100").show();
        dismiss();
    }
}
