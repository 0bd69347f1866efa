/*
 * Wires the robot business-card row holder to its views. The constructor first lets the parent
 * binding fill the shared info fields, then finds each card view by id under source and stores it
 * in the holder's matching field. unbind clears those fields before handing off to the parent. A
 * binding is single-use: after unbind the target reference is gone and a second call fails.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.row.MessageRow$InfoHolder_ViewBinding;

public class RobotContactRow$RobotContactRowHolder_ViewBinding extends MessageRow$InfoHolder_ViewBinding {
  /**
   * Kept only so unbind can reach the holder; it is set to null once the bindings are cleared.
   */
  private RobotContactRow.RobotContactRowHolder target;

  @UiThread
  public RobotContactRow$RobotContactRowHolder_ViewBinding(RobotContactRow.RobotContactRowHolder target,
      View source) {
    // The parent binding runs first so the inherited info fields are ready before the
    // card-specific ones.
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from source,
    // or, for the typed form, if the view is of another class.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.business_card_num, "field 'tvNumber'", TextView.class);
    // qrRl is typed as a plain View, so the untyped lookup needs no cast.
    target.qrRl = Utils.findRequiredView(source, R.id.business_card_qrcode_rl, "field 'qrRl'");
    target.tvSaveToContact = Utils.findRequiredViewAsType(source, R.id.save_to_contact, "field 'tvSaveToContact'", TextView.class);
    target.tvPartment = Utils.findRequiredViewAsType(source, R.id.business_card_partment, "field 'tvPartment'", TextView.class);
    target.layoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'layoutText'", ViewGroup.class);
    target.tvRepost = Utils.findRequiredViewAsType(source, R.id.repsot, "field 'tvRepost'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.business_card_position, "field 'tvPosition'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.business_card_person_email, "field 'tvEmail'", TextView.class);
    target.jobsLayout = Utils.findRequiredViewAsType(source, R.id.business_card_info_ly, "field 'jobsLayout'", LinearLayout.class);
    target.tvEnterprise = Utils.findRequiredViewAsType(source, R.id.business_card_enterprise, "field 'tvEnterprise'", TextView.class);
    target.imgPerson = Utils.findRequiredViewAsType(source, R.id.business_card_person_img, "field 'imgPerson'", ImageView.class);
    target.imgQRCode = Utils.findRequiredViewAsType(source, R.id.business_card_qrcode, "field 'imgQRCode'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.business_card_person_name, "field 'tvName'", TextView.class);
    target.tvCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_item_chat_tip, "field 'tvCreatorName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.business_card_person_mobile, "field 'tvMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    RobotContactRow.RobotContactRowHolder target = this.target;
    // Guards against a second unbind; the target is detached before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the holder's references to the view tree.
    target.tvNumber = null;
    target.qrRl = null;
    target.tvSaveToContact = null;
    target.tvPartment = null;
    target.layoutText = null;
    target.tvRepost = null;
    target.tvPosition = null;
    target.tvEmail = null;
    target.jobsLayout = null;
    target.tvEnterprise = null;
    target.imgPerson = null;
    target.imgQRCode = null;
    target.tvName = null;
    target.tvCreatorName = null;
    target.tvMobile = null;

    // Parent fields are cleared last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
