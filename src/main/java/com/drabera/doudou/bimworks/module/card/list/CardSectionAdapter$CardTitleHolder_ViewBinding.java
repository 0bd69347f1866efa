/*
 * Looks up each view of a card row by id inside the given root view, casts it to the expected
 * widget type and stores it in the matching field of a CardSectionAdapter.CardTitleHolder. unbind
 * later clears those same fields. The constructor has to run before the holder's fields are read.
 * Each binding can be unbound only once.
 */
package com.drabera.doudou.bimworks.module.card.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CardSectionAdapter$CardTitleHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; a null here marks the bindings as already cleared.
   */
  private CardSectionAdapter.CardTitleHolder target;

  @UiThread
  public CardSectionAdapter$CardTitleHolder_ViewBinding(CardSectionAdapter.CardTitleHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted text names the field in that error.
    target.checked = Utils.findRequiredViewAsType(source, R.id.cb_card, "field 'checked'", CheckBox.class);
    target.hasInvite = Utils.findRequiredViewAsType(source, R.id.tv_not_invite, "field 'hasInvite'", TextView.class);
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'itemContainer'", RelativeLayout.class);
    target.inviteContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'inviteContainer'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'invite'", Button.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'card'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'company'", TextView.class);
    target.cbContainer = Utils.findRequiredViewAsType(source, R.id.cb_container, "field 'cbContainer'", FrameLayout.class);
    target.character = Utils.findRequiredViewAsType(source, R.id.tv_character_title, "field 'character'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardSectionAdapter.CardTitleHolder target = this.target;
    // A second unbind fails here instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so they are no longer
    // reachable through the holder.
    target.checked = null;
    target.hasInvite = null;
    target.itemContainer = null;
    target.inviteContainer = null;
    target.title = null;
    target.invite = null;
    target.card = null;
    target.name = null;
    target.company = null;
    target.cbContainer = null;
    target.character = null;
  }
}
