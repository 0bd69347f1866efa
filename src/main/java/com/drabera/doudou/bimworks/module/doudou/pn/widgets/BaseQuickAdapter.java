/*
 * Generic list adapter that keeps its own copy of the items and can add one extra loading row with
 * a centred spinner. Positions below the data size are view type 0 and are bound by
 * createViewHelper, then convert, then onBindViewHelper. Any position at or past the data size is
 * type 1 and gets the loading view. Mutators change the list and then call notifyDataSetChanged,
 * so they belong on the thread that owns the list view.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * ListAdapter for most app's common.<br/>
 * <br/>
 * <p>
 * Implement  {@link BaseQuickAdapter#createViewHelper(int, View, ViewGroup)}
 * and {@link BaseQuickAdapter#convert(BaseAdapterHelper, Object)}, to deal with itemView behavior
 * <ul>
 * <li>call {@link #getItem(int) getItem()} to retrieve datas for the item view</li>
 * <li>call {@link BaseAdapterHelper#setOnClickListener(int, android.view.View.OnClickListener) setOnClickListener} and {@link BaseAdapterHelper#setOnLongClickListener(int, android.view.View.OnLongClickListener)} setOnLongClickListener to register listener for views</li>
 * </ul>
 * </p>
 *
 * @see QuickAdapter
 * @see BaseAdapterHelper
 */

public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends BaseAdapter {
    protected static final String TAG = "BaseQuickAdapter";

    // item data
    protected final List<T> data;
    // context
    protected final Context context;
    // itemView layout
    protected final int layoutResId;

    /**
     * When true, getCount reports one more row than the data holds, and that last row is the
     * loading row. Changing this field does not notify the list on its own.
     */
    protected boolean showLoading = false;

    public BaseQuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseQuickAdapter(Context context, int layoutResId, List<T> data) {
        // Copies the given list, so later changes to the caller's list are not seen here; null
        // starts an empty list.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        int loadingCount = showLoading ? 1 : 0;
        return this.data.size() + loadingCount;
    }


    @Override
    public T getItem(int position) {
        // The loading row has no item, so its position gives null, e.g. with 3 items and loading
        // on, position 3 returns null. Negative positions still throw.
        if (position >= this.data.size()) {
            return null;
        }
        return this.data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must agree with getItemViewType so that a recycled loading view is never handed to a
        // data-row helper.
        if (getItemViewType(position) == 0) {
            H viewHelper = createViewHelper(position, convertView, parent);
            T item = getItem(position);
            convert(viewHelper, item);
            onBindViewHelper(viewHelper, position);
            // Set after binding, so the helper's tag records the item now shown.
            viewHelper.setTag(item);
            return viewHelper.getConvertView();
        } else {
            return createLoadingView(convertView, parent);
        }
    }

    private View createLoadingView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A non-null convertView here is a loading view, because the list recycles views by
            // type.
            FrameLayout layout = new FrameLayout(context);
            convertView = layout;
            layout.setForegroundGravity(Gravity.CENTER);
            ProgressBar bar = new ProgressBar(context);
            layout.addView(bar);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, data rows and the loading row, so the list keeps a separate recycle pool for
        // each.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= data.size() ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disables clicks and selection on the loading row.
        return position < data.size();
    }

    public void addItem(T item){
        data.add(item);
        notifyDataSetChanged();
    }

    /**
     * pos must lie between 0 and the current size inclusive, or add throws
     * IndexOutOfBoundsException.
     */
    public void addItem(int pos,T item){
        data.add(pos,item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items){
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to item. If none matches, the list is unchanged but the view
     * is still notified.
     */
    public void removeItem(T item){
        data.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Refills the list the adapter owns instead of replacing it. A null argument throws after the
     * clear, which leaves the list empty.
     */
    public void replaceAll(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * item view container
     */
    protected abstract H createViewHelper(int position, View convertView, ViewGroup parent);

    /**
     * allow override, provide extra view binding behavior for view holder
     */
    public void onBindViewHelper(H helper, int position) {
    }

    /**
     * convert data model to view of item
     */
    protected abstract void convert(H helper, T item);
}
