/*
 * Shows search results as one flat list made from three blocks, users then rooms then messages,
 * whose header and footer entries become title rows and more rows. A position is mapped to a block
 * by subtracting the totals of the blocks before it, and the view type comes from that block's
 * header and footer checks. A more row expands or collapses its block and sends the matching
 * insert or remove notifications. User and room rows toggle their id in a selection list capped by
 * maxSelectCount and report a Session to the click callback. Message rows open either the chat or
 * a list of matches.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember.search;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardSearchBlock;
import com.drabera.doudou.bimworks.module.search.SearchMessageResultActivity;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.EmojiUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.drabera.doudou.bimworks.util.SpanUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchMultiChooseAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder and onBindViewHolder switch on these values, so they must stay distinct;
     * TYPE_CONTENT equals 2.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CONTENT = 1 << 1;
    public static final int TYPE_MORE = 3;

    private OnItemClickCallback itemClickCallback;
    /**
     * Accounts and room ids that are currently ticked. They survive rebinds and decide each
     * checkbox's state, and their combined size is checked against maxSelectCount.
     */
    public List<String> selectedAccounts = new ArrayList<>();
    public List<String> selectedRoomIds = new ArrayList<>();

    private ForwardSearchBlock<User> userBlock;
    private ForwardSearchBlock<Room> roomBlock;
    private ForwardSearchBlock<Message> messageBlock;

    private Pattern highlightPattern;
    private String searchKeyword;
    /**
     * A negative value means there is no selection limit.
     */
    private int maxSelectCount = -1;

    public SearchMultiChooseAdapter() {
        super();
        userBlock = new ForwardSearchBlock<>(User.class);
        roomBlock = new ForwardSearchBlock<>(Room.class);
        messageBlock = new ForwardSearchBlock<>(Message.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_header, parent, false));
        } else if (viewType == TYPE_MORE) {
            return new MoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_more, parent, false));
        }
        return new SearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forward_multi_search, parent, false));
    }

    /**
     * Content is the default. Only the block that matches the item's type is asked whether the
     * item is its header or its footer, and items of any other type stay content.
     */
    @Override
    public int getItemViewType(int position) {
        SearchItem searchItem = getItem(position);
        int searchItemType = TYPE_CONTENT;
        if (searchItem.type == User.class) {
            if (userBlock.isHeader(searchItem)) {
                searchItemType = TYPE_HEADER;
            } else if (userBlock.isFooter(searchItem)) {
                searchItemType = TYPE_MORE;
            }
        } else if (searchItem.type == Room.class) {
            if (roomBlock.isHeader(searchItem)) {
                searchItemType = TYPE_HEADER;
            } else if (roomBlock.isFooter(searchItem)) {
                searchItemType = TYPE_MORE;
            }
        } else if (searchItem.type == Message.class) {
            if (messageBlock.isHeader(searchItem)) {
                searchItemType = TYPE_HEADER;
            } else if (messageBlock.isFooter(searchItem)) {
                searchItemType = TYPE_MORE;
            }
        }
        return searchItemType;
    }

    /**
     * Blocks are laid out as users, then rooms, then messages. With 4 user entries and 3 room
     * entries, position 5 maps to room index 1 and position 8 to message index 1. Any position
     * past the room block goes to messageBlock.
     */
    public SearchItem getItem(int position) {
        int userCount = userBlock.getTotalCount();
        int roomCount = roomBlock.getTotalCount();
        ForwardSearchBlock block;
        int actualPosition;
        if (position < userCount) {
            actualPosition = position;
            block = userBlock;
        } else if (position < userCount + roomCount) {
            actualPosition = position - userCount;
            block = roomBlock;
        } else {
            actualPosition = position - userCount - roomCount;
            block = messageBlock;
        }
        return block.getItem(actualPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            SearchItem headerItem = getItem(position);
            TextView textView = (TextView) holder.itemView;
            // The header text depends only on the block type. Drawables and the click listener are
            // cleared, so a header row has no icon and does nothing when tapped.
            if (headerItem.type == User.class) {
                textView.setText("联系人");
            } else if (headerItem.type == Room.class) {
                textView.setText("群组");
            } else if (headerItem.type == Message.class) {
                textView.setText("聊天记录");
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.itemView.setOnClickListener(null);
        } else if (getItemViewType(position) == TYPE_MORE) {
            SearchItem moreItem = getItem(holder.getAdapterPosition());
            bindMoreHolder((MoreHolder) holder, moreItem);
            holder.itemView.setOnClickListener(v -> {
                // The footer's position is read again when it is clicked, because expanding or
                // collapsing an earlier block moves it.
                SearchItem clickedItem = getItem(holder.getAdapterPosition());
                ForwardSearchBlock searchBlock = null;
                // oldPosition is the absolute index of the clicked block's footer, which is its
                // last entry. It equals the totals of this block and all earlier blocks, minus
                // one.
                int oldPosition = -1;
                if (clickedItem.type == User.class) {
                    searchBlock = userBlock;
                    oldPosition = userBlock.getTotalCount() - 1;
                } else if (clickedItem.type == Room.class) {
                    searchBlock = roomBlock;
                    oldPosition = userBlock.getTotalCount() + roomBlock.getTotalCount() - 1;
                } else if (clickedItem.type == Message.class) {
                    searchBlock = messageBlock;
                    oldPosition = userBlock.getTotalCount() + roomBlock.getTotalCount() + messageBlock.getTotalCount() - 1;
                }
                if (searchBlock != null && oldPosition >= 0) {
                    // Expanding inserts the count returned by expand() starting at the footer's
                    // index, which pushes the footer down. The clicked footer is then refreshed so
                    // its label changes. For example, with the footer at 4 and expand() returning
                    // 3, rows 4 to 6 are inserted and the footer moves to 7.
                    if (!searchBlock.isExpanded()) {
                        notifyItemRangeInserted(oldPosition, searchBlock.expand());
                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        // Subtracting the removed count gives the first removed row, which is also
                        // where the footer ends up, so that index is refreshed. For example, with
                        // the footer at 7 and collapse() returning 3, rows 4 to 6 are removed and
                        // row 4 is refreshed.
                        int removeCount = searchBlock.collapse();
                        oldPosition -= removeCount;
                        notifyItemRangeRemoved(oldPosition, removeCount);
                        notifyItemChanged(oldPosition);
                    }
                }
            });
        } else {
            SearchItem searchItem = getItem(position);
            SearchHolder searchHolder = (SearchHolder) holder;
            // A positive local drawable id takes priority. Otherwise the avatar is loaded through
            // ImageLoader from iconUrl, with the name passed along.
            if (searchItem.iconRes > 0 && searchHolder.avatar != null) {
                Glide.with(searchHolder.itemView.getContext())
                        .load(searchItem.iconRes)
                        .into(searchHolder.avatar);
            } else {
                ImageLoader.loadAvatar(searchItem.iconUrl, searchHolder.avatar, searchItem.name);
            }
            // Any item that is not a room or a message is bound as a user.
            if (searchItem.type == Room.class) {
                bindRoomHolder(searchHolder, searchItem);
            } else if (searchItem.type == Message.class) {
                bindMessageHolder(searchHolder, searchItem);
            } else {
                bindUserHolder(searchHolder, searchItem);
            }
        }
    }


    private void bindMoreHolder(MoreHolder moreHolder, SearchItem searchItem) {
        // Items that are neither users nor rooms are matched to messageBlock.
        ForwardSearchBlock searchBlock;
        if (searchItem.type == User.class) {
            searchBlock = userBlock;
        } else if (searchItem.type == Room.class) {
            searchBlock = roomBlock;
        } else {
            searchBlock = messageBlock;
        }
        ((TextView) moreHolder.itemView)
                .setText(
                        !searchBlock.isExpanded() ? moreHolder.itemView.getContext().getString(R.string.view_more) : moreHolder.itemView.getContext().getString(R.string.click_pick_up));
        ((TextView) moreHolder.itemView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        !searchBlock.isExpanded() ? R.drawable.xiala : R.drawable.shouqi, 0);
        moreHolder.itemView.requestLayout();
    }

    //人
    private void bindUserHolder(SearchHolder holder, SearchItem<User> item) {
        // User rows show only the single content line, holding the plain name.
        holder.content.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.GONE);
        holder.subTitle.setVisibility(View.GONE);
        holder.content.setText(item.name);
        // The checked state comes from selectedAccounts, not from the view, so a recycled row
        // shows the correct state.
        holder.mCheckBox.setChecked(selectedAccounts.contains(item.data.getAccount()));
        holder.itemView.setOnClickListener(v -> {
            // Unticking is always allowed. Ticking is refused with a toast once users plus rooms
            // reach maxSelectCount, for example with a limit of 9 and 9 already ticked. The
            // callback runs in every case with the checkbox's resulting state, so a refused tick
            // reports false.
            int totalSelectCount = selectedRoomIds.size() + selectedAccounts.size();
            if (holder.mCheckBox.isChecked()) {
                selectedAccounts.remove(item.data.getAccount());
                holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
            } else if (maxSelectCount >= 0 && totalSelectCount >= maxSelectCount) {
                ToastUtil.show(holder.itemView.getContext(), String.format(holder.itemView.getContext().getString(R.string.max_person),
                        maxSelectCount + ""));
            } else {
                selectedAccounts.add(item.data.getAccount());
                holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
            }
            if (itemClickCallback != null)
                itemClickCallback.onItemClick(SessionHelper.createSessionFromUser(item.data), holder.getAdapterPosition(), holder.mCheckBox.isChecked());
            notifyItemChanged(holder.getAdapterPosition());
        });
        // The checkbox ignores direct taps, so the row listener is the only way to change it and
        // it stays in step with the selection lists.
        holder.mCheckBox.setClickable(false);
    }

    //群
    private void bindRoomHolder(SearchHolder holder, SearchItem<Room> item) {
        Room room = item.data;
        // When the room matched by content, the room name becomes the title and the highlighted
        // match goes in the subtitle after a fixed prefix. Otherwise the highlighted room name
        // fills the single content line.
        if (!TextUtils.isEmpty(item.content)) {
            SpannableString spannable = SpanUtil.highlight(holder.itemView.getContext(), highlightPattern, item.content);
            holder.title
                    .setText(room.getName());
            holder.subTitle.setText(TextUtils.concat("包含：", spannable));
            holder.content.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.subTitle.setVisibility(View.VISIBLE);
        } else {
            SpannableString spannableString = SpanUtil.highlight(holder.itemView.getContext(), highlightPattern, room.getName());
            holder.content.setText(spannableString);
            holder.content.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
            holder.subTitle.setVisibility(View.GONE);
        }
        holder.mCheckBox.setChecked(selectedRoomIds.contains(item.data.getId()));
        // Follows the same toggle and limit rules as user rows, keyed by room id; the callback
        // gets a session built from the room.
        holder.itemView.setOnClickListener(v -> {
            int totalSelectCount = selectedRoomIds.size() + selectedAccounts.size();
            if (holder.mCheckBox.isChecked()) {
                selectedRoomIds.remove(item.data.getId());
                holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
            } else if (maxSelectCount >= 0 && totalSelectCount >= maxSelectCount) {
                ToastUtil.show(holder.itemView.getContext(), String.format(holder.itemView.getContext().getString(R.string.max_person),
                        maxSelectCount + ""));
            } else {
                selectedRoomIds.add(item.data.getId());
                holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
            }
            if (itemClickCallback != null)
                itemClickCallback.onItemClick(SessionHelper.createSessionFromRoom(item.data), holder.getAdapterPosition(), holder.mCheckBox.isChecked());
            notifyItemChanged(holder.getAdapterPosition());
        });
        holder.mCheckBox.setClickable(false);
    }

    /**
     * Message rows always use the title and subtitle lines, with the item's name as the title.
     */
    private void bindMessageHolder(SearchHolder holder, SearchItem<Message> messageSearchItem) {
        holder.content.setVisibility(View.GONE);
        holder.title.setVisibility(View.VISIBLE);
        holder.subTitle.setVisibility(View.VISIBLE);
        holder.title.setText(messageSearchItem.name);
        // For a single message in data, the subtitle shows its body as plain text with highlights.
        // A click loads that message's session on the schedulers from RxUtil and opens the chat;
        // load errors are ignored.
        if (messageSearchItem.data != null) {
            final String body = EmojiUtil.toPlainText(messageSearchItem.data.getBody());
            SpannableString spannableString = SpanUtil.highlight(holder.itemView.getContext(), highlightPattern, body);
            holder.subTitle.setText(spannableString);
            holder.itemView.setOnClickListener(v -> SessionManager.getInstance().loadSession(messageSearchItem.data.getSessionId())
                    .compose(RxUtil.applySchedulers())
                    .subscribe(session -> ChatActivity.launchSession(((SearchHolder) holder).itemView.getContext(), session),
                            throwable -> { }));
        } else if (messageSearchItem.dataList != null && !messageSearchItem.dataList.isEmpty()) {
            // For several matches in dataList, the subtitle shows content, and a click opens the
            // list of those messages with the current search keyword.
            holder.subTitle.setText(messageSearchItem.content);
            holder.itemView.setOnClickListener(v -> SearchMessageResultActivity.start(((SearchHolder)holder).itemView.getContext(), messageSearchItem.name, searchKeyword, messageSearchItem.dataList));
        }
    }

    @Override
    public int getItemCount() {
        // The sum of the three block totals, which matches the offsets getItem uses.
        return userBlock.getTotalCount() + roomBlock.getTotalCount() + messageBlock.getTotalCount();
    }

    /**
     * Row holder for users, rooms and messages; ButterKnife finds its views in the constructor.
     */
    static class SearchHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_item_search_avatar)
        ImageView avatar;
        @BindView(R.id.tv_item_search_title)
        TextView title;
        @BindView(R.id.cb_user_selected)
        CheckBox mCheckBox;
        @BindView(R.id.tv_item_search_content)
        TextView content;
        @BindView(R.id.tv_item_search_sub_title)
        TextView subTitle;

        SearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Header and more rows use the inflated root view directly and cast it to TextView when bound,
     * so the root of those layouts must be a TextView.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    static class MoreHolder extends RecyclerView.ViewHolder {
        MoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * hasChecked is the checkbox state after the click, and position is the holder's adapter
     * position at the time of the click.
     */
    public interface OnItemClickCallback {
        void onItemClick(Session session, int position, boolean hasChecked);
    }
}
