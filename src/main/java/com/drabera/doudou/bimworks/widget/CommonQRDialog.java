/*
 * Builds the dialog content in code. A header row holds an avatar and a column with the name (sex
 * appended) and an optional phone line, and a square QR image sits below. All values come in
 * through the constructor and are drawn once. The four-argument constructor leaves sex and phone
 * null, so the header then shows the name alone.
 */
package com.drabera.doudou.bimworks.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.QRCodeUtil;

/**
 * Shows a person's, team's or group's QR code (an invite link) under its avatar and name, with the
 * person's sex and phone when given.
 */
public class CommonQRDialog extends Dialog {

    private final String avatarUrl;
    private final String name;
    private final String qrText;
    private final String sex;
    private final String phone;

    public CommonQRDialog(Context context, String avatarUrl, String name, String qrText) {
        this(context, avatarUrl, name, qrText, null, null);
    }

    public CommonQRDialog(Context context, String avatarUrl, String name, String qrText, String sex, String phone) {
        super(context);
        this.avatarUrl = avatarUrl;
        this.name = name;
        this.qrText = qrText;
        this.sex = sex;
        this.phone = phone;
        // The title bar must be removed before setContentView, since Android refuses window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside the dialog closes it.
        setCanceledOnTouchOutside(true);
        setContentView(createContent(context));
    }

    private View createContent(Context context) {
        // This 16 dp spacing is used for the root padding; half of it separates the texts from the
        // avatar, and all of it sits above the QR code.
        int padding = DensityUtil.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int avatarSize = DensityUtil.dp2px(context, 48);
        ImageView avatar = new ImageView(context);
        header.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
        // The avatar view is added and sized before loading, and the name is passed along with the
        // URL.
        ImageLoader.loadAvatar(avatarUrl, avatar, name);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding / 2, 0, 0, 0);
        TextView nameView = new TextView(context);
        nameView.setTextSize(17);
        nameView.setTextColor(Color.BLACK);
        // The sex follows the name after two spaces only when non-empty; null and "" both give the
        // name alone.
        nameView.setText(TextUtils.isEmpty(sex) ? name : name + "  " + sex);
        texts.addView(nameView);
        if (!TextUtils.isEmpty(phone)) {
            TextView phoneView = new TextView(context);
            phoneView.setText(phone);
            texts.addView(phoneView);
        }
        header.addView(texts);
        root.addView(header);

        // The code is drawn at the same 220 dp size as its view. With an empty or null qrText no
        // image is made, but the view still takes its square space.
        int qrSize = DensityUtil.dp2px(context, 220);
        ImageView qrView = new ImageView(context);
        if (!TextUtils.isEmpty(qrText)) {
            qrView.setImageBitmap(QRCodeUtil.createQrCode(qrText, qrSize));
        }
        LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(qrSize, qrSize);
        qrParams.topMargin = padding;
        root.addView(qrView, qrParams);
        return root;
    }
}
