/*
 * Shows search results as one list made of three sections: users, rooms and messages. Each section
 * is held by a block that supplies header, result and footer rows. getItem maps adapter positions
 * onto the blocks in that fixed order, and both view-type selection and binding rely on it. Footer
 * clicks expand or collapse a block and report the inserted or removed rows. Clicking a user or
 * room loads its session and hands a new session object to the click callback, while message rows
 * open a chat or a message list.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardSearchBlock;
import com.drabera.doudou.bimworks.module.search.SearchMessageResultActivity;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.drabera.doudou.bimworks.util.SpanUtil;

import java.util.List;
import java.util.regex.Pattern;

public class FSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Headers, plain result rows and footers each get their own holder and layout in
     * onCreateViewHolder.
     */
    private static final int ITEM_TYPE_NORMAL = 2;
    private static final int ITEM_TYPE_HEADER = 1;
    private static final int ITEM_TYPE_MORE = 3;
    private ForwardSearchBlock<User> userBlock = new ForwardSearchBlock<>(User.class);
    private ForwardSearchBlock<Room> roomBlock = new ForwardSearchBlock<>(Room.class);
    private ForwardSearchBlock<Message> messageBlock = new ForwardSearchBlock<>(Message.class);
    /**
     * Compiled from the keyword in setKeyword and passed to SpanUtil to highlight matches in user
     * names, room names, room content and message bodies.
     */
    private Pattern pattern;
    private String keyword;
    /**
     * Receives the session built for a clicked user or room. When it is null, those clicks still
     * load the session but report nothing.
     */
    private SearchMultiChooseAdapter.OnItemClickCallback itemClickCallback;


    public void setKeyword(String key) {
        this.keyword = key;
        // Pattern.quote makes every character of the keyword match literally, so a key such as
        // "a.b" matches only the text "a.b" and not "axb". The parentheses make the whole match
        // group 1.
        String regex = "(" + Pattern.quote(key) + ")";
        pattern = Pattern.compile(regex);
    }

    public void addUserItems(@NonNull List<SearchItem<User>> users) {
        // An empty list returns early, so the block keeps whatever it held and no refresh is
        // posted.
        if (users.isEmpty()) {
            return;
        }

        userBlock.setItems(users);
        notifyDataSetChanged();
    }

    public void addRoomItems(@NonNull List<SearchItem<Room>> rooms) {
        if (rooms.isEmpty()) {
            return;
        }

        roomBlock.setItems(rooms);
        notifyDataSetChanged();
    }

    //只区分人和组
    public void clearItems() {
        userBlock.clearItems();
        roomBlock.clearItems();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_header, parent, false);
            return new HeaderHolder(headerView);
        } else if (viewType == ITEM_TYPE_MORE) {
            View moreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_more, parent, false);
            return new MoreHolder(moreView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new SearchHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on which block the row falls in and whether that block reports the item
        // as its header or footer. Anything else is a normal result row.
        SearchItem item = getItem(position);

        int itemType = ITEM_TYPE_NORMAL;

        if (item.type == User.class) {
            if (userBlock.isHeader(item)) {
                itemType = ITEM_TYPE_HEADER;
            } else if (userBlock.isFooter(item)) {
                itemType = ITEM_TYPE_MORE;
            }
        } else if (item.type == Room.class) {
            if (roomBlock.isHeader(item)) {
                itemType = ITEM_TYPE_HEADER;
            } else if (roomBlock.isFooter(item)) {
                itemType = ITEM_TYPE_MORE;
            }
        } else if (item.type == Message.class) {
            if (messageBlock.isHeader(item)) {
                itemType = ITEM_TYPE_HEADER;
            } else if (messageBlock.isFooter(item)) {
                itemType = ITEM_TYPE_MORE;
            }
        }
        return itemType;
    }

    public SearchItem getItem(int position) {
        // Blocks sit back to back in the order users, rooms, messages, and the position is rebased
        // to the chosen block. For example, with 4 user rows and 3 room rows, position 5 becomes
        // room row 1 and position 8 becomes message row 1.
        int userCount = userBlock.getTotalCount();
        int roomCount = roomBlock.getTotalCount();
        ForwardSearchBlock block;
        if (position < userCount) {
            block = userBlock;
        } else if (position < userCount + roomCount) {
            block = roomBlock;
            position -= userCount;
        } else {
            block = messageBlock;
            position = position - userCount - roomCount;
        }
        return block.getItem(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // getItemViewType derives the row through the same getItem mapping, so each branch matches
        // the holder that was created for this position.
        if (getItemViewType(position) == ITEM_TYPE_HEADER) {
            SearchItem item = getItem(position);
            TextView text = (TextView) viewHolder.itemView;
            if (item.type == User.class) {
                text.setText("联系人");
            } else if (item.type == Room.class) {
                text.setText("群组");
            } else if (item.type == Message.class) {
                text.setText("聊天记录");
            }

            // Header rows drop any compound drawable and click listener so they show only the
            // section title.
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            text.setOnClickListener(null);
        } else if (getItemViewType(position) == ITEM_TYPE_MORE) {
            // Inside the listener, the row is looked up again at click time, because rows inserted
            // or removed above it after binding change its position.
            SearchItem item = getItem(viewHolder.getAdapterPosition());
            bindMore((MoreHolder) viewHolder, item);
            viewHolder.itemView.setOnClickListener(v -> {
                SearchItem searchItem = getItem(viewHolder.getAdapterPosition());
                ForwardSearchBlock block = null;
                // tailPosition is the last adapter row of the clicked block. It is computed from
                // the counts before the block changes, and -1 means no block matched.
                int tailPosition = -1;
                if (searchItem.type == User.class) {
                    block = userBlock;
                    tailPosition = userBlock.getTotalCount() - 1;
                } else if (searchItem.type == Room.class) {
                    block = roomBlock;
                    tailPosition = userBlock.getTotalCount() + roomBlock.getTotalCount() - 1;
                } else if (searchItem.type == Message.class) {
                    block = messageBlock;
                    tailPosition = userBlock.getTotalCount() + roomBlock.getTotalCount() + messageBlock.getTotalCount() - 1;
                }
                if (block != null && tailPosition >= 0) {
                    if (!block.isExpanded()) {
                        // Expanding inserts delta rows at the old last row, which pushes that row
                        // down by delta. The clicked row is then rebound at its new position so
                        // its label and arrow switch. For example, with 6 user rows and a delta of
                        // 3, rows 5 to 7 are inserted and the old row 5 moves to 8.
                        int delta = block.expand();
                        notifyItemRangeInserted(tailPosition, delta);
                        notifyItemChanged(viewHolder.getAdapterPosition());
                    } else {
                        // Collapsing removes the delta rows just before the old last row and
                        // rebinds the row that slides into their place. For example, with 9 user
                        // rows and a delta of 3, rows 5 to 7 are removed and the old row 8 becomes
                        // row 5.
                        int delta = block.collapse();
                        notifyItemRangeRemoved(tailPosition - delta, delta);
                        notifyItemChanged(tailPosition - delta);
                    }
                }
            });
        } else {
            SearchItem item = getItem(position);
            SearchHolder holder = (SearchHolder) viewHolder;
            // A positive icon resource is loaded through Glide. Otherwise the avatar comes from
            // the item's URL, with the item name also passed to ImageLoader.
            if (item.iconRes > 0 && holder.avatar != null) {
                Glide.with(holder.itemView.getContext())
                        .load(Integer.valueOf(item.iconRes))
                        .into(holder.avatar);
            } else {
                ImageLoader.loadAvatar(item.iconUrl, holder.avatar, item.name);
            }
            // Rows that are neither rooms nor messages are bound as users.
            if (item.type == Room.class) {
                bindRoom(holder, item);
            } else if (item.type == Message.class) {
                bindMessage(holder, item);
            } else {
                bindUser(holder, item);
            }
        }
    }

    /**
     * The label and trailing arrow describe what the next click does: show more while the block is
     * collapsed, collapse while it is expanded. Any type other than user or room falls through to
     * the message block.
     */
    private void bindMore(MoreHolder holder, SearchItem item) {
        ForwardSearchBlock block;
        if (item.type == User.class) {
            block = userBlock;
        } else if (item.type == Room.class) {
            block = roomBlock;
        } else {
            block = messageBlock;
        }
        TextView text = (TextView) holder.itemView;
        int iconRes;
        if (!block.isExpanded()) {
            text.setText("查看更多");
            iconRes = R.drawable.xiala;
        } else {
            text.setText("点击收起");
            iconRes = R.drawable.shouqi;
        }
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        text.requestLayout();
    }

    private void bindUser(SearchHolder holder, SearchItem<User> item) {
        // Visibility is set on every bind because holders are reused across users, rooms and
        // messages, which show different text views.
        holder.content.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.GONE);
        holder.subTitle.setVisibility(View.GONE);

        SpannableString name = SpanUtil.highlightSpannable(holder.itemView.getContext(), pattern, item.name);
        holder.content.setText(name);

        // The click first loads the session for the user's initialize id. On success, the callback
        // receives a session built from the user rather than the loaded one, together with the
        // row's current position and true. Load errors go to EmptyAction.
        holder.itemView.setOnClickListener(v -> {
            SessionManager.getInstance()
                    .loadSession(item.data.getInitializeId())
                    .compose(RxUtil.applySchedulers())
                    .subscribe(session -> {
                        if(itemClickCallback != null){
                            itemClickCallback.onItemClick(SessionHelper.createSessionFromUser(item.data),holder.getAdapterPosition(),true);
                        }
                    }, new EmptyAction());
        });
    }

    private void bindRoom(SearchHolder holder, SearchItem<Room> item) {
        Room room = item.data;
        // When content is non-empty, the room name becomes the title and the highlighted content
        // follows the "包含：" prefix in the subtitle. Without content, the highlighted room name is
        // the only line shown.
        if (!TextUtils.isEmpty(item.content)) {
            SpannableString group = SpanUtil.highlightSpannable(holder.itemView.getContext(), pattern, item.content);
            holder.title.setText(room.getName());
            holder.subTitle.setText(TextUtils.concat("包含：", group));

            holder.content.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.subTitle.setVisibility(View.VISIBLE);
        } else {
            SpannableString name = SpanUtil.highlightSpannable(holder.itemView.getContext(), pattern, room.getName());
            holder.content.setText(name);

            holder.content.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
            holder.subTitle.setVisibility(View.GONE);
        }

        // Follows the same flow as for users, but keyed by the room's group id and passing a
        // session built from the room.
        holder.itemView.setOnClickListener(v -> {
            SessionManager.getInstance()
                    .loadSession(item.data.getGroupId())
                    .compose(RxUtil.applySchedulers())
                    .subscribe(session -> {
                        if(itemClickCallback != null){
                            itemClickCallback.onItemClick(SessionHelper.createSessionFromRoom(room),holder.getAdapterPosition(),true);
                        }
                    }, new EmptyAction());
        });
    }

    private void bindMessage(SearchHolder holder, SearchItem<Message> item) {
        holder.content.setVisibility(View.GONE);
        holder.title.setVisibility(View.VISIBLE);
        holder.subTitle.setVisibility(View.VISIBLE);

        // The title is the plain item name. What the subtitle and click do depends on whether the
        // item holds a single message or a list of them.
        holder.title.setText(item.name);

        if (item.data != null) {
            Message message = item.data;
            SpannableString body = SpanUtil.highlightSpannable(holder.itemView.getContext(), pattern, message.getBody());
            holder.subTitle.setText(body);

            // A single message opens the chat for its session once that session has loaded.
            holder.itemView.setOnClickListener(v -> {
                SessionManager.getInstance()
                        .loadSession(item.data.getSessionId())
                        .compose(RxUtil.applySchedulers())
                        .subscribe(session -> ChatActivity.launchSession(((FSearchAdapter.SearchHolder) holder).itemView.getContext(), session), new EmptyAction());
            });
        } else if (item.dataList != null && !item.dataList.isEmpty()) {
            holder.subTitle.setText(item.content);
            // A list opens the message result screen with the item name, the current keyword and
            // all matched messages.
            holder.itemView.setOnClickListener(v -> {
                SearchMessageResultActivity.start(((SearchHolder) holder).itemView.getContext(), item.name, keyword, item.dataList);
            });
        }
    }

    @Override
    public int getItemCount() {
        // The total is the sum of the three blocks' row counts, the same counts getItem uses to
        // map positions.
        return userBlock.getTotalCount() + roomBlock.getTotalCount() + messageBlock.getTotalCount();
    }

    /**
     * Holds the four views of a result row. The bind methods decide which of title, subtitle and
     * content are visible.
     */
    static class SearchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_search_avatar)
        ImageView avatar;
        @BindView(R.id.tv_item_search_title)
        TextView title;
        @BindView(R.id.tv_item_search_sub_title)
        TextView subTitle;
        @BindView(R.id.tv_item_search_content)
        TextView content;

        SearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer and header rows use their root view directly as a TextView, so neither holder has any
     * fields.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {
        MoreHolder(View itemView) {
            super(itemView);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Setting the callback after rows are bound still takes effect, because the click lambdas read
     * the field only when they fire.
     */
    public void setOnItemClickCallback(SearchMultiChooseAdapter.OnItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }
}
