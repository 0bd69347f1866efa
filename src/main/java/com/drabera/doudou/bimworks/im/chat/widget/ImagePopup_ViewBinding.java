/*
 * Connects ImagePopup to its layout. The constructor finds the required image view, stores it in
 * mImageView and routes its debounced clicks to onClick; unbind detaches the listener and clears
 * both references.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ImagePopup_ViewBinding implements Unbinder {
  private ImagePopup target;

  private View imageClickView;

  @UiThread
  public ImagePopup_ViewBinding(final ImagePopup target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and the method if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.popup_image_view, "field 'mImageView' and method 'onClick'");
    target.mImageView = Utils.castView(view, R.id.popup_image_view, "field 'mImageView'", ImageView.class);
    imageClickView = view;
    // Debouncing drops a repeat tap that arrives before the previous one has been handled, so
    // onClick does not fire twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePopup target = this.target;
    // The target is cleared on the first unbind, so a second call is detected and rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    imageClickView.setOnClickListener(null);
    imageClickView = null;
  }
}
