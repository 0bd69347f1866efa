/*
 * Stand-in for emojicon (com.rockerhieu.emojicon:library, not served): a grid of the emoticons (U+1F600 to
 * U+1F64F); a tap hands the emoji to the OnEmojiconClickedListener that the activity or parent fragment is.
 */
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Shows the 80 emoji in seven columns. A tap goes to the parent fragment when it implements the
 * listener, else to the activity if it does, else nowhere.
 */
public class EmojiconGridFragment extends Fragment {
    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] emojis = new String[LAST - FIRST + 1];
        for (int i = 0; i < emojis.length; i++) {
            emojis[i] = Emojicon.fromCodePoint(FIRST + i).getEmoji();
        }
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, emojis));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Object listener = getParentFragment() instanceof OnEmojiconClickedListener ? getParentFragment() : getActivity();
            if (listener instanceof OnEmojiconClickedListener) {
                ((OnEmojiconClickedListener) listener).onEmojiconClicked(Emojicon.fromChars(emojis[position]));
            }
        });
        return grid;
    }
}
