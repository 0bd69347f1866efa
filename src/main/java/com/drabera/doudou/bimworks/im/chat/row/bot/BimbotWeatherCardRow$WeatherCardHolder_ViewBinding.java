/*
 * Wires the five weather card views of a holder from its item view and clears them on unbind. It
 * has no base binding, because the holder extends RecyclerView.ViewHolder directly. Every lookup
 * is required, so the constructor fails if any id is missing from the layout or the view there has
 * another type.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotWeatherCardRow$WeatherCardHolder_ViewBinding implements Unbinder {
    private BimbotWeatherCardRow.WeatherCardHolder target;

    @UiThread
    public BimbotWeatherCardRow$WeatherCardHolder_ViewBinding(BimbotWeatherCardRow.WeatherCardHolder target, View source) {
        this.target = target;


        target.ivCardBg = Utils.findRequiredViewAsType(source, R.id.v_item_chat_weather_type, "field 'ivCardBg'", ImageView.class);
        target.tvItemLocationAndData = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_weather_location_and_date, "field 'tvItemLocationAndData'", TextView.class);
        target.tvItemTemperature = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_weather_temperature, "field 'tvItemTemperature'", TextView.class);
        target.tvItemWind = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_weather_wind, "field 'tvItemWind'", TextView.class);
        target.cvItemRoot = Utils.findRequiredViewAsType(source, R.id.cv_item_chat_weather, "field 'cvItemRoot'", CardView.class);
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        BimbotWeatherCardRow.WeatherCardHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCardBg = null;
        target.tvItemLocationAndData = null;
        target.tvItemTemperature = null;
        target.tvItemWind = null;
        target.cvItemRoot = null;
    }
}
