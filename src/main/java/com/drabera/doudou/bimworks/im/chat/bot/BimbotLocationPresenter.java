/*
 * Sends a location to the bot service through the BimbotRepo singleton on the schedulers from
 * RxUtil. This presenter has no view. The response goes to an empty handler and errors are
 * ignored, so the caller never learns the outcome.
 */
package com.drabera.doudou.bimworks.im.chat.bot;

import com.drabera.doudou.bimworks.http.BaseResult;
import com.drabera.doudou.bimworks.util.RxUtil;

import rx.Subscriber;

public class BimbotLocationPresenter extends BimbotLocationContract.Presenter {
    public void updateLocation(BimbotLocationBean location){
        BimbotRepo.getInstance()
                .updateLocation(location)
                .compose(RxUtil.applySchedulers())
                .subscribe(new Subscriber<BaseResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        handleResult(baseResult);
                    }

                    // Receives the server's reply but does nothing with it.
                    private void handleResult(BaseResult result) {
                    }
                });
    }
}
