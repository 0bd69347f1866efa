/*
 * Binds a document to-do into the shared workbench row: a fixed icon, the title and the sender's
 * name. A click builds a light-app helper on the clicked view's context, passes in the app id and
 * the start path and parameters, and launches it.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.OpenLightAppHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.DocTodoBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A document to sign on the workbench: title and sender; a click opens it in its light app.
 */
public class DocItemViewBinder extends ItemViewBinder<DocTodoBean, TaskItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected TaskItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Reuses the calendar-event row layout and TaskItemViewBinder's holder, like the other
        // workbench binders.
        return new TaskItemViewBinder.ViewHolder(inflater.inflate(R.layout.item_workbench_calendar_event, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TaskItemViewBinder.ViewHolder holder, @NonNull DocTodoBean todo) {
        holder.ivIcon.setImageResource(R.drawable.icon_event_time);
        holder.tvContent.setText(todo.getTitle());
        holder.tvDesc.setText(todo.getSendCname());
        holder.itemView.setOnClickListener(v -> {
            // A new helper is made for each click, with the dialog turned on and tagged with this
            // class's simple name. The listener overrides nothing, so it keeps the default
            // callbacks.
            OpenLightAppHelper openApp = new OpenLightAppHelper(v.getContext()).setShowDialog(true)
                    .setTag(getClass().getSimpleName()).setListener(new OpenLightAppHelper.OnOpenAppListener() {
                    });
            // openApp receives the app id before the start path and extra parameters are set and
            // launch is called.
            openApp.openApp(todo.getAppID());
            openApp.setParams(todo.getStartPath()).setExtraParams(todo.getStartParams()).launch();
        });
    }
}
