/*
 * Renders one favorites search result row, either a favorited message or a favorited file notice,
 * in a single shared layout. bindItem checks the item's type class, switches the holder to the
 * message or file arrangement, highlights the keyword in the main text and sets a click that opens
 * the message detail or starts the file download. The highlight pattern comes from setKeyword,
 * which the activity calls before each search, so rows bound afterwards use the new keyword.
 */
package com.drabera.doudou.bimworks.module.favorite.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileModuleUtil;
import com.drabera.doudou.bimworks.module.favorite.data.CollectionSearchData;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.module.favorite.message.FavoriteInfoActivity;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.SpanUtil;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.Date;
import java.util.regex.Pattern;

import me.drakeet.multitype.ItemViewBinder;

public class CollectionSearchItemBinder extends ItemViewBinder<SearchItem, RecyclerView.ViewHolder> {

    /**
     * Built by setKeyword; stays null until the first call.
     */
    private Pattern highlightPattern;
    private String keyword;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull SearchItem item) {
        // The cast holds because onCreateViewHolder only creates SearchItemHolder instances.
        bindItem((SearchItemHolder) holder, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected SearchItemHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.collection_search_item, parent, false);
        return new SearchItemHolder(view);
    }

    protected void bindItem(@NonNull SearchItemHolder holder, @NonNull SearchItem item) {
        // Type is compared by class identity; a SearchItem of any other type gets no text or
        // layout change, only a click listener that then does nothing.
        if (item.type == CollectionSearchData.FavoriteMessage.class) {
            CollectionSearchData.FavoriteMessage messageSearchBean = (CollectionSearchData.FavoriteMessage) item.data;
            holder.showMessageLayout();
            if (messageSearchBean != null) {
                // Only the message body is highlighted; name and avatar are set as plain values.
                SpannableString text = SpanUtil.highlightText(holder.itemView.getContext(), highlightPattern, messageSearchBean.messageData.content);
                holder.mTvItemFavoriteContent.setText(text);
                holder.mTvItemFavoriteName.setText(messageSearchBean.messageData.senderName);
                ImageLoader.loadImage(messageSearchBean.messageData.senderAvatarUrl, holder.mIvItemFavoriteAvatar, messageSearchBean.messageData.senderName);
                // A formatting error leaves the time blank instead of failing the bind.
                try {
                    holder.mTvItemFavoriteTime.setText(MessageFormatter.formatSessionTime(messageSearchBean.updatedAt));
                } catch (Exception e) {
                    holder.mTvItemFavoriteTime.setText("");
                }
            }
        } else if (item.type == FileNoticeFavoriteData.FavoritesSearchBean.class) {
            FileNoticeFavoriteData.FavoritesSearchBean favoritesSearchBean = (FileNoticeFavoriteData.FavoritesSearchBean) item.data;
            holder.showFileLayout();
            if (favoritesSearchBean != null) {
                // For files the highlighted title goes to the file content view, while the content
                // view shows the source.
                SpannableString text = SpanUtil.highlightText(holder.itemView.getContext(), highlightPattern, favoritesSearchBean.title);
                holder.mTvItemFavoriteFileContent.setText(text);
                if (favoritesSearchBean.source != null) holder.mTvItemFavoriteContent.setText(favoritesSearchBean.source);
                try {
                    // The Date constructor reads updatedAt as milliseconds since the epoch; the
                    // value is shown as year/month/day with slashes, and any error leaves it
                    // blank.
                    holder.mTvItemFavoriteFileTime.setText(DateUtil.formatDate(new Date(favoritesSearchBean.updatedAt), "yyyy/MM/dd"));
                } catch (Exception e) {
                    holder.mTvItemFavoriteFileTime.setText("");
                }
            }
        }

        // A new listener is set on every bind, so a recycled row always acts on the item it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.itemView.getContext();
                if (item.type == FileNoticeFavoriteData.FavoritesSearchBean.class) {
                    FileNoticeFavoriteData.FavoritesSearchBean data = (FileNoticeFavoriteData.FavoritesSearchBean) item.data;
                    FileModuleUtil.startTodayFileDownload(holder.itemView.getContext(), data.fileId, data.title, FileModuleUtil.typeIdToName(data.type), data.source);
                } else if (item.type == CollectionSearchData.FavoriteMessage.class) {
                    // The detail screen takes a FavoriteData, so the search bean is copied into
                    // one first.
                    FavoriteData favoriteData = toFavoriteData(item);
                    FavoriteInfoActivity.start(holder.itemView.getContext(), favoriteData);
                }
            }
        });
    }

    /**
     * Copies only the seven fields below; any other FavoriteData field keeps its default.
     */
    private FavoriteData toFavoriteData(SearchItem<CollectionSearchData.FavoriteMessage> item) {
        CollectionSearchData.FavoriteMessage data = item.data;
        FavoriteData favoriteData = new FavoriteData();
        favoriteData.messageData = data.messageData;
        favoriteData.message = data.message;
        favoriteData.createdAt = data.createdAt;
        favoriteData.updatedAt = data.updatedAt;
        favoriteData.id = data.id;
        favoriteData.messageId = data.messageId;
        favoriteData.to = data.to;
        return favoriteData;
    }

    /**
     * Pattern.quote makes the keyword literal, so "a.b" matches only "a.b" and not "axb"; the
     * parentheses make the whole keyword capture group 1.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        String regex = "(" + Pattern.quote(keyword) + ")";
        highlightPattern = Pattern.compile(regex);
    }

    class SearchItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_favorite_avatar)
        ImageView mIvItemFavoriteAvatar;
        @BindView(R.id.tv_item_favorite_name)
        TextView mTvItemFavoriteName;
        @BindView(R.id.tv_item_favorite_content)
        EmojiconTextView mTvItemFavoriteContent;
        @BindView(R.id.tv_item_favorite_time)
        TextView mTvItemFavoriteTime;
        @BindView(R.id.tv_item_favorite_file_content)
        EmojiconTextView mTvItemFavoriteFileContent;
        @BindView(R.id.tv_item_favorite_file_time)
        TextView mTvItemFavoriteFileTime;

        public SearchItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both show methods set every view's visibility, because a holder may be recycled from the
         * other row type.
         */
        public void showMessageLayout() {
            mIvItemFavoriteAvatar.setVisibility(View.VISIBLE);
            mTvItemFavoriteContent.setVisibility(View.VISIBLE);
            mTvItemFavoriteTime.setVisibility(View.VISIBLE);

            mTvItemFavoriteFileContent.setVisibility(View.GONE);
            mTvItemFavoriteFileTime.setVisibility(View.GONE);
            mTvItemFavoriteName.setVisibility(View.VISIBLE);
        }

        public void showFileLayout() {
            mIvItemFavoriteAvatar.setVisibility(View.GONE);
            mTvItemFavoriteName.setVisibility(View.GONE);
            mTvItemFavoriteTime.setVisibility(View.GONE);

            mTvItemFavoriteFileContent.setVisibility(View.VISIBLE);
            mTvItemFavoriteFileTime.setVisibility(View.VISIBLE);
            // The content view stays visible in the file layout, where it carries the file's
            // source.
            mTvItemFavoriteContent.setVisibility(View.VISIBLE);
        }
    }
}
