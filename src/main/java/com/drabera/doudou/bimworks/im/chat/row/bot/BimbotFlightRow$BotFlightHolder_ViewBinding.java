/*
 * Binds the flight card holder's views by id from an inflated row view and later clears them. The
 * constructor calls the parent binding first, so inherited holder fields are set before the flight
 * fields. unbind works in reverse: it clears the flight fields, then lets the parent clear its
 * own. Every lookup here is required, so a layout missing any of these ids fails while the holder
 * is being built, not later while it is being bound.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow$InfoHolder_ViewBinding;

public class BimbotFlightRow$BotFlightHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
    /**
     * Non-null from construction until the first unbind. Setting it to null is what makes a second
     * unbind detectable.
     */
    private BimbotFlightRow.BotFlightHolder target;

    @UiThread
    public BimbotFlightRow$BotFlightHolder_ViewBinding(BimbotFlightRow.BotFlightHolder target,
            View source) {
        super(target, source);

        this.target = target;

        // Required lookups throw if the id is absent from the source view. The quoted field name
        // only labels that error message.
        target.layoutCancel = Utils.findRequiredView(source, R.id.layout_cancel, "field 'layoutCancel'");
        target.tvFEndStation = Utils.findRequiredViewAsType(source, R.id.tv_flight_end_place, "field 'tvFEndStation'", TextView.class);
        target.tvFStartTime = Utils.findRequiredViewAsType(source, R.id.tv_flight_start_time, "field 'tvFStartTime'", TextView.class);
        target.layoutDone = Utils.findRequiredView(source, R.id.layout_done, "field 'layoutDone'");
        target.tvFEndTime = Utils.findRequiredViewAsType(source, R.id.tv_flight_end_time, "field 'tvFEndTime'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_flight_price, "field 'tvPrice'", TextView.class);
        target.tvFlightNo = Utils.findRequiredViewAsType(source, R.id.tv_flight_no, "field 'tvFlightNo'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_air_logo, "field 'ivLogo'", ImageView.class);
        target.layoutNoNeed = Utils.findRequiredView(source, R.id.layout_no_need, "field 'layoutNoNeed'");
        target.tvFStartStation = Utils.findRequiredViewAsType(source, R.id.tv_flight_start_station, "field 'tvFStartStation'", TextView.class);
    }

    @Override
    public void unbind() {
        BimbotFlightRow.BotFlightHolder target = this.target;
        // A second unbind throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutCancel = null;
        target.tvFEndStation = null;
        target.tvFStartTime = null;
        target.layoutDone = null;
        target.tvFEndTime = null;
        target.tvPrice = null;
        target.tvFlightNo = null;
        target.ivLogo = null;
        target.layoutNoNeed = null;
        target.tvFStartStation = null;

        // The parent is cleared last, after this class no longer needs the target.
        super.unbind();
    }
}
