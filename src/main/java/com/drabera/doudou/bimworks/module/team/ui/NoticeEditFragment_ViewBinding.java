/*
 * Binds NoticeEditFragment's edit field and title label from the inflated view, and nulls them
 * again on unbind.
 */
package com.drabera.doudou.bimworks.module.team.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class NoticeEditFragment_ViewBinding implements Unbinder {
    private NoticeEditFragment target;

    @UiThread
    public NoticeEditFragment_ViewBinding(NoticeEditFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and its
        // message names the field.
        target.mEtDescrip = Utils.findRequiredViewAsType(source, R.id.name, "field 'mEtDescrip'", EditText.class);
        target.mTxTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTxTitleName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeEditFragment target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtDescrip = null;
        target.mTxTitleName = null;
    }
}
