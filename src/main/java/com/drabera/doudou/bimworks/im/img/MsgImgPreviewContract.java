/*
 * Contract between the image preview screen and its presenter: the view shows loading and receives
 * the loaded image messages together with the index to open.
 */
package com.drabera.doudou.bimworks.im.img;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.Message;

import java.util.List;

/**
 * @ClassName： MsgImgPreviewContract
 */
public interface MsgImgPreviewContract {

    interface View extends BaseView {
        void showLoading();

        void showMessages(List<Message> messages, int position);
    }

    abstract class Presenter extends BasePresenter {
    }
}
