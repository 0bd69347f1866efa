/*
 * Stand-in for emojicon (com.rockerhieu.emojicon:library, not served): the emoji panel, an EmojiconGridFragment
 * and a backspace key that calls the activity's OnEmojiconBackspaceClickedListener; input and backspace edit an
 * EditText at its cursor.
 */
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Stacks the grid, which takes the spare height, over a backspace button. input replaces the
 * selection with the emoji, or appends when there is no cursor; backspace deletes the selection,
 * else one code point before the cursor, so a surrogate-pair emoji goes whole.
 */
public class EmojiconsFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (editText.getSelectionStart() < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(start, end, emojicon.getEmoji());
        }
    }

    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            start = end = text.length();
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (end > 0) {
            text.delete(Character.offsetByCodePoints(text, end, -1), end);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        FrameLayout grid = new FrameLayout(inflater.getContext());
        grid.setId(View.generateViewId());
        panel.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button backspace = new Button(inflater.getContext());
        backspace.setText("\u232b");
        backspace.setOnClickListener(v -> {
            if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
                ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
            }
        });
        panel.addView(backspace);
        getChildFragmentManager().beginTransaction().replace(grid.getId(), new EmojiconGridFragment()).commit();
        return panel;
    }
}
