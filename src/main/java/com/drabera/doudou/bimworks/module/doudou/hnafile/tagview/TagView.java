/*
 * A padded, centred text view that keeps its original text apart from what it displays, so
 * appending the cross never changes the text reported to listeners.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.tagview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;

/**
 * One tag of a TagContainerLayout: its text, with a cross after it while the tag can be removed.
 */
public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    private final String tagText;
    private boolean crossShown;

    public TagView(Context context, String text) {
        super(context);
        this.tagText = text;
        // Padding is 10dp across and 5dp up and down, converted by screen density: 20 and 10 px at
        // density 2.
        int padH = (int) (10 * getResources().getDisplayMetrics().density);
        int padV = (int) (5 * getResources().getDisplayMetrics().density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.bg_file_org_tag);
        setText(text);
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    public boolean isCrossShown() {
        return crossShown;
    }

    /**
     * Package-private so only the container decides which tags show a cross. The shown text is
     * rebuilt from tagText on each call, so repeated calls never stack crosses.
     */
    void setCrossShown(boolean shown) {
        crossShown = shown;
        setText(shown ? tagText + "  \u00d7" : tagText);
    }
}
