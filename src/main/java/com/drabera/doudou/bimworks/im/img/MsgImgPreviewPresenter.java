/*
 * Loads the image messages of a session on an io thread and delivers them to the view on the main
 * thread, along with the index of the message the user opened. The storage is injected in the
 * constructor through the app component. The index is kept in a field that the load writes and the
 * success callback reads.
 */
package com.drabera.doudou.bimworks.im.img;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;

import java.util.List;

import javax.inject.Inject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName： MsgImgPreviewPresenter
 */
public class MsgImgPreviewPresenter extends MsgImgPreviewContract.Presenter {

    @Inject
    MessageStorage messageStorage;
    private MsgImgPreviewContract.View view;
    /**
     * Index of the opened message within the last loaded list; stays 0 when no id matches.
     */
    private int position;

    public MsgImgPreviewPresenter(MsgImgPreviewContract.View view) {
        BimApp.getInstance().getComponent().inject(this);
        this.view = view;
    }

    public void loadMessages(Message message){
        Single.create(new Single.OnSubscribe<List<Message>>() {
            @Override
            public void call(SingleSubscriber<? super List<Message>> singleSubscriber) {
                // Skips the storage query if the subscriber has already unsubscribed before the
                // work starts.
                if (singleSubscriber.isUnsubscribed()){
                    return;
                }
                try {
                    position = 0;
                    List<Message> messages = messageStorage.getImageMessages(message.getSessionId());
                    // Linear scan by message id with no break, so with duplicate ids the last
                    // match wins; for ids [a, b, c] opened on b, position becomes 1.
                    for (int index = 0; index < messages.size();index++){
                        if (TextUtils.equals(messages.get(index).getMessageId(), message.getMessageId())){
                            position = index;
                        }
                    }
                    singleSubscriber.onSuccess(messages);
                }catch (Exception e){
                    e.printStackTrace();
                    singleSubscriber.onError(e);
                }

            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> view.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<Message>>() {
                    // Runs on the main thread; the pages are set before the loading indicator is
                    // removed.
                    @Override
                    public void onSuccess(List<Message> messages) {
                        view.showMessages(messages, position);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        view.hideLoading();
                    }
                });
    }
}
