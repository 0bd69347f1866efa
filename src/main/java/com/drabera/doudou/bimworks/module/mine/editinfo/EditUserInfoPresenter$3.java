package com.drabera.doudou.bimworks.module.mine.editinfo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.functions.Action1;

/**
 * Upload failure callback. It only prints the stack trace, so the view is never told.
 */
class EditUserInfoPresenter$3 implements Action1 {
    @Override
    public void call(Object o) {
        onUploadError((Throwable) o);
    }

    public void onUploadError(Throwable throwable) {
        ThrowableExtension.printStackTrace(throwable);
    }
}
