/*
 * Supplies a MultiType row type for ColleagueIntervalData: the adapter asks the binder to create a
 * holder, which inflates colleague_interval_item, and then to bind it, which does nothing, so the
 * row is a fixed layout.
 */
package com.drabera.doudou.bimworks.module.contact.colleague;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueIntervalData;

import me.drakeet.multitype.ItemViewBinder;

public class ColleagueIntervalItem extends ItemViewBinder<ColleagueIntervalData, ColleagueIntervalItem.InterValHolder> {

    @Override
    protected void onBindViewHolder(@NonNull InterValHolder holder, @NonNull ColleagueIntervalData item) {
        bindInterValHolder(holder, item);
    }

    @NonNull
    @Override
    protected InterValHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createInterValHolder(inflater, parent);
    }


    /**
     * Passes false for attachToRoot so the inflated view comes back unattached and the
     * RecyclerView adds it to the parent itself. Subclasses can override this and the bind hook.
     */
    @NonNull
    protected InterValHolder createInterValHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.colleague_interval_item, parent, false);
        return new InterValHolder(view);
    }


    // The interval item is a static spacer and binds nothing.
    protected void bindInterValHolder(@NonNull InterValHolder holder, @NonNull ColleagueIntervalData interValData) {
    }


    class InterValHolder extends RecyclerView.ViewHolder {
        public InterValHolder(View view) {
            super(view);
        }
    }
}
