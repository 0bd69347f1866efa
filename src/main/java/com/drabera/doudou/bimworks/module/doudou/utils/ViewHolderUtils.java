/*
 * Caches child views per parent in a SparseArray stored under a tag id on the parent, so repeat
 * lookups skip findViewById.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import android.util.SparseArray;
import android.view.View;

import com.drabera.doudou.bimworks.R;

/**
 * Description: ViewHolder
 */
public class ViewHolderUtils {
   public static <T extends View> T findViewCached(View view, int id) {
        SparseArray<View> tag = (SparseArray<View>) view.getTag(R.id.viewholder_tag_id);
        if (tag == null) {
            tag = new SparseArray<>();
            view.setTag(R.id.viewholder_tag_id, tag);
        }
        View childView = tag.get(id);
        // A null result is stored too but reads back as a miss, so missing ids are searched again
        // on each call.
        if (childView == null) {
            childView = view.findViewById(id);
            tag.put(id, childView);
        }
        return (T) childView;
    }
}
