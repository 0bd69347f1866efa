/*
 * Runs bot service requests for a chat screen and hands the outcomes to the View given in the
 * constructor. Each public method gets an Observable from the BimbotRepo singleton, applies
 * RxUtil.applySchedulers and subscribes. It then forwards result.getData() or the exception
 * message to the matching View callback. The calls are independent of each other. Welcome and ad
 * requests report no errors to the view.
 */
package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.List;

import rx.Subscriber;

public class BimbotChatPresenter extends BimbotChatContract.Presenter {
    private BimbotChatContract.View view;

    public BimbotChatPresenter(BimbotChatContract.View view) {
        this.view = view;
    }

    /**
     * Fire-and-forget: both the result and any error go to EmptyAction, so the caller never learns
     * whether the welcome was sent.
     */
    public void sendWelcome(String userName) {
        BimbotRepo.getInstance()
                .sendWelcome(userName)
                .compose(RxUtil.applySchedulers())
                .subscribe(new EmptyAction(), new EmptyAction());

    }

    public void searchQA(String keyword){
        BimbotRepo.getInstance()
                .searchQA(keyword)
                .compose(RxUtil.applySchedulers())
                .subscribe(new Subscriber<Result<List<BimbotQABean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can return null for exceptions without a message, and the
                        // view then receives null.
                        view.showQAError(e.getMessage());
                    }

                    @Override
                    public void onNext(Result<List<BimbotQABean>> result) {
                        showQAResults(result);
                    }

                    private void showQAResults(Result<List<BimbotQABean>> result) {
                        // Passes the keyword captured from searchQA back with the data. When two
                        // searches overlap, for example "a" and then "ab", the view can tell which
                        // query each result list answers.
                        view.showQAResults(keyword,result.getData());
                    }
                });
    }


    public void loadHelpItems(BimbotHelpBody body) {
        BimbotRepo.getInstance()
                .fetchHelpMessages(body)
                .compose(RxUtil.applySchedulers())
                .subscribe(new Subscriber<Result<List<BimbotHelpItemBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showHelpError(e.getMessage());
                    }

                    @Override
                    public void onNext(Result<List<BimbotHelpItemBean>> result) {
                        showHelpResults(result);
                    }

                    private void showHelpResults(Result<List<BimbotHelpItemBean>> result) {
                        // Forwards the Result's data list as-is; no filtering or empty check
                        // happens here.
                        view.showHelpItems(result.getData());
                    }
                });
    }

    public void loadAdItems() {
        BimbotRepo.getInstance()
                .fetchAdInfoList()
                .compose(RxUtil.applySchedulers())
                .subscribe(new Subscriber<Result<List<BimbotAdItemBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped: on failure the view gets neither showAdItems nor any
                    // error callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<List<BimbotAdItemBean>> result) {
                        showAdResults(result);
                    }

                    private void showAdResults(Result<List<BimbotAdItemBean>> result) {
                        view.showAdItems(result.getData());
                    }
                });
    }

}
