/*
 * Adapts a list of Baidu map PoiInfo results to list rows, each showing a place name, its address
 * and a marker icon. Rows are inflated once and then reused through a view holder kept in the
 * row's tag. The marker goes on the row at selectedIndex, or, when there is no selection, on rows
 * whose name or address equals filterText.
 */
package com.evdalix.cordova.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import org.apache.cordova.R;

public class LocationInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PoiInfo> poiList;
    private String filterText;

    /**
     * -1 means no row is selected, and the marker then follows filterText.
     */
    private int selectedIndex = -1;

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public LocationInfoAdapter(LayoutInflater inflater, List<PoiInfo> list) {
        this.poiList = list;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Object getItem(int i) {
        return poiList.get(i);
    }

    /**
     * The row position doubles as the id, so ids are unique only within the current list.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder = null;
        // New rows keep their looked-up child views in a holder stored as the tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            convertView = inflater.inflate(R.layout.light_view_location_info, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_location_name);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.text_location_address);
            viewHolder.signView = (ImageView) convertView.findViewById(R.id.image_location_sign);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(poiList.get(position).name);
        viewHolder.addressView.setText(poiList.get(position).address);

        // A selection shows the marker on that row only; for example, with selectedIndex 2, row 2
        // is marked and rows 0, 1 and 3 are set invisible.
        if (selectedIndex != -1) {
            if (position == selectedIndex) {
                viewHolder.signView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.signView.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no selection and an empty filterText, every row's marker is hidden.
            if (!TextUtils.isEmpty(filterText)) {
                if (poiList.get(position).name.equals(filterText)
                        || poiList.get(position).address.equals(filterText)) {
                    viewHolder.signView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.signView.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }


    private class MyViewHolder {
        TextView nameView;
        TextView addressView;
        ImageView signView;
    }
}
