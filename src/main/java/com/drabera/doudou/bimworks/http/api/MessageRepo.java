/*
 * Provides the message endpoints through a lazily created singleton over a MessageApi service
 * built once with the app's cookie jar. History requests and whisper posting pass straight through
 * with schedulers applied. getWhisperMessage unwraps the whisper's message string and parses it as
 * JSON into a MessageData.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.payload.HistoryMessageData;
import com.drabera.doudou.bimworks.http.payload.MessageData;
import com.drabera.doudou.bimworks.http.payload.WhisperData;
import com.drabera.doudou.bimworks.http.payload.WhisperParams;
import com.drabera.doudou.bimworks.util.RxUtil;

import okhttp3.CookieJar;

import rx.Observable;

public class MessageRepo {
    private static MessageApi api;

    /**
     * Only the first call's cookie jar is used, because Holder returns the existing instance once
     * it has been created.
     */
    public static MessageRepo getInstance() {
        return MessageRepo.Holder.getOrCreate(AppManager.getInstance().getCookieJar());
    }

    private MessageRepo(CookieJar cookieJar) {
        if (api == null) {
            api = ApiFactory.createService("https://backend.example/api/v3/", MessageApi.class, cookieJar);
        }
    }

    private static class Holder {
        private static MessageRepo instance;

        static MessageRepo getOrCreate(CookieJar cookieJar) {
            if (instance == null) {
                instance = new MessageRepo(cookieJar);
            }
            return instance;
        }
    }

    public Observable<Result<HistoryMessageData>> getHistoryMessages(String roomId, int page, int limit) {
        return api.getHistoryMessages(roomId, page, limit).compose(RxUtil.applySchedulers());
    }

    /**
     * Builds the WhisperParams body here, so callers pass only the text and the receiver; both
     * fields are copied from the arguments without checks.
     */
    public Observable<Result<WhisperData>> sendWhisper(String text, String receiver) {
        WhisperParams params = new WhisperParams();
        params.message = text;
        params.to = receiver;
        return api.postWhisper(params).compose(RxUtil.applySchedulers());
    }

    /**
     * When the result is null or not successful, map emits null instead of an error, so
     * subscribers must handle a null MessageData. Malformed JSON in a successful reply makes Gson
     * throw, which reaches the subscriber as onError.
     */
    public Observable<MessageData> getWhisperMessage(String messageId) {
        return api.getWhisper(messageId)
                .map(result -> {
                    MessageData msg = null;
                    if (result != null && result.success()) {
                        String str = result.getData().getMessage();
                        msg = GsonProvider.getGson().fromJson(str, MessageData.class);
                    }
                    return msg;
                })
                .compose(RxUtil.applySchedulers());
    }
}
