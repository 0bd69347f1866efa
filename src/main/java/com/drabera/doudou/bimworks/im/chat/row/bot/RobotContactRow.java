/*
 * Renders a bot reply as a business card in the chat list. A holder is inflated once from the card
 * layout and then reused. Each bind reads the reply attached to the message, keeps only its
 * employee entries, and puts name, contact, avatar and the first job into fixed views; any further
 * jobs become rows built in code and appended to the jobs layout. The filtered employees and the
 * department labels are stored in fields during a bind, and addJobRows reads both, so they must be
 * set before it runs. Click listeners on the QR area and the save link are rebound to the shown
 * employee each time.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.chat.widget.BusinessInfoQRDialog;
import com.drabera.doudou.bimworks.im.chat.widget.InfoToCard;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotMedia;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_Employee;
import com.drabera.doudou.bimworks.util.ConvertUtils;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人发来的名片片
 */

public class RobotContactRow extends MessageRow {
    /**
     * Replaced on every bind by fillHolder; addJobRows reads its first entry, so it reflects the
     * message bound most recently.
     */
    List<BotMedia_Employee> employees;

    /**
     * Loaded from resources on each bind; addJobRows reads indices 0 to 2 next to company,
     * department and title, so the array needs at least three entries.
     */
    private String departmentLabels[];

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message message) {
        fillHolder((RobotContactRowHolder) holder, message);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object object) {
        fillHolder((RobotContactRowHolder) holder, (Message) object);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }


    @NonNull
    protected RobotContactRowHolder inflateHolder(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = inflater.inflate(R.layout.bimbot_business_card_layout, parent, false);
        return new RobotContactRowHolder(view);
    }

    protected void fillHolder(@NonNull RobotContactRowHolder holder, @NonNull Message message) {
        // The parent binds the shared message info before the card fields are filled.
        super.bindInfo(message, holder);
        Context context = holder.itemView.getContext();
        departmentLabels = context.getResources().getStringArray(R.array.business_card_partment_info);


        // The cast assumes this row is only used for messages whose attachment data is a
        // BimbotReply.
        BimbotReply reply = (BimbotReply) message.getMessageUserData().getAttachment().data;
        employees = new ArrayList<>();
        // filterEmployees clears and refills the list just created and returns that same list, so
        // employees ends up holding the reply's employee media in their original order.
        employees = filterEmployees(reply.medias);
        // Only the first employee is shown; the list must hold at least one, since get(0) is read
        // unguarded.
        BotMedia_Employee employee = employees.get(0);
        if (employee != null) {
            bindEmployee(holder, employee);
            // The employee's avatar path is appended to a fixed server base; the nickname is
            // passed along with the target view.
            ImageLoader.loadAvatar("https://files.example:7000/" + employee.avatar, holder.imgPerson, employee.nickname);
            List<BotMedia_Employee.Job> jobs = employees.get(0).jobs;
            // The fixed fields show the first job only; later jobs are handled further down.
            if (jobs != null && !jobs.isEmpty()) {
                BotMedia_Employee.Job job = jobs.get(0);
                if (!TextUtils.isEmpty(job.company)) {
                    holder.tvEnterprise.setText(job.company);
                } else {
                    holder.tvEnterprise.setText(context.getString(R.string.no_info));
                }
                if (!TextUtils.isEmpty(job.department)) {
                    holder.tvPartment.setText(job.department);
                } else {
                    holder.tvPartment.setText(context.getString(R.string.no_info));
                }

                if (!TextUtils.isEmpty(job.title)) {
                    holder.tvPosition.setText(job.title);
                } else {
                    holder.tvPosition.setText(context.getString(R.string.no_info));
                }
                // The employee id goes into the number field, with the same no-info fallback as
                // the job fields.
                if (!TextUtils.isEmpty(employee.id)) {
                    holder.tvNumber.setText(employee.id);
                } else {
                    holder.tvNumber.setText(context.getString(R.string.no_info));
                }
            } else {
                // With no jobs, all three job fields show the no-info text, so values from a
                // previously bound message do not linger.
                holder.tvEnterprise.setText(context.getString(R.string.no_info));
                holder.tvPartment.setText(context.getString(R.string.no_info));
                holder.tvPosition.setText(context.getString(R.string.no_info));
                holder.tvNumber.setText(TextUtils.isEmpty(employee.id) ? context.getString(R.string.no_info) : employee.id);
            }
            if (jobs != null && jobs.size() > 1) {
                addJobRows(context, holder.jobsLayout);
            } else {
                // Children past the first five were appended by addJobRows on an earlier bind of
                // this reused holder; trimming them stops another message's extra jobs from
                // showing here.
                if (holder.jobsLayout.getChildCount() > 5) {
                    holder.jobsLayout.removeViews(5, holder.jobsLayout.getChildCount() - 5);
                }
            }
            // Listeners are set on every bind, so clicks on a reused holder always act on the
            // employee shown now.
            BotMedia_Employee currentEmp = employee;
            holder.qrRl.setOnClickListener(v -> {
                BusinessInfoQRDialog dialog = new BusinessInfoQRDialog(context, currentEmp);
                dialog.show();
            });

            holder.tvSaveToContact.setOnClickListener(v -> {
                InfoToCard.createContact(context, currentEmp);
            });
        }
    }

    /**
     * Builds one 30dp-tall horizontal row: a grey label padded 10dp from the left, followed by the
     * darker content text, each centred within its wrap-content width.
     */
    private View createLabeledRow(Context context, String label, String content) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(context, 30.0F));
        LinearLayout lay = new LinearLayout(context);
        lay.setLayoutParams(params);
        lay.setOrientation(LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams tvParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams tvAParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(context);
        TextView textViewC = new TextView(context);
        textView.setLayoutParams(tvParams);
        textView.setTextColor(Color.parseColor("#666666"));
        textViewC.setTextColor(Color.parseColor("#333333"));
        textViewC.setLayoutParams(tvAParams);
        textView.setGravity(Gravity.CENTER);
        textViewC.setGravity(Gravity.CENTER);
        textView.setText(label);
        textViewC.setText(content);
        textView.setPadding(ConvertUtils.dp2px(context, 10.0F), 0, 0, 0);
        lay.addView(textView);
        lay.addView(textViewC);
        return lay;
    }

    /**
     * A 1dp strip with 10dp margins on both sides, drawn with the grey line drawable, used to
     * separate job rows.
     */
    private View createDividerLine(Context context) {
        int leftRight10dp = ConvertUtils.dp2px(context, 10.0F);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(context, 1.0F));
        linearParams.setMargins(leftRight10dp, 0, leftRight10dp, 0);
        LinearLayout lay = new LinearLayout(context);
        lay.setLayoutParams(linearParams);
        lay.setOrientation(LinearLayout.HORIZONTAL);
        lay.setBackgroundResource(R.drawable.business_card_line_gray);
        return lay;
    }

    /**
     * Appends three labelled rows per extra job, separated by lines, after the first five fixed
     * children. For three jobs, i runs 1 and 2: job 1 adds row, line, row, line, row, line (6
     * views), and job 2, being last, adds the same without the trailing line (5 views), so the
     * layout ends with 5 + 11 = 16 children.
     */
    private void addJobRows(Context context, LinearLayout layout) {
        layout.setOrientation(LinearLayout.VERTICAL);
        List<BotMedia_Employee.Job> jobs = employees.get(0).jobs;

        // Removing earlier appended rows first keeps repeated binds from stacking duplicates.
        if (layout.getChildCount() > 5) {
            layout.removeViews(5, layout.getChildCount() - 5);
        }
        for (int i = 1; i < jobs.size(); i++) {//从第二个开始
            layout.addView(createLabeledRow(context, departmentLabels[0], jobs.get(i).company));
            layout.addView(createDividerLine(context));
            layout.addView(createLabeledRow(context, departmentLabels[1], jobs.get(i).department));
            layout.addView(createDividerLine(context));
            layout.addView(createLabeledRow(context, departmentLabels[2], jobs.get(i).title));
            if (i != jobs.size() - 1) {
                layout.addView(createDividerLine(context));
            }
        }
    }

    /**
     * An empty email or mobile clears the text and shows a placeholder hint instead, so a reused
     * holder never keeps the previous card's value.
     */
    public void bindEmployee(RobotContactRowHolder holder, BotMedia_Employee employee) {
        holder.tvName.setText(employee.nickname);
        if (TextUtils.isEmpty(employee.email)) {
            holder.tvEmail.setText(null);
            holder.tvEmail.setHint("暂无邮箱");
        } else {
            holder.tvEmail.setText(employee.email);
        }
        if (TextUtils.isEmpty(employee.mobile)) {
            holder.tvMobile.setText(null);
            holder.tvMobile.setHint("暂无电话");
        } else {
            holder.tvMobile.setText(employee.mobile);
        }
    }

    /**
     * Empties the employees field and fills it with the media entries that are BotMedia_Employee,
     * returning that same list rather than a new one.
     */
    private List<BotMedia_Employee> filterEmployees(List<BimbotMedia> medias) {
        employees.clear();
        for (BimbotMedia media: medias) {
            if (media instanceof BotMedia_Employee) {
                employees.add((BotMedia_Employee) media);
            }
        }

        return employees;
    }

    protected RobotContactRow() {
        super(null);
    }


    /**
     * Holds the card views; ButterKnife.bind in the constructor fills the annotated fields from
     * itemView.
     */
    static class RobotContactRowHolder extends InfoHolder {

        @BindView(R.id.business_card_person_name)
        TextView tvName;

        @BindView(R.id.business_card_qrcode)
        ImageView imgQRCode;

        @BindView(R.id.business_card_person_img)
        ImageView imgPerson;

        @BindView(R.id.business_card_enterprise)
        TextView tvEnterprise;

        @BindView(R.id.business_card_info_ly)
        LinearLayout jobsLayout;

        @BindView(R.id.business_card_person_email)
        TextView tvEmail;

        @BindView(R.id.business_card_position)
        TextView tvPosition;

        @BindView(R.id.repsot)
        TextView tvRepost;

        @BindView(R.id.layout_text)
        ViewGroup layoutText;

        @BindView(R.id.business_card_partment)
        TextView tvPartment;

        @BindView(R.id.save_to_contact)
        TextView tvSaveToContact;

        @BindView(R.id.business_card_qrcode_rl)
        View qrRl;

        @BindView(R.id.tv_item_chat_tip)
        TextView tvCreatorName;

        @BindView(R.id.business_card_num)
        TextView tvNumber;

        @BindView(R.id.business_card_person_mobile)
        TextView tvMobile;

        public RobotContactRowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
