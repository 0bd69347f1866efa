/*
 * Looks up the fragment's clear button, chips text view and tag grid by id and assigns them to the
 * fragment's fields. Unbinding sets them back to null and forbids a second unbind. Each lookup is
 * required, so a layout without one of these ids fails at bind time with a message naming the
 * field.
 */
package com.drabera.doudou.bimworks.module.team.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.ex.chips.TextChipsEditView;
import com.drabera.doudou.bimworks.R;

public class TagGridFragment_ViewBinding implements Unbinder {
    private TagGridFragment target;

    @UiThread
    public TagGridFragment_ViewBinding(TagGridFragment target, View source) {
        this.target = target;

        target.mSelectedClear = Utils.findRequiredViewAsType(source, R.id.tag_clear, "field 'mSelectedClear'", ImageView.class);
        target.mEditTextView = Utils.findRequiredViewAsType(source, R.id.tag_edit, "field 'mEditTextView'", TextChipsEditView.class);
        target.mshow = Utils.findRequiredViewAsType(source, R.id.tagshowView, "field 'mshow'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagGridFragment target = this.target;
        // A second unbind throws, because the target was already cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectedClear = null;
        target.mEditTextView = null;
        target.mshow = null;
    }
}
