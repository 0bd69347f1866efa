/*
 * Shows the chat messages that matched a search term, which arrive with the term and a title
 * through the intent built by start, and opens the chat session when a row is tapped. onCreate
 * binds the views, then initViews sets up the toolbar and list. After that, loadData reads the
 * extras, writes the summary text, builds a highlight pattern from the term and resolves the
 * session before attaching the adapter. The adapter reads the activity's results and
 * highlightPattern fields directly, so both must be set before any row is bound.
 */
package com.drabera.doudou.bimworks.module.search;

import android.content.Context;
import android.content.Intent;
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

public class SearchMessageResultActivity extends BaseActivity {

    ToolbarUI toolbar;

    @BindView(R.id.tv_search_message_result)
    TextView tvDescription;

    @BindView(R.id.rv_search_message_result)
    RecyclerView recyclerView;

    private String description;
    private String title;

    private List<Message> results;

    private Pattern highlightPattern;

    /**
     * The result list is wrapped with Parcels under the key results, and loadData unwraps it under
     * the same key. The title and description keys must likewise match on both sides.
     */
    public static void start(Context context, String title, String description, List<Message> searchItems) {
        Intent intent = new Intent(context, SearchMessageResultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("results", Parcels.wrap(searchItems));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_message_result);
        // Binding must come before initViews, which uses recyclerView.
        ButterKnife.bind(this);
        initViews();
        // loadData runs after initViews because it sets the title on the toolbar that initViews
        // creates.
        loadData();
    }

    private void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setBackVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        bindClicks(toolbar.getBackImageView());
    }

    private void loadData() {
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        toolbar.setTitle(title);
        results = Parcels.unwrap(getIntent().getParcelableExtra("results"));
        // Pattern.quote makes the term match literally, so a dot or asterisk in it is not read as
        // regex syntax. The outer parentheses put the whole term in group 1.
        highlightPattern = Pattern.compile("(" + Pattern.quote(description) + ")");
        // For example, three results for abc produce 3条与"abc"相关的聊天记录.
        String s = String.format("%d条与\"%s\"相关的聊天记录", results.size(), description);
        tvDescription.setText(s);
        // All results belong to the session of the first message
        Observable.just(results.get(0))
                .map(message -> SessionManager.getInstance().getSession(message.getSessionId()))
                .subscribe(session -> {
                    // The adapter is created only once the session is known, so every row's click
                    // opens that one session.
                    Adapter adapter = new Adapter(session);
                    recyclerView.setAdapter(adapter);
                }, new EmptyAction());

    }

    @Override
    public void onViewClick(View v) {
        // Compares view identity, so only the toolbar's back image finishes the activity.
        if (v == toolbar.getBackImageView()) {
            finish();
        }
    }

    /**
     * Lists the messages from the enclosing activity's results field and holds only the session
     * that row clicks open.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        private Session session;

        Adapter(Session session) {
            this.session = session;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The sender name and the message text are highlighted with the same pattern, so a
            // match in either one is marked.
            Message message = results.get(position);
            holder.title.setText(SpanUtil.highlightText(holder.itemView.getContext(),
                    highlightPattern,
                    message.getSenderName()));
            // Emoji codes are turned into display text before highlighting, so the pattern runs
            // over the text that is actually shown.
            String body = EmojiUtil.toDisplayText(message.getBody());
            holder.subTitle.setText(SpanUtil.highlightText(holder.itemView.getContext(),
                    highlightPattern,
                    body));
            try {
                // Avatar choice: a cached, non-empty user gives its own avatar URL and name.
                // Otherwise the URL carried in the message's user data is used, and if that is
                // absent or empty, a text drawable built from the sender name is shown.
                User user = UserCache.getInstance().getUser(message.getSenderId());
                if (user == null || user.isEmpty()) {
                    if (message.getMessageUserData() != null
                            && !TextUtils.isEmpty(message.getMessageUserData().getAvatarUrl())) {
                        ImageLoader.loadAvatar(message.getMessageUserData().getAvatarUrl(), holder.avatar, message.getSenderName());
                    } else {
                        TextDrawable textDrawable = ImageLoader.createTextDrawable(holder.itemView.getContext(), message.getSenderName());
                        Glide.with(holder.itemView.getContext()).load(textDrawable).into(holder.avatar);
                    }
                } else {
                    ImageLoader.loadAvatar(user.getAvatarUrl(), holder.avatar, user.getName());
                }
            } catch (Exception ignored) {

            }

            // Tapping any row opens the chat and finishes this screen, so going back from the chat
            // does not return to this result list.
            holder.itemView.setOnClickListener(view -> {
                ChatActivity.launchSession(SearchMessageResultActivity.this, session);
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_item_search_sub_title)
            TextView subTitle;

            @BindView(R.id.tv_item_search_title)
            TextView title;

            @BindView(R.id.iv_item_search_avatar)
            ImageView avatar;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
