/*
 * Binds the single root layout of the hotel link card holder and clears it on unbind. It
 * implements Unbinder directly because the holder extends RecyclerView.ViewHolder, so there is no
 * parent binding to chain to. The lookup is required and throws when the id is missing.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotHotelUrlCardRow$HotelUrlCardHolder_ViewBinding implements Unbinder {
    private BimbotHotelUrlCardRow.HotelUrlCardHolder target;

    @UiThread
    public BimbotHotelUrlCardRow$HotelUrlCardHolder_ViewBinding(BimbotHotelUrlCardRow.HotelUrlCardHolder target,
            View source) {
        this.target = target;

        // A required lookup, so a layout without this id fails while the holder is being built.
        target.llItemRoot = Utils.findRequiredViewAsType(source, R.id.ll_item_chat_hotel_url, "field 'llItemRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BimbotHotelUrlCardRow.HotelUrlCardHolder target = this.target;
        // Unbinding twice throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llItemRoot = null;
    }
}
