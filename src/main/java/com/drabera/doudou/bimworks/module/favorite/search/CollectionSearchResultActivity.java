/*
 * Shows the chat messages that match a search term, passed in through the launching intent, as a
 * list with the term highlighted. onCreate binds the views, setupViews prepares the toolbar and
 * list, and loadData reads the extras and builds the highlight pattern and header. loadData then
 * looks up the session of the first message, and only after that installs the adapter. Adapter
 * rows read the activity's results and pattern and pick an avatar source for each sender. A tap
 * opens the chat for that single session and closes this screen.
 */
package com.drabera.doudou.bimworks.module.favorite.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.im.cache.UserCache;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.util.EmojiUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.SpanUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.List;
import java.util.regex.Pattern;

import org.parceler.Parcels;

import rx.Observable;

public class CollectionSearchResultActivity extends BaseActivity {


    @BindView(R.id.tv_search_message_result)
    TextView tvDescription;
    @BindView(R.id.rv_search_message_result)
    RecyclerView recyclerView;
    ToolbarUI toolbar;
    private List<Message> results;
    private String title;
    private String description;
    /**
     * Matches the search term literally in one capturing group and is shared by every row for
     * highlighting.
     */
    private Pattern pattern;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_message_result);
        ButterKnife.bind(this);
        // setupViews must run before loadData, which sets the title on the toolbar created there.
        setupViews();
        loadData();
    }

    private void setupViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setBackVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        bindClicks(toolbar.getBackImageView());
    }

    private void loadData() {
        this.title = getIntent().getStringExtra("title");
        this.description = getIntent().getStringExtra("description");
        toolbar.setTitle(title);
        this.results = Parcels.unwrap(getIntent().getParcelableExtra("results"));
        // Pattern.quote makes characters such as "." or "*" in the term match only themselves, so
        // "a.b" matches "a.b" but not "axb".
        pattern = Pattern.compile("(" + Pattern.quote(description) + ")");
        // For 3 results and the term "plan" the header reads 3条与"plan"相关的聊天记录.
        String content = String.format("%d条与\"%s\"相关的聊天记录",results.size(),description);
        tvDescription.setText(content);
        // results must hold at least one message, because get(0) runs before the Observable
        // exists. The session of that first message is used for every row.
        Observable.just(results.get(0))
                .map(message -> SessionManager.getInstance().getSession(message.getSessionId()))
                .subscribe(session -> {
                    Adapter adapter = new Adapter(session);
                    recyclerView.setAdapter(adapter);
                },new EmptyAction());
    }


    @Override
    public void onViewClick(View view) {
        // The toolbar back image is the only view registered for clicks in setupViews, and it
        // closes the screen.
        if (view == toolbar.getBackImageView()) {
            finish();
        }
    }

    class Adapter extends RecyclerView.Adapter{
        private Session session;

        Adapter(Session session){
            this.session = session;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemView((ViewHolder)holder,position);
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search,parent,false);
            return new ViewHolder(view);
        }

        public void bindItemView(ViewHolder holder, int position) {
            Message message = results.get(position);
            // The sender name and the emoji-parsed body both go through the same pattern, so the
            // term is highlighted on both lines.
            holder.title.setText(SpanUtil.highlightText(holder.itemView.getContext(),pattern,message.getSenderName()));
            String content = EmojiUtil.parseEmoji(message.getBody());
            holder.subTitle.setText(SpanUtil.highlightText(holder.itemView.getContext(),pattern,content));

            // Avatar sources are tried in order: a non-empty cached user, then the avatar URL
            // carried in the message's user data, then a drawable showing the sender's name as
            // text.
            try {
                User senderUser = UserCache.getInstance().getUser(message.getSenderId());
                if (senderUser != null && !senderUser.isEmpty()) {
                    ImageLoader.loadAvatar(senderUser.getAvatarUrl(), holder.avatar, senderUser.getName());
                } else if (message.getMessageUserData() != null && !TextUtils.isEmpty(message.getMessageUserData().getAvatarUrl())) {
                    ImageLoader.loadAvatar(message.getMessageUserData().getAvatarUrl(), holder.avatar, message.getSenderName());
                } else {
                    TextDrawable textDrawable = ImageLoader.createTextDrawable(holder.itemView.getContext(), message.getSenderName());
                    Glide.with(holder.itemView.getContext()).load(textDrawable).into(holder.avatar);
                }
            }catch (Exception e){
            }

            // The tap opens the session found in loadData rather than one looked up per message,
            // then finishes this screen.
            holder.itemView.setOnClickListener(v -> {
                ChatActivity.launchSession(CollectionSearchResultActivity.this,session);
                CollectionSearchResultActivity.this.finish();
            });

        }

        class ViewHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.iv_item_search_avatar)
            ImageView avatar;
            @BindView(R.id.tv_item_search_title)
            TextView title;
            @BindView(R.id.tv_item_search_sub_title)
            TextView subTitle;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
