/*
 * Greys the given image while a finger is down on the touched view and removes the grey on any
 * other touch action.
 */
package com.drabera.doudou.bimworks.common;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class GreyBgTouchListener implements View.OnTouchListener {
  private ImageView imageView;

  public GreyBgTouchListener(ImageView imageView) {
    this.imageView = imageView;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      imageView.clearColorFilter();
      // Black at alpha 50 of 255 tints the image; alpha 0 on other actions, moves included, makes
      // the tint invisible.
      imageView.setColorFilter(Color.argb(50, 0, 0, 0));
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      imageView.setColorFilter(Color.argb(0, 0, 0, 0));
    } else {
      imageView.setColorFilter(Color.argb(0, 0, 0, 0));
    }
    // Returning false leaves the event unconsumed, so the view's own click handling still runs.
    return false;
  }
}
