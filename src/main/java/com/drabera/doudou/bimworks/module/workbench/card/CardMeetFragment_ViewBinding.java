/*
 * Binds the meeting card fragment's stubs and more view from the source view, routes clicks on the
 * more view to onMore, and undoes all of it in unbind.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CardMeetFragment_ViewBinding implements Unbinder {
  private CardMeetFragment target;

  private View moreView;

  @UiThread
  public CardMeetFragment_ViewBinding(final CardMeetFragment target, View source) {
    this.target = target;

    target.mMeetDataStub = Utils.findRequiredViewAsType(source, R.id.workbench_meet_card_stub, "field 'mMeetDataStub'", ViewStub.class);
    // The more view is found once and used both for the field and for the click handler, so the
    // error description names both.
    View view = Utils.findRequiredView(source, R.id.workbench_card_meet_title_more_view, "field 'mMoreView' and method 'onMore'");
    target.mMoreView = Utils.castView(view, R.id.workbench_card_meet_title_more_view, "field 'mMoreView'", ImageView.class);
    moreView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMore();
      }
    });
    target.mMeetEmptyStub = Utils.findRequiredViewAsType(source, R.id.workbench_meet_empty_card_stub, "field 'mMeetEmptyStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardMeetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMeetDataStub = null;
    target.mMoreView = null;
    target.mMeetEmptyStub = null;

    // moreView is kept only so that unbind can remove the click listener that points back at the
    // fragment.
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
