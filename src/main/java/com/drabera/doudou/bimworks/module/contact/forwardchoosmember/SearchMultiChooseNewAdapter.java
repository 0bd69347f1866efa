/*
 * Shows forwarding search results in one RecyclerView as three blocks in a fixed order: users,
 * then rooms, then colleagues, each held in a ForwardSearchBlock that can tell header and footer
 * items apart. An optional keyword row can follow the three blocks. getItem maps a flat position
 * onto a block, getItemViewType turns the item into one of four view types (1 header, 2 result, 3
 * footer, 4 keyword row), and onBindViewHolder passes the row to bindHeader, bindUser, bindRoom or
 * bindColleague. Tapping a result runs a toggle method, which edits the shared selected-id lists
 * within maxSelectCount and reports to the OnItemClickCallback. Tapping a header's show-more text
 * expands or collapses that block and notifies the changed range.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.EnableFreshEvent;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.contact.colleague.ColleagueTitleJobUtil;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.SpanUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

public class SearchMultiChooseNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, getItemCount adds one row after the blocks; getItem fills it with a Message-typed
     * item, which getItemViewType maps to type 4.
     */
    private boolean hasSearchKeywordRow = false;
    /**
     * A new check is refused once selected rooms plus selected users reach this value. With the
     * default -1 every check is refused, since any count is at least -1, so setMaxSelectCount must
     * be called first.
     */
    private int maxSelectCount = -1;
    /**
     * Holds user accounts from toggleUser and also colleague employee ids from toggleColleague, so
     * both kinds count against one limit and share one list.
     */
    public List<String> selectedUserIds = new ArrayList<>();
    public List<String> selectedRoomIds = new ArrayList<>();
    public List<String> selectedColleagueIds = new ArrayList<>();
    /**
     * Built by setKeyword and used for highlighting in room and colleague rows; it stays null
     * until setKeyword is called.
     */
    private Pattern keywordPattern;
    private String keyword;
    private boolean colleagueExpanded = false;
    /**
     * While true, result check boxes are hidden and toggles report through onItemSelected instead
     * of onItemCheckChanged; rebinding applies a change.
     */
    private boolean checkBoxHidden = true;

    public boolean isColleagueExpanded() {
        return colleagueExpanded;
    }

    public void setColleagueExpanded(boolean colleagueExpanded) {
        this.colleagueExpanded = colleagueExpanded;
    }

    public void setCheckBoxHidden(boolean checkBoxHidden) {
        this.checkBoxHidden = checkBoxHidden;
    }

    public void setHasSearchKeywordRow(boolean hasSearchKeywordRow) {
        this.hasSearchKeywordRow = hasSearchKeywordRow;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Pattern.quote makes symbols in the keyword match literally. For example, "a.b" matches
        // only "a.b", never "axb", and the whole match is group 1.
        this.keywordPattern = Pattern.compile("(" + Pattern.quote(keyword) + ")");
    }

    public interface OnItemClickCallback {

        /**
         * 关键词行被点击时的回调
         */
        void onKeywordClick();

        /**
         * Called by a toggle when check boxes are hidden, with the session built from the tapped
         * user, colleague or room.
         */
        void onItemSelected(Session session, int itemAdapterPosition);

        /**
         * Called by a toggle when check boxes are visible; check is the box's state after the
         * toggle, and it stays false if the limit refused the selection.
         */
        void onItemCheckChanged(Session session, int adapterPosition, boolean check);
    }

    private ForwardSearchBlock<User> userBlock;
    private ForwardSearchBlock<Room> roomBlock;
    private ForwardSearchBlock<Colleague> colleagueBlock;

    /**
     * An empty list returns early and keeps the previous users, so stale results go away only
     * through clearResults. Otherwise the block's items are replaced and the whole list is
     * redrawn.
     */
    public void updateUsers(@NonNull List<SearchItem<User>> list) {
        if (list.isEmpty()) return;
        userBlock.clearItems();
        userBlock.setItems(list);
        notifyDataSetChanged();
    }

    /**
     * Same rule as updateUsers: an empty list leaves the old colleagues in place.
     */
    public void updateColleagues(@NonNull List<SearchItem<Colleague>> list) {
        if (list.isEmpty()) return;
        colleagueBlock.clearItems();
        colleagueBlock.setItems(list);
        notifyDataSetChanged();
    }

    /**
     * Same rule as updateUsers: an empty list leaves the old rooms in place.
     */
    public void updateRooms(@NonNull List<SearchItem<Room>> list) {
        if (list.isEmpty()) return;
        roomBlock.clearItems();
        roomBlock.setItems(list);
        notifyDataSetChanged();
    }

    /**
     * Empties all three blocks and returns each to its collapsed state, so the next results start
     * folded. Selections are kept.
     */
    public void clearResults() {
        userBlock.clearItems();
        userBlock.collapse();
        roomBlock.clearItems();
        roomBlock.collapse();
        colleagueBlock.clearItems();
        colleagueBlock.collapse();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //显示更多
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_item_divider, parent, false);
            // Footer rows use the divider layout and bind no data.
            return new MoreHolder(view);
        }

        //关键词行
        if (viewType == 4) {
            View viewKey = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_colleague_item, parent, false);
            // The keyword row's holder shows only the keyword text.
            return new ColleagueHolder(viewKey);
        }
        // header
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_forword_search_header, parent, false);
            return new HeaderHolder(view);
        }
        //普通条目
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_forward_multi_search, parent, false);
        // Type 2 and any other unmatched type get the full result holder.
        return new SearchHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // getItem never returns null; any position past the blocks yields a Message item.
        SearchItem item = getItem(position);
        // A Message item becomes the keyword row only while hasSearchKeywordRow is set; otherwise
        // it falls through to type 2.
        if (item.type == Message.class && hasSearchKeywordRow) {
            return 4;
        }
        if (item.type == User.class) {
            if (userBlock.isHeader(item)) {
                return 1; //header item
            } else if (userBlock.isFooter(item)) { //显示更多
                return 3;
            } else {
                return 2; //普通条目
            }
        } else if (item.type == Room.class) {
            if (roomBlock.isHeader(item)) {
                return 1;
            } else if (roomBlock.isFooter(item)) { //显示更多
                return 3;
            } else {
                return 2; //普通条目
            }
        } else if (item.type == Colleague.class) {
            if (colleagueBlock.isHeader(item)) {
                return 1;
            } else if (colleagueBlock.isFooter(item)) { //显示更多
                return 3;
            } else {
                return 2; //普通条目
            }
        } else {
            return 2; //普通条目
        }
    }

    public ForwardSearchBlock<User> getUserBlock() {
        return userBlock;
    }

    public ForwardSearchBlock<Room> getRoomBlock() {
        return roomBlock;
    }

    public ForwardSearchBlock<Colleague> getColleagueBlock() {
        return colleagueBlock;
    }

    public SearchMultiChooseNewAdapter() {
        userBlock = new ForwardSearchBlock<>(User.class);
        roomBlock = new ForwardSearchBlock<>(Room.class);
        colleagueBlock = new ForwardSearchBlock<>(Colleague.class);
    }

    public SearchItem getItem(int position) {
        // Blocks are read by total count, so a block's header and footer rows take positions too.
        // Example: 4 user, 3 room and 5 colleague rows; position 2 is user item 2, position 5 is
        // room item 1, position 9 is colleague item 2, and position 12 falls past all blocks.
        int userCount = userBlock.getTotalCount();
        int roomCount = roomBlock.getTotalCount();
        int colleagueCount = colleagueBlock.getTotalCount();

        // 按 user --> room --> colleague 的顺序排列数据
        if (position < userCount) {
            return userBlock.getItem(position);
        } else if (position < userCount + roomCount) {
            return roomBlock.getItem(position - userCount);
        } else if (position < userCount + roomCount + colleagueCount) {
            return colleagueBlock.getItem(position - userCount - roomCount);
        }
        //并没有添加Message 避免position数值错误 只是其他类型 在getItemViewType中会拿来判断是否需要在界面上加一行显示
        return new SearchItem<>(Message.class);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //header
        if (getItemViewType(position) == 1) {
            bindHeader((HeaderHolder) holder, getItem(position));
        }
        //更多
        else if (getItemViewType(position) == 3) {
            //占位符
            return;
        }
        //关键词行
        else if (getItemViewType(position) == 4) {
            ((ColleagueHolder) holder).mSearchKeywords.setText(keyword);
            // The listener is set on every bind, so a recycled row always calls back for the
            // current adapter.
            holder.itemView.setOnClickListener(v -> onKeywordRowClick());
        }
        //需要显示复选框的部分
        else if (getItemViewType(position) == 2) {
            SearchItem item = getItem(position);

            SearchHolder searchHolder = (SearchHolder) holder;

            // A positive resource icon is loaded with Glide; otherwise the avatar comes from the
            // URL, with the name passed along.
            if (item.iconRes > 0 && searchHolder.avatar != null) {
                Glide.with(searchHolder.itemView.getContext())
                        .load(item.iconRes)
                        .into(searchHolder.avatar);
            } else {
                ImageLoader.loadAvatar(item.iconUrl, searchHolder.avatar, item.name);
            }

            // Visibility is set on every bind because holders are recycled between rows bound
            // while the flag had another value.
            if (checkBoxHidden) {
                searchHolder.mCheckBox.setVisibility(View.GONE);
            } else {
                searchHolder.mCheckBox.setVisibility(View.VISIBLE);
            }

            // Any item type other than Room or Colleague, User included, is bound as a user.
            if (item.type == Room.class) {
                bindRoom((SearchHolder) holder, (SearchItem<Room>) getItem(position));
            } else if (item.type == Colleague.class) { //同仁名片
                bindColleague((SearchHolder) holder, (SearchItem<Colleague>) getItem(position));
            } else {
                bindUser((SearchHolder) holder, (SearchItem<User>) getItem(position));
            }
        }
    }

    private void onKeywordRowClick() {
        if (itemClickCallback != null) {
            itemClickCallback.onKeywordClick();
        }
    }

    /**
     * Chooses one of the row's two layouts from isShowPhone and hides the other. Without phone,
     * the local layout shows title and subtitle. With phone, the mobile layout also shows the
     * mobile number.
     */
    private void bindColleague(SearchHolder holder, SearchItem<Colleague> item) {
        Colleague colleague = item.data;

        if (!colleague.isShowPhone()) {
            holder.mSearchColleagueMobileRl.setVisibility(View.GONE);
            holder.mSearchLocalDataLayout.setVisibility(View.VISIBLE);
            holder.showLocalDataTexts();
            ImageLoader.loadAvatar(item.iconUrl, holder.avatar, item.name);
            bindColleagueTexts(holder.title, holder.subTitle, null, colleague);
        } else {
            holder.mSearchColleagueMobileRl.setVisibility(View.VISIBLE);
            holder.mSearchLocalDataLayout.setVisibility(View.GONE);
            ImageLoader.loadAvatar(item.iconUrl, holder.mSearchColleagueHeadImage, item.name);
            if (colleague != null) {
                bindColleagueTexts(holder.mSearchColleagueTitle,
                        holder.mSearchColleagueName,
                        holder.mSearchColleagueMobile,
                        colleague);
            }
        }

        // Colleague check state is looked up by employee id in selectedUserIds, the same list that
        // holds user accounts.
        holder.mCheckBox.setChecked(selectedUserIds.contains(item.data.getEmployeeId()));

        holder.itemView.setOnClickListener(v -> toggleColleague(holder, item));
        // The box is not clickable, so the row listener is the only way to toggle and the box only
        // mirrors state.
        holder.mCheckBox.setClickable(false);
    }

    /**
     * Only the first job is used. With one, the subtitle shows the highlighted company and
     * department and the title shows a highlighted name-with-job span. Without jobs, the title
     * carries no job and the subtitle shows the email unhighlighted.
     */
    private void bindColleagueTexts(TextView titleView, TextView subTitleView,
                                    TextView mobileView, Colleague colleague) {
        if (colleague.getJobs() != null && colleague.getJobs().size() > 0) {
            Colleague.Job job = (Colleague.Job) colleague.getJobs().get(0);
            String company = ColleagueTitleJobUtil.getCompanyAndDepartment(colleague, job);
            subTitleView.setText(SpanUtil.highlightText(titleView.getContext(), keywordPattern, company));
            SpannableString nameWithJob = ColleagueTitleJobUtil
                    .buildNameWithJobSpan(colleague, job, titleView.getContext());
            titleView.setText(SpanUtil.highlightSpannable(titleView.getContext(), keywordPattern, nameWithJob));
        } else {
            titleView.setText(ColleagueTitleJobUtil.buildNameWithJobSpan(colleague, null, titleView.getContext()));
            subTitleView.setText(colleague.getEmail());
        }
        // The local layout passes null here, so the mobile number appears only in the mobile
        // layout.
        if (mobileView != null) {
            mobileView.setText(SpanUtil
                    .highlightText(mobileView.getContext(), keywordPattern,
                            "手机号:" + colleague.getMobile()));
        }
    }

    /**
     * Labels the header by block type and shows the expand or collapse text. Its click listener
     * changes the block and notifies RecyclerView of exactly the rows added or removed.
     */
    private void bindHeader(HeaderHolder holder, SearchItem item) {
        holder.headerNameTv.setVisibility(View.VISIBLE);
        if (item.type == User.class) {
            holder.headerNameTv.setText("联系人");
        } else if (item.type == Room.class) {
            holder.headerNameTv.setText("群组");
        } else if (item.type == Colleague.class) {
            holder.headerNameTv.setText("我的同仁");
        }

        ForwardSearchBlock block;
        if (item.type == User.class) {
            block = userBlock;
        } else if (item.type == Room.class) {
            block = roomBlock;
        } else {
            block = colleagueBlock;
        }
        // The toggle appears only above three data items: a block with 3 hides it, a block with 4
        // shows it.
        if (block.getDataCount() > 3) {
            holder.showMoreTv.setVisibility(View.VISIBLE);
            if (block.isExpanded()) {
                holder.showMoreTv.setText(holder.showMoreTv.getContext().getString(R.string.pull_up));
            } else {
                holder.showMoreTv.setText(holder.showMoreTv.getContext().getString(R.string.view_more));
            }
        } else {
            holder.showMoreTv.setVisibility(View.GONE);
        }

        // positionStart is the block's last adapter position, taken before any change. Example:
        // users total 4 and rooms 5; a room header gives 4 + 5 - 1 = 8.
        holder.showMoreTv.setOnClickListener(v -> {
            int positionStart = -1;
            ForwardSearchBlock operationBlock = null;
            if (item.type == User.class) {
                operationBlock = userBlock;
                positionStart = userBlock.getTotalCount() - 1;
            } else if (item.type == Room.class) {
                operationBlock = roomBlock;
                positionStart = userBlock.getTotalCount() + roomBlock.getTotalCount() - 1;
            } else if (item.type == Colleague.class) {
                operationBlock = colleagueBlock;
                positionStart = userBlock.getTotalCount() + roomBlock.getTotalCount() + colleagueBlock.getTotalCount() - 1;
            }
            // The guard covers an item of none of the three types and an empty block.
            if (operationBlock == null || positionStart < 0) {
                return;
            }
            if (!operationBlock.isExpanded()) {
                int count = operationBlock.expand();
                holder.showMoreTv.setText(holder.showMoreTv.getContext().getString(R.string.pull_up));
                if (item.type == Colleague.class) {
                    setColleagueExpanded(true);
                }
                // expand returns the number of rows added; they are announced right after the old
                // last row, then the header is refreshed so its label is redrawn.
                notifyItemRangeInserted(positionStart, count);
                notifyItemChanged(holder.getAdapterPosition());
                // Posts EnableFreshEvent false after expanding and true after collapsing, for
                // subscribers on the default EventBus.
                EventBus.getDefault().post(new EnableFreshEvent(false));
            } else {
                int count = operationBlock.collapse();
                holder.showMoreTv.setText(holder.showMoreTv.getContext().getString(R.string.view_more));
                // positionStart still holds the last index from before the collapse. Example: a
                // block ending at 9 whose collapse returns 6 removes positions 3 to 8, then
                // refreshes row 3.
                notifyItemRangeRemoved(positionStart - count, count);
                notifyItemChanged(positionStart - count);
                EventBus.getDefault().post(new EnableFreshEvent(true));
            }
        });
    }

    /**
     * User rows use only the single content line with the plain name; check state comes from the
     * account in selectedUserIds.
     */
    private void bindUser(SearchHolder holder, SearchItem<User> item) {
        holder.mSearchColleagueMobileRl.setVisibility(View.GONE);
        holder.mSearchLocalDataLayout.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.GONE);
        holder.subTitle.setVisibility(View.GONE);

        holder.content.setText(item.name);
        holder.mCheckBox.setChecked(selectedUserIds.contains(item.data.getAccount()));
        holder.itemView.setOnClickListener(v -> toggleUser(holder, item));
        holder.mCheckBox.setClickable(false);
    }

    /**
     * The visible check box decides whether this is a select or an unselect. The limit counts
     * rooms plus users. Example: maxSelectCount 9 with 4 rooms and 5 users selected shows the
     * max_person toast and leaves the box unchecked.
     */
    private void toggleUser(SearchHolder holder, SearchItem<User> item) {
        int count = selectedRoomIds.size() + selectedUserIds.size();
        if (holder.mCheckBox.isChecked()) {
            selectedUserIds.remove(item.data.getAccount());
            holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
        } else {
            if (count >= maxSelectCount) {
                Context context = holder.itemView.getContext();
                ToastUtil.showShort(context,
                        String.format(context.getString(R.string.max_person), maxSelectCount + ""));
            } else {
                selectedUserIds.add(item.data.getAccount());
                holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
            }
        }
        // The callback runs even after a refused selection, so listeners must read the reported
        // state.
        if (itemClickCallback != null) {
            if (checkBoxHidden) {
                itemClickCallback.onItemSelected(SessionHelper.createSessionFromUser(item.data),
                        holder.getAdapterPosition());
            } else {
                itemClickCallback.onItemCheckChanged(SessionHelper.createSessionFromUser(item.data),
                        holder.getAdapterPosition(),
                        holder.mCheckBox.isChecked());
            }
        }
        // Rebinding the row re-reads its check state from the id lists.
        notifyItemChanged(holder.getAdapterPosition());
    }

    /**
     * Same flow as toggleUser, keyed by employee id in selectedUserIds; the colleague is turned
     * into a User so the callback gets a user session.
     */
    private void toggleColleague(SearchHolder holder, SearchItem<Colleague> item) {
        int count = selectedRoomIds.size() + selectedUserIds.size();
        if (holder.mCheckBox.isChecked()) {
            selectedUserIds.remove(item.data.getEmployeeId());
            holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
        } else {
            if (count >= maxSelectCount) {
                Context context = holder.itemView.getContext();
                ToastUtil.showShort(context,
                        String.format(context.getString(R.string.max_person), maxSelectCount + ""));
            } else {
                selectedUserIds.add(item.data.getEmployeeId());
                holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
            }
        }
        User user = UserAndColleagueUtils.toUser(item.data);
        if (itemClickCallback != null) {
            if (checkBoxHidden) {
                itemClickCallback.onItemSelected(SessionHelper.createSessionFromUser(user),
                        holder.getAdapterPosition());
            } else {
                itemClickCallback.onItemCheckChanged(SessionHelper.createSessionFromUser(user),
                        holder.getAdapterPosition(),
                        holder.mCheckBox.isChecked());
            }
        }
        notifyItemChanged(holder.getAdapterPosition());
    }

    /**
     * With match text, the room name is the title and the highlighted match is the subtitle after
     * a "contains" label. Without it, only the highlighted room name shows in the content line.
     */
    private void bindRoom(SearchHolder holder, SearchItem<Room> item) {
        holder.mSearchColleagueMobileRl.setVisibility(View.GONE);
        holder.mSearchLocalDataLayout.setVisibility(View.VISIBLE);
        Room room = item.data;
        if (!TextUtils.isEmpty(item.content)) {
            SpannableString content = SpanUtil.highlightText(holder.itemView.getContext(), keywordPattern, item.content);
            holder.title.setText(room.getName());
            holder.subTitle.setText(TextUtils.concat("包含：", content));
            holder.content.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.subTitle.setVisibility(View.VISIBLE);
        } else {
            SpannableString content = SpanUtil.highlightText(holder.itemView.getContext(), keywordPattern, room.getName());
            holder.content.setText(content);
            holder.content.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
            holder.subTitle.setVisibility(View.GONE);
        }
        // Rooms are checked by room id in selectedRoomIds, apart from users and colleagues.
        holder.mCheckBox.setChecked(selectedRoomIds.contains(item.data.getId()));
        holder.itemView.setOnClickListener(v -> toggleRoom(holder, item));
        holder.mCheckBox.setClickable(false);
    }

    /**
     * Same flow as toggleUser, on selectedRoomIds by room id, reporting a session built from the
     * room.
     */
    private void toggleRoom(SearchHolder holder, SearchItem<Room> item) {
        int count = selectedRoomIds.size() + selectedUserIds.size();
        if (holder.mCheckBox.isChecked()) {
            selectedRoomIds.remove(item.data.getId());
            holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
        } else {
            if (count >= maxSelectCount) {
                Context context = holder.itemView.getContext();
                ToastUtil.showShort(context,
                        String.format(context.getString(R.string.max_person), maxSelectCount + ""));
            } else {
                selectedRoomIds.add(item.data.getId());
                holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
            }
        }
        if (itemClickCallback != null) {
            if (checkBoxHidden) {
                itemClickCallback.onItemSelected(SessionHelper.createSessionFromRoom(item.data),
                        holder.getAdapterPosition());
            } else {
                itemClickCallback.onItemCheckChanged(SessionHelper.createSessionFromRoom(item.data),
                        holder.getAdapterPosition(),
                        holder.mCheckBox.isChecked());
            }
        }
        notifyItemChanged(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // Uses each block's total count, header and footer rows included, plus one for the keyword
        // row when enabled.
        int count = userBlock.getTotalCount() +
                roomBlock.getTotalCount() +
                colleagueBlock.getTotalCount();
        return hasSearchKeywordRow ? count + 1 : count;
    }

    /**
     * Holds the block's label and the show-more text that bindHeader wires to expand or collapse.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_name_tv)
        TextView headerNameTv;
        @BindView(R.id.show_more_tv)
        TextView showMoreTv;

        HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Used for the type 4 keyword row; the click is set in onBindViewHolder.
     */
    static class ColleagueHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_keywords)
        TextView mSearchKeywords;

        ColleagueHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Footer rows have no bound views; onBindViewHolder returns at once for them.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {

        MoreHolder(View view) {
            super(view);
        }
    }

    /**
     * One holder carries both result layouts; the bind methods set which of the two containers is
     * visible on every bind.
     */
    static class SearchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_search_sub_title)
        TextView subTitle;
        @BindView(R.id.search_colleague_mobile_rl)
        RelativeLayout mSearchColleagueMobileRl;
        @BindView(R.id.cb_user_selected)
        CheckBox mCheckBox;
        @BindView(R.id.search_colleague_name)
        TextView mSearchColleagueName;
        @BindView(R.id.search_colleague_mobile)
        TextView mSearchColleagueMobile;
        @BindView(R.id.search_colleague_head_image)
        ImageView mSearchColleagueHeadImage;
        @BindView(R.id.iv_item_search_avatar)
        ImageView avatar;
        @BindView(R.id.tv_item_search_title)
        TextView title;
        @BindView(R.id.tv_item_search_content)
        TextView content;
        @BindView(R.id.search_colleague_title)
        TextView mSearchColleagueTitle;
        @BindView(R.id.search_local_data_layout)
        RelativeLayout mSearchLocalDataLayout;

        SearchHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Switches the local layout to two lines, title and subtitle, hiding the single content
         * line that user rows use.
         */
        private void showLocalDataTexts() {
            content.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            subTitle.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stores the given lists themselves, so later toggles add to and remove from the caller's
     * lists. colleagueIds becomes selectedUserIds, which toggleUser and toggleColleague both edit.
     */
    public void setSelectedIds(List<String> roomIds, List<String> colleagueIds) {
        this.selectedRoomIds = roomIds;
        this.selectedUserIds = colleagueIds;
        notifyDataSetChanged();
    }

    public void setItemClickCallback(OnItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    /**
     * Stays null until set; the toggles and keyword-row clicks then skip their callbacks.
     */
    private OnItemClickCallback itemClickCallback;

    /**
     * Must be set for any check to succeed. It caps selected rooms plus selected users and is
     * shown in the max_person toast.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }
}
