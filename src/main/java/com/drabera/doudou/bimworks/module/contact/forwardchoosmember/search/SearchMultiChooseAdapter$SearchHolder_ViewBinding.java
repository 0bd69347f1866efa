/*
 * Finds the five views of a SearchMultiChooseAdapter row holder by id and stores them in its
 * fields; unbind releases them again. ButterKnife.bind in the holder's constructor is what sets
 * this binding up.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchMultiChooseAdapter$SearchHolder_ViewBinding implements Unbinder {
    private SearchMultiChooseAdapter.SearchHolder target;

    @UiThread
    public SearchMultiChooseAdapter$SearchHolder_ViewBinding(SearchMultiChooseAdapter.SearchHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the inflated row or has a different view
        // type, so the item_forward_multi_search layout must contain all five views.
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_user_selected, "field 'mCheckBox'", CheckBox.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_item_search_avatar, "field 'avatar'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_item_search_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_item_search_content, "field 'content'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_search_sub_title, "field 'subTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchMultiChooseAdapter.SearchHolder target = this.target;
        // Unbinding twice throws. The fields are nulled so the holder stops referencing the row's
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckBox = null;
        target.avatar = null;
        target.title = null;
        target.content = null;
        target.subTitle = null;
    }
}
