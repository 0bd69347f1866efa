/*
 * Renders a bot reply whose final media is a salary card as one chat row. The holder is inflated
 * from the card layout with its parent LinearLayout bound. Each bind empties that layout and
 * refills it in display order: tab header cells, two-column item cells, then one footer cell with
 * the totals. The labels are English when the card's lang is "en" in any case, and the other set
 * otherwise, while both branches read the amounts from the same getters. Both onBindViewHolder
 * overloads go through bindHolder.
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
import com.drabera.doudou.bimworks.im.chat.ChatActivity;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BotMedia_SalaryCard;

public class BimbotSalaryCardRow extends MessageRow {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Message data) {
        // The cast holds because this row's holders all come from onCreateViewHolder, which builds
        // a SalaryCardHolder.
        bindHolder((SalaryCardHolder) holder, data);
    }

    // Untyped entry point; the item is always a Message here.
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object data) {
        bindHolder((SalaryCardHolder) holder, (Message) data);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // createHolder is protected, so a subclass that overrides it changes which holder this row
        // creates.
        return createHolder(inflater, root);
    }

    public BimbotSalaryCardRow(MessageCallback callback) {
        super(callback);
    }

    protected @NonNull SalaryCardHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; root only
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_chat_salary_card_row, root, false);
        return new SalaryCardHolder(view);
    }

    protected void bindHolder(@NonNull SalaryCardHolder holder, @NonNull Message message) {
        // Base row binding runs before the early return, so common row state is set even when the
        // reply has no salary card.
        super.onBindViewHolder(holder, message);

        LinearLayout llCells = holder.llSalaryItemParent;

        // Assumes the message has user data and an attachment; the cast throws if the attachment
        // data is not a BimbotReply.
        BimbotReply data = (BimbotReply) message.getMessageUserData().getAttachment().data;
        // Nothing is added to the card when the reply is null or its final media is some other
        // type.
        if (data == null || !(data.finalMedia instanceof BotMedia_SalaryCard)) {
            return;
        }

        // Holders are recycled, so without this every rebind would append another full copy of the
        // card below the cells already there.
        llCells.removeAllViews();
        // Both branches assign all four footer strings, so the footer never receives a null label.
        String preTax = "";
        String tax = "";
        String afterTax = "";
        String actualPay = "";

        // The isEmpty check covers a null lang before equalsIgnoreCase, so "en" or "EN" picks
        // English, and null, empty or any other value picks the else branch.
        if (!TextUtils.isEmpty(((BotMedia_SalaryCard) data.finalMedia).getLang()) && ((BotMedia_SalaryCard) data.finalMedia).getLang().equalsIgnoreCase("en")) {
            addSalaryTabCell(holder, "Basic Salary");
            // Each value is its label joined to the getter result; a fix salary of 8000 shows as
            // "Monthly: ¥8000".
            addSalaryItemCells(holder,
                    "Monthly: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getFix_salary(),
                    "Merit: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getAchievement_salary());
            addSalaryItemCells(holder,
                    "Basic: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getBase_salary(),
                    "seniority: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getAge_salary());
            addSalaryTabCell(holder, "Overtime & Allow.");
            addSalaryItemCells(holder,
                    "Overtime: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getOvertime_pay(),
                    "Birth: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getBirthday_congratulate());
            addSalaryItemCells(holder,
                    "Holiday: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getNewyear_congratulate(),
                    "Others: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getAdditional_salary());
            // An empty second value leaves the right column blank when a section has an odd number
            // of items.
            addSalaryItemCells(holder,
                    "Deduction: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getChargeback_salary(),
                    "");
            addSalaryTabCell(holder, "Sl & Tax");
            addSalaryItemCells(holder,
                    "SI(EE): ¥" + ((BotMedia_SalaryCard) data.finalMedia).getSocail_security_person(),
                    "PHF(EE): ¥" + ((BotMedia_SalaryCard) data.finalMedia).getAccumulation_fund_person());
            addSalaryItemCells(holder,
                    "Tax: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getTax_person(), "");
            preTax = "Gross: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getPre_tax_salary();
            tax = "Taxable Sal.: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getTax_salary();
            afterTax = "Non-taxable Sal.: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getAdditional_salary_after_tax();
            actualPay = "Net Sal.: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getActual_pay();
        } else {
            // 基础工资 tab
            addSalaryTabCell(holder, "基础工资");
            addSalaryItemCells(holder,
                    "月固定工资: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getFix_salary(),
                    "绩效工资: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getAchievement_salary());
            addSalaryItemCells(holder,
                    "基本工资: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getBase_salary(),
                    "工龄工资: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getAge_salary());

            // 加班及福利 tab
            addSalaryTabCell(holder, "加班及福利");
            addSalaryItemCells(holder,
                    "加班工资: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getOvertime_pay(),
                    "生日补贴: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getBirthday_congratulate());
            addSalaryItemCells(holder,
                    "过节补贴: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getNewyear_congratulate(),
                    "工资增发: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getAdditional_salary());
            addSalaryItemCells(holder,
                    "工资扣款: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getChargeback_salary(),
                    "");

            // 社保及个税 tab
            addSalaryTabCell(holder, "社保及个税");
            addSalaryItemCells(holder,
                    "社保: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getSocail_security_person(),
                    "公积金: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getAccumulation_fund_person());
            addSalaryItemCells(holder,
                    "个税扣款: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getTax_person(), "");

            preTax = "税前应发总额: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getPre_tax_salary();
            tax = "应税工资: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getTax_salary();
            afterTax = "税后增发: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getAdditional_salary_after_tax();
            actualPay = "实发工资: ¥" + ((BotMedia_SalaryCard) data.finalMedia).getActual_pay();
        }
        // The footer is added last, so it sits below every section; the order of addView calls is
        // the order shown on screen.
        addSalaryFooterCells(holder, preTax, tax, afterTax, actualPay);

    }

    private void addSalaryFooterCells(SalaryCardHolder holder, String preTax, String tax, String afterTax, String actualPay) {
        // Requires the item view's context to be a ChatActivity, because the cast throws
        // otherwise. Inflating with a null parent gives the cell no layout params until
        // llSalaryItemParent's addView supplies default ones.
        View view = ((ChatActivity) holder.itemView.getContext()).getLayoutInflater().inflate(R.layout.item_chat_salary_card_footer_cell, null);

        TextView tvPreTax = view.findViewById(R.id.tv_cell_salary_card_footer_pre_tax);
        TextView tvTax = view.findViewById(R.id.tv_cell_salary_card_footer_tax);
        TextView tvAfterTax = view.findViewById(R.id.tv_cell_salary_card_footer_after_tax);
        TextView tvActualPay = view.findViewById(R.id.tv_cell_salary_card_footer_final_salary);

        tvPreTax.setText(preTax);
        tvTax.setText(tax);
        tvAfterTax.setText(afterTax);
        tvActualPay.setText(actualPay);

        holder.llSalaryItemParent.addView(view);
    }

    /**
     * Appends one cell with two labels side by side, value1 on the left and value2 on the right.
     */
    private void addSalaryItemCells(SalaryCardHolder holder, String value1, String value2) {
        View view = ((ChatActivity) holder.itemView.getContext()).getLayoutInflater().inflate(R.layout.item_chat_salary_card_items_cell, null);

        TextView tvName1 = view.findViewById(R.id.tv_cell_salary_card_item_cell_name1);
        TextView tvName2 = view.findViewById(R.id.tv_cell_salary_card_item_cell_name2);

        tvName1.setText(value1);
        tvName2.setText(value2);

        holder.llSalaryItemParent.addView(view);
    }

    /**
     * Appends a section header cell, which the item cells added after it fall under.
     */
    private void addSalaryTabCell(SalaryCardHolder holder, String title) {
        View view = ((ChatActivity) holder.itemView.getContext()).getLayoutInflater().inflate(R.layout.item_chat_salary_card_tab_cell, null);
        TextView tvName = view.findViewById(R.id.tv_cell_salary_card_tab_name);
        tvName.setText(title);

        holder.llSalaryItemParent.addView(view);
    }

    static class SalaryCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_item_chat_salary_parent)
        LinearLayout llSalaryItemParent;

        SalaryCardHolder(View itemView) {
            super(itemView);
            // Fills llSalaryItemParent through its view binding; the view is required, so binding
            // fails if the layout lacks it.
            ButterKnife.bind(this, itemView);
        }
    }
}
