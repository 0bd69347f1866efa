/*
 * Builds one tappable text row for each matching question inside the input UI's QA list container,
 * and shows the container. A tap hides the list and hands the question to the activity. The
 * activity must implement BimbotMessageCallback, because the click handler casts it to that type.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.app.Activity;
import android.widget.TextView;

import com.drabera.doudou.bimworks.im.chat.BimbotInputUI;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotQABean;
import com.drabera.doudou.bimworks.im.chat.message.BimbotMessageCallback;

import java.util.List;

/**
 * Lists the questions the bot knows that match what is being typed, above the input; tapping one
 * sends it to the bot.
 */
public class BotQAHelper {
    private final Activity activity;
    private final BimbotInputUI inputUI;

    public BotQAHelper(Activity activity, BimbotInputUI inputUI) {
        this.activity = activity;
        this.inputUI = inputUI;
    }

    public void showResults(String question, List<BimbotQABean> results) {
        // The old rows are cleared first, so each call shows only the latest results.
        inputUI.llQAList.removeAllViews();
        for (BimbotQABean bean : results) {
            TextView row = new TextView(activity);
            // setPadding takes raw pixels, so the spacing is not scaled by screen density.
            row.setPadding(24, 16, 24, 16);
            row.setText(bean.getQuestion());
            row.setOnClickListener(v -> {
                // The list is hidden before the reply is sent, so the suggestions are gone by the
                // time the bot answers.
                hide();
                ((BimbotMessageCallback) activity).onBotReply(bean.getQuestion());
            });
            inputUI.llQAList.addView(row);
        }
        inputUI.llQAList.setVisibility(android.view.View.VISIBLE);
    }

    public void hide() {
        inputUI.llQAList.removeAllViews();
        inputUI.llQAList.setVisibility(android.view.View.GONE);
    }
}
