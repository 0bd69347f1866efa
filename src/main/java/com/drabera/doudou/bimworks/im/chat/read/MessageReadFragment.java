/*
 * Lists the users behind one set of member ids, in a RecyclerView that is the fragment's whole
 * layout. newInstance packs a group id and an id list into the arguments. Once the view exists,
 * the presenter is asked to load those members and pushes each one through addMember. User events
 * reaching onUserEvent also add a user, but only if this page's list holds its id.
 */
package com.drabera.doudou.bimworks.im.chat.read;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.drabera.doudou.bimworks.event.UserEvent;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.hnaresearch.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MessageReadFragment extends BaseFragment implements MessageReadContract.View {
    /**
     * Created in onCreate, before the view exists; it reports back through this fragment's view
     * methods.
     */
    MessageReadPresenter presenter;
    RecyclerView recyclerView;
    Adapter adapter;
    private ArrayList<String> memberIds;
    private String groupId;

    public static MessageReadFragment newInstance(String groupId, ArrayList<String> members) {
        Bundle args = new Bundle();
        MessageReadFragment fragment = new MessageReadFragment();
        args.putString("group_id", groupId);
        args.putStringArrayList("ids", members);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MessageReadPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's root must itself be a RecyclerView, or this cast fails.
        recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter exists before loading starts, so addMember always has a list to append to.
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);

        loadArguments();
    }

    private void loadArguments() {
        groupId = getArguments().getString("group_id");
        memberIds = getArguments().getStringArrayList("ids");
        // With no id list in the arguments, nothing loads and the list stays empty.
        if (memberIds != null) {
            presenter.loadMembers(groupId, memberIds);
        }
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * Linear scan that returns false while memberIds is null. TextUtils.equals counts two nulls as
     * equal.
     */
    private boolean containsId(String user) {
        if (memberIds != null) {
            for (String member : memberIds) {
                if (TextUtils.equals(member, user)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe
    public void onUserEvent(UserEvent userEvent) {
        // Empty users are skipped. addUser appends without checking, so a user the presenter
        // already added is listed again.
        if (!userEvent.user.isEmpty()) {
            if (containsId(userEvent.user.getInitializeId())) {
                adapter.addUser(userEvent.user);
            }
        }
    }

    @Override
    public void addMember(User user) {
        adapter.addUser(user);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pager_item_message_read;
    }

    static class Adapter extends RecyclerView.Adapter {
        /**
         * Rows in arrival order, only ever appended to.
         */
        List<User> users = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void addUser(User user) {
            users.add(user);
            // Notifies only the new last row, so existing rows are not rebound.
            notifyItemInserted(users.size() - 1);
        }

        public ViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_read, parent, false);
            return new ViewHolder(view);
        }

        public void bindHolder(ViewHolder holder, int position) {
            User user = users.get(position);
            holder.tvName.setText(user.getName());
            ImageLoader.loadAvatar(user.getAvatarUrl(), holder.ivAvatar, user.getName());
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        /**
         * Both fields are filled by ButterKnife from the row layout's views.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_item_member_read)
            ImageView ivAvatar;

            @BindView(R.id.tv_item_member_read)
            TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
