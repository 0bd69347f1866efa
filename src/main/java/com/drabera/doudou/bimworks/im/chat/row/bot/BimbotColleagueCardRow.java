/*
 * Shows a chat bot reply as a stack of colleague contact cards. Both onBindViewHolder overloads
 * lead to bindColleagueCard, which reads the message's BimbotReply attachment and keeps up to
 * three employee entries through filterEmployees. It then inflates one cell per employee with
 * avatar, name, id, email, phone and job rows. Each cell has chat, call and save actions. These do
 * nothing when the employee has no username or is the signed-in user, whose card also shows the
 * "unclick" icon variants.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.chat.widget.InfoToCard;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotMedia;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Employee;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BimbotColleagueCardRow extends MessageRow {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        // Both bind paths share one binder. The cast holds because onCreateViewHolder always returns
        // a ColleagueCardHolder.
        bindColleagueCard((ColleagueCardHolder) holder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The item must be a Message; any other object fails the cast with a ClassCastException.
        bindColleagueCard((ColleagueCardHolder) holder, (Message) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createColleagueCardHolder(inflater, parent);
    }

    /**
     * The callback is handed to MessageRow as is; this row keeps no reference of its own.
     */
    public BimbotColleagueCardRow(MessageCallback callback) {
        super(callback);
    }

    @NonNull
    protected ColleagueCardHolder createColleagueCardHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; attaching it
        // here would add it to the parent twice.
        View view = inflater.inflate(R.layout.item_chat_colleague_list_card_row, parent, false);
        return new ColleagueCardHolder(view);
    }

    protected void bindColleagueCard(@NonNull ColleagueCardHolder holder, @NonNull Message data) {
        // The shared MessageRow binding runs first, then the card-specific content is filled in.
        super.onBindViewHolder(holder, data);
        // The attachment payload must be a BimbotReply, otherwise the cast throws. Its medias list
        // must be non-null, because isEmpty is called on it directly below.
        BimbotReply bimbotReply = (BimbotReply) data.getMessageUserData().getAttachment().data;
        // The holder is recycled, so cells left from the previously bound message are removed
        // first, also for a reply that shows none.
        holder.llColleagueListParent.removeAllViews();
        if (bimbotReply.medias.isEmpty()) return;
        // Example: medias [text, empA, empB, image, empC, empD] yields [empA, empB, empC]. If the
        // reply has only non-employee media, the list is empty and no cells are added.
        List<BotMedia_Employee> mColleagueCardInfos = filterEmployees(bimbotReply.medias);
        if (!mColleagueCardInfos.isEmpty()) {
            for (int i = 0; i < mColleagueCardInfos.size(); i++) {
                // The row's context must be a ChatActivity, because its inflater is reached
                // through that cast. The same context is cast again in the chat action and when
                // inflating job rows.
                View cell = ((ChatActivity) holder.itemView.getContext()).getLayoutInflater().inflate(R.layout.item_chat_colleague_card_cell, null);
                ImageView avatar = cell.findViewById(R.id.iv_item_colleague_avatar);
                TextView tv_item_colleague_name = cell.findViewById(R.id.tv_item_colleague_name);
                TextView tv_item_colleague_phone_num = cell.findViewById(R.id.tv_item_colleague_phone_num);
                TextView tv_item_colleague_email = cell.findViewById(R.id.tv_item_colleague_email);
                TextView tv_item_colleague_work_Num = cell.findViewById(R.id.tv_item_colleague_work_num);
                LinearLayout ll_item_colleague_chat = cell.findViewById(R.id.ll_item_colleague_chat);
                LinearLayout ll_item_colleague_call = cell.findViewById(R.id.ll_item_colleague_call);
                LinearLayout ll_item_colleague_save = cell.findViewById(R.id.ll_item_colleague_save);
                LinearLayout ll_item_colleague_title_list_parent = cell.findViewById(R.id.ll_item_colleague_title_list_parent);
                ImageView iv_item_colleague_chat = cell.findViewById(R.id.iv_item_colleague_chat);
                ImageView iv_item_colleague_call = cell.findViewById(R.id.iv_item_colleague_call);
                ImageView iv_item_colleague_save = cell.findViewById(R.id.iv_item_colleague_save);
                // The stored avatar value is a relative path appended to a fixed file-server
                // prefix. The nickname is passed to the loader together with the image.
                ImageLoader.loadAvatar("https://files.example:7000/" + mColleagueCardInfos.get(i).avatar, avatar, mColleagueCardInfos.get(i).nickname);
                tv_item_colleague_name.setText(mColleagueCardInfos.get(i).nickname);
                tv_item_colleague_work_Num.setText(mColleagueCardInfos.get(i).id);
                // Empty or null email and mobile values are replaced by fixed placeholder text, so
                // those fields are never left blank.
                tv_item_colleague_email.setText(TextUtils.isEmpty(mColleagueCardInfos.get(i).email) ? "暂无邮箱" : mColleagueCardInfos.get(i).email);
                tv_item_colleague_phone_num.setText(TextUtils.isEmpty(mColleagueCardInfos.get(i).mobile) ? "暂无电话" : mColleagueCardInfos.get(i).mobile);

                // The three identical checks compare the employee's username with the signed-in
                // account. On a match, all three action icons switch to their "unclick" drawables.
                // An empty username always takes the normal icons.
                if (!TextUtils.isEmpty(mColleagueCardInfos.get(i).username) && mColleagueCardInfos.get(i).username.equals(AppManager.getInstance().getUser().getAccount())) {
                    iv_item_colleague_chat.setBackgroundResource(R.drawable.icon_message_unclick);
                } else iv_item_colleague_chat.setBackgroundResource(R.drawable.icon_message);
                if (!TextUtils.isEmpty(mColleagueCardInfos.get(i).username) && mColleagueCardInfos.get(i).username.equals(AppManager.getInstance().getUser().getAccount())) {
                    iv_item_colleague_call.setBackgroundResource(R.drawable.icon_phone_unclick);
                } else iv_item_colleague_call.setBackgroundResource(R.drawable.icon_phone_card);
                if (!TextUtils.isEmpty(mColleagueCardInfos.get(i).username) && mColleagueCardInfos.get(i).username.equals(AppManager.getInstance().getUser().getAccount())) {
                    iv_item_colleague_save.setBackgroundResource(R.drawable.icon_save_unclick);
                } else iv_item_colleague_save.setBackgroundResource(R.drawable.icon_save);
                // The loop counter is not effectively final, so a final copy is captured for the
                // click lambdas. Each listener then reads the employee of its own cell.
                final int index = i;
                // Chat is ignored for an empty username or for the user's own card. Otherwise it
                // opens a chat with the employee, converted to a user object, and finishes the
                // current ChatActivity.
                ll_item_colleague_chat.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(mColleagueCardInfos.get(index).username)) {
                    } else if (!TextUtils.isEmpty(mColleagueCardInfos.get(index).username) && mColleagueCardInfos.get(index).username.equals(AppManager.getInstance().getUser().getAccount())) {
                    } else {
                        //不是自己的时候，点击跳转到聊天界面
                        ChatActivity.launchUser(holder.itemView.getContext(), UserAndColleagueUtils.toUserFromBotEmployee(mColleagueCardInfos.get(index)));
                        ((ChatActivity) holder.itemView.getContext()).finish();
                    }
                });
                // Call is ignored for an empty username, for the user's own card, or when the
                // mobile is empty.
                ll_item_colleague_call.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(mColleagueCardInfos.get(index).username)) {
                    } else if (!TextUtils.isEmpty(mColleagueCardInfos.get(index).username) && mColleagueCardInfos.get(index).username.equals(AppManager.getInstance().getUser().getAccount())) {
                    } else {
                        if (TextUtils.isEmpty(mColleagueCardInfos.get(index).mobile)) {
                        } else {
                            if (TextUtils.isEmpty(mColleagueCardInfos.get(index).mobile)) {
                                ToastUtil.showShort(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.phone_not_empty));
                            } else {
                                // ACTION_DIAL opens the dialer with the number filled in rather
                                // than placing the call, so no call permission is involved.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + mColleagueCardInfos.get(index).mobile));
                                holder.itemView.getContext().startActivity(intent);
                            }
                        }
                    }

                });
                // Save follows the same username and self checks as chat, then passes the whole
                // employee entry to InfoToCard.createContact.
                ll_item_colleague_save.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(mColleagueCardInfos.get(index).username)) {
                    } else if (!TextUtils.isEmpty(mColleagueCardInfos.get(index).username) && mColleagueCardInfos.get(index).username.equals(AppManager.getInstance().getUser().getAccount())) {
                    } else {
                        InfoToCard.createContact(holder.itemView.getContext(), mColleagueCardInfos.get(index));
                    }
                });
                // Each job adds one row showing title, company and department. A null or empty
                // jobs list hides the container entirely instead of leaving an empty block.
                if (mColleagueCardInfos.get(i).jobs != null && !mColleagueCardInfos.get(i).jobs.isEmpty()) {
                    ll_item_colleague_title_list_parent.removeAllViews();
                    ll_item_colleague_title_list_parent.setVisibility(View.VISIBLE);
                    for (int j = 0; j < mColleagueCardInfos.get(i).jobs.size(); j++) {
                        View title_cell = ((ChatActivity) holder.itemView.getContext()).getLayoutInflater().inflate(R.layout.item_chat_colleague_title_list_cell, null);
                        TextView tv_title = title_cell.findViewById(R.id.tv_cell_title);
                        TextView tv_company = title_cell.findViewById(R.id.tv_cell_company);
                        TextView tv_department = title_cell.findViewById(R.id.tv_cell_department);
                        tv_title.setText(mColleagueCardInfos.get(i).jobs.get(j).title);
                        tv_company.setText(mColleagueCardInfos.get(i).jobs.get(j).company);
                        tv_department.setText(mColleagueCardInfos.get(i).jobs.get(j).department);
                        ll_item_colleague_title_list_parent.addView(title_cell);
                    }
                } else ll_item_colleague_title_list_parent.setVisibility(View.GONE);
                // Cells are appended in the same order as the filtered list, so the first employee
                // in the reply appears at the top.
                holder.llColleagueListParent.addView(cell);
            }
        }
    }

    // Keeps at most three employee entries from the bot's media list
    private List<BotMedia_Employee> filterEmployees(List<BimbotMedia> mediaList) {
        // The loop runs over the whole list, but once three employees are held the size check
        // rejects every later one.
        List<BotMedia_Employee> employees = new ArrayList<>();
        for (BimbotMedia media : mediaList) {
            if (media instanceof BotMedia_Employee && employees.size() < 3) employees.add((BotMedia_Employee) media);
        }
        return employees;
    }

    /**
     * llColleagueListParent is the container that receives one inflated cell per employee.
     * ButterKnife.bind fills it through the matching _ViewBinding class.
     */
    static class ColleagueCardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_colleague_list_parent)
        LinearLayout llColleagueListParent;
        ColleagueCardHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
