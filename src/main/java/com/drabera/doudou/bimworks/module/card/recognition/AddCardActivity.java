/*
 * Lets the user add, view, edit, share and delete a business card, either by photographing or
 * picking a card image for recognition or by opening a card passed in the intent or loaded by id.
 * The activity acts as the View of a CardPresenter: it forwards picks, saves, uploads, shares and
 * deletes to the presenter, and the presenter answers through the show… and onSuccess/showError
 * callbacks. Each screen change sets the integer state first and then reruns the toolbar, focus,
 * label, hint and button helpers, which all branch on that state. Edited fields are tracked as
 * ViewLinkCard entries and copied back into cardData by collectCardData before any save.
 */
package com.drabera.doudou.bimworks.module.card.recognition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.card.CardConifg;
import com.drabera.doudou.bimworks.module.card.CardSdkExpiredActivity;
import com.drabera.doudou.bimworks.module.card.CardUtil;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.CompanyInfo;
import com.drabera.doudou.bimworks.module.card.data.SaveSharedData;
import com.drabera.doudou.bimworks.module.card.list.CardDataEvent;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ContactUtils;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.intsig.sdk.ContactInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen for one card. The cardType extra picks the starting path, and the state field picks the
 * toolbar, the buttons and which save call the right toolbar button makes.
 */
public class AddCardActivity extends BaseActivity implements CardContract.View {

    /**
     * Created in onCreate and given this activity both as its Activity and as its View, so every
     * presenter result comes back through the callback methods below.
     */
    private CardPresenter presenter;
    @BindView(R.id.iv_card)
    ImageView mCard;
    @BindView(R.id.tv_card_share)
    TextView mCardShare;
    @BindView(R.id.sv_info_show)
    ScrollView mSvInfoShow;
    @BindView(R.id.ll_card_result)
    LinearLayout mllCardResult;

    /**
     * These views come from the inflated success layout and are reassigned by addResultView each
     * time it inflates it, so they stay null until a success result has been rendered.
     */
    private EditText nameInput;
    private EditText mobileInput;
    private LinearLayout infoLayout;
    private EditText noteInput;
    private TextView nameLabel;
    private TextView mobileLabel;
    private RelativeLayout syncLayout;
    private Switch syncSwitch;
    private LinearLayout deleteLayout;
    private Button inviteButton;
    private TextView errorHintText;
    // 1 camera, 2 gallery, 3/5 card passed in the intent (5 opens it for editing), 4 load by card id
    private int cardType;
    /**
     * The processed image shown after a camera or gallery pick; it is uploaded together with the
     * card data when a recognized card (state 33) is saved.
     */
    private File imageFile;
    // 17 view, 18 edit, 19 card loaded by id, 33 recognized, 34 saved, 65 edit passed-in card;
    // 32, 35, 36, 37 and 49 are failures
    private int state;
    /**
     * The three texts below belong to the success layout (recognize again) or the failure layout
     * (take photo again, load photo). Any of them is null until that layout is inflated.
     */
    private TextView recognizeAgainText;
    private TextView loadPhotoText;
    private TextView photoAgainText;
    /**
     * The card being shown or edited. It comes from the intent, from presenter.loadCard, or from
     * the presenter parsing a recognition result, and collectCardData writes the edited field
     * values back into it.
     */
    private CardData cardData;
    /**
     * One entry per editable field, holding its EditText, its field kind and its position in the
     * matching CardData list. It is rebuilt by initLinkCards and filled in by fillCardInfo and
     * addInfoRow.
     */
    private List<ViewLinkCard> linkCards;
    /**
     * Invite buttons whose tag is the EditText holding a mobile number; updateInviteButtons reads
     * that text to decide visibility and the SMS target.
     */
    private List<View> inviteViews;
    /**
     * Set only for a failed recognition, so that renderResult can still decode and show the photo
     * that failed.
     */
    private String imagePath;
    /**
     * Whether the field EditTexts take focus on touch and whether the name and mobile labels carry
     * the must-fill marker. It is true for camera and gallery picks and for edit mode.
     */
    private boolean editable = false;
    protected ToolbarUI toolbar;

