/*
 * Binds the search input, cancel text, empty layout and result list of the team search screen by
 * id, and nulls all four on unbind. Each lookup fails if its view is missing or has another type.
 */
package com.drabera.doudou.bimworks.module.search.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchTeamActivity_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind, which both reads and clears it.
	 */
	private SearchTeamActivity target;

	@UiThread
	public SearchTeamActivity_ViewBinding(SearchTeamActivity target, View source) {
		this.target = target;

		target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'searchEditText'", EditText.class);
		target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelTextView'", TextView.class);
		target.emptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyLinearLayout'", LinearLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_friend_recycler_view, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchTeamActivity target = this.target;
		// A second unbind throws, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.searchEditText = null;
		target.cancelTextView = null;
		target.emptyLinearLayout = null;
		target.recyclerView = null;
	}
}
