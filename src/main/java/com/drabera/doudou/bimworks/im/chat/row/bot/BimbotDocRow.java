/*
 * Shows a bot reply's document media as a vertical stack of tappable cards inside one chat row.
 * bindBotDoc filters the reply's medias down to BotMedia_Doc items, then inflates, rebinds or
 * hides child cards of rootLayout to match their count. Each card keeps its doc as its view tag,
 * and the root keeps the reply template as its tag. A tap fills the template's moveOn text with
 * the doc's fields and passes the result to the bot callback. createBotDocHolder must run before
 * any card is created, because it stores the inflater that createDocCardView uses.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.message.BimbotMessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotMedia;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Doc;

import java.util.ArrayList;
import java.util.List;

/**
 * Bimbot返回的单据消息
 */
public class BimbotDocRow extends MessageRow {

	/**
	 * Set by createBotDocHolder and used by createDocCardView; it stays null until the first
	 * holder is created.
	 */
	private LayoutInflater inflater;
	/**
	 * The same object as the callback given to MessageRow, kept with its narrower type so
	 * onBotReply can be called.
	 */
	private BimbotMessageCallback bimbotCallback;

	public BimbotDocRow(BimbotMessageCallback callback) {
		super(callback);
		this.bimbotCallback = callback;
	}

	@Override
	@NonNull
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return createBotDocHolder(inflater, parent);
	}

	@Override
	protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
		bindBotDoc((BotDocHolder) holder, message);
	}

	@NonNull
	protected BotDocHolder createBotDocHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		final View contentView = inflater.inflate(R.layout.item_chat_bimbot_doc_receiver, parent, false);
		this.inflater = inflater;
		return new BotDocHolder(contentView);
	}

	protected void bindBotDoc(@NonNull final BotDocHolder holder, @NonNull Message message) {
		super.onBindViewHolder(holder, message);
		final BimbotReply bimbotReply = (BimbotReply) message.getMessageUserData().getAttachment().data;
		// Stored on the root so card click handlers read the template of the reply bound most
		// recently, not the one present when the card was made.
		holder.rootLayout.setTag(bimbotReply.replyTemplate);
		List<BotMedia_Doc> medias = filterDocMedia(bimbotReply.medias);
		int count = medias != null ? medias.size() : 0;
		if (count > 0) {//有结果的场合
			// Example: 3 existing cards and 5 docs rebind cards 0 to 2 and append two new ones; 5
			// cards and 2 docs rebind cards 0 and 1 and hide cards 2 to 4.
			int viewChildsCount = holder.rootLayout.getChildCount();
			if (viewChildsCount <= 0) {//首次直接进行填充
				for (int index = 0; index < count; index++) {
					holder.rootLayout.addView(createDocCardView(holder.rootLayout, medias.get(index), bimbotReply.replyTemplate), index);
				}
			} else if (viewChildsCount < count) {//再次，现有展示数量小于需展示的数量，先更新已有的内容，再添加新的
				for (int index = 0; index < count; index++) {
					if (index < viewChildsCount) {
						bindDocCard(holder.rootLayout.getChildAt(index), medias.get(index));
					} else {
						holder.rootLayout.addView(createDocCardView(holder.rootLayout, medias.get(index), bimbotReply.replyTemplate));
					}
				}
			} else if (viewChildsCount > count) {//再次，现有展示数量大于需展示的数量，直接更新前面部分的内容，将后面多余的部分置为不可见
				for (int index = 0; index < viewChildsCount; index++) {
					View child = holder.rootLayout.getChildAt(index);
					if (index < count) {
						bindDocCard(child, medias.get(index));
					} else {
						child.setVisibility(View.GONE);
					}
				}
			} else {//再次，现有展示数量等于需展示的数量，全部更新
				for (int index = 0; index < count; index++) {
					bindDocCard(holder.rootLayout.getChildAt(index), medias.get(index));
				}
			}
		} else {
			// With no docs, all existing cards are hidden but kept for later reuse.
			for (int index = 0; index < holder.rootLayout.getChildCount(); index++) {
				holder.rootLayout.getChildAt(index).setVisibility(View.GONE);
			}
		}
	}

	private View createDocCardView(ViewGroup parent, final BotMedia_Doc doc, final BimbotReply.Template template) {
		View view = inflater.inflate(R.layout.include_bim_doc_card_item, parent, false);
		bindDocCard(view, doc);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback != null) {
					// The doc and the template come from view tags at click time, so they follow
					// later rebinds of this card.
					BotMedia_Doc cardDoc = (BotMedia_Doc) v.getTag();
					BimbotReply.Template cardTemplate = (BimbotReply.Template) ((View) v.getParent()).getTag();
					String tpl = cardTemplate.moveOn;
					if(!TextUtils.isEmpty(tpl)) {
						// Each placeholder is replaced by the matching doc field; for example,
						// moveOn "show {TravelDocID}" with id "42" gives "show 42". An empty or
						// null moveOn sends nothing.
						String word
								= TextUtils.replace(tpl, new String[]{"{TravelDocID}", "{BeginDate}", "{EndDate}", "{Departure}", "{Arrival}"},
						                            new String[]{cardDoc.id, cardDoc.beginDate, cardDoc.endDate, cardDoc.departure, cardDoc.destination}).toString();
						if (bimbotCallback != null) {
							bimbotCallback.onBotReply(word);
						}
					}
				}
			}
		});
		return view;
	}

	private void bindDocCard(View v, BotMedia_Doc media) {
		// Reset to visible because a reused card may have been hidden by an earlier bind.
		v.setVisibility(View.VISIBLE);
		v.setTag(media);
		TextView fromView = v.findViewById(R.id.tv_doc_card_from);
		TextView toView = v.findViewById(R.id.tv_doc_card_to);
		TextView infoView = v.findViewById(R.id.tv_doc_card_info);
		TextView dateView = v.findViewById(R.id.tv_doc_card_date);
		fromView.setText(media.departure);
		toView.setText(media.destination);
		infoView.setText(media.subject);
		dateView.setText(String.format("%s~%s", media.beginDate, media.endDate));
	}

	/**
	 * Keeps only BotMedia_Doc entries in their original order and returns a new list, which is
	 * empty when none match.
	 */
	public static List<BotMedia_Doc> filterDocMedia(List<BimbotMedia> medias) {
		List<BotMedia_Doc> docMedias = new ArrayList<>();
		for (BimbotMedia media : medias) {
			if (media instanceof BotMedia_Doc) {
				docMedias.add((BotMedia_Doc) media);
			}
		}
		return docMedias;
	}

	public static class BotDocHolder extends MessageRow.InfoHolder {

		@BindView(R.id.vg_root_layout)
		LinearLayout rootLayout;

		public BotDocHolder(View itemView) {
			super(itemView);

			ButterKnife.bind(this, itemView);
		}
	}

}
