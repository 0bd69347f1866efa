/*
 * Connects a MeetActiveUserAdapter.UserHolder to its name and avatar views when the holder is
 * built, and disconnects them on unbind.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetActiveUserAdapter$UserHolder_ViewBinding implements Unbinder {
  private MeetActiveUserAdapter.UserHolder target;

  @UiThread
  public MeetActiveUserAdapter$UserHolder_ViewBinding(MeetActiveUserAdapter.UserHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type, so the layout and these ids must stay in step.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'mNameView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'mAvatarView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetActiveUserAdapter.UserHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mAvatarView = null;
  }
}
