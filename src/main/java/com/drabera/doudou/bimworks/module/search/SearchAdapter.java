/*
 * Keeps one flat list of search items in the order the add methods are called, plus a compiled
 * keyword pattern that every bind reads. setKeyword and clearResults redraw the whole list. The
 * three add methods only append, so the caller must trigger a notify to show new rows.
 */
package com.drabera.doudou.bimworks.module.search;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.EmojiUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * One list of local search results (users, rooms, messages), the keyword highlighted in each row.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * Holds items of every SearchItem type together. A row reads only name, content, iconRes and
     * iconUrl, so all types bind the same way.
     */
    private final List<SearchItem<?>> items = new ArrayList<>();
    private Pattern keyword;

    public void setKeyword(String keyword) {
        // Pattern.quote makes the keyword literal, so "a.b" matches only that text and not "axb";
        // the parentheses make the whole keyword group 1. An empty or null keyword clears the
        // pattern, which turns highlighting off.
        this.keyword = TextUtils.isEmpty(keyword) ? null : Pattern.compile("(" + Pattern.quote(keyword) + ")");
        notifyDataSetChanged();
    }

    public void clearResults() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addUserResults(List<SearchItem<User>> results) {
        // Appends without notifying the adapter; the rows appear at the next notify, such as the
        // one in setKeyword.
        items.addAll(results);
    }

    public void addRoomResults(List<SearchItem<Room>> results) {
        items.addAll(results);
    }

    public void addMessageResults(List<SearchItem<Message>> results) {
        items.addAll(results);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchItem<?> item = items.get(position);
        holder.title.setText(highlight(holder, item.name));
        holder.subTitle.setText(highlight(holder, EmojiUtil.toDisplayText(item.content)));
        holder.subTitle.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);
        // A non-zero iconRes wins over iconUrl. Otherwise the avatar loads from the URL, with the
        // name passed along.
        if (item.iconRes != 0) {
            holder.avatar.setImageResource(item.iconRes);
        } else {
            ImageLoader.loadAvatar(item.iconUrl, holder.avatar, item.name);
        }
    }

    private CharSequence highlight(ViewHolder holder, String text) {
        // Returns the text unchanged when there is no keyword or no text, so null content stays
        // null instead of reaching SpanUtil.
        return keyword == null || text == null ? text : SpanUtil.highlightText(holder.itemView.getContext(), keyword, text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView subTitle;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_item_search_avatar);
            title = itemView.findViewById(R.id.tv_item_search_title);
            subTitle = itemView.findViewById(R.id.tv_item_search_sub_title);
        }
    }
}
