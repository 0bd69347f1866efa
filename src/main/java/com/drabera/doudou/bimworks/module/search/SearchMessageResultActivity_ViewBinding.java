/*
 * Binds the description text and the result list of the message result screen by id, and nulls
 * both on unbind. Each lookup fails if its view is missing or has another type.
 */
package com.drabera.doudou.bimworks.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchMessageResultActivity_ViewBinding implements Unbinder {
	private SearchMessageResultActivity target;

	@UiThread
	public SearchMessageResultActivity_ViewBinding(SearchMessageResultActivity target, View source) {
		this.target = target;

		target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_search_message_result, "field 'tvDescription'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_message_result, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchMessageResultActivity target = this.target;
		// Unbinding twice throws, since the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvDescription = null;
		target.recyclerView = null;
	}
}
