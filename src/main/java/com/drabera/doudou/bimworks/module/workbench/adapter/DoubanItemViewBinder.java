/*
 * Binds an unread supervision task into the shared workbench row: a fixed icon, the task content
 * and its detail message. A click hands the task's app id, page URL and page parameters to
 * WebAppUtil.openLightApp. Errors from that call show as a long toast.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.OpenLightAppHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;
import com.drabera.doudou.bimworks.util.ToastUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * An unread supervision task on the workbench; a click opens its page in the supervision light app.
 */
public class DoubanItemViewBinder extends ItemViewBinder<DoubanUnreadData.TaskInfo, TaskItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected TaskItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TaskItemViewBinder.ViewHolder(inflater.inflate(R.layout.item_workbench_calendar_event, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TaskItemViewBinder.ViewHolder holder, @NonNull DoubanUnreadData.TaskInfo taskInfo) {
        holder.ivIcon.setImageResource(R.drawable.duban);
        // Values are read straight from the task's public fields, with no null check.
        holder.tvContent.setText(taskInfo.TaskContent);
        holder.tvDesc.setText(taskInfo.detailMsg);
        holder.itemView.setOnClickListener(v -> WebAppUtil.openLightApp(v.getContext(), taskInfo.appID, taskInfo.pageURL,
                taskInfo.pagePara, new OpenLightAppHelper.OnOpenAppListener() {
                    // Keeps the default error handling through the super call, then shows the
                    // message as a long toast on the clicked view's context.
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        ToastUtil.showLong(v.getContext(), msg);
                    }
                }));
    }
}
