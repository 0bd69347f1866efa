package com.drabera.doudou.bimworks.module.card;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.card.data.Sync2UserResponseDatas;

import java.util.List;

/**
 * Forwards the card to the captured sessions only after the request succeeds. An API error or
 * failure shows the forwarding-failed toast and sends nothing.
 */
final class CardUtil$1 extends ApiSubscriber<Sync2UserResponseDatas> {

    final Context val$context;
    final EditText val$editText;
    final CardMessage val$message;
    final List val$sessions;

    CardUtil$1(EditText editText, Context context, CardMessage cardMessage, List list) {
        this.val$editText = editText;
        this.val$context = context;
        this.val$message = cardMessage;
        this.val$sessions = list;
    }

    @Override
    protected void onSuccess(Sync2UserResponseDatas data) {
        CardUtil.forwardCard(this.val$context, this.val$message, this.val$sessions, this.val$editText);
    }

    @Override
    protected void onApiError(ApiException e) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.val$context, this.val$context.getString(R.string.forwarding_failed), 0).show();
    }

    @Override
    protected void onFailure(Throwable e) {
        Toast.makeText(this.val$context, this.val$context.getString(R.string.forwarding_failed), 0).show();
    }
}
