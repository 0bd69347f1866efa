/*
 * Renders a Task in the shared calendar-event layout with a supervision icon, the task content and
 * a report count. A click opens a web page built from a fixed host plus the task's url. MultiType
 * calls onCreateViewHolder, which inflates the layout, and then onBindViewHolder, which hands off
 * to bindTask.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.calendar.data.Task;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.workbench.data.PersonalData;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class TaskItemViewBinder extends ItemViewBinder<Task,
        TaskItemViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Task task) {
        bindTask(holder, task);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    @NonNull
    protected ViewHolder createViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_workbench_calendar_event, viewGroup, false);
        return new ViewHolder(root);
    }

    protected void bindTask(@NonNull final ViewHolder holder, @NonNull final Task task) {
        final Context context = holder.itemView.getContext();
        holder.ivIcon.setImageResource(R.drawable.duban);
        holder.tvContent.setText(task.getContent());
        // A reporter summary is built from the report count and the first one or two reporter
        // names.
        int totalNUM = task.getReportNum();
        List<PersonalData> userList = task.getReportPeople();
        // A null or empty reporter list uses task_tread_null_text. One reporter gives that name,
        // and two or more give the first two joined by 、, so names A and B become A、B.
        if (userList == null || userList.isEmpty()) {
            holder.tvDesc.setText(context.getString(R.string.task_tread_null_text));
        } else {
            String nameStr;
            if (userList.size() < 2) {
                nameStr = userList.get(0).getName();
            } else {
                nameStr = userList.get(0).getName() + "、" + userList.get(1).getName();
            }
            holder.tvDesc.setText(context.getString(R.string.task_tread_text, nameStr, String.valueOf(totalNUM)));
        }
        // Sets the final text shown: the report count followed by 条汇报, so 3 gives 3条汇报.
        holder.tvDesc.setText(task.getReportNum() + "条汇报");

        // The listener is set on every bind so a recycled row opens the Task it currently shows.
        holder.itemView.setOnClickListener(v -> {
            String host = "http://203.0.113.10:99";
            // No separator is inserted between host and url, so getUrl must supply its own leading
            // slash.
            String url = host + task.getUrl();
            ACT_OpenWebUrl.open(context, url, false);
        });
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated binding when the holder is
     * constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
