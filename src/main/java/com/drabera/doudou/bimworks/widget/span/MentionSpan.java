/*
 * Marks a mention in text with a display name plus either one user id or an id array; each
 * constructor sets the other field to null.
 */
package com.drabera.doudou.bimworks.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MentionSpan extends ClickableSpan {

    private final String name;
    private final String id;
    private final String[] ids;

    public MentionSpan(String name, String userId) {
        super();
        this.name = name;
        id = userId;
        ids=null;
    }

    public MentionSpan(String name, String[] ids) {
        this.name=name;
        this.id=null;
        this.ids=ids;
    }

    public String getMentionId() {
        return id;
    }

    public String[] getIds() {
        return ids;
    }

    public String getName() {
        return name;
    }

    /**
     * Left empty, so the paint keeps the surrounding text's color and no link styling is applied.
     */
    @Override
    public void updateDrawState(TextPaint ds) {

    }

    @Override
    public void onClick(View widget) {


    }
}
