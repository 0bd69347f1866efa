/*
 * RecyclerView adapter that shows a list of FeedbackBean entries as rows with the sender's name,
 * avatar, time, issue and suggestion. setItems replaces the adapter's own list and redraws
 * everything. Each bound row stores its position as a view tag, and the adapter itself is the
 * click listener, looking the bean up by that tag and passing it to SuggestItemListener.
 */
package com.drabera.doudou.bimworks.module.mine.feedback.feedbacklist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FeedBackSugestAdapter
        extends RecyclerView.Adapter implements View.OnClickListener {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Owned list that is cleared and refilled by setItems; the caller's list is never kept.
     */
    private List<FeedbackBean> items;
    private SuggestItemListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast is valid because onCreateViewHolder returns only FeedBackSugestHolder
        // instances.
        bindHolder((FeedBackSugestHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        return createHolder(group, i);
    }

    public FeedBackSugestAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        items = new ArrayList<>();
    }

    /**
     * The view type i is ignored; every row uses the same layout. It is inflated with attachToRoot
     * false because RecyclerView attaches it itself.
     */
    public FeedBackSugestHolder createHolder(ViewGroup group, int i) {
        View view = inflater.inflate(
                R.layout.feedback_suggest_item, group, false
        );
        return new FeedBackSugestHolder(view);
    }

    /**
     * Empty issue or suggestion text is replaced with a fixed placeholder string, so a row never
     * shows a blank field.
     */
    public void bindHolder(FeedBackSugestHolder holder, int i) {
        FeedbackBean feedbackBean = items.get(i);
        String name = feedbackBean.getFeedbacker().getName();
        String avatar = feedbackBean.getFeedbacker().getAvatarUrl();
        holder.suggestName.setText(name);
        ImageLoader.loadAvatar(avatar, holder.suggestImg,name);
        holder.suggestTime.setText(feedbackBean.getCreatedAt());
        holder.suggestIssue.setText(TextUtils.isEmpty(feedbackBean.getIssue()) ?
                "未填写" : feedbackBean.getIssue());
        if (TextUtils.isEmpty(feedbackBean.getSuggest())) {
            holder.suggestion.setText("未填写");
        } else {
            holder.suggestion.setText(feedbackBean.getSuggest());
        }
        // The tag is reset on every bind, so a recycled row view always carries the position it
        // currently shows; onClick relies on this.
        holder.itemView.setTag(i);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is an Integer set in bindHolder; a click before any bind would fail on the
            // unboxing cast.
            int index = (int) v.getTag();
            FeedbackBean feedbackBean = items.get(index);
            listener.onItemClick(feedbackBean);
        }
    }

    interface SuggestItemListener {

        void onItemClick(FeedbackBean bean);
    }

    /**
     * A null argument clears the list and shows no rows; any other list is copied in element by
     * element.
     */
    public void setItems(List<FeedbackBean> items) {
        List<FeedbackBean> dataRows = items;
        if (dataRows == null) {
            dataRows = new ArrayList<>();
        }
        // notifyDataSetChanged redraws every row, since no finer change tracking is done.
        this.items.clear();
        this.items.addAll(dataRows);
        notifyDataSetChanged();
    }

    public void setListener(SuggestItemListener listener) {
        this.listener = listener;
    }

    /**
     * Static holder whose fields are filled by ButterKnife.bind in the constructor, using the row
     * view as the source.
     */
    static class FeedBackSugestHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.suggest_time)
        TextView suggestTime;
        @BindView(R.id.suggest_issue)
        TextView suggestIssue;
        @BindView(R.id.suggest_img)
        ImageView suggestImg;
        @BindView(R.id.suggest_name)
        TextView suggestName;
        @BindView(R.id.suggest_suggestion)
        TextView suggestion;

        public FeedBackSugestHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
