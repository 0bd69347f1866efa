package com.drabera.doudou.bimworks.module.userinfo.listdialog;

import rx.functions.Action1;

/**
 * Rx action that dismisses the dialog held in the field. It ignores its argument.
 */
class ListDialog$1 implements Action1<Void> {
  ListDialog dialog;

  @Override
  public void call(Void arg) {
    dialog.dismiss();
  }
}
