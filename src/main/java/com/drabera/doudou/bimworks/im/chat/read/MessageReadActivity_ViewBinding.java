/*
 * Looks up the pager and tab views by id in the given source view and assigns them to the
 * activity's fields. findRequiredViewAsType fails if a view is missing or of the wrong type.
 * unbind clears both fields and can run only once.
 */
package com.drabera.doudou.bimworks.im.chat.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MessageReadActivity_ViewBinding implements Unbinder {
  private MessageReadActivity target;

  @UiThread
  public MessageReadActivity_ViewBinding(MessageReadActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_message_read, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_message_read, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageReadActivity target = this.target;
    // Because target is nulled below, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
