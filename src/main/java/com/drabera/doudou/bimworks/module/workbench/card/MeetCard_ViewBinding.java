/*
 * Binds the MeetCard's two stubs and its more view from the card's own layout, sends clicks on the
 * more view to onMore, and clears everything in unbind.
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

public class MeetCard_ViewBinding implements Unbinder {
  private MeetCard target;

  private View moreView;

  @UiThread
  public MeetCard_ViewBinding(final MeetCard target, View source) {
    this.target = target;

    target.mMeetEmptyStub = Utils.findRequiredViewAsType(source, R.id.workbench_meet_empty_card_stub, "field 'mMeetEmptyStub'", ViewStub.class);
    // One lookup serves both the field and the onMore handler, and findRequiredView throws if the
    // id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.workbench_card_meet_title_more_view, "field 'mMoreView' and method 'onMore'");
    target.mMoreView = Utils.castView(view, R.id.workbench_card_meet_title_more_view, "field 'mMoreView'", ImageView.class);
    moreView = view;
    // Debounced, so a fast double tap on the more view starts MeetMainActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMore();
      }
    });
    target.mMeetDataStub = Utils.findRequiredViewAsType(source, R.id.workbench_meet_card_stub, "field 'mMeetDataStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetCard target = this.target;
    // A second unbind throws; clearing target first makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMeetEmptyStub = null;
    target.mMoreView = null;
    target.mMeetDataStub = null;

    // Removing the click listener, which holds the card, stops the view from calling into the card
    // after unbind.
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
