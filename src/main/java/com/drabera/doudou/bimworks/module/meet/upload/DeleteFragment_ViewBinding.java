/*
 * Connects the delete text view in a DeleteFragment's layout to the fragment's onDelete through a
 * debouncing click listener. The view is kept in a field so that unbind can remove the listener
 * and drop both references.
 */
package com.drabera.doudou.bimworks.module.meet.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DeleteFragment_ViewBinding implements Unbinder {
  private DeleteFragment target;

  private View deleteView;

  @UiThread
  public DeleteFragment_ViewBinding(final DeleteFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, so the fragment's layout must contain it.
    view = Utils.findRequiredView(source, R.id.tv_meet_upload_delete, "method 'onDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDelete(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
