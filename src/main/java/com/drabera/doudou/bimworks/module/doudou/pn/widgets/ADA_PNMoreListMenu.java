/*
 * List adapter that shows menu items as an icon and a name, inflating one row layout and reusing
 * recycled rows. A null list counts as empty and gives null from item lookups. The icon shows only
 * when the item asks for it and has a non-zero resource id.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.CommonMenuItemBean;
import com.drabera.doudou.bimworks.module.doudou.utils.ViewHolderUtils;

import java.util.List;

public class ADA_PNMoreListMenu extends BaseAdapter {
	private Context context;
	private List<CommonMenuItemBean> items;

	public ADA_PNMoreListMenu(Context context, List<CommonMenuItemBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		if (this.items == null)
			return 0;

		return this.items.size();
	}

	/**
	 * A position outside the list throws IndexOutOfBoundsException; null comes back only when the
	 * list itself is null.
	 */
	public CommonMenuItemBean getMenuItem(int position){
		if (this.items == null)
			return null;
		return this.items.get(position);
	}

	@Override
	public Object getItem(int position) {
		return this.getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		if (this.items == null)
			return -1;

		// The position doubles as the id, so ids change when items are inserted or removed before
		// a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (this.items == null)
			return null;

		if (convertView == null)
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_menu_pn_share, null);

		ImageView menuIcon = (ImageView) ViewHolderUtils.findViewCached(convertView, R.id.image_pn_menu_icon);
		TextView menuName = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.text_pn_menu_name);

		CommonMenuItemBean item = this.items.get(position);
		// Starts empty so that a null item or null name clears text left over in a recycled row.
		String name = "";
		if (item != null) {
			// Visibility is set on every path because a recycled row may still show the icon of
			// the item it held before.
			if (item.isShowIcon() && item.getIconResId() != 0) {
				menuIcon.setVisibility(View.VISIBLE);
				menuIcon.setImageResource(item.getIconResId());
			} else {
				menuIcon.setVisibility(View.GONE);
			}

			if (item.getName() != null)
				name = item.getName();
		} else {
			menuIcon.setVisibility(View.GONE);
		}

		menuName.setText(name);

		return convertView;
	}
}
