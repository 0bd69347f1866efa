/*
 * Lists supervised tasks in a card. Each row shows the task name, a completed or percent-progress
 * status, and who reported along with the report count. Tapping a row posts its URL on the default
 * EventBus as a WorkbenchRecyclerEvent. The adapter also acts as paint and margin provider for a
 * HorizontalDividerItemDecoration.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.WorkbenchRecyclerEvent;
import com.drabera.doudou.bimworks.module.workbench.data.PersonalData;
import com.drabera.doudou.bimworks.module.workbench.data.SuperviseDetailData;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardBimRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FlexibleDividerDecoration.PaintProvider,
        HorizontalDividerItemDecoration.MarginProvider {

    private Context context;
    /**
     * The adapter keeps its own list, filled once in the constructor.
     */
    private List<SuperviseDetailData> items = new ArrayList<>();

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_workbench_bim_personal_tread)
        TextView mTreadView;

        @BindView(R.id.item_workbench_bim_title)
        TextView mTitleView;

        @BindView(R.id.item_workbench_bim_status)
        TextView mStatusView;

        private ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen here.
     */
    public CardBimRecyclerAdapter(Context c, List<SuperviseDetailData> data) {
        context = c;
        items.clear();
        items.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_workbench_bim, parent, false);
        return new CardBimRecyclerAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CardBimRecyclerAdapter.ItemViewHolder itemHolder = (CardBimRecyclerAdapter.ItemViewHolder) holder;

        String name = items.get(position).getName();
        if (!TextUtils.isEmpty(name)) itemHolder.mTitleView.setText(name);

        int progress = items.get(position).getProgress();
        // Only exactly 100 counts as done; any other value is shown as a percentage. For example,
        // 45 passes "45%" into task_progress.
        if (progress == 100) {
            itemHolder.mStatusView.setTextColor(ContextCompat.getColor(context, R.color.work_doc_bg));
            itemHolder.mStatusView.setText(context.getString(R.string.task_completed));
        } else {
            itemHolder.mStatusView.setTextColor(ContextCompat.getColor(context, R.color.color_06c6b3));
            itemHolder.mStatusView.setText(context.getString(R.string.task_progress, String.valueOf(progress) + "%"));
        }

        int num = items.get(position).getReportNum();
        List<PersonalData> list = items.get(position).getReportPeople();
        // One reporter shows that name. Two or more show only the first two names joined with 、,
        // passed to task_tread_text together with getReportNum as text.
        if (list != null && !list.isEmpty()) {
            String text = null;
            if (list.size() < 2) {
                text = list.get(0).getName();
            } else {
                text = list.get(0).getName() + "、" + list.get(1).getName();
            }
            itemHolder.mTreadView.setText(context.getString(R.string.task_tread_text, text, String.valueOf(num)));
        } else {
            itemHolder.mTreadView.setText(context.getString(R.string.task_tread_null_text));
        }
        // The URL is read when the row is tapped, not when it is bound. Rows with an empty URL do
        // nothing.
        itemHolder.itemView.setOnClickListener(view -> {
            String url = items.get(position).getUrl();
            if (!TextUtils.isEmpty(url)) {
                WorkbenchRecyclerEvent event = new WorkbenchRecyclerEvent(url);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Both margins are 16 dp. dividerPaint builds a new anti-aliased 1 dp gray_ee paint on every call.
     */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return DensityUtil.dp2px(context, 16);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return DensityUtil.dp2px(context, 16);
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.gray_ee));
        paint.setStrokeWidth(DensityUtil.dp2px(context, 1));
        return paint;
    }
}
