/*
 * Binds a grid cell's clickable container and its name text view by id for TagShowGridAdapter's
 * holder. The container receives the click listener and the text view shows the tag name and
 * selection colours. unbind nulls both fields and throws if it is called again after the target
 * has already been cleared.
 */
package com.drabera.doudou.bimworks.module.team.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class TagShowGridAdapter$TagHolder_ViewBinding implements Unbinder {
    private TagShowGridAdapter.TagHolder target;

    @UiThread
    public TagShowGridAdapter$TagHolder_ViewBinding(TagShowGridAdapter.TagHolder target, View source) {
        this.target = target;

        target.itmeview = Utils.findRequiredViewAsType(source, R.id.itemview, "field 'itmeview'", LinearLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tag, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagShowGridAdapter.TagHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itmeview = null;
        target.name = null;
    }
}
