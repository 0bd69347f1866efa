/*
 * Binds SuperviseCard's view fields and click handlers. The constructor looks up each required
 * view in source and assigns it to the card's field. It wires the name, type-name and more views
 * to the card's handlers through debouncing listeners, and keeps references to those three views.
 * unbind uses the references to detach the listeners and null every field it set. It must be
 * called at most once.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class SuperviseCard_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The null check in unbind uses it to detect a repeated call.
   */
  private SuperviseCard target;

  private View moreView;

  private View typeNameView;

  private View nameView;

  @UiThread
  public SuperviseCard_ViewBinding(final SuperviseCard target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. The description string names the
    // field or method in that error.
    target.mBimDataStub = Utils.findRequiredViewAsType(source, R.id.workbench_card_bim_view_stub, "field 'mBimDataStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.workbench_card_bim_title_more_view, "field 'mMoreView' and method 'onMore'");
    target.mMoreView = Utils.castView(view, R.id.workbench_card_bim_title_more_view, "field 'mMoreView'", ImageView.class);
    moreView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a fast double tap runs onMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMore();
      }
    });
    target.mBimEmptyStub = Utils.findRequiredViewAsType(source, R.id.workbench_card_bim_empty_view_stub, "field 'mBimEmptyStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.workbench_card_bim_title_type_name_view, "field 'mBimTypeNameView' and method 'onTypeClick'");
    target.mBimTypeNameView = Utils.castView(view, R.id.workbench_card_bim_title_type_name_view, "field 'mBimTypeNameView'", TextView.class);
    typeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTypeClick();
      }
    });
    target.mTitleLine = Utils.findRequiredView(source, R.id.workbench_card_bim_title_line_view, "field 'mTitleLine'");
    view = Utils.findRequiredView(source, R.id.workbench_card_bim_title_name_view, "field 'mBimNameView' and method 'onNameClick'");
    target.mBimNameView = Utils.castView(view, R.id.workbench_card_bim_title_name_view, "field 'mBimNameView'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNameClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperviseCard target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBimDataStub = null;
    target.mMoreView = null;
    target.mBimEmptyStub = null;
    target.mBimTypeNameView = null;
    target.mTitleLine = null;
    target.mBimNameView = null;

    // Removing the listeners drops the views' references to the card, which the anonymous
    // listeners held through target.
    moreView.setOnClickListener(null);
    moreView = null;
    typeNameView.setOnClickListener(null);
    typeNameView = null;
    nameView.setOnClickListener(null);
    nameView = null;
  }
}
