package com.drabera.doudou.bimworks.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The support fragment tab host that can drop its tabs and be set up again.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes the tab views and the host's own list of tabs, so adding them again makes no
     * duplicates.
     */
    public void clearTabs() {
        clearAllTabs();
        try {
            Field tabs = android.support.v4.app.FragmentTabHost.class.getDeclaredField("mTabs");
            tabs.setAccessible(true);
            ((List<?>) tabs.get(this)).clear();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
