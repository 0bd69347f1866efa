/*
 * Declares the two roles of the card recognition screen: a View that receives recognition, image
 * processing, load, save, share and delete outcomes, and an abstract presenter base that adds
 * sharing to a group. The presenter reports each outcome to the View as an int status code plus
 * optional data.
 */
package com.drabera.doudou.bimworks.module.card.recognition;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.SaveSharedData;
import com.intsig.sdk.ContactInfo;

public interface CardContract {

    interface View {
        /**
         * originPath is the image file that was recognized; result carries the status code chosen
         * by the presenter.
         */
        void showRecognizeResult(int result, ContactInfo contactInfo, String originPath);

        void showProcessedImage(String path);

        void showCard(CardData data);

        void showCardResult(int result, CardData data);

        void showSaveResult(int result, SaveSharedData data);

        void showShareResult(int result, CardData data);

        void showCardSuccess(int result, CardData data);

        void showShareUrl(String url);

        void showError(String errorMessage);

        void onSuccess();
    }

    abstract class CardPresenter extends BasePresenter {

        abstract void shareToGroup(String name, String groupId, String mediaType, String content);

    }

}
