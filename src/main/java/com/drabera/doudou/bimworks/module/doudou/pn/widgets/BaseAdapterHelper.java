/*
 * Holds one inflated row view for a list adapter, stores itself on that view as its tag, and
 * caches child lookups by id so each child is searched for once per row. Adapters get an instance
 * through getAdapterHelper, which reuses the helper found on a recycled view and updates its
 * position. The chained setters then bind data to children by id.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holding View
 */
public class BaseAdapterHelper {
	private final SparseArray<View> views;
	private final Context context;
	private int position;
	private View convertView;
	/**
	 * Free-form tag; BaseQuickAdapter stores here the item the row currently shows.
	 */
	Object tag;

	protected BaseAdapterHelper(Context context, ViewGroup parent, int layoutResId, int pos) {
		this.context = context;
		this.position = pos;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
		// Storing the helper as the view's tag is what lets getAdapterHelper recover it when the
		// list recycles this view.
		convertView.setTag(this);
	}

	/**
	 * Creates a helper for a new view, or reuses the one attached to convertView.
	 */
	static BaseAdapterHelper getAdapterHelper(Context context, View convertView, ViewGroup parent, int layoutResId, int position) {
		if (convertView == null) {
			return new BaseAdapterHelper(context, parent, layoutResId, position);
		}
		// Expects a recycled view built by this class. A tag of another type throws
		// ClassCastException, and a missing tag leads to a NullPointerException on the next line.
		BaseAdapterHelper existingHelper = (BaseAdapterHelper) convertView.getTag();
		existingHelper.position = position;
		return existingHelper;
	}

	public <T extends View> T getView(int id) {
		return findView(id);
	}

	public BaseAdapterHelper setText(int viewId, String value) {
		TextView view = findView(viewId);
		view.setText(value);
		return this;
	}

	public BaseAdapterHelper setText(int viewId, CharSequence value) {
		TextView view = findView(viewId);
		view.setText(value);
		return this;
	}

	public BaseAdapterHelper setTextColor(int viewId, int colorId) {
		TextView view = findView(viewId);
		view.setTextColor(colorId);
		return this;
	}

	/**
	 * @param visiable
	 *            true for View.VISIBLE,false for View.GONE
	 */
	public BaseAdapterHelper setVisible(int viewId, boolean visiable) {
		View view = findView(viewId);
		view.setVisibility(visiable ? View.VISIBLE : View.GONE);
		return this;
	}

	public BaseAdapterHelper setVisibility(int viewId, int visibility) {
		View view = findView(viewId);
		view.setVisibility(visibility);
		return this;
	}

	public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
		View view = findView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	public BaseAdapterHelper setOnLongClickListener(int viewId,
			View.OnLongClickListener longClickListener) {
		View view = findView(viewId);
		view.setOnLongClickListener(longClickListener);
		return this;
	}

	public View getConvertView() {
		return convertView;
	}

	public int getPosition() {
		// Positions come only from the constructor and getAdapterHelper, so -1 appears only when a
		// caller passed it.
		if (position == -1)
			throw new IllegalStateException(
					"Use BaseAdapterHelper constructor "
							+ "with position if you need to retrieve the position.");
		return position;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(int viewId) {
		// A null result from findViewById is cached too, but a null entry reads as a miss, so it
		// is searched for again next time. The cast is unchecked: asking for the wrong view type
		// fails with ClassCastException at the caller's assignment.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}