    /**
     * Opens the card editor (cardType 5) and expects a result. If data is null no card extra is
     * added, so setupByCardType unwraps null and shows the card data error screen (state 32).
     */
    public static void startForResult(Activity activity, CardData data, int requestCode) {
        Intent intent = new Intent(activity, AddCardActivity.class);
        intent.putExtra("cardType", 5);
        if (data != null) {
            intent.putExtra("card", Parcels.wrap(data));
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the screen with any cardType. Paths 3, 4 and 5 also read extras such as card, cardId,
     * account, groupId or isFromUser, which this method does not add.
     */
    public static void start(Context context, int cardType) {
        Intent intent = new Intent(context, AddCardActivity.class);
        intent.putExtra("cardType", cardType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        presenter = new CardPresenter();
        presenter.setActivity(this);
        presenter.setView(this);
        // A missing extra gives -1, which matches no case in setupByCardType, so nothing is shown
        // and no picker is opened.
        cardType = getIntent().getIntExtra("cardType", -1);
        setupByCardType();
    }

    /**
     * When the screen comes back in edit-passed-in-card mode, focus is cleared from every field so
     * no field keeps the keyboard. The cursor is then put at the end of the first field in
     * linkCards, which is the name input.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (state == 65) {
            EditText ed = null;
            if (linkCards != null && linkCards.size() > 0) {
                for (ViewLinkCard link : linkCards) {
                    EditText editText = link.editText;
                    if (editText != null) {
                        editText.clearFocus();
                        if (ed == null) {
                            ed = editText;
                        }
                    }
                }
            }
            if (ed != null) {
                ed.setSelection(ed.getText().toString().length());
            }
        }
    }

    /**
     * Starts the path chosen by cardType. Camera and gallery open the picture picker and continue
     * in onActivityResult. Types 3 and 5 render the card from the intent at once. Type 4 shows a
     * loading dialog and waits for showCard.
     */
    private void setupByCardType() {
        switch (cardType) {
            case 1:
                CardUtil.logScanBusinessCard();
                editable = true;
                // Request code 188 is the one onActivityResult matches to hand the picked photo to
                // the presenter for recognition.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(188);
                break;
            case 2:
                editable = true;
                // Gallery picking is limited to one image with no camera tile and no cropping, and
                // it returns through the same request code 188 as the camera.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(3)
                        .theme(R.style.SelectPictureStyle)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(false)
                        .enableCrop(false)
                        .freeStyleCropEnabled(false)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .withAspectRatio(1, 1)
                        .hideBottomControls(true)
                        .forResult(188);
                break;
            case 3:
            case 5:
                state = 17;
                editable = false;
                // fillMobiles runs before the null check, so the presenter receives the unwrapped
                // value even when no card extra was given.
                cardData = Parcels.unwrap(getIntent().getParcelableExtra("card"));
                presenter.fillMobiles(cardData);
                if (cardData != null) {
                    ImageLoader.loadImage(cardData.getCardUrl(), mCard, R.drawable.card_back);
                    // renderResult inflates the success layout; this must happen first, because
                    // recognizeAgainText, deleteLayout, syncLayout and syncSwitch used just below
                    // are only assigned there.
                    renderResult(0);
                    recognizeAgainText.setVisibility(View.GONE);
                    // Type 5 turns the freshly rendered view into the editor: state 65 gives the
                    // cancel and save toolbar, fields become focusable, invite buttons are hidden,
                    // and the delete row replaces the share button.
                    if (cardType == 5) {
                        state = 65;
                        updateHints(true);
                        editable = true;
                        setupToolbar();
                        updateLinkCardFocus();
                        updateInviteButtons(false);
                        mCardShare.setVisibility(View.GONE);
                        deleteLayout.setVisibility(View.VISIBLE);
                        syncLayout.setVisibility(View.GONE);
                        syncSwitch.setChecked(CardUtil.isCurrentUserSynced(this));
                        updateRequiredLabels(editable);
                    } else {
                        // For a viewed card the hints set by fillCardInfo are removed again, so
                        // empty fields show nothing, and the share button is restored after
                        // renderResult hid it.
                        updateHints(false);
                        updateShareButton(false);
                    }
                } else {
                    // No card in the intent: state 32 makes addResultView inflate the failure
                    // layout with the card data error text.
                    state = 32;
                    renderResult(-1);
                }
                break;
            case 4:
                state = 19;
                editable = false;
                showLoadingWithMessage(getString(R.string.loading));
                String cardId = getIntent().getStringExtra("cardId");
                // The reply comes through showCard, which renders the card or, for a null card,
                // the query-failed screen, and then dismisses this loading dialog.
                presenter.loadCard(cardId);
                break;
        }
    }

    /**
     * Draws the result for the current state. A non-negative retCode means success: the card
     * layout is inflated and filled from cardData. A negative code shows the failure layout, and
     * if a failed photo path is known the photo is decoded and shown behind it.
     */
    private void renderResult(int retCode) {
        setupToolbar();
        // Each call adds a new view to mllCardResult, so callers that render again first call
        // removeAllViews, as the retry paths in onViewClick and onActivityResult do.
        addResultView(retCode);
        // Both conditions are needed: a success code with a null cardData falls into the failure
        // branch and only tries to show the image.
        if (cardData != null && retCode >= 0) {
            initLinkCards();
            refreshCardInfo();
            mCardShare.setVisibility(View.GONE);
            // In the view states (17 from the intent, 19 loaded by id) the invite buttons appear
            // next to mobile numbers, unless the card owner has already signed up.
            if (state == 17 || state == 19) {
                updateInviteButtons(true);
            }
            // After a recognition the contact sync row stays hidden, while the switch still
            // reflects the current user's saved sync setting.
            if (state == 33) {
                syncLayout.setVisibility(View.GONE);
                syncSwitch.setChecked(CardUtil.isCurrentUserSynced(this));
            }
        } else if (!TextUtils.isEmpty(imagePath)) {
            // Decoding a full photo file is slow, so it runs on the io scheduler and only the
            // setImageBitmap step returns to the main thread.
            Observable.just(imagePath)
                    .map(s -> BitmapFactory.decodeFile(imagePath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        mCard.setImageBitmap(bitmap);
                    });
        }
    }

    /**
     * Creates the toolbar once and binds clicks on its left text, right text and back icon to
     * onViewClick, then sets its title and buttons for the current state. It is called again after
     * every state change.
     */
    private void setupToolbar() {
        if (this.toolbar == null) {
            this.toolbar = new ToolbarUI();
            this.toolbar.bindToActivity(this);

            this.bindClicks(
                    this.toolbar.getLeftTextView(),
                    this.toolbar.getRightTextView(),
                    this.toolbar.getBackImageView()
            );
        }

        // Right text is the action button: edit in view state 17, save in 18, 19, 33 and 65. The
        // left text or back icon always closes the screen through onViewClick.
        switch (this.state) {
            case 17:
                this.toolbar.setTitleRes(R.string.card_info);
                this.toolbar.getBackImageView().setVisibility(View.VISIBLE);
                this.toolbar.getRightTextView().setVisibility(View.GONE);
                this.toolbar.getRightTextView().setVisibility(View.VISIBLE);
                this.toolbar.getRightTextView().setText(R.string.file_edit);
                // Only a card of type TYPE_MINE can be edited; for any other type the edit button
                // is hidden.
                if (cardData != null && cardData.getType() != CardData.TYPE_MINE) {
                    this.toolbar.getRightTextView().setVisibility(View.GONE);
                }
                break;
            case 65:
                this.toolbar.setTitleRes(R.string.card_edit_card);
                this.toolbar.getLeftTextView().setText(R.string.card_cancel);
                this.toolbar.getLeftTextView().setVisibility(View.VISIBLE);
                this.toolbar.getRightTextView().setText(R.string.save);
                this.toolbar.getRightTextView().setVisibility(View.VISIBLE);
                this.toolbar.getBackImageView().setVisibility(View.GONE);
                break;
            case 18:
            case 19:
                this.toolbar.setTitleRes(R.string.card_info);
                this.toolbar.getBackImageView().setVisibility(View.VISIBLE);
                this.toolbar.getRightTextView().setVisibility(View.GONE);
                this.toolbar.getRightTextView().setVisibility(View.VISIBLE);
                this.toolbar.getRightTextView().setText(R.string.save);
                // A card loaded by id cannot be saved by the account that shared it, or when the
                // caller marked it as coming from a user profile with isFromUser.
                if (state == 19
                        && TextUtils.equals(getIntent().getStringExtra("account"), AppManager.getInstance().getUser().getAccount())) {
                    this.toolbar.getRightTextView().setVisibility(View.GONE);
                }
                if (state == 19 && getIntent().getBooleanExtra("isFromUser", false)) {
                    this.toolbar.getRightTextView().setVisibility(View.GONE);
                }
                break;
            case 32:
            case 35:
            case 36:
            case 37:
            case 49:
                // Because the failure cases fall into case 34, their recognition_fail title is
                // replaced by card_info, and only cancel stays on the left.
                this.toolbar.setTitleRes(R.string.recognition_fail);
                this.toolbar.getBackImageView().setVisibility(View.GONE);
                this.toolbar.getLeftTextView().setVisibility(View.VISIBLE);
                this.toolbar.getLeftTextView().setText(R.string.cancel);
                this.toolbar.getRightTextView().setVisibility(View.GONE);
                // falls through
            case 34:
                this.toolbar.setTitleRes(R.string.card_info);
                this.toolbar.getBackImageView().setVisibility(View.GONE);
                this.toolbar.getLeftTextView().setVisibility(View.VISIBLE);
                this.toolbar.getLeftTextView().setText(R.string.cancel);
                this.toolbar.getRightTextView().setVisibility(View.GONE);
                break;
            // After recognition the user checks the parsed fields and saves them; there is no back
            // icon, only cancel.
            case 33:
                this.toolbar.setTitle(getString(R.string.card_check));
                this.toolbar.getBackImageView().setVisibility(View.GONE);
                this.toolbar.getLeftTextView().setVisibility(View.VISIBLE);
                this.toolbar.getLeftTextView().setText(R.string.cancel);
                this.toolbar.getRightTextView().setVisibility(View.VISIBLE);
                this.toolbar.getRightTextView().setText(R.string.save);
                break;
        }
    }

    /**
     * Handles every click bound through bindClicks: the retry links, the sync switch, the toolbar
     * buttons, the share button and the delete row.
     */
    @Override
    public void onViewClick(View view) {
        // Retrying restarts the camera path: the old result view and image are removed first so
        // the next render does not stack a second layout below the old one.
        if (view == recognizeAgainText || view == photoAgainText) {
            cardType = 1;
            mllCardResult.removeAllViews();
            mCard.setImageDrawable(null);
            setupByCardType();
        } else if (view == syncSwitch) {
            boolean synced = CardUtil.isCurrentUserSynced(this);
            CardUtil.setCurrentUserSync(this, !synced);
            syncSwitch.setChecked(CardUtil.isCurrentUserSynced(this));
        } else if (view == loadPhotoText) {
            cardType = 2;
            mllCardResult.removeAllViews();
            mCard.setImageDrawable(null);
            setupByCardType();
        } else if (view == this.toolbar.getLeftTextView()
                || view == this.toolbar.getBackImageView()) {
            this.finish();
        } else if (view == this.toolbar.getRightTextView()) {
            switch (this.state) {
                // View to edit: fields become focusable, invite buttons hide, the share button
                // gives way to the delete row, and the input hints and must-fill markers appear.
                case 17:
                    state = 18;
                    editable = true;
                    setupToolbar();
                    updateLinkCardFocus();
                    updateInviteButtons(false);
                    if (state == 18) {
                        mCardShare.setVisibility(View.GONE);
                        deleteLayout.setVisibility(View.VISIBLE);
                        syncLayout.setVisibility(View.GONE);
                        syncSwitch.setChecked(CardUtil.isCurrentUserSynced(this));
                        updateHints(true);
                        updateRequiredLabels(editable);
                    }
                    break;
                case 18:
                case 19:
                case 33:
                case 65:
                    // Field values are copied from the EditTexts into cardData before the checks,
                    // so the name and mobile checks see what the user typed, not the loaded
                    // values.
                    collectCardData();
                    // Saving needs a non-empty name and a non-empty first mobile. For example, a
                    // card with mobiles ["", "555"] is rejected, because only index 0 is checked.
                    if (TextUtils.isEmpty(cardData.getName())) {
                        ToastUtil.show(getApplication(), getString(R.string.card_lack_name));
                    } else {
                        List<String> mobiles = cardData.getMobiles();
                        if (mobiles != null && mobiles.size() > 0 && !TextUtils.isEmpty(mobiles.get(0))) {
                            this.showLoadingWithMessage(getString(R.string.saving));
                            // The save path depends on how the card arrived: a recognized card is
                            // uploaded together with its image file, an edited card is saved under
                            // its id, and a card loaded by id is shared to the group.
                            if (state == 33) {
                                if (imageFile != null) {
                                    presenter.uploadCard(imageFile, cardData);
                                }
                            } else if (state == 18 || state == 65) {
                                presenter.saveCard(cardData.getId(), cardData);
                            } else if (state == 19) {
                                // A shared card is saved only when "isFromUser" is false (default
                                // true), it has a card id and a sharer account, and the shared
                                // group id is present. Otherwise the loading dialog is closed and a
                                // toast is shown.
                                if (!getIntent().getBooleanExtra("isFromUser", true)
                                        && !TextUtils.isEmpty(cardData.getCardId())
                                        && !TextUtils.isEmpty(cardData.getSharerAccount())
                                        && !TextUtils.isEmpty(cardData.getSharedGroupId())) {
                                    // The sharer account and group id checked above come from the
                                    // intent and are copied into cardData by showCard.
                                    presenter.shareToGroup(cardData.getId(), cardData.getSharerAccount(), null, cardData.getSharedGroupId());
                                } else {
                                    this.dismissLoading();
                                    ToastUtil.showRes(this, R.string.card_lack_info);
                                }
                            }
                        } else {
                            ToastUtil.show(getApplication(), getString(R.string.card_lack_mobile));
                        }
                    }
                    break;
            }
        } else if (view == mCardShare) {
            CardData data = cardData;
            if (data == null) {
                return;
            }
            if (state == 17 || state == 19 || state == 34) {
                if (CardUtil.toCardMessage(data) != null) {
                    Message message = MessageBuilder.buildCardMessage(null, CardUtil.toCardMessage(data));
                    CollectionApiUtil.reportEvent("share business card");
                    ForwardChooseMemberActivity.startWithMessage(this, message);
                } else {
                    ToastUtil.show(getApplicationContext(), getString(R.string.card_lack_info));
                }
            }
        } else if (view == deleteLayout) {
            if (!TextUtils.isEmpty(cardData.getId())) {
                confirmDelete(cardData);
            } else {
                ToastUtil.show(getApplicationContext(), getString(R.string.card_lack_info));
            }
        }
    }

    /**
     * Asks for confirmation before deleting. Confirming shows a loading dialog and calls
     * presenter.deleteCard with the card id; cancelling only closes the dialog.
     */
    private void confirmDelete(final CardData data) {
        MaterialDialogUtil.createThemedDialogBuilder(this)
                .title(R.string.card_delete_dialog_title)
                .titleColor(Color.BLACK)
                .content(R.string.card_delete_dialog_content)
                .positiveText(R.string.card_confirm)
                .negativeText(R.string.card_cancel)
                .cancelable(true)
                .onPositive((dialog, which) -> {
                    showLoading();
                    presenter.deleteCard(data.getId());
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }

    /**
     * Handles the picture picker (188) and the save-success screen (1). Any other request code
     * closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful pick is handed to the presenter with the loading dialog up. A cancelled
            // pick closes the screen with no transition animation, since nothing was shown yet.
            // Any other result code leaves the screen as it is.
            case 188:
                if (resultCode == RESULT_OK) {
                    showLoadingWithMessage(getString(R.string.distinguishing));
                    presenter.handlePickResult(data);
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                    overridePendingTransition(0, 0);
                }
                break;
            // Result codes from CardSaveSuccessActivity, started by showCardResult after a
            // recognized card was uploaded: 1 and 4 close this screen, 2 shows the saved card
            // read-only, and 3 scans another card.
            case 1:
                switch (resultCode) {
                    case 1:
                        finish();
                        break;
                    case 2:
                        // State 34 shows the saved card read-only: no must-fill markers, no
                        // focusable fields, visible invite buttons and the share button, but no
                        // retry link or sync row.
                        state = 34;
                        editable = false;
                        updateRequiredLabels(editable);
                        setupToolbar();
                        updateLinkCardFocus();
                        updateInviteButtons(true);
                        syncLayout.setVisibility(View.GONE);
                        recognizeAgainText.setVisibility(View.GONE);
                        updateShareButton(false);
                        updateHints(false);
                        break;
                    // Same reset as the retry link: clear the old result view and image, then
                    // reopen the camera.
                    case 3:
                        cardType = 1;
                        mllCardResult.removeAllViews();
                        mCard.setImageDrawable(null);
                        setupByCardType();
                        break;
                    case 4:
                        finish();
                        break;
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Styles the bottom button either as red-on-white delete-and-exit or as the share button with
     * the gradient background, and makes it visible in both cases. Every call in this class passes
     * false.
     */
    private void updateShareButton(boolean deleteAndSend) {
        if (deleteAndSend) {
            mCardShare.setText(R.string.card_delete_and_exit);
            mCardShare.setTextColor(Color.RED);
            mCardShare.setBackgroundColor(Color.WHITE);
        } else {
            mCardShare.setText(R.string.card_share);
            mCardShare.setTextColor(Color.WHITE);
            mCardShare.setBackgroundResource(R.drawable.bg_title_gradient);
        }
        mCardShare.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the current editable flag to every tracked field; callers set editable before
     * calling it.
     */
    private void updateLinkCardFocus() {
        if (linkCards != null) {
            for (int i = linkCards.size() - 1; i >= 0; i--) {
                EditText editText = linkCards.get(i).editText;
                editText.setFocusableInTouchMode(editable);
                editText.setFocusable(editable);
            }
        }
    }

    /**
     * Shows an invite button only when asked to, when the card owner has not signed up, and when
     * its tagged mobile field is non-empty. cardData must be non-null here.
     */
    private void updateInviteButtons(boolean visible) {
        visible = visible && !cardData.isSignup();
        if (inviteViews != null) {
            for (View inviteView : inviteViews) {
                EditText editText = (EditText) inviteView.getTag();
                // Stops at the first invite view that has no tagged EditText, so the views after
                // it keep their previous visibility and listener.
                if (editText == null) return;
                final String mobile = editText.getText().toString().trim();
                inviteView.setVisibility(visible && !TextUtils.isEmpty(mobile) ? View.VISIBLE : View.GONE);
                // The number is read when this method runs, so the SMS goes to the value shown at
                // that moment; text edited later is only picked up by the next call.
                inviteView.setOnClickListener(v -> CardUtil.sendInviteSms(AddCardActivity.this, mobile));
            }
        }
    }

    /**
     * For a successful recognition (state 33) the SDK contact is turned into cardData by the
     * presenter before rendering; for failures cardData keeps its previous value and the result
     * code alone picks the failure layout.
     */
    private void handleRecognition(int result, ContactInfo contactInfo) {
        if (this.state == 33) {
            cardData = presenter.parseContactInfo(contactInfo);
        }
        renderResult(result);
    }

    /**
     * Starts a fresh field list holding the name and note fields, both with index -1 because they
     * map to single values and not to list entries. fillCardInfo then adds the mobile and the
     * other rows, so it must run after this method.
     */
    private void initLinkCards() {
        if (linkCards != null) {
            linkCards.clear();
            inviteViews.clear();
        }
        linkCards = new ArrayList<>();
        inviteViews = new ArrayList<>();
        nameInput.setFocusableInTouchMode(editable);
        nameInput.setTag(cardData.getName());
        // The tag keeps the value the field was filled with, while the text is what the user
        // edits.
        ViewLinkCard viewLinkCard = new ViewLinkCard(nameInput, Lable.NAME, -1);
        linkCards.add(viewLinkCard);

        // The mobile field is not tracked here; fillCardInfo adds it once it knows the first
        // mobile number.
        mobileInput.setFocusableInTouchMode(editable);

        noteInput.setFocusableInTouchMode(editable);
        noteInput.setTag(cardData.getNote());
        ViewLinkCard viewLinkCard1 = new ViewLinkCard(noteInput, Lable.NOTE, -1);
        linkCards.add(viewLinkCard1);
    }

    /**
     * Inflates the success or failure layout and appends it to mllCardResult. The views it looks
     * up replace the fields used by the other helpers, so it must run before initLinkCards and
     * fillCardInfo.
     */
    public void addResultView(int retCode) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View resultView;
        if (retCode >= 0) {
            // On success the card form sits on a gray background; the failure branch below
            // switches it to white.
            mSvInfoShow.setBackgroundColor(this.getResources().getColor(R.color.gray_f1));
            resultView = inflater.inflate(R.layout.card_success, null);
            recognizeAgainText = (TextView) resultView.findViewById(R.id.tv_recognition_again);
            nameLabel = (TextView) resultView.findViewById(R.id.tv_person_name);
            mobileLabel = (TextView) resultView.findViewById(R.id.tv_person_mobile);
            nameInput = (EditText) resultView.findViewById(R.id.ed_info_person_name);
            mobileInput = (EditText) resultView.findViewById(R.id.ed_info_person_mobile);
            infoLayout = (LinearLayout) resultView.findViewById(R.id.ll_card_info_person);
            noteInput = (EditText) resultView.findViewById(R.id.ed_info_other);
            syncLayout = (RelativeLayout) resultView.findViewById(R.id.sync_layout);
            syncSwitch = (Switch) resultView.findViewById(R.id.sync_cantact_switch);
            deleteLayout = (LinearLayout) resultView.findViewById(R.id.delete_layout);
            inviteButton = (Button) resultView.findViewById(R.id.btn_invite_main);
            updateShareButton(false);
            // Hints are requested only after a recognition. On the first render linkCards is still
            // null, so this has no effect; fillCardInfo sets the hints again once the rows exist.
            if (state == 33) {
                updateHints(true);
            } else {
                updateHints(false);
            }
            updateRequiredLabels(editable);
            // The share button is shown for cards opened for viewing and hidden for new
            // recognitions and edits.
            if (state == 19 || state == 17) {
                updateShareButton(false);
            } else {
                mCardShare.setVisibility(View.GONE);
            }
            // Views from a freshly inflated layout have no click handling yet, so each inflation
            // binds its clickable views to onViewClick again.
            bindClicks(recognizeAgainText, syncSwitch, mCardShare, deleteLayout);
        } else {
            mSvInfoShow.setBackgroundColor(Color.WHITE);
            mCardShare.setVisibility(View.GONE);
            resultView = inflater.inflate(R.layout.card_fail, null);
            errorHintText = (TextView) resultView.findViewById(R.id.tv_error_hint);
            photoAgainText = (TextView) resultView.findViewById(R.id.tv_photo_again);
            loadPhotoText = (TextView) resultView.findViewById(R.id.tv_load_photo);
            bindClicks(photoAgainText, loadPhotoText);
            String tips = "";
            // The hint depends on the failure state: 32 is bad card data, 35 and 37 look up text
            // for the SDK return code, and 49 is a failed remote query. Other states, such as 36,
            // leave the hint empty.
            switch (state) {
                case 32:
                    tips = getString(R.string.card_data_error);
                    break;
                case 35:
                    CardConifg conifg = new CardConifg();
                    tips = conifg.getRegisterResult(retCode);
                    break;
                case 37:
                    tips = new CardConifg().getRecognitionResult(retCode);
                    break;
                // A failed remote query has no photo and no retry: the image is hidden and both
                // retry links are made invisible while still taking space.
                case 49:
                    TextView errorResult = (TextView) resultView.findViewById(R.id.tv_error_result);
                    errorResult.setText(R.string.card_query_failed);
                    tips = getString(R.string.card_remote_query_failed);
                    mCard.setVisibility(View.GONE);
                    mSvInfoShow.setBackgroundColor(Color.WHITE);
                    photoAgainText.setVisibility(View.INVISIBLE);
                    loadPhotoText.setVisibility(View.INVISIBLE);
                    break;
            }
            errorHintText.setText(tips);
        }
        // The layout is inflated with a null parent and added to mllCardResult only here, after
        // all its views have been set up.
        mllCardResult.addView(resultView);
    }

    /**
     * Builds the name and mobile labels. When required, each label gets the must-fill suffix
     * string appended and styled. When not required, they show the plain label strings.
     */
    private void updateRequiredLabels(boolean required) {
        if (required) {
            String notFillingInTheGrammar = getString(R.string.card_must_fill);
            String nameKey = getString(R.string.card_name);
            String mobileKey = getString(R.string.card_mobile);
            SpannableString nameSpannable = new SpannableString(nameKey + notFillingInTheGrammar);
            SpannableString mobileSpannable = new SpannableString(mobileKey + notFillingInTheGrammar);
            // style_key covers the label text except its last character, and style_must_fill_in
            // covers the appended suffix. For a 4-character label and a 3-character suffix the
            // spans are 0–3 and 4–7.
            nameSpannable.setSpan(new TextAppearanceSpan(this, R.style.style_key),
                    0, nameKey.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            nameSpannable.setSpan(new TextAppearanceSpan(this, R.style.style_must_fill_in),
                    nameKey.length(),
                    nameKey.length() + notFillingInTheGrammar.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mobileSpannable.setSpan(new TextAppearanceSpan(this, R.style.style_key),
                    0, mobileKey.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mobileSpannable.setSpan(new TextAppearanceSpan(this, R.style.style_must_fill_in),
                    mobileKey.length(),
                    mobileKey.length() + notFillingInTheGrammar.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameLabel.setText(nameSpannable);
            mobileLabel.setText(mobileSpannable);
        } else {
            String nameKey = getString(R.string.card_name);
            String mobileKey = getString(R.string.card_mobile);

            nameLabel.setText(nameKey);
            mobileLabel.setText(mobileKey);

        }
    }

    /**
     * Fills the form and scrolls back to the top, so a long card starts at the name field.
     */
    private void refreshCardInfo() {
        fillCardInfo();
        mSvInfoShow.smoothScrollTo(0, 0);
    }

    /**
     * Copies cardData into the form. Mobiles, phones, faxes and emails each get one row per list
     * entry. Company, department and title come from the first company info. Address and web URL
     * show the first entry or an empty row. Each row is tracked in linkCards with its list index.
     */
    private void fillCardInfo() {

        nameInput.setText(cardData.getName());

        List<String> mobiles = cardData.getMobiles();
        // The main invite button is tied to the fixed mobile field, which always holds the first
        // mobile number.
        inviteButton.setTag(mobileInput);
        inviteViews.add(inviteButton);
        if (mobiles != null && mobiles.size() > 0) {
            // The first mobile goes into the fixed field and the others become extra rows with
            // their list index. For mobiles [a, b, c] the fixed field holds a with index 0, and
            // rows are added for b with index 1 and c with index 2.
            for (int i = 0; i < mobiles.size(); i++) {
                String mobile = mobiles.get(i);
                if (i == 0) {
                    mobileInput.setTag(mobile);
                    mobileInput.setText(mobile);
                    ViewLinkCard viewLinkCard = new ViewLinkCard(mobileInput, Lable.MOBILE, i);
                    linkCards.add(viewLinkCard);
                } else {
                    addInfoRow(getString(R.string.mobile_text), mobile, Lable.MOBILE, i);
                }
            }
        } else {
            mobileInput.setTag("");
            mobileInput.setText("");
            ViewLinkCard viewLinkCard = new ViewLinkCard(mobileInput, Lable.MOBILE, 0);
            linkCards.add(viewLinkCard);
        }

        if (mobileInput.getText().toString().trim() != null) {
            mobileInput.setTextColor(this.getResources().getColor(R.color.gradientStart));
            // The number is read when tapped, and dialing happens only in the view states 17 and
            // 19; in edit states a tap just edits the field.
            mobileInput.setOnClickListener(view -> {
                String mobile = mobileInput.getText().toString().trim();
                boolean mobileCall = state == 17 || state == 19;
                if (!TextUtils.isEmpty(mobile) && mobileCall) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("tel:" + mobile));
                    startActivity(intent);
                }
            });
        }

        // Each list kind uses its own 0-based index, so collectCardData writes a row back to the
        // same position in the same list.
        List<String> phones = cardData.getPhones();
        if (phones != null && phones.size() > 0) {
            for (int i = 0; i < phones.size(); i++) {
                String item = phones.get(i);
                addInfoRow(getString(R.string.phone), item, Lable.PHONE, i);
            }
        }

        List<String> faxes = cardData.getFaxes();
        if (faxes != null && faxes.size() > 0) {
            for (int i = 0; i < faxes.size(); i++) {
                String item = faxes.get(i);
                addInfoRow(getString(R.string.fax), item, Lable.FAX, i);
            }
        }

        List<String> emails = cardData.getEmails();
        if (emails != null && emails.size() > 0) {
            for (int i = 0; i < emails.size(); i++) {
                String item = emails.get(i);
                addInfoRow(getString(R.string.email_text), item, Lable.EMAIL, i);
            }
        }

        // A 12 dp gray gap, converted to pixels, separates the contact rows from the company rows.
        View divider = new View(this);
        divider.setBackgroundColor(getResources().getColor(R.color.gray_f1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CardUtil.dpToPx(this, 12.0F));
        infoLayout.addView(divider, params);

        String company = "";
        String department = "";
        String title = "";
        String address = "";
        String webUrl = "";
        // Only the first company info is shown and edited; its rows use index 0, so
        // collectCardData writes them back into that first entry.
        List<CompanyInfo> companyInfos = cardData.getCompanyInfos();
        if (companyInfos != null && companyInfos.size() > 0) {
            CompanyInfo companyInfo = companyInfos.get(0);
            company = companyInfo.getCompany();
            department = companyInfo.getDepartment();
            title = companyInfo.getTitle();
        }
        addInfoRow(getString(R.string.company_text), company, Lable.COMPANY, 0);
        addInfoRow(getString(R.string.department_text), department, Lable.DEPART, 0);
        addInfoRow(getString(R.string.position_text), title, Lable.TITLE, 0);

        List<String> addresses = cardData.getAddresses();
        List<String> webUrls = cardData.getWebUrls();
        // Missing or empty lists fall back to the empty defaults, so the address and web rows are
        // added even when the card has no value for them.
        String addressText = addresses != null && addresses.size() > 0 ? addresses.get(0) : address;
        String webUrlText = webUrls != null && webUrls.size() > 0 ? webUrls.get(0) : webUrl;
        addInfoRow(getString(R.string.address), addressText, Lable.ADDRESS, 0);
        addInfoRow(getString(R.string.web_url), webUrlText, Lable.WEBURL, 0);
        noteInput.setText(cardData.getNote());
        // Hints are set for all rows here; callers that show a read-only card call
        // updateHints(false) afterwards to remove them.
        updateHints(true);
    }

    /**
     * Inflates one label-value row, appends it to infoLayout and tracks it in linkCards. Mobile
     * rows also register their invite button, and mobile and phone rows dial on tap in view
     * states.
     */
    private void addInfoRow(String key, final String value, Lable label, int index) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.item_card_info, null);
        TextView nameText = (TextView) inflate.findViewById(R.id.tv_card_name);
        EditText infoText = (EditText) inflate.findViewById(R.id.et_card_value);
        View divider = inflate.findViewById(R.id.divider);
        // The company row hides its own divider, since it directly follows the 12 dp gap.
        if (TextUtils.equals(getString(R.string.company_text), key)) {
            divider.setVisibility(View.GONE);
        }
        nameText.setText(key);
        infoText.setText(value);
        infoText.setFocusableInTouchMode(editable);
        infoText.setTag(value);
        infoLayout.addView(inflate);
        // Rows are tracked in the order they are added, which is also the order collectCardData
        // writes them back.
        linkCards.add(new ViewLinkCard(infoText, label, index));
        Button inviteButton = (Button) inflate.findViewById(R.id.bt_invite);
        if (TextUtils.equals(key, getString(R.string.mobile_text))) {
            inviteButton.setTag(infoText);
            inviteViews.add(inviteButton);
        }
        // Rows are matched by comparing their label text with the string resources, so a key
        // passed from elsewhere only gets this behavior if it equals those strings.
        if (TextUtils.equals(key, getString(R.string.mobile_text)) || TextUtils.equals(key, getString(R.string.phone))) {
            infoText.setTextColor(this.getResources().getColor(R.color.gradientStart));
            infoText.setOnClickListener(view -> {
                // The value captured here is the one the row was created with, so a tap dials the
                // original number even after the text was edited.
                final boolean mobileCall = state == 17 || state == 19;
                if (!TextUtils.isEmpty(value) && mobileCall) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("tel:" + value));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Writes every tracked field back into cardData. Single values are replaced. List fields
     * replace the entry at the row's index, append when the index is past the end, and create the
     * list when it is null.
     */
    private void collectCardData() {
        if (linkCards != null) {
            for (ViewLinkCard link : linkCards) {
                EditText editText = link.editText;
                // The tag set when the field was filled holds its original value; input is the
                // trimmed current text.
                String hint = (String) editText.getTag();
                String input = editText.getText().toString().trim();
                Lable label = link.label;
                int index = link.index;
                switch (label) {
                    case NAME:
                        cardData.setName(input);
                        break;
                    // For mobiles [a] an edited row with index 0 replaces a, and a row with index
                    // 1 is appended, giving [a, b]. Blank fields are stored as empty strings, not
                    // removed.
                    case MOBILE:
                        List<String> mobiles = cardData.getMobiles();
                        if (mobiles == null) {
                            List<String> newMobiles = new ArrayList<>();
                            cardData.setMobiles(newMobiles);
                            newMobiles.add(input);
                        } else if (index >= mobiles.size()) {
                            mobiles.add(input);
                        } else {
                            mobiles.set(index, input);
                        }
                        break;
                    case PHONE:
                        List<String> phones = cardData.getPhones();
                        if (phones == null) {
                            List<String> newPhones = new ArrayList<>();
                            cardData.setPhones(newPhones);
                            newPhones.add(input);
                        } else {
                            if (index >= phones.size()) {
                                phones.add(input);
                            } else {
                                phones.set(index, input);
                            }
                        }
                        break;
                    case EMAIL:
                        List<String> emails = cardData.getEmails();
                        if (emails == null) {
                            emails = new ArrayList<>();
                            cardData.setEmails(emails);
                            emails.add(input);
                        } else {
                            if (index >= emails.size()) {
                                emails.add(input);
                            } else {
                                emails.set(index, input);
                            }
                        }
                        for (String mail : emails) {
                            TextUtils.isEmpty(mail);
                        }
                        break;
                    case FAX:
                        List<String> faxes = cardData.getFaxes();
                        if (faxes == null) {
                            List<String> newFaxes = new ArrayList<>();
                            cardData.setFaxes(newFaxes);
                            newFaxes.add(input);
                        } else {
                            if (index >= faxes.size()) {
                                faxes.add(input);
                            } else {
                                faxes.set(index, input);
                            }
                        }
                        break;
                    // Company, department and title all write into the company info at the row's
                    // index, creating an empty CompanyInfo when the list is missing or too short,
                    // so the three fields end up together in one entry.
                    case COMPANY:
                        List<CompanyInfo> companyInfos = cardData.getCompanyInfos();
                        CompanyInfo companyInfo;
                        if (companyInfos == null) {
                            List<CompanyInfo> newCompanys = new ArrayList<>();
                            cardData.setCompanyInfos(newCompanys);
                            newCompanys.add(new CompanyInfo());
                            companyInfo = newCompanys.get(0);
                        } else {
                            if (index >= companyInfos.size()) {
                                companyInfos.add(new CompanyInfo());
                            }
                            companyInfo = companyInfos.get(index);
                        }
                        companyInfo.setCompany(input);
                        break;
                    case DEPART:
                        List<CompanyInfo> departs = cardData.getCompanyInfos();
                        CompanyInfo departInfo;
                        if (departs == null) {
                            List<CompanyInfo> newDeparts = new ArrayList<>();
                            cardData.setCompanyInfos(newDeparts);
                            newDeparts.add(new CompanyInfo());
                            departInfo = newDeparts.get(0);
                        } else {
                            if (index >= departs.size()) {
                                departs.add(new CompanyInfo());
                            }
                            departInfo = departs.get(index);
                        }
                        departInfo.setDepartment(input);
                        break;
                    case TITLE:
                        List<CompanyInfo> titles = cardData.getCompanyInfos();
                        CompanyInfo titleInfo;
                        if (titles == null) {
                            List<CompanyInfo> newTitles = new ArrayList<>();
                            cardData.setCompanyInfos(newTitles);
                            newTitles.add(new CompanyInfo());
                            titleInfo = newTitles.get(0);
                        } else {
                            if (index >= titles.size()) {
                                titles.add(new CompanyInfo());
                            }
                            titleInfo = titles.get(index);
                        }
                        titleInfo.setTitle(input);
                        break;
                    // Only the first address and web URL are tracked, so any further entries in
                    // these lists stay untouched.
                    case ADDRESS:
                        List<String> addresses = cardData.getAddresses();
                        if (addresses == null) {
                            List<String> newAddresses = new ArrayList<>();
                            cardData.setAddresses(newAddresses);
                            newAddresses.add(input);
                        } else {
                            if (index >= addresses.size()) {
                                addresses.add(input);
                            } else {
                                addresses.set(index, input);
                            }
                        }
                        break;
                    case WEBURL:
                        List<String> webUrls = cardData.getWebUrls();
                        if (webUrls == null) {
                            List<String> newWebUrls = new ArrayList<>();
                            cardData.setWebUrls(newWebUrls);
                            newWebUrls.add(input);
                        } else {
                            if (index >= webUrls.size()) {
                                webUrls.add(input);
                            } else {
                                webUrls.set(index, input);
                            }
                        }
                        break;
                    // The note is stored from the trimmed text, like the name.
                    case NOTE:
                        cardData.setNote(input);
                        break;
                }
            }
        }
    }

    /**
     * Recognition result from the presenter. The return code itself becomes the new state, which
     * then selects the toolbar and the failure text.
     */
    @Override
    public void showRecognizeResult(int retCode, ContactInfo contactInfo, String imagePath) {
        // This code opens the expired-SDK screen and closes this one without rendering anything.
        if (retCode == -1001) {
            CardSdkExpiredActivity.start(this);
            finish();
            return;
        }
        // 33 is success. Any other code is treated as a failure and keeps the photo path so the
        // failed image can still be shown.
        state = retCode;
        if (state == 33) {
            handleRecognition(0, contactInfo);
        } else {
            // The loading dialog is dismissed only on failure; on success it was already dismissed
            // by showProcessedImage.
            this.imagePath = imagePath;
            handleRecognition(-1, contactInfo);
            this.dismissLoading();
        }
    }

    /**
     * Called with the processed photo. The file is kept for the upload that happens when a
     * recognized card is saved.
     */
    @Override
    public void showProcessedImage(String imagePath) {
        imageFile = new File(imagePath);
        ImageLoader.loadFile(imageFile, mCard);
        this.dismissLoading();
    }

    /**
     * Result of loading a card by id. A null card shows the query-failed screen (state 49);
     * otherwise the card is rendered read-only, and the dialog is dismissed in both cases.
     */
    @Override
    public void showCard(CardData cardData) {
        if (cardData == null) {
            state = 49;
            renderResult(-1);
        } else {
            ImageLoader.loadImage(cardData.getCardUrl(), mCard, R.drawable.card_back);
            // The sharer account and group id from the intent are stored on the card, because the
            // save in state 19 needs both to call shareToGroup.
            cardData.setSharerAccount(getIntent().getStringExtra("account"));
            cardData.setSharedGroupId(getIntent().getStringExtra("groupId"));
            this.cardData = cardData;
            renderResult(0);
            updateHints(false);
            // A card that is already saved can't be saved again by anyone other than its sharer,
            // so the save button is hidden for them.
            if (cardData.isSave() && !TextUtils.equals(AppManager.getInstance().getUser().getAccount(), getIntent().getStringExtra("account"))) {
                this.toolbar.getRightTextView().setVisibility(View.GONE);
            }
            // The share button is hidden only when the viewer is not the sharer, the card is not
            // saved yet, and isFromUser is false; otherwise it is shown.
            if (!TextUtils.equals(AppManager.getInstance().getUser().getAccount(), getIntent().getStringExtra("account"))) {
                if (cardData.isSave()) {
                    updateShareButton(false);
                } else if (!getIntent().getBooleanExtra("isFromUser", true)) {
                    mCardShare.setVisibility(View.GONE);
                } else {
                    updateShareButton(false);
                }
            } else {
                updateShareButton(false);
            }
            recognizeAgainText.setVisibility(View.GONE);
        }
        this.dismissLoading();
    }

    /**
     * Reply to uploading a recognized card. Server fields such as id, mobile infos, signup flag,
     * creation time and type are copied into the local card, which keeps the user's edits.
     */
    @Override
    public void showCardResult(int retCode, CardData cardData) {
        // Both id and cardId get the server's id, so later saves and shares of this card have
        // both.
        if (cardData != null) {
            this.cardData.setId(cardData.getId());
            this.cardData.setMobileInfos(cardData.getMobileInfos());
            this.cardData.setSignup(cardData.isSignup());
            this.cardData.setCreatedAt(cardData.getCreatedAt());
            this.cardData.setType(cardData.getType());
            this.cardData.setCardId(cardData.getId());
        }
        this.dismissLoading();
        // 273 means success: listeners are told through EventBus with event kind 2, and the
        // save-success screen opens with request code 1, whose answer comes back to
        // onActivityResult. 405 means the email was rejected.
        if (retCode == 273) {
            EventBus.getDefault().post(new CardDataEvent(2, this.cardData));
            this.dismissLoading();
            CardSaveSuccessActivity.start(this, this.cardData, 1);
        } else if (retCode == 405) {
            ToastUtil.show(getApplication(), getString(R.string.card_invalid_email));
        } else {
            ToastUtil.show(getApplication(), getString(R.string.save_fail));
        }
    }

    /**
     * Reply to saving an edited card. The id, mobile infos and signup flag from the server are
     * merged into the local card before the result is checked.
     */
    @Override
    public void showSaveResult(int retCode, SaveSharedData data) {
        if (data != null) {
            this.cardData.setId(data.getId());
            this.cardData.setMobileInfos(data.getMobileInfos());
            this.cardData.setSignup(data.isSignup());
        }
        this.dismissLoading();
        if (retCode == 273) {
            this.dismissLoading();
            EventBus.getDefault().post(new CardDataEvent(0, this.cardData));
            // The editor opened with startForResult hands the edited card back under cardEdited
            // and closes. An in-place edit returns to view state 17 and resets the helpers to
            // read-only.
            if (state == 65) {
                Intent intent = new Intent();
                intent.putExtra("cardEdited", Parcels.wrap(this.cardData));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                state = 17;
                editable = false;
                setupToolbar();
                updateLinkCardFocus();
                this.updateInviteButtons(true);
                this.updateRequiredLabels(editable);
                this.updateHints(false);
                this.updateShareButton(false);
                deleteLayout.setVisibility(View.GONE);
                syncLayout.setVisibility(View.GONE);
                ToastUtil.show(getApplication(), getString(R.string.save_success));
            }
        } else if (retCode == 405) {
            ToastUtil.show(getApplicationContext(), getString(R.string.card_invalid_email));
        } else {
            ToastUtil.show(getApplication(), getString(R.string.save_fail));
        }
    }


    /**
     * On success code 273 the screen closes after a toast; on failure it stays open so the user
     * can retry.
     */
    @Override
    public void showCardSuccess(int retCode, CardData cardData) {
        if (cardData != null)
            this.cardData.setId(cardData.getId());
        this.dismissLoading();
        if (retCode == 273) {
            this.dismissLoading();
            ToastUtil.show(getApplication(), getString(R.string.save_success));
            this.finish();
        } else {
            ToastUtil.show(getApplication(), getString(R.string.save_fail));
        }
    }

    /**
     * Reply to sharing a loaded card to a group. The server's card id and type are copied to the
     * local card, then the screen closes on 273 or shows a failure toast.
     */
    @Override
    public void showShareResult(int retCode, CardData cardData) {
        if (cardData != null) {
            this.cardData.setCardId(cardData.getCardId());
            this.cardData.setType(cardData.getType());
        }
        this.dismissLoading();
        if (retCode == 273) {
            this.dismissLoading();
            ToastUtil.show(getApplication(), getString(R.string.save_success));
            this.finish();
        } else {
            ToastUtil.show(getApplication(), getString(R.string.save_fail));
        }
    }

    /**
     * Successful delete: listeners get event kind 1, and the caller receives RESULT_OK with
     * cardDeleted set to true before this screen closes.
     */
    @Override
    public void onSuccess() {
        this.dismissLoading();
        EventBus.getDefault().post(new CardDataEvent(1, cardData));
        ToastUtil.showRes(this, R.string.delete_success);
        Intent intent = new Intent();
        intent.putExtra("cardDeleted", true);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * The only error shown is the delete-failure toast, whatever the error text.
     */
    @Override
    public void showError(String error) {
        this.dismissLoading();
        ToastUtil.showRes(this, R.string.delete_fail);
    }

    /**
     * A toast is shown when the URL is empty or ContactUtils.hasPhoneData reports no phone data
     * for it; otherwise nothing happens.
     */
    @Override
    public void showShareUrl(String url) {
        if (TextUtils.isEmpty(url) || !ContactUtils.hasPhoneData(this, url)) {
            ToastUtil.show(this, "同步通讯录失败");
        }
    }

    /**
     * Sets a field-specific hint on each tracked field, or clears all hints. With no tracked
     * fields it does nothing.
     */
    private void updateHints(boolean visible) {
        String hintText = "";
        // It stays false, so mobile, phone and fax fields get the phone keyboard with single-line
        // mode turned off.
        boolean singleLineEdit = false;
        if (linkCards != null && linkCards.size() > 0) {
            if (visible) {
                for (ViewLinkCard link : linkCards) {
                    switch (link.label) {
                        case NAME:
                            hintText = getString(R.string.card_hint_name);
                            break;
                        case MOBILE:
                            hintText = getString(R.string.card_hint_mobile);
                            break;
                        case PHONE:
                            hintText = getString(R.string.card_hint_phone);
                            break;
                        case EMAIL:
                            hintText = getString(R.string.card_hint_email);
                            break;
                        case FAX:
                            hintText = getString(R.string.card_hint_fax);
                            break;
                        case COMPANY:
                            hintText = getString(R.string.card_hint_company);
                            break;
                        case DEPART:
                            hintText = getString(R.string.card_hint_department);
                            break;
                        case TITLE:
                            hintText = getString(R.string.card_hint_title);
                            break;
                        case ADDRESS:
                            hintText = getString(R.string.card_hint_address);
                            break;
                        case WEBURL:
                            hintText = getString(R.string.card_hint_url);
                            break;
                        case NOTE:
                            hintText = getString(R.string.card_hint_note);
                            break;
                        default:
                            hintText = "";
                            break;
                    }
                    link.editText.setHint(hintText);
                    if (link.label == Lable.MOBILE
                            || link.label == Lable.PHONE
                            || link.label == Lable.FAX) {
                        link.editText.setInputType(InputType.TYPE_CLASS_PHONE);
                        link.editText.setSingleLine(singleLineEdit);
                    }
                }
            } else {
                for (ViewLinkCard link : linkCards) {
                    link.editText.setHint("");
                }
            }
        }
    }

    /**
     * Field kinds a tracked row can stand for; collectCardData and updateHints pick the CardData
     * field and the hint by switching on it.
     */
    private enum Lable {
        NAME,
        MOBILE,
        PHONE,
        EMAIL,
        FAX,
        COMPANY,
        DEPART,
        TITLE,
        ADDRESS,
        WEBURL,
        NOTE,
        IM,
        ANNIVERSARY,
        SNS,
        NICKNAME,
        AVATAR,
        PHOTO,
        COMPANY_REGISTER_CODE,
    }

    /**
     * Links one form EditText to the card field it edits; index is the position in that field's
     * CardData list, or -1 for the single-valued name and note.
     */
    private class ViewLinkCard {
        private EditText editText;
        private Lable label;
        private int index;

        private ViewLinkCard(EditText editText, Lable label, int index) {
            this.editText = editText;
            this.label = label;
            this.index = index;
        }
    }
}
