/*
 * Clickable span for a phone number, drawn in a given color without underline, that shows a list
 * dialog on tap with items from the phone_action string array. Choosing the first item opens the
 * dialer with the number, and any other item opens a new-contact screen with the number prefilled.
 * The dialog callback builds the intent, starts it and dismisses the dialog.
 */
package com.drabera.doudou.bimworks.widget.span;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.R;

public class PhoneSpan extends ClickableSpan {

    private final String phone;
    private int color;

    public PhoneSpan(String phone,@ColorInt int color) {
        super();
        this.phone = phone;
        this.color=color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        try {
            showPhoneActionDialog(widget.getContext(), phone);
        } catch (Exception e) {
        }
    }

    public void showPhoneActionDialog(final Context context, final String phone) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .items(context.getResources().getStringArray(R.array.phone_action))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Position 0 means dial; every other position, not only the second, falls
                        // through to the insert intent.
                        if (position==0){
                            context.startActivity(buildDialIntent(phone));
                        }else {
                            context.startActivity(buildInsertIntent(phone));
                        }
                        dialog.dismiss();

                    }
                })
                .build();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private Intent buildDialIntent(String contact) {
        // A null or blank number still yields a dial intent, with an empty tel: URI, so the dialer
        // opens with no number.
        if(contact==null||contact.trim().length()<=0){
            return new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"));
        }
        // Spaces are stripped, and the tel: scheme is added only when absent, e.g. "555 0100"
        // becomes tel:5550100.
        if (contact.startsWith("tel:")) {
            return new Intent(Intent.ACTION_DIAL, Uri.parse(contact.replace(" ", "")));
        } else {
            return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.replace(" ", "")));
        }
    }

    private Intent buildInsertIntent(String contact) {
        String phoneNum = "";
        // The tel: text is stripped so the contact field gets the bare number; a null contact
        // takes the else branch and is passed through as null.
        if (!TextUtils.isEmpty(contact) && contact.startsWith("tel:")) {
            phoneNum = contact.replace("tel:", "");
        } else {
            phoneNum = contact;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.dir/raw_contact");
        intent.putExtra("phone", phoneNum);
        return intent;
    }
}
