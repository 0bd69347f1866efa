/*
 * Binds the hotel holder's views from an inflated row view and clears them on unbind. The rank,
 * name, price and info text views are optional lookups and end up null when their id is absent.
 * The image and the two action layouts are required and throw when missing. The parent binding
 * runs first in the constructor and last in unbind.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow$InfoHolder_ViewBinding;

public class BimbotHotelRow$BotHotelHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
    /**
     * Held only between construction and the first unbind; null afterwards.
     */
    private BimbotHotelRow.BotHotelHolder target;

    @UiThread
    public BimbotHotelRow$BotHotelHolder_ViewBinding(BimbotHotelRow.BotHotelHolder target,
            View source) {
        super(target, source);

        this.target = target;

        // Optional lookups return null instead of throwing. Code reading these four fields must
        // therefore allow for a layout without them.
        target.tvHotelRank = Utils.findOptionalViewAsType(source, R.id.tv_bimbot_hotel_rank, "field 'tvHotelRank'", TextView.class);
        target.tvHotelName = Utils.findOptionalViewAsType(source, R.id.tv_bimbot_hotel_name, "field 'tvHotelName'", TextView.class);
        target.tvHotelPrice = Utils.findOptionalViewAsType(source, R.id.tv_bimbot_hotel_price, "field 'tvHotelPrice'", TextView.class);
        // The image and both action views must exist in the layout, or holder construction fails.
        target.ivHotelImg = Utils.findRequiredViewAsType(source, R.id.iv_bimbot_hotel_img, "field 'ivHotelImg'", ImageView.class);
        target.tvHotelInfo = Utils.findOptionalViewAsType(source, R.id.tv_bimbot_hotel_info, "field 'tvHotelInfo'", TextView.class);
        target.layoutActionDone = Utils.findRequiredView(source, R.id.layout_done, "field 'layoutActionDone'");
        target.layoutActionNoNeed = Utils.findRequiredView(source, R.id.layout_no_need, "field 'layoutActionNoNeed'");
    }

    @Override
    public void unbind() {
        BimbotHotelRow.BotHotelHolder target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHotelRank = null;
        target.tvHotelName = null;
        target.tvHotelPrice = null;
        target.ivHotelImg = null;
        target.tvHotelInfo = null;
        target.layoutActionDone = null;
        target.layoutActionNoNeed = null;

        super.unbind();
    }
}
