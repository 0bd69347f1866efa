/*
 * Search entry screen that opens the keyboard on the input at start. On the keyboard's search
 * action it trims the text; if it holds at least one non-blank word it hides the keyboard, opens
 * CardListActivity with 3 and the keyword, then finishes; otherwise it shows a toast and stays
 * open. The cancel view and the back key both hide the keyboard and close the screen.
 */
package com.drabera.doudou.bimworks.module.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.card.list.CardListActivity;
import com.drabera.doudou.bimworks.util.KeyboardUtils;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CardSearchActivity extends BaseActivity {
    @BindView(R.id.et_search_input)
    EditText searchEditText;
    @BindView(R.id.tv_cancel)
    TextView cancelTextView;
    private InputMethodManager inputMethodManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, CardSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Fetched before setupViews because the cancel and back handlers use it.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        //唤起键盘
        KeyboardUtils.showSoftInput(searchEditText);
        bindClicks(cancelTextView);

        searchEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only the search action is handled; returning true for a rejected keyword consumes
            // the action, and false lets other actions take their default.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyWord = searchEditText.getText().toString().trim();

                if (TextUtils.isEmpty(keyWord) || !hasValidKeyword(keyWord)) {
                    ToastUtil.showShortRes(CardSearchActivity.this, R.string.card_key_word_null);
                    return true;
                }
                KeyboardUtils.hideSoftInput(searchEditText);
                CardListActivity.startWithKeyword(this, 3, keyWord);
                finish();
            }
            return false;
        });
    }

    /**
     * Splits on single spaces and keeps the pieces that are non-empty after trimming, e.g. "  a
     * b" yields "", "", "a", "", "b", of which 2 count.
     */
    private boolean hasValidKeyword(String keyword) {
        List<String> validStrings = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }

        String[] keywords = keyword.split(" ");
        for (String k : keywords) {
            k = k.trim();
            if (!TextUtils.isEmpty(k)) {
                validStrings.add(k);
            }
        }

        return validStrings.size() >= 1;
    }

    @Override
    public void onViewClick(View view) {
        if (view == cancelTextView) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then the keyboard is hidden using the input's window
        // token.
        super.onBackPressed();
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }
}
