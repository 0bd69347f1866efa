/*
 * Connects FileSelectFragment's tabLayout and viewPager fields to the views tab_layout and
 * viewPager in the given root, and clears them on unbind.
 */
package com.drabera.doudou.bimworks.module.file.filesend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FileSelectFragment_ViewBinding implements Unbinder {
    private FileSelectFragment target;

    @UiThread
    public FileSelectFragment_ViewBinding(FileSelectFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileSelectFragment target = this.target;
        // A second unbind fails rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

    }
}
