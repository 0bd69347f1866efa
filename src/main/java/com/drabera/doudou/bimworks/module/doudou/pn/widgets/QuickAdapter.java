/*
 * Completes BaseQuickAdapter's row creation with the plain BaseAdapterHelper, which inflates the
 * adapter's layout for a new row or reuses the helper stored on a recycled one. Subclasses then
 * only need to write convert.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListAdapter for most app's common.<br/>
 * <br/>
 * use {@link BaseAdapterHelper}
 *
 */
public abstract class QuickAdapter<T> extends BaseQuickAdapter<T, BaseAdapterHelper> {

	public QuickAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	public QuickAdapter(Context context, int layoutResId, List<T> data) {
		super(context, layoutResId, data);
	}

	@Override
	protected BaseAdapterHelper createViewHelper(int position, View convertView,
                                                 ViewGroup parent) {
		return  BaseAdapterHelper.getAdapterHelper(context, convertView, parent, layoutResId, position);
	}
}
