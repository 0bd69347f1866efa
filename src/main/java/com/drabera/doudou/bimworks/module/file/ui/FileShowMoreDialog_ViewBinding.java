/*
 * Connects the dialog's annotated fields to the views of its inflated layout and routes a click on
 * each of those views to the dialog's onClick. The constructor finds each required view by id,
 * casts it to the field's type and stores it in the dialog. It also keeps its own reference to
 * each view, so that unbind can later detach the click listeners. unbind must run at most once. It
 * clears the dialog's fields and every listener, so the views no longer point back at the dialog.
 */
package com.drabera.doudou.bimworks.module.file.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FileShowMoreDialog_ViewBinding implements Unbinder {
  private FileShowMoreDialog target;

  /**
   * Own references to the clickable views, kept so that unbind can still remove their listeners
   * after the dialog's fields have been cleared.
   */
  private View saveToLocalView;
  private View moreCancelView;
  private View collectView;
  private View openByAppView;
  private View otherView;

  @UiThread
  public FileShowMoreDialog_ViewBinding(FileShowMoreDialog target, View source) {
    this.target = target;

    // Scratch variable: each lookup assigns the found view here, so the same object can be cast
    // into the field, stored and given a listener in one statement.
    View view;
    // findRequiredView throws if the id is absent from the layout. The message strings name the
    // field and the method for that error.
    target.saveToLocalTextView = Utils.castView(view = Utils.findRequiredView(source, R.id.save_to_local, "field 'saveToLocalTextView' and method 'onClick'"), R.id.save_to_local, "field 'saveToLocalTextView'", TextView.class);
    saveToLocalView = view;
    // Clicks are wrapped in the library's debouncing listener and forwarded unchanged, so the
    // dialog's switch on the view id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.moreCancel = Utils.castView(view = Utils.findRequiredView(source, R.id.more_cancel, "field 'moreCancel' and method 'onClick'"), R.id.more_cancel, "field 'moreCancel'", TextView.class);
    moreCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.collect = Utils.castView(view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'"), R.id.collect, "field 'collect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.openByApps = Utils.castView(view = Utils.findRequiredView(source, R.id.open_by_app, "field 'openByApps' and method 'onClick'"), R.id.open_by_app, "field 'openByApps'", TextView.class);
    openByAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The other field is a plain View, so no cast step is needed.
    target.other = view = Utils.findRequiredView(source, R.id.other, "field 'other' and method 'onClick'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second call throw instead of
    // clearing everything twice.
    FileShowMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveToLocalTextView = null;
    target.moreCancel = null;
    target.collect = null;
    target.openByApps = null;
    target.other = null;

    saveToLocalView.setOnClickListener(null);
    saveToLocalView = null;
    moreCancelView.setOnClickListener(null);
    moreCancelView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    openByAppView.setOnClickListener(null);
    openByAppView = null;
    otherView.setOnClickListener(null);
    otherView = null;
  }
}
