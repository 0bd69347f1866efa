/*
 * Butter Knife binding for CardChooseUserActivity. The constructor lets the parent binding bind
 * its views, then finds five required views by id and stores them in the activity's fields. unbind
 * clears those fields and then delegates to the parent.
 */
package com.drabera.doudou.bimworks.module.card.chooseuser;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity_ViewBinding;

public class CardChooseUserActivity_ViewBinding extends MeetingContactActivity_ViewBinding {
  private CardChooseUserActivity target;

  @UiThread
  public CardChooseUserActivity_ViewBinding(CardChooseUserActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_clear_edit, "field 'mIvClean'", ImageView.class);
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mSearchEdt'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'mCancel'", TextView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    CardChooseUserActivity target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClean = null;
    target.mSearchEdt = null;
    target.mTitle = null;
    target.mCancel = null;
    target.mCommit = null;

    super.unbind();
  }
}
