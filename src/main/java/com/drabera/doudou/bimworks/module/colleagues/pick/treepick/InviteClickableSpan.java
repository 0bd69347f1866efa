/*
 * A clickable text span that opens the activity's invite screen with its stored email and draws
 * its text in the paint's link color.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick.treepick;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class InviteClickableSpan extends ClickableSpan {

    ColleaguesTreesPickActivity activity;
    String email;

    @Override
    public void onClick(View widget) {
        activity.openInviteActivity(email);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
    }
}
