/*
 * Recycler adapter that owns the list of public-number messages it displays and registers that
 * list as the multi-type adapter's items. Each change edits the list in place and reports the
 * exact range changed, inserted or removed, so the recycler view redraws only those rows. Every
 * mutator is synchronized on the adapter.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.widgets;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PnMessageAdapter extends MultiTypeAdapter {

    private final List<PublicNumberMsgEntity> items = new ArrayList<>();

    public PnMessageAdapter() {
        // Registers the adapter's own list as its items; every method below edits this same list.
        setItems(this.items);

        notifyDataSetChanged();
    }

    public synchronized void updateItem (@Nullable PublicNumberMsgEntity msgEntity) {
        if (msgEntity != null) {
            try {
                PublicNumberMsgEntity data;
                for (int i = 0; i < items.size(); i++) {
                    data = items.get(i);
                    // Only the send status is copied into the first stored message with the same
                    // id; the stored message keeps its other fields.
                    if (data.getId() == msgEntity.getId()) {
                        data.setSendStatus(msgEntity.getSendStatus());
                        notifyItemRangeChanged(i, 1);
                        break;
                    }
                }
            } catch (NumberFormatException e) {
            }
        }
    }


    public synchronized void addItemsToFront (@Nullable PublicNumberMsgEntity... items) {
        if (items != null && items.length > 0) {
            for (PublicNumberMsgEntity item : items) {
                // Inserting each one at index 0 reverses the argument order: passing a, b, c
                // leaves c, b, a at the front.
                this.items.add(0, item);
            }
            notifyItemRangeInserted(0, items.length);
        }
    }

    public synchronized void addItemsToEnd (@Nullable PublicNumberMsgEntity... items) {
        if (items != null && items.length > 0) {
            // The size before appending is where the inserted range starts, e.g. 5 existing
            // messages plus 2 new ones notify positions 5 and 6.
            int size = this.items.size();
            this.items.addAll(Arrays.asList(items));
            notifyItemRangeInserted(size, items.length);
        }
    }

    public synchronized void addAllToEnd (@Nullable List<PublicNumberMsgEntity> types) {
        if (types != null && types.size() > 0) {
            int size = this.items.size();
            this.items.addAll(types);
            notifyItemRangeInserted(size, types.size());
        }
    }

    //根据id删除消息
    public synchronized void removeItemById (@Nullable String id) {
        if (!TextUtils.isEmpty(id)) {
            try {
                // A non-numeric id throws NumberFormatException, which is caught and leaves the
                // list unchanged. Only the first message with a matching id is removed.
                int byId = Integer.valueOf(id);
                PublicNumberMsgEntity data;
                for (int i = 0; i < items.size(); i++) {
                    data = items.get(i);
                    if (data.getId() == byId) {
                        items.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                }

            } catch (NumberFormatException e) {
            }
        }
    }

    //清空所有消息
    public synchronized void clear () {
        // The size is read before clearing so the removal range covers every old row.
        int size = items.size();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

}
