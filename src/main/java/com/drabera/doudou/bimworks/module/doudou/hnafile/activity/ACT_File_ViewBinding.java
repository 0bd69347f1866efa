/*
 * Looks up six views of ACT_File's layout, among them a search box with voice input, a toolbar, a
 * FlipViewController and the MyBlurLayout root, and assigns them to its fields; unbind nulls them
 * again.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aphidmobile.flip.FlipViewController;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.widget.blur.MyBlurLayout;

public class ACT_File_ViewBinding implements Unbinder {
    private ACT_File target;

    @UiThread
    public ACT_File_ViewBinding(ACT_File target, View source) {
        this.target = target;

        target.img_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'img_search'", Button.class);
        // The toolbar is fetched with findRequiredView, with no type check, so any view type under
        // that id is accepted, though it must still exist.
        target.toolbar_layout = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar_layout'");
        target.img_voiceinput = Utils.findRequiredViewAsType(source, R.id.img_voiceinput, "field 'img_voiceinput'", ImageView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
        // Every other lookup checks the view's class and throws if the id is missing or the view
        // has another class.
        target.flip_controller = Utils.findRequiredViewAsType(source, R.id.flip_file, "field 'flip_controller'", FlipViewController.class);
        target.layout_base_root = Utils.findRequiredViewAsType(source, R.id.layout_base_root, "field 'layout_base_root'", MyBlurLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_File target = this.target;
        // A repeated unbind throws, because the first call cleared target before nulling the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_search = null;
        target.toolbar_layout = null;
        target.img_voiceinput = null;
        target.searchEditText = null;
        target.flip_controller = null;
        target.layout_base_root = null;
    }
}
