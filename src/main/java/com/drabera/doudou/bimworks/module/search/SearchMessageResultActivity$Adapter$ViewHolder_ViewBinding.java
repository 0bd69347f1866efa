/*
 * Looks up the three views of one message search row by id and stores them on that row's holder,
 * then clears them again on unbind. Each lookup fails if the view is missing or has another type,
 * so the row layout must contain all three ids.
 */
package com.drabera.doudou.bimworks.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SearchMessageResultActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
	private SearchMessageResultActivity.Adapter.ViewHolder target;

	@UiThread
	public SearchMessageResultActivity$Adapter$ViewHolder_ViewBinding(SearchMessageResultActivity.Adapter.ViewHolder target, View source) {
		this.target = target;

		target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_search_sub_title, "field 'subTitle'", TextView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.tv_item_search_title, "field 'title'", TextView.class);
		target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_item_search_avatar, "field 'avatar'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchMessageResultActivity.Adapter.ViewHolder target = this.target;
		// A second unbind throws, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.subTitle = null;
		target.title = null;
		target.avatar = null;
	}
}
