/*
 * Shows a confirmation after a card is saved, with the card's name in a hint line and four
 * actions: done, view the saved card, add another, or share. The caller launches it through start,
 * which packs the card into the intent. setupViews unpacks the card and registers the clickable
 * views. onViewClick then closes the screen with a result code (1, 3 or 4) that tells the caller
 * which action was taken.
 */
package com.drabera.doudou.bimworks.module.card.recognition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.card.CardUtil;
import com.drabera.doudou.bimworks.module.card.chooseuser.CardChooseUserActivity;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.card.detail.CardDetailActivity;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import org.parceler.Parcels;

public class CardSaveSuccessActivity extends BaseActivity {

    /**
     * Extra key written by start and read back in setupViews; both must use the same key for the
     * card to arrive.
     */
    private static final String KEY_CARD = "KEY_CARD";

    @BindView(R.id.tv_card_add_next)
    TextView mCardAddNext;
    @BindView(R.id.tv_card_save_look_result)
    TextView mCardSaveLookResult;
    @BindView(R.id.tv_card_save_hint)
    TextView mCardSaveHint;
    @BindView(R.id.tv_card_save_share)
    TextView mTvCardSaveShare;
    protected ToolbarUI toolbar;
    private CardData cardData;

    /**
     * The card is wrapped with Parcels so it can travel in the intent; requestCode comes back to
     * the caller's onActivityResult together with the result code set in onViewClick.
     */
    public static void start(Activity activity ,CardData card, int requestCode) {
        Intent intent = new Intent(activity, CardSaveSuccessActivity.class);
        intent.putExtra(KEY_CARD, Parcels.wrap(card));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must happen before setupViews, which
        // reads the bound text views.
        setContentView(R.layout.activity_card_save_success);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitleRes(R.string.save_finish);
        toolbar.getRightTextView().setText(R.string.label_duban_done);
        toolbar.getRightTextView().setVisibility(View.VISIBLE);

        // Unwraps the card put in by start; the hint line below calls getName on it, so the intent
        // must carry a card.
        cardData = Parcels.unwrap(getIntent().getParcelableExtra(KEY_CARD));
        mCardSaveHint.setText(cardData.getName() + getString(R.string.card_save_success_hint));
        // These four views are the ones onViewClick compares against to pick an action.
        bindClicks(toolbar.getRightTextView(), mCardSaveLookResult, mCardAddNext, mTvCardSaveShare);
    }

    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getRightTextView()) {
            setResult(1);
            finish();
        } else if (view == mCardSaveLookResult) {
            // Opens the detail screen first, then closes this one with the same result code as the
            // done button.
            CardDetailActivity.startWithCardData(this, cardData);
            setResult(1);
            finish();
        } else if (view == mCardAddNext) {
            setResult(3);
            finish();
        } else if (view == mTvCardSaveShare) {
            // When the card can't be turned into a message, only a toast is shown; in both cases
            // the screen still closes with result 4.
            if (cardData != null) {
                CardMessage card = CardUtil.toCardMessage(cardData);
                if (card != null) {
                    CardChooseUserActivity.startWithCard(CardSaveSuccessActivity.this, card);
                } else {
                    ToastUtil.showShort(getApplicationContext(), getString(R.string.card_lack_info));
                }
            }
            setResult(4);
            finish();
        }
    }
}
