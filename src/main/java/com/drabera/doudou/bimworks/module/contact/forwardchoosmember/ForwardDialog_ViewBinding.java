/*
 * Connects ForwardDialog's bound view fields to the views in its content. The constructor looks up
 * each id in the source view and stores it in the matching field, and unbind sets those fields
 * back to null. ButterKnife.bind in the dialog's constructor picks this class by the dialog's
 * class name.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;

public class ForwardDialog_ViewBinding implements Unbinder {
    private ForwardDialog target;

    @UiThread
    public ForwardDialog_ViewBinding(ForwardDialog target, View source) {
        this.target = target;

        target.personImg = Utils.findRequiredViewAsType(source, R.id.forward_single_img, "field 'personImg'", ImageView.class);
        target.mCancle = Utils.findRequiredViewAsType(source, R.id.forward_cancle, "field 'mCancle'", TextView.class);
        target.rlProgressbar = Utils.findRequiredViewAsType(source, R.id.rl_sending_progress, "field 'rlProgressbar'", RelativeLayout.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.forward_send, "field 'btnSend'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.forward_content, "field 'tvContent'", EmojiconTextView.class);
        target.ll_single = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'll_single'", LinearLayout.class);
        target.personName = Utils.findRequiredViewAsType(source, R.id.forward_single_name, "field 'personName'", TextView.class);
        target.mSendMessage = Utils.findRequiredViewAsType(source, R.id.forward_et, "field 'mSendMessage'", EmojiconEditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_multi, "field 'mRecyclerView'", RecyclerView.class);
        target.mForwardImg = Utils.findRequiredViewAsType(source, R.id.forward_img, "field 'mForwardImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardDialog target = this.target;
        // The target is dropped before the fields are cleared, so a second unbind call throws
        // instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.personImg = null;
        target.mCancle = null;
        target.rlProgressbar = null;
        target.btnSend = null;
        target.tvContent = null;
        target.ll_single = null;
        target.personName = null;
        target.mSendMessage = null;
        target.mRecyclerView = null;
        target.mForwardImg = null;
    }
}
