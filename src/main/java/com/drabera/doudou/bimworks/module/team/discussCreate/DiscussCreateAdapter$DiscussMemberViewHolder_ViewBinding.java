/*
 * Fills the three view fields of a DiscussMemberViewHolder from its item layout and clears them
 * again on unbind. Each lookup needs the id to exist and the view to be of the stated type, and
 * fails otherwise. unbind may run only once; a second call throws.
 */
package com.drabera.doudou.bimworks.module.team.discussCreate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DiscussCreateAdapter$DiscussMemberViewHolder_ViewBinding implements Unbinder {
  private DiscussCreateAdapter.DiscussMemberViewHolder holder;

  @UiThread
  public DiscussCreateAdapter$DiscussMemberViewHolder_ViewBinding(
      DiscussCreateAdapter.DiscussMemberViewHolder holder, View view) {
    this.holder = holder;

    // This sets the holder's own itemView field, declared as LinearLayout, which hides the
    // inherited ViewHolder.itemView of the same name.
    holder.itemView = Utils.findRequiredViewAsType(view, R.id.member_item, "field 'itemView'",
        LinearLayout.class);
    holder.avater = Utils.findRequiredViewAsType(view, R.id.member_avater, "field 'avater'",
        ImageView.class);
    holder.name = Utils.findRequiredViewAsType(view, R.id.member_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussCreateAdapter.DiscussMemberViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared first so that any later unbind hits the already-cleared check.
    this.holder = null;

    holder.itemView = null;
    holder.avater = null;
    holder.name = null;
  }
}
