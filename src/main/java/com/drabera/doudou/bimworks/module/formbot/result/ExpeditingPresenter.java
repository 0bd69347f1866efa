/*
 * Sends one reminder request through FormBotRepo for a form and a list of accounts, then reports
 * the outcome to its view. The view gets either a success call or the server's error code, and
 * refresh is called once the request ends either way.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.BaseResult;
import com.drabera.doudou.bimworks.http.api.FormBotRepo;
import com.drabera.doudou.bimworks.module.formbot.data.Expedite;

import java.util.List;

import rx.functions.Action0;

public class ExpeditingPresenter extends ExpeditingContract.Presenter {
    private final ExpeditingContract.View view;

    public ExpeditingPresenter(ExpeditingContract.View view) {
        this.view = view;
    }

    @Override
    void expedite(String formBotId, List<String> employeeAccountIds) {
        FormBotRepo.getInstance().remindDataset(formBotId, employeeAccountIds)
          .doOnTerminate(new Action0() {
              @Override
              public void call() {
                  view.refresh();
              }
          })
          .subscribe(new ApiSubscriber<Expedite>() {
              @Override
              protected void onSuccess(Expedite expedite) {
                  view.onExpediteSuccess();
              }

              @Override
              protected void onApiError(ApiException e) {
                  // The error code comes from the server result carried by the exception; the view
                  // decides which message that code maps to.
                  BaseResult result = e.getResult();
                  view.showExpediteError(result.getCode());
              }
          });
    }
}
