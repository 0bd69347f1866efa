/*
 * Editor for recognized speech text, which arrives in the "speech_text" extra and is placed in an
 * edit field with the cursor at its end. The keyboard's send action posts the trimmed text as a
 * SpeechEditEvent on the default EventBus and finishes. The toolbar's left text instead returns
 * the text in the "edit_speech" extra with RESULT_OK.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.SpeechEditEvent;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import org.greenrobot.eventbus.EventBus;

public class SpeechEditActivity extends BaseActivity {

    @BindView(R.id.speech_edit_text_view)
    EditText mSpeechEdit;

    ToolbarUI toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_edit);
        ButterKnife.bind(this);
        initViews();
        loadSpeechText();
    }

    private void initViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setLeftText(getString(R.string.pack_up));
        bindClicks(toolbar.getLeftTextView());

        // A raw input type of plain text, without the multi-line flag, lets the keyboard show an
        // action key such as send instead of a newline.
        mSpeechEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
        mSpeechEdit.setOnEditorActionListener((view, i, keyEvent) -> {
            String speechText = view.getText().toString().trim();
            // Empty or whitespace-only text is not sent; returning false leaves the action to the
            // default handling.
            if (i == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(speechText)) {
                EventBus.getDefault().post(new SpeechEditEvent(speechText));
                // This path sets no activity result, so the caller's onActivityResult gets the
                // default cancelled code.
                finish();
                return true;
            }

            return false;
        });
    }

    private void loadSpeechText() {
        String speechText = getIntent().getStringExtra("speech_text");
        mSpeechEdit.setText(speechText);
        // The extra must be present: without it speechText is null and this call fails.
        mSpeechEdit.setSelection(speechText.length());
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Only the toolbar's left text is handled here, and its text is returned even when empty.
        if (v == toolbar.getLeftTextView()) {
            String speechText = mSpeechEdit.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("edit_speech", speechText);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
