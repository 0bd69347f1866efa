/*
 * Loads a form's submit status through FormBotRepo and hands it to the view; refresh runs when the
 * request ends, on success or failure.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FormBotRepo;
import com.drabera.doudou.bimworks.module.formbot.result.data.SubmitResult;

import rx.functions.Action0;

public class SubmitPresenter extends SubmitContract.Presenter {
    private final SubmitContract.View view;

    public SubmitPresenter(SubmitContract.View view) {
        this.view = view;
    }

    @Override
    void loadSubmits(String taxId) {
        FormBotRepo.getInstance().getSubmitStatus(taxId)
          .doOnTerminate(new Action0() {
              @Override
              public void call() {
                  view.refresh();
              }
          })
          .subscribe(new ApiSubscriber<SubmitResult>() {
              @Override
              protected void onSuccess(SubmitResult submitResult) {
                  // For a null result neither showSubmitResult nor showLoadError runs; only
                  // refresh does.
                  if (submitResult != null) {
                      view.showSubmitResult(submitResult);
                  }
              }

              @Override
              protected void onApiError(ApiException e) {
                  // The error detail is dropped, so the view only learns that loading failed.
                  view.showLoadError();
              }
          });
    }
}
