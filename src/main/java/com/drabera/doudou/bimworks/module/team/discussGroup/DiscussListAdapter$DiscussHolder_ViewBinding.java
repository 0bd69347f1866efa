/*
 * Copies the holder's row views out of an inflated item view into the holder's fields, and clears
 * them again on unbind. The constructor fills all five fields from the source view. unbind may run
 * only once, because it nulls its target reference and a second call throws.
 */
package com.drabera.doudou.bimworks.module.team.discussGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DiscussListAdapter$DiscussHolder_ViewBinding implements Unbinder {
  private DiscussListAdapter.DiscussHolder target;

  @UiThread
  public DiscussListAdapter$DiscussHolder_ViewBinding(DiscussListAdapter.DiscussHolder target,
      View source) {
    this.target = target;

    // Each lookup uses the same id as the holder field's BindView annotation. A missing view or a
    // view of the wrong type makes Utils.findRequiredViewAsType throw, with the field named in the
    // message.
    target.avater = Utils.findRequiredViewAsType(source, R.id.discuss_avater, "field 'avater'", ImageView.class);
    target.join = Utils.findRequiredViewAsType(source, R.id.joined_room, "field 'join'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.discuss_name, "field 'name'", TextView.class);
    target.joinLayout = Utils.findRequiredViewAsType(source, R.id.joined_Layout, "field 'joinLayout'", LinearLayout.class);
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.discuss_item, "field 'itmelayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussListAdapter.DiscussHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avater = null;
    target.join = null;
    target.name = null;
    target.joinLayout = null;
    target.itmelayout = null;
  }
}
