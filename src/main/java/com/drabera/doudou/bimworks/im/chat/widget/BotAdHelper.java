/*
 * Shows the first ad in the list as a full-width image near the top of a given parent layout.
 * Tapping the image removes it and opens the ad's link. show adds the view and destroy removes it,
 * and destroy can be called more than once.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabera.doudou.bimworks.im.chat.BotACT_OpenWebUrl;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotAdItemBean;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.List;

/**
 * The bot's advertisement: the first ad's picture shown at the top of the chat, opening its link
 * when tapped, until the chat closes.
 */
public class BotAdHelper {
    private final Activity activity;
    private final ViewGroup parent;
    private final List<BimbotAdItemBean> items;
    private ImageView adView;

    public BotAdHelper(Activity activity, ViewGroup parent, List<BimbotAdItemBean> items) {
        this.activity = activity;
        this.parent = parent;
        this.items = items;
    }

    public void show() {
        // The list must not be empty, because get(0) throws on an empty list.
        BimbotAdItemBean item = items.get(0);
        adView = new ImageView(activity);
        adView.setAdjustViewBounds(true);
        ImageLoader.loadImage(item.getPhonePic(), adView);
        adView.setOnClickListener(v -> {
            // The ad is removed first, so it is already gone when the user comes back from the web
            // page.
            destroy();
            BotACT_OpenWebUrl.launch(activity, item.getJumpUrl(), false);
        });
        // Math.min(1, count) puts the image after the first child when there is one, and at index
        // 0 when the parent is empty. For example, 3 children gives index 1 and 0 children gives
        // index 0.
        parent.addView(adView, Math.min(1, parent.getChildCount()), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void destroy() {
        // The null check makes repeated calls harmless; after the first call nothing is left to
        // remove.
        if (adView != null) {
            parent.removeView(adView);
            adView = null;
        }
    }
}
