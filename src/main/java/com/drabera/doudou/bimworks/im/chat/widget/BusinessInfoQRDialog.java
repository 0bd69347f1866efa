package com.drabera.doudou.bimworks.im.chat.widget;

import android.content.Context;

import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Employee;
import com.drabera.doudou.bimworks.widget.CommonQRDialog;

/**
 * A colleague's card as a QR code (vCard text) with the colleague's avatar and name.
 */
public class BusinessInfoQRDialog extends CommonQRDialog {

    public BusinessInfoQRDialog(Context context, BotMedia_Employee employee) {
        super(context, employee.avatar, employee.nickname, "BEGIN:VCARD\nVERSION:3.0\nFN:" + employee.nickname
                + "\nTEL:" + employee.mobile + "\nEMAIL:" + employee.email + "\nEND:VCARD", null, employee.mobile);
    }
}
