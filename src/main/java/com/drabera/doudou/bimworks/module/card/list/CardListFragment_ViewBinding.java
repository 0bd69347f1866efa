/*
 * Binds each @BindView field of CardListFragment to the view with the matching id under the given
 * source view, and clears those fields again on unbind. Utils.findRequiredViewAsType throws an
 * IllegalStateException when an id is missing or the view has another type, and names the quoted
 * field in the message. A layout change that drops one of these ids therefore fails when binding
 * happens, not later when the field is used.
 */
package com.drabera.doudou.bimworks.module.card.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.card.AdaptiveSideBar;

public class CardListFragment_ViewBinding implements Unbinder {
	/**
	 * Held only so unbind can clear the fragment's fields; it is null after unbind.
	 */
	private CardListFragment fragment;

	@UiThread
	public CardListFragment_ViewBinding(CardListFragment fragment, View source) {
		this.fragment = fragment;
		fragment.cardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'cardContainer'", RecyclerView.class);
		fragment.share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'share'", TextView.class);
		fragment.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_card_layout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
		fragment.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
		fragment.delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'delete'", TextView.class);
		fragment.sideBar = Utils.findRequiredViewAsType(source, R.id.card_side_bar, "field 'sideBar'", AdaptiveSideBar.class);
		fragment.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", RelativeLayout.class);
		fragment.noResultHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'noResultHint'", TextView.class);
		fragment.dataNull = Utils.findRequiredViewAsType(source, R.id.record_null, "field 'dataNull'", LinearLayout.class);
		fragment.noResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'noResult'", TextView.class);
		fragment.function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'function'", LinearLayout.class);
		fragment.sideBarTv = Utils.findRequiredViewAsType(source, R.id.card_side_bar_tv, "field 'sideBarTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CardListFragment fragment = this.fragment;
		// A second unbind call throws, because the first call cleared this reference.
		if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
		this.fragment = null;
		// Nulling each field drops the fragment's references to the old view tree so it can be
		// garbage collected.
		fragment.cardContainer = null;
		fragment.share = null;
		fragment.swipeRefresh = null;
		fragment.flContainer = null;
		fragment.delete = null;
		fragment.sideBar = null;
		fragment.dataContainer = null;
		fragment.noResultHint = null;
		fragment.dataNull = null;
		fragment.noResult = null;
		fragment.function = null;
		fragment.sideBarTv = null;
	}
}
