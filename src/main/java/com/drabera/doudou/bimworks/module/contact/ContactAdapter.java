/*
 * Shows contacts in a RecyclerView as a fixed block of header rows followed by one row per User,
 * with a letter prompt above the first user of each first-char group. teamMode picks five header
 * rows (team, colleagues, businesscard, service number, last-contact prompt) or three (team,
 * businesscard, prompt). getItemViewType maps positions to row types, onCreateViewHolder inflates
 * rows and attaches this adapter as listener, and onBindViewHolder fills rows and tags each with
 * its position. onClick and onLongClick read that tag back, sending header positions to entry
 * callbacks and later ones to the user at position minus headerCount.
 */
package com.drabera.doudou.bimworks.module.contact;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private final Context context;
    /**
     * Owned copy of the contacts; setData replaces its contents, and adapter position p shows
     * users.get(p - headerCount).
     */
    private List<User> users;
    private final LayoutInflater inflater;
    /**
     * Row types returned by getItemViewType; onCreateViewHolder picks a layout and holder for
     * each, with TYPE_CONTACT as the fallback for every position past the header block.
     */
    private final int TYPE_TEAM = 1, TYPE_COLLEAGUES = 2, TYPE_CONTACT = 3, TYPE_PROM = 4, TYPE_PHONE = 5, TYPE_SERVICE_NUMBER = 6;

    /**
     * Null until setOnItemClickListener is called; while it is null, clicks do nothing and long
     * clicks return false.
     */
    private RcItemClickListener listener = null;
    /**
     * Must equal the number of header positions that getItemViewType handles: 5 in team mode (0 to
     * 4), 3 otherwise (0 to 2).
     */
    private int headerCount = 0;//列表头部item数量
    private boolean teamMode = false;//是否显示同事和服务号入口

    /**
     * Callbacks for row taps; onItemClick and onItemLongClick receive the adapter position, which
     * counts the header rows, together with the tapped user.
     */
    public interface RcItemClickListener {
        void onItemClick(View parentView, int position, User user);

        void onItemLongClick(int position, User mUsers);

        void onTeamClick();

        void onColleaguesClick();
        void onPhoneClick();
        void onServiceNumberClick();

    }

    /**
     * Sets headerCount from teamMode only here, so the header block stays fixed for the adapter's
     * lifetime.
     */
    public ContactAdapter(Context context, boolean teamMode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.teamMode = teamMode;
        users = new ArrayList<>();
        if (teamMode) {
            headerCount = 5;
        } else {
            headerCount = 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Every header type except TYPE_PROM gets this adapter as click listener; the prompt row
        // has none, so a tap on it never reaches onClick.
        if (viewType == TYPE_TEAM) {
            View view = inflater.inflate(R.layout.fragment_contracts_team_item, parent, false);
            view.setOnClickListener(this);
            holder = new ContactTeamHolder(view);
        } else if (viewType == TYPE_COLLEAGUES) {
            View view = inflater.inflate(R.layout.fragment_contracts_team_item, parent, false);
            view.setOnClickListener(this);
            holder = new ContactColleaguesHolder(view);
        } else if (viewType == TYPE_PROM) {
            View view = inflater.inflate(R.layout.fragment_contracts_prom_item, parent, false);
            holder = new ContactPromHolder(view);
        } else if (viewType == TYPE_PHONE) {
            View view = inflater.inflate(R.layout.fragment_contracts_team_item, parent, false);
            view.setOnClickListener(this);
            holder = new ContactPhoneHolder(view);
        } else if (viewType == TYPE_SERVICE_NUMBER) {
            View view = inflater.inflate(R.layout.fragment_contracts_team_item, parent, false);
            view.setOnClickListener(this);
            holder = new ContactServiceNumberHolder(view);
        } else {
            // TYPE_CONTACT and any other value land here; only user rows get a long-click
            // listener, so onLongClick fires only for them.
            View view = inflater.inflate(R.layout.fragment_contracts_item, parent, false);
            view.setOnLongClickListener(this);//长按
            view.setOnClickListener(this);
            holder = new ContactViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Team mode binds six holder kinds; the other branch binds only team, phone, prompt and
        // user rows, because getItemViewType yields no colleagues or service-number type outside
        // team mode.
        if (teamMode) {
            if (holder instanceof ContactTeamHolder) {
                ((ContactTeamHolder) holder).mContactTeamTitle.setText(context.getString(R.string.my_team));
            } else if (holder instanceof ContactColleaguesHolder) {
                ((ContactColleaguesHolder) holder).mColleagueTitle.setText(context.getString(R.string.my_colleague));
                ((ContactColleaguesHolder) holder).mColleagueImage.setBackgroundResource(R.drawable.tongren);
            } else if (holder instanceof ContactPhoneHolder) {
                ((ContactPhoneHolder) holder).mContactTeamTitle.setText(context.getString(R.string.businesscard));
                ((ContactPhoneHolder) holder).mTeamImage.setBackgroundResource(R.drawable.search_friend_mingpian);
            } else if (holder instanceof ContactPromHolder) {
                ((ContactPromHolder) holder).mProm.setText(context.getString(R.string.last_contact));
            } else if (holder instanceof ContactServiceNumberHolder) {
                ((ContactServiceNumberHolder) holder).mContactTeamTitle.setText(context.getString(R.string.service_number));
                ((ContactServiceNumberHolder) holder).mTeamImage.setBackgroundResource(R.drawable.fuwuhao);
            } else if (holder instanceof ContactViewHolder && position >= headerCount) {
                //设置通讯录竖向排序
                final ContactViewHolder holder1 = (ContactViewHolder) holder;
                // In team mode, position 5 shows users.get(0), the first user.
                User user = users.get(position - headerCount);
                holder1.mName.setText(user.getName().trim());
                ImageLoader.loadAvatar(user.getAvatarUrl(), holder1.mTitleImage, user.getName());
                //为数据动态设置id抬头
                if (position == headerCount) {
                    // The first user row always shows its letter.
                    holder1.mPrompt.setVisibility(View.VISIBLE);
                    holder1.mPrompt.setText("" + users.get(0).getFirstChar());
                    holder1.mPrompt.setVisibility(View.VISIBLE);
                } else {
                    //获得当前位置的前一位用于对比
                    User previousUser = users.get(position - headerCount - 1);
                    // A prompt appears only when this user's first char differs from the previous
                    // user's; for example, users Anna, Alan, Bob give prompts A, none, B.
                    if (users.get(position - headerCount).getFirstChar() != previousUser.getFirstChar()) {
                        holder1.mPrompt.setVisibility(View.VISIBLE);
                        holder1.mPrompt.setText("" + users.get(position - headerCount).getFirstChar());
                        holder1.mPrompt.setVisibility(View.VISIBLE);
                    } else {
                        // Set explicitly because holders are recycled: a row that showed a prompt
                        // for another user would otherwise keep it visible.
                        holder1.mPrompt.setVisibility(View.GONE);
                    }
                }
            }
        } else if (holder instanceof ContactTeamHolder) {
            ((ContactTeamHolder) holder).mContactTeamTitle.setText(context.getString(R.string.my_team));
        } else if (holder instanceof ContactPhoneHolder) {
            ((ContactPhoneHolder) holder).mContactTeamTitle.setText(context.getString(R.string.businesscard));
            ((ContactPhoneHolder) holder).mTeamImage.setBackgroundResource(R.drawable.search_friend_mingpian);
        } else if (holder instanceof ContactPromHolder) {
            ((ContactPromHolder) holder).mProm.setText(context.getString(R.string.last_contact));
        } else if (holder instanceof ContactViewHolder && position >= headerCount) {
            //设置通讯录竖向排序
            final ContactViewHolder holder1 = (ContactViewHolder) holder;
            // With headerCount 3, position 3 shows users.get(0) and position 5 shows users.get(2).
            User user = users.get(position - headerCount);
            holder1.mName.setText(user.getName().trim());
            ImageLoader.loadAvatar(user.getAvatarUrl(), holder1.mTitleImage, user.getName());
            //为数据动态设置id抬头
            if (position == headerCount) {
                holder1.mPrompt.setVisibility(View.VISIBLE);
                // users.get(0) is the user bound above, since position - headerCount is 0 here.
                holder1.mPrompt.setText("" + users.get(0).getFirstChar());
                holder1.mPrompt.setVisibility(View.VISIBLE);
            } else {
                //获得当前位置的前一位用于对比
                User previousUser = users.get(position - headerCount - 1);
                // The prompt marks only a change of first char from the previous user, so a letter
                // appears once only if users arrive grouped by it.
                if (users.get(position - headerCount).getFirstChar() != previousUser.getFirstChar()) {
                    holder1.mPrompt.setVisibility(View.VISIBLE);
                    holder1.mPrompt.setText("" + users.get(position - headerCount).getFirstChar());
                    holder1.mPrompt.setVisibility(View.VISIBLE);
                } else {
                    holder1.mPrompt.setVisibility(View.GONE);
                }
            }
        }
        // Stores the position this bind saw for onClick and onLongClick; setData and removeUser
        // refresh it because they notify a full data change.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return users.size() + headerCount;
    }

    /**
     * listener监听
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            final int position = (Integer) v.getTag();
            // Team mode maps positions 0 to 3 to its four entry rows; the prompt row at 4 has no
            // click listener.
            if (teamMode) {
                if (position == 0) {
                    listener.onTeamClick();
                    return;
                }
                if (position == 1) {
                    listener.onColleaguesClick();
                    return;
                }
                if (position == 2) {
                    listener.onPhoneClick();
                    return;
                }
                if (position == 3) {
                    listener.onServiceNumberClick();
                    return;
                }
            } else {
                // Outside team mode only positions 0 and 1 are entry rows; the prompt at 2 is not
                // clickable.
                if (position == 0) {
                    listener.onTeamClick();
                    return;
                }
                if (position == 1) {
                    listener.onPhoneClick();
                    return;
                }
            }
            // Any other position is a user row; for example, outside team mode a tag of 5 selects
            // users.get(2).
            User user = users.get((Integer) v.getTag() - headerCount);
            listener.onItemClick(v, position, user);

        }
    }

    /**
     * 长点击事件
     */
    @Override
    public boolean onLongClick(View v) {
        // Only user rows register this listener, so position - headerCount indexes users.
        final int position = (Integer) v.getTag();
        User user = users.get(position - headerCount);
        // Robot users get no long-click action; returning false leaves the press unconsumed, so
        // the view's normal click can still follow.
        if (!user.isRobot() && listener != null) {
            listener.onItemLongClick(position, user);
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the header block fall through to TYPE_CONTACT; for example, in team mode
        // position 4 is the prompt row and position 5 is the first user.
        if (teamMode) {
            if (position == 0) {
                return TYPE_TEAM;
            }
            if (position == 1) {
                return TYPE_COLLEAGUES;
            }
            if (position == 2) {
                return TYPE_PHONE;
            }
            if (position == 3) {
                return TYPE_SERVICE_NUMBER;
            }
            if (position == 4) {
                return TYPE_PROM;
            }
        } else {
            if (position == 0) {
                return TYPE_TEAM;
            }
            if (position == 1) {
                return TYPE_PHONE;
            }
            if (position == 2) {
                return TYPE_PROM;
            }
        }
        return TYPE_CONTACT;
    }

    /**
     * Linear scan over users, since getItemCount() minus headerCount equals users.size(). Returns
     * the index of the first user with that first char, not an adapter position (add
     * getHeaderCount() for that), or -1 when none matches.
     */
    public int getPositionForSection(int firstChar) {
        for (int i = 0; i < getItemCount() - headerCount; i++) {
            if (users.get(i).getFirstChar() == firstChar) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null or empty list leaves the current users in place but still notifies; otherwise the
     * contents are copied in, so later changes to userList do not show.
     */
    public void setData(List<User> userList) {
        if (userList != null && userList.size() > 0) {
            users.clear();
            users.addAll(userList);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes an adapter position and removes the user at position - headerCount; the full refresh
     * rebinds every row, so the tags and letter prompts after it are recomputed.
     */
    public void removeUser(int position, User user) {
        users.remove(position - headerCount);
        notifyDataSetChanged();
    }


    class ContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_prom_tv)
        TextView mPrompt;
        @BindView(R.id.contact_content)
        RelativeLayout mRelativeLayout;
        @BindView(R.id.contact_title)
        TextView mName;
        @BindView(R.id.contact_head)
        ImageView mTitleImage;

        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The team, colleagues, businesscard and service-number header holders share the team item
     * layout and its two ids; only their field names differ.
     */
    class ContactTeamHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_team_title)
        TextView mContactTeamTitle;
        @BindView(R.id.contact_team_head)
        ImageView mTeamImage;

        public ContactTeamHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContactColleaguesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_team_title)
        TextView mColleagueTitle;
        @BindView(R.id.contact_team_head)
        ImageView mColleagueImage;

        public ContactColleaguesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContactPhoneHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_team_title)
        TextView mContactTeamTitle;
        @BindView(R.id.contact_team_head)
        ImageView mTeamImage;

        public ContactPhoneHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContactServiceNumberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_team_title)
        TextView mContactTeamTitle;
        @BindView(R.id.contact_team_head)
        ImageView mTeamImage;

        public ContactServiceNumberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the last-contact prompt header, whose row has no click listener.
     */
    class ContactPromHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_prom_tv)
        TextView mProm;

        public ContactPromHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(RcItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Lets callers turn a users index, such as one from getPositionForSection, into an adapter
     * position by adding this count.
     */
    public int getHeaderCount() {
        return headerCount;
    }

}
