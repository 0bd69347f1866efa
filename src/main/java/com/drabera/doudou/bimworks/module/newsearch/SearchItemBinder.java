/*
 * Builds rows of a mixed search result list from SearchItem records whose type field picks one of
 * four kinds: user, room, message hit or group of hits, and colleague. setKeyword stores the
 * search term and its regex, which bindItem passes to the SpanUtil highlight helpers. Holders are
 * recycled between kinds, so each branch sets the visibility of the view groups it relies on. Each
 * branch then installs a click handler that opens a chat, a message result list or a user profile.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.contact.colleague.ColleagueTitleJobUtil;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.search.SearchMessageResultActivity;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.EmojiUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.drabera.doudou.bimworks.util.SpanUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.regex.Pattern;

import me.drakeet.multitype.ItemViewBinder;

public class SearchItemBinder extends ItemViewBinder<SearchItem, SearchItemBinder
  .SearchItemHolder> {

  /**
   * Null until setKeyword runs; every highlight call in bindItem receives it as is.
   */
  private Pattern keywordPattern;
  /**
   * The raw search term, passed on unchanged when a message group opens its full result list.
   */
  private String keyword;

  @Override protected void onBindViewHolder(@NonNull SearchItemHolder holder, @NonNull SearchItem item) {
    bindItem(holder, item);
  }

  @Override @NonNull protected SearchItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    return createItemHolder(inflater, parent);
  }

  protected @NonNull SearchItemHolder createItemHolder(@NonNull LayoutInflater inflater,
    @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.search_new_item, parent, false);
    return new SearchItemHolder(root);
  }

  /**
   * Branches compare item.type by identity, so only exactly User, Room, Message or Colleague
   * match. Any other type, including a subclass, leaves the row's views and click listener as the
   * previous bind set them.
   */
  protected void bindItem(@NonNull SearchItemHolder holder, @NonNull SearchItem item) {
    if (item.type == User.class) {
      holder.showUserNameView();
      // Hides the phone layout that a colleague row may have shown earlier in this recycled
      // holder.
      holder.searchColleagueRl.setVisibility(View.GONE);
      SpannableString spannableString = SpanUtil.highlightText(holder.itemView.getContext(),
        keywordPattern, item.name);
      holder.mUserName.setText(spannableString);
      ImageLoader.loadAvatar(item.iconUrl, holder.mHeader, item.name);
      holder.itemView.setOnClickListener(view -> {
        // Looks up the stored chat session for this user; errors go to EmptyAction. An empty
        // session opens a new chat with the user instead. The event is reported only once the
        // lookup returns.
        SessionManager.getInstance().loadSession(((User) item.data).getInitializeId())
          .compose(RxUtil.applySchedulers())
          .subscribe(session -> {
            CollectionApiUtil.reportEvent("click_mes-search2nd");
            if (session.isEmpty()) {
              ChatActivity.launchUser(holder.itemView.getContext(), (User) item.data);
            } else {
              ChatActivity.launchSession(holder.itemView.getContext(), session);
            }
          }, new EmptyAction());

      });
    } else if (item.type == Room.class) {
      Room room = (Room) item.data;
      holder.searchColleagueRl.setVisibility(View.GONE);
      // A bundled icon resource is used when iconRes is positive; otherwise the avatar is loaded
      // from iconUrl.
      if (item.iconRes > 0) {
        ImageLoader.loadResource(item.iconRes, holder.mHeader);
      } else {
        ImageLoader.loadAvatar(item.iconUrl, holder.mHeader, item.name);
      }
      // With content, the room name is the plain title and the highlighted content follows a fixed
      // label. Without it, only the room name is shown, highlighted on the single name line.
      if (!TextUtils.isEmpty(item.content)) {
        holder.showRoomInfoView();
        SpannableString spannableString = SpanUtil.highlightText(holder.itemView.getContext(),
          keywordPattern, item.content);
        holder.mTitle.setText(room.getName());
        holder.mContent.setText(TextUtils.concat("包含：", spannableString));
      } else {
        holder.showUserNameView();
        SpannableString spannableString = SpanUtil.highlightText(holder.itemView.getContext(),
          keywordPattern, room.getName());
        holder.mUserName.setText(spannableString);
      }

      // Opens the room chat directly, with no session lookup.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          CollectionApiUtil.reportEvent("click_mes-search2nd");
          ChatActivity.launchRoom(holder.itemView.getContext(), room);
        }
      });
    } else if (item.type == Message.class) {
      holder.searchColleagueRl.setVisibility(View.GONE);
      if (item.iconRes > 0) {
        ImageLoader.loadResource(item.iconRes, holder.mHeader);
      } else {
        ImageLoader.loadAvatar(item.iconUrl, holder.mHeader, item.name);
      }
      // Message rows always use the title and content pair, and the title is item.name without
      // highlighting.
      holder.showRoomInfoView();
      holder.mTitle.setText(item.name);
      // For a single message, the body goes through EmojiUtil.convertEmoji before highlighting, so
      // the pattern runs on the converted text, and a click opens its session. For a list,
      // item.content is shown as is, and a click opens the full result list for the keyword. With
      // neither, this bind sets no content and no click listener.
      if (item.data != null) {
        Message message = (Message) item.data;
        String content = EmojiUtil.convertEmoji(message.getBody());
        SpannableString spannableString = SpanUtil.highlightText(holder.itemView.getContext(),
          keywordPattern, content);
        holder.mContent.setText(new SpannableString(spannableString));
        holder.itemView.setOnClickListener(view -> {
          // Here the event is reported at click time, before the session lookup.
          CollectionApiUtil.reportEvent("click_mes-search2nd");
          SessionManager.getInstance()
            .loadSession(message.getSessionId())
            .compose(RxUtil.applySchedulers())
            .subscribe(session -> {
              ChatActivity.launchSession(holder.itemView.getContext(), session);
            }, new EmptyAction());
        });
      } else if (item.dataList != null && !item.dataList.isEmpty()) {
        holder.mContent.setText(item.content);
        holder.itemView.setOnClickListener(view -> {
          CollectionApiUtil.reportEvent("click_mes-search2nd");
          SearchMessageResultActivity.start(holder.itemView.getContext(), item.name, keyword,
            item.dataList);
        });

      }
    } else if (item.type == Colleague.class) {
      // The title and content pair is shown first; the phone case below then hides userRl, so this
      // order decides which group stays visible.
      holder.showRoomInfoView();

      Colleague colleague = (Colleague) item.data;
      // Without a shown phone, the shared title and content views get the colleague's name line
      // and company. With one, the separate phone layout gets the avatar, name, title and mobile
      // number.
      if (!colleague.isShowPhone()) {
        holder.searchColleagueRl.setVisibility(View.GONE);
        holder.userRl.setVisibility(View.VISIBLE);
        ImageLoader.loadAvatar(item.iconUrl, holder.mHeader, item.name);
        bindColleagueViews(holder.mTitle, holder.mContent, null, colleague);
      } else {
        holder.searchColleagueRl.setVisibility(View.VISIBLE);
        holder.userRl.setVisibility(View.GONE);
        ImageLoader.loadAvatar(item.iconUrl, holder.colleagueMobileImage, item.name);
        if (colleague != null) {
          bindColleagueViews(holder.colleagueMobileName, holder.colleagueMobileTitle,
            holder.colleagueMobile, colleague);
        }
      }

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Context context = holder.itemView.getContext();
          // Only a colleague with a username opens a profile, after being converted to a User, and
          // only that path reports the event. Otherwise a short toast is shown.
          if (ColleagueTitleJobUtil.hasUsername(colleague)) {
            CollectionApiUtil.reportEvent("click_mes-search2nd");
            UserInfoActivity.startWithUser(context,
              UserAndColleagueUtils.toUser(colleague));
          } else {
            ToastUtil.showShort(context,
              context.getString(R.string.user_info_little_not_can_contact));
          }
        }
      });
    }
  }

  /**
   * Pattern.quote makes the term literal, so for "a.b" the pattern matches only the text a.b and
   * never axb. The surrounding group captures the whole match.
   */
  public void setKeyword(String keyword) {
    this.keyword = keyword;
    this.keywordPattern = Pattern.compile("(" + Pattern.quote(keyword) + ")");
  }

  /**
   * Shows the colleague's title and job (first job if any, else the e-mail) and, when a phone
   * view is given, the mobile number, highlighting the keyword.
   */
  private void bindColleagueViews(TextView titleTv, TextView jobTv,
    TextView colleaguePhoneTv, Colleague colleague) {
    // The first job is used. Its company and department go highlighted into jobTv, and the
    // name-with-job span is passed, already styled, to highlightSpannable.
    if (colleague.getJobs() != null && colleague.getJobs().size() > 0) {
      Colleague.Job currentJob = colleague.getJobs().get(0);
      String companyName = ColleagueTitleJobUtil.getCompanyAndDepartment(colleague,
        currentJob);
      jobTv.setText(SpanUtil.highlightText(titleTv.getContext(), keywordPattern, companyName));
      SpannableString title =
        ColleagueTitleJobUtil.buildNameWithJobSpan(colleague, currentJob,
          titleTv.getContext());
      titleTv.setText(SpanUtil.highlightSpannable(titleTv.getContext(), keywordPattern, title));
    } else {
      // With no jobs, the name line is built without a job, and the e-mail is shown without
      // highlighting.
      titleTv.setText(
        ColleagueTitleJobUtil.buildNameWithJobSpan(colleague, null,
          titleTv.getContext()));
      jobTv.setText(colleague.getEmail());
    }
    // Only the phone layout passes a phone view. The fixed label is prepended before highlighting,
    // so a keyword matching the label text is highlighted there too.
    if (colleaguePhoneTv != null) {
      colleaguePhoneTv.setText(SpanUtil.highlightText(colleaguePhoneTv.getContext(),
        keywordPattern, "手机号:" + colleague.getMobile()));
    }
  }

  class SearchItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.contact_content)
    RelativeLayout userRl;
    @BindView(R.id.search_user_name)
    TextView mUserName;
    @BindView(R.id.room_layout)
    RelativeLayout mRoomInfo;
    @BindView(R.id.search_room_title)
    TextView mTitle;
    @BindView(R.id.search_room_content)
    TextView mContent;
    @BindView(R.id.search_item_head)
    ImageView mHeader;
    @BindView(R.id.search_colleague_mobile_rl)
    RelativeLayout searchColleagueRl;
    @BindView(R.id.search_colleague_mobile)
    TextView colleagueMobile;
    @BindView(R.id.search_colleague_head_image)
    ImageView colleagueMobileImage;
    @BindView(R.id.search_colleague_name)
    TextView colleagueMobileName;
    @BindView(R.id.search_colleague_title)
    TextView colleagueMobileTitle;

    public SearchItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Both helpers make userRl visible and switch between the single name line and the room title
     * and content pair. They leave searchColleagueRl alone, so callers set it themselves.
     */
    public void showUserNameView() {
      userRl.setVisibility(View.VISIBLE);
      mUserName.setVisibility(View.VISIBLE);
      mRoomInfo.setVisibility(View.GONE);
    }

    public void showRoomInfoView() {
      userRl.setVisibility(View.VISIBLE);
      mUserName.setVisibility(View.GONE);
      mRoomInfo.setVisibility(View.VISIBLE);
    }

  }
}
