/*
 * Shows one business card: a collapsing header with the card image and a two-letter name avatar, a
 * list of labelled rows, and share, dial and sync buttons. The card arrives either wrapped in the
 * launching intent or is fetched by id through the presenter, which calls back showCard. Both
 * paths end in bindCard, which stores cardData, fills the header, rebuilds the shared items list
 * and hands it to the adapter. The same items list is what syncContacts passes to the presenter.
 * The editor, opened with request code 1000, comes back through onActivityResult and either closes
 * the screen or rebinds the edited card.
 */
package com.drabera.doudou.bimworks.module.card.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amulyakhare.textdrawable.TextDrawable;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.card.CardUtil;
import com.drabera.doudou.bimworks.module.card.chooseuser.CardChooseUserActivity;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.card.data.CompanyInfo;
import com.drabera.doudou.bimworks.module.card.data.MobileInfo;
import com.drabera.doudou.bimworks.module.card.recognition.AddCardActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.filepreview.FileShowPicActivity;
import com.drabera.doudou.bimworks.util.ContactUtils;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Acts as the presenter's view (showCard, showLoadError, showSyncResult, showSyncError, loading)
 * and as the adapter's row click listener (invite and value clicks).
 */
public class CardDetailActivity extends BaseActivity implements CardDetailAdapter.OnContentClickListener,
        CardDetailContract.View {

    /**
     * Built by buildItems and read by the adapter and by contact sync. This same instance is
     * passed to the adapter's constructor in setupAdapter.
     */
    List<ItemData> items = new ArrayList<>();
    /**
     * Read from the "canEdit" intent extra in initViews. It only controls whether the edit button
     * is shown.
     */
    boolean canEdit = false;

    CardDetailPresenter presenter;
    /**
     * Stays null until bindCard runs, so previewCard, showPhoneDialog and shareCard return early
     * or do nothing before a card is bound.
     */
    CardData cardData;

    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_card_holder)
    ImageView card;
    @BindView(R.id.iv_toolbar_back_blue)
    ImageView backBlue;
    @BindView(R.id.iv_toolbar_back)
    ImageView back;
    @BindView(R.id.tv_toolbar_title)
    TextView title;
    @BindView(R.id.tv_toolbar_right)
    TextView edit;
    @BindView(R.id.rl_toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbarV7;
    @BindView(R.id.rv_card_item_container)
    RecyclerView itemContainer;

    /**
     * Clicking it opens the full card image. It is hidden while a card is fetched by id and shown
     * again in showCard.
     */
    @BindView(R.id.view_card_holder_shadow)
    View shadow;
    /**
     * Spacer whose height is set to the status bar height in adjustLayoutParams.
     */
    @BindView(R.id.view_holder)
    View holder;
    /**
     * Fixed copy of the function buttons. onOffsetChanged makes it visible only when the app bar
     * is fully collapsed.
     */
    @BindView(R.id.function_button_container_fixed)
    FrameLayout fixedContainer;
    @BindView(R.id.function_button_container)
    LinearLayout scrolledContainer;
    @BindView(R.id.ll_scrolled_share)
    LinearLayout sShare;
    @BindView(R.id.ll_fixed_share)
    LinearLayout fShare;
    @BindView(R.id.ll_scrolled_dial)
    LinearLayout sDial;
    @BindView(R.id.ll_fixed_dial)
    LinearLayout fDial;
    @BindView(R.id.ll_scrolled_sync)
    LinearLayout sSync;
    @BindView(R.id.ll_fixed_sync)
    LinearLayout fSync;
    @BindView(R.id.toolbar_tv_name)
    TextView toolbarName;
    @BindView(R.id.toolbar_iv_name)
    ImageView toolbarNameHolder;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_tv_company)
    TextView toolbarCompany;

    CardDetailAdapter adapter;

    /**
     * Editing is offered only when the card's type is TYPE_MINE. The card is wrapped with Parceler
     * so loadCard can bind it at once without a fetch.
     */
    public static void startWithCardData(Context context, @NonNull CardData cardData) {
        Intent starter = new Intent(context, CardDetailActivity.class);
        starter.putExtra("cardData", Parcels.wrap(cardData));
        starter.putExtra("canEdit",  cardData.getType() == CardData.TYPE_MINE);
        context.startActivity(starter);
    }

    /**
     * Never editable. With no "cardData" extra, loadCard falls through to presenter.loadCard with
     * this id.
     */
    public static void startWithCardId(Context context, @NonNull String cardId) {
        Intent starter = new Intent(context, CardDetailActivity.class);
        starter.putExtra("cardId", cardId);
        starter.putExtra("canEdit", false);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        ButterKnife.bind(this);
        // From M onward the window draws under a transparent status bar with dark status icons.
        // That is why getStatusBarHeight returns 0 below M and why adjustLayoutParams pads views
        // by the bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Must be created before loadCard, which may call presenter.loadCard straight away.
        presenter = new CardDetailPresenter(this);
        initViews();
        loadCard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used in openEditor. A deleted card closes this screen.
        // Otherwise the "cardEdited" extra is unwrapped and rebound, and a null edited card leaves
        // the screen as it was.
        if(requestCode == 1000 && resultCode == RESULT_OK) {
            boolean cardDeleted = data.getBooleanExtra("cardDeleted", false);
            if(cardDeleted) {
                finish();
            }else {
                CardData edited = Parcels.unwrap(data.getParcelableExtra("cardEdited"));
                if(edited != null) {
                    bindCard(edited);
                }
            }
        }
    }

    /**
     * Returns 0 below M, where the layout is not drawn under the status bar. It looks up the
     * platform dimen "status_bar_height" by name and also returns 0 if no such resource is found.
     */
    private int getStatusBarHeight() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private void initViews() {
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        edit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(i -> openEditor());

        back.setOnClickListener(i -> onBackPressed());
        backBlue.setOnClickListener(i -> onBackPressed());
        shadow.setOnClickListener(i -> previewCard());

        // Every scroll of the app bar is sent to onOffsetChanged, which switches the title, back
        // buttons, edit colour and fixed buttons.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));

        itemContainer.setLayoutManager(new LinearLayoutManager(this));
        itemContainer.setNestedScrollingEnabled(false);

        // consume clicks so they do not reach the views below
        scrolledContainer.setOnClickListener(i -> {

        });


        // Each action exists twice, in the scrolling header and in the fixed bar. Both copies call
        // the same handler, so either works.
        sDial.setOnClickListener(i -> showPhoneDialog());
        fDial.setOnClickListener(i -> showPhoneDialog());
        sShare.setOnClickListener(i -> shareCard());
        fShare.setOnClickListener(i -> shareCard());
        sSync.setOnClickListener(i -> syncContacts());
        fSync.setOnClickListener(i -> syncContacts());
        // Runs after ButterKnife.bind, because it reads and replaces the bound views' layout
        // params.
        adjustLayoutParams();
    }

    /**
     * The toolbar becomes 44dp plus the status bar height, the holder becomes the status bar
     * height, and the fixed bar's top margin equals the toolbar height so it sits just under it.
     * Example: at density 3 with a 72px bar, 44dp is 132px, so the toolbar is 204px tall and the
     * fixed bar starts 204px down.
     */
    private void adjustLayoutParams() {
        int statusBarHeight = getStatusBarHeight();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarHeight = 0;
        }
        CollapsingToolbarLayout.LayoutParams toolbarV7Params = (CollapsingToolbarLayout.LayoutParams) toolbarV7.getLayoutParams();
        // A view with no layout params gets a fresh instance so width and height can still be
        // applied.
        if(toolbarV7Params == null) {
            toolbarV7Params = new CollapsingToolbarLayout.LayoutParams(0, 0);
        }
        toolbarV7Params.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
        toolbarV7Params.height = CardUtil.dpToPx(this, 44.0F) + statusBarHeight;
        toolbarV7.setLayoutParams(toolbarV7Params);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(0, 0);
        }
        params.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
        params.height = statusBarHeight;
        holder.setLayoutParams(params);

        CoordinatorLayout.LayoutParams fixedParams = (CoordinatorLayout.LayoutParams) fixedContainer.getLayoutParams();
        if (fixedParams == null) {
            fixedParams = new CoordinatorLayout.LayoutParams(0, 0);
        }
        fixedParams.width = CoordinatorLayout.LayoutParams.MATCH_PARENT;
        fixedParams.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT;
        fixedParams.topMargin = statusBarHeight + CardUtil.dpToPx(this, 44.0F);
        fixedContainer.setLayoutParams(fixedParams);
    }

    private void loadCard() {
        Parcelable p = getIntent().getParcelableExtra("cardData");
        CardData data = Parcels.unwrap(p);
        // The adapter must exist before either path. bindCard calls adapter.setItems, whether it
        // is reached from the intent or later from the presenter.
        setupAdapter();
        // The intent path binds at once. The id path hides the shadow so the preview cannot be
        // opened before showCard restores it.
        if(data != null) {
            bindCard(data);
        }else {
            String cardId = getIntent().getStringExtra("cardId");
            shadow.setVisibility(View.GONE);
            presenter.loadCard(cardId);
        }
    }

    /**
     * Clears items and creates the adapter only once, so a repeated call reattaches the same
     * adapter instead of making another.
     */
    private void setupAdapter() {
        items.clear();
        if(adapter == null) {
            adapter = new CardDetailAdapter(this, items, this);
        }
        itemContainer.setAdapter(adapter);
    }

    /**
     * verticalOffset is 0 when the app bar is expanded and grows more negative as it collapses;
     * its absolute value is compared with the total scroll range in four bands. Example with a
     * range of 400: exactly 400 is fully collapsed, 361 to 399 is above 90% (360), 0 to 200 is at
     * most half, and 201 to 360 is the fading band.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // This is the only band that shows the fixed buttons, and it resets the title alpha to 1.
        if(Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            // fully collapsed: blue back button and fixed function buttons
            if (title.getVisibility() != View.VISIBLE) {
                title.setVisibility(View.VISIBLE);
            }
            title.setAlpha(1f);

            if(fixedContainer.getVisibility() != View.VISIBLE) {
                fixedContainer.setVisibility(View.VISIBLE);
            }

            edit.setTextColor(getResources().getColor(R.color.gradientStart));
            backBlue.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);

            // The card image is enabled only in the at-most-half-collapsed band; every other band
            // disables it.
            card.setEnabled(false);
        }else if(Math.abs(verticalOffset) > (int)(appBarLayout.getTotalScrollRange() * 0.9f)) {
            if(title.getVisibility() != View.VISIBLE) {
                title.setVisibility(View.VISIBLE);
            }

            if(fixedContainer.getVisibility() != View.GONE) {
                fixedContainer.setVisibility(View.GONE);
            }

            edit.setTextColor(getResources().getColor(R.color.gradientStart));
            backBlue.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);

            card.setEnabled(false);
        }else if(Math.abs(verticalOffset) <= (int)(appBarLayout.getTotalScrollRange() * 0.5f)) {
            // at least half expanded: white back button, no title
            if(title.getVisibility() != View.GONE) {
                title.setVisibility(View.GONE);
            }

            if(fixedContainer.getVisibility() != View.GONE) {
                fixedContainer.setVisibility(View.GONE);
            }

            edit.setTextColor(getResources().getColor(R.color.picture_white));
            backBlue.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);

            card.setEnabled(true);
        }else{
            if(title.getVisibility() != View.VISIBLE) {
                title.setVisibility(View.VISIBLE);
            }

            float alpha = ((float)Math.abs(verticalOffset)) / (appBarLayout.getTotalScrollRange() * 0.5f) - 1f;
            title.setAlpha(alpha);

            if(fixedContainer.getVisibility() != View.GONE) {
                fixedContainer.setVisibility(View.GONE);
            }

            edit.setTextColor(getResources().getColor(R.color.gradientStart));
            backBlue.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);

            card.setEnabled(false);
        }
    }

    /**
     * The app bar is expanded even when no card is bound. With a card, the picture viewer is
     * launched with its url and name wrapped in a FileModel, and "isLocal" is set to false.
     */
    private void previewCard() {
        appBarLayout.setExpanded(true);
        if(cardData != null) {
            FileModel model = new FileModel();
            model.setUrl(cardData.getCardUrl());
            model.setName(cardData.getName());
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel",
                    Parcels.wrap(model));
            bundle.putBoolean("isLocal", false);
            FileShowPicActivity.start(this, bundle);
        }
    }

    /**
     * The title and company lines come only from the first company info. They are left unchanged
     * when that list is null or empty.
     */
    private void bindHeader() {
        if(cardData != null) {
            title.setText(cardData.getName());
            toolbarName.setText(cardData.getName());
            if(cardData.getCompanyInfos() != null && cardData.getCompanyInfos().size() > 0) {
                toolbarTitle.setText(cardData.getCompanyInfos().get(0).getTitle());
                toolbarCompany.setText(cardData.getCompanyInfos().get(0).getCompany());
            }
            // The avatar shows the first two characters of the name on a round gradientStart
            // background. Its font size is a third of 72dp, for example 144px / 3 = 48px at
            // density 2.
            TextDrawable drawable = TextDrawable.builder().beginConfig().fontSize(CardUtil.dpToPx(this, 72.0F) / 3).endConfig()
                    .buildRound(truncateName(cardData.getName(), 2), ContextCompat.getColor(this, R.color.gradientStart));
            toolbarNameHolder.setImageDrawable(drawable);
            ImageLoader.load(cardData.getCardUrl(), card);
        }
    }

    /**
     * A null or empty s becomes "". Otherwise it returns the first len chars, or the whole string
     * if it is shorter. Example: ("Anna", 2) gives "An" and ("A", 2) gives "A". Lengths are
     * counted in UTF-16 chars.
     */
    private String truncateName(String s, int len) {
        if(TextUtils.isEmpty(s)) {
            s = "";
        }
        if(s.length() >= len) {
            return s.substring(0, len);
        }else{
            return s;
        }
    }

    /**
     * The field is assigned first because bindHeader and buildItems both read this.cardData, not
     * the parameter. A non-null card always yields at least the header and name rows, so the
     * adapter is updated whenever a card is present.
     */
    private void bindCard(CardData cardData) {
        this.cardData = cardData;
        bindHeader();
        buildItems();
        if(items != null && items.size() > 0) {
            adapter.setItems(items);
        }
    }

    /**
     * Rows are added in a fixed order: header, name, mobiles, work phones, fax, company,
     * department, title, address, email, web url and note. Mobiles and phones add every entry.
     * Fax, address, email, web url and the company fields take only the first element and skip
     * empty values.
     */
    private void buildItems() {
        items.clear();
        if(cardData != null) {
            ItemData<ItemType, String> headerData = new ItemData<>(ItemType.HEADER);
            headerData.setTitle(getString(R.string.card_detail_header_user_info));
            items.add(headerData);

            ItemData<ItemType, String> nameData = new ItemData<>(ItemType.NAME);
            nameData.setTitle(CardUtil.getItemLabel(this, ItemType.NAME));
            nameData.setValue(cardData.getName());
            items.add(nameData);

            if(cardData.getMobileInfos() != null && cardData.getMobileInfos().size() > 0) {
                for (MobileInfo info : cardData.getMobileInfos()) {
                    ItemData<ItemType, String> mobileData = new ItemData(ItemType.MOBILE);
                    mobileData.setTitle(CardUtil.getItemLabel(this, ItemType.MOBILE));
                    mobileData.setValue(info.getMobile());
                    // The registration flag comes from MobileInfo.isSignup. Mobile values are not
                    // checked for emptiness here, unlike phones.
                    mobileData.setRegistered(info.isSignup());
                    mobileData.setHighlighted(true);
                    items.add(mobileData);
                }
            }else {
                // With no mobiles, a NONE-type row that carries only the mobile label is added, so
                // a mobile line still appears.
                ItemData<ItemType, String> mobileData = new ItemData(ItemType.NONE);
                mobileData.setTitle(CardUtil.getItemLabel(this, ItemType.MOBILE));
                items.add(mobileData);
            }

            if(cardData.getPhones() != null && cardData.getPhones().size() > 0) {
                for(String p : cardData.getPhones()) {
                    // Empty phone strings are skipped, so a list of only empty strings adds no
                    // phone rows.
                    if(!TextUtils.isEmpty(p)) {
                        ItemData<ItemType, String> phoneData = new ItemData(ItemType.WORK_PHONE);
                        phoneData.setTitle(CardUtil.getItemLabel(this, ItemType.WORK_PHONE));
                        phoneData.setValue(p);
                        phoneData.setHighlighted(true);
                        items.add(phoneData);
                    }
                }
            }

            if(cardData.getFaxes() != null && cardData.getFaxes().size() > 0) {
                String s = cardData.getFaxes().get(0);
                if(!TextUtils.isEmpty(s)) {
                    ItemData<ItemType, String> faxData = new ItemData(ItemType.FAX);
                    faxData.setTitle(CardUtil.getItemLabel(this, ItemType.FAX));
                    faxData.setValue(s);
                    items.add(faxData);
                }
            }

            if(cardData.getCompanyInfos() != null && cardData.getCompanyInfos().size() > 0) {
                CompanyInfo companyInfo = cardData.getCompanyInfos().get(0);
                if(!TextUtils.isEmpty(companyInfo.getCompany())) {
                    ItemData<ItemType, String> companyData = new ItemData(ItemType.COMPANY);
                    companyData.setTitle(CardUtil.getItemLabel(this, ItemType.COMPANY));
                    companyData.setValue(companyInfo.getCompany());
                    items.add(companyData);
                }

                if(!TextUtils.isEmpty(companyInfo.getDepartment())) {
                    ItemData<ItemType, String> departmentData = new ItemData(ItemType.DEPARTMENT);
                    departmentData.setTitle(CardUtil.getItemLabel(this, ItemType.DEPARTMENT));
                    departmentData.setValue(companyInfo.getDepartment());
                    items.add(departmentData);
                }

                if(!TextUtils.isEmpty(companyInfo.getTitle())) {
                    ItemData<ItemType, String> titleData = new ItemData(ItemType.TITLE);
                    titleData.setTitle(CardUtil.getItemLabel(this, ItemType.TITLE));
                    titleData.setValue(companyInfo.getTitle());
                    items.add(titleData);
                }
            }

            if(cardData.getAddresses() != null && cardData.getAddresses().size() > 0) {
                if(!TextUtils.isEmpty(cardData.getAddresses().get(0))) {
                    ItemData<ItemType, String> addressData = new ItemData(ItemType.ADDRESS);
                    addressData.setTitle(CardUtil.getItemLabel(this, ItemType.ADDRESS));
                    addressData.setValue(cardData.getAddresses().get(0));
                    items.add(addressData);
                }
            }

            if(cardData.getEmails() != null && cardData.getEmails().size() > 0) {
                String s = cardData.getEmails().get(0);
                if(!TextUtils.isEmpty(s)) {
                    ItemData<ItemType, String> faxData = new ItemData(ItemType.EMAIL);
                    faxData.setTitle(CardUtil.getItemLabel(this, ItemType.EMAIL));
                    faxData.setValue(s);
                    items.add(faxData);
                }
            }

            if(cardData.getWebUrls() != null && cardData.getWebUrls().size() > 0) {
                String s = cardData.getWebUrls().get(0);
                if(!TextUtils.isEmpty(s)) {
                    ItemData<ItemType, String> webData = new ItemData(ItemType.WEB_URL);
                    webData.setTitle(CardUtil.getItemLabel(this, ItemType.WEB_URL));
                    webData.setValue(s);
                    items.add(webData);
                }
            }

            if(!TextUtils.isEmpty(cardData.getNote())) {
                ItemData<ItemType, String> noteData = new ItemData(ItemType.NOTE);
                noteData.setTitle(CardUtil.getItemLabel(this, ItemType.NOTE));
                noteData.setValue(cardData.getNote());
                items.add(noteData);
            }
        }
    }

    private void openEditor() {
        // The request code 1000 must match the check in onActivityResult.
        AddCardActivity.startForResult(this, cardData, 1000);
    }

    private void showPhoneDialog() {
        if(cardData == null) {
            return;
        }
        // dataPool holds raw numbers and optionsPool holds the labels shown, kept at the same
        // index so the dialog's which selects the matching number. Mobiles come first, then work
        // phones. Example: one mobile and one phone give which 1 for the phone.
        List<String> dataPool = new ArrayList<>();
        List<String> optionsPool = new ArrayList<>();
        if(cardData.getMobileInfos() != null && cardData.getMobileInfos().size() > 0) {
            for(MobileInfo info : cardData.getMobileInfos()) {
                if(!TextUtils.isEmpty(info.getMobile())) {
                    dataPool.add(info.getMobile());
                    optionsPool.add(getString(R.string.card_mobile) + "  " + info.getMobile());
                }
            }
        }

        if(cardData.getPhones() != null && cardData.getPhones().size() > 0) {
            for(String s : cardData.getPhones()) {
                if(!TextUtils.isEmpty(s)) {
                    dataPool.add(s);
                    optionsPool.add(getString(R.string.card_work_phone) + "  " + s);
                }
            }
        }

        // No dialog is shown when no card has a non-empty mobile or phone.
        if(dataPool.size() > 0) {
            MaterialDialog.Builder builder = MaterialDialogUtil.createThemedDialogBuilder(this);
            String[] data = dataPool.toArray(new String[dataPool.size()]);
            String[] options = optionsPool.toArray(new String[optionsPool.size()]);
            builder.cancelable(true)
                    .itemsColor(getResources().getColor(R.color.gradientStart))
                    .itemsGravity(GravityEnum.CENTER)
                    .items(options)
                    .itemsCallback((dialog, view, which, text) -> CardUtil.dial(this, data[which])).show();
        }
    }

    private void shareCard() {
        if(cardData == null) {
            return;
        }
        // A null message from CardUtil.toCardMessage means the card lacks needed fields, and a
        // toast is shown instead of opening the recipient picker.
        CardMessage cardMessage = CardUtil.toCardMessage(cardData);
        if(cardMessage != null) {
            CardChooseUserActivity.startWithCard(this, cardMessage);
        }else {
            ToastUtil.showShort(getApplicationContext(), getString(R.string.card_lack_info));
        }
    }

    private void syncContacts() {
        // Request code 1 is handled in onRequestPermissionsResult, which then runs the same items
        // check and sync.
        if(ContactUtils.hasPermissions(this)) {
            if(items != null && items.size() > 0) {
                presenter.shareContacts(this, items);
            }else {
                ToastUtil.showShortRes(this, R.string.card_lack_info);
            }
        }else {
            ActivityCompat.requestPermissions(this, ContactUtils.getRequiredPermissions(), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Any denied result blocks the sync. An empty grantResults array leaves granted
                // true.
                boolean granted = true;
                for(int r : grantResults) {
                    if(r == PackageManager.PERMISSION_DENIED) {
                        granted = false;
                        break;
                    }
                }

                if(granted) {
                    if(items != null && items.size() > 0) {
                        presenter.shareContacts(this, items);
                    }else {
                        ToastUtil.showShortRes(this, R.string.card_lack_info);
                    }
                }else {
                    ToastUtil.showShortRes(this, R.string.need_contact_permission);
                }
                break;
        }
    }

    /**
     * Called by the presenter after a fetch by id. It shows the shadow again, which loadCard hid.
     */
    @Override
    public void showCard(CardData cardData) {
        shadow.setVisibility(View.VISIBLE);
        bindCard(cardData);
    }

    @Override
    public void showLoadError(String message) {
        // The presenter's message is not shown; a fixed failure string is used instead.
        ToastUtil.showShort(this, getString(R.string.card_query_failed));
    }

    @Override
    public void showSyncResult(String content) {
        // An empty result means failure and the literal "success" means success. Any other content
        // is passed to ContactUtils.hasPhoneData, whose answer picks the toast.
        if(TextUtils.isEmpty(content)) {
            ToastUtil.showShortRes(this, R.string.card_sync_failed);
        }else if(TextUtils.equals("success", content)) {
            ToastUtil.showShortRes(this, R.string.card_sync_success);
        }else {
            if (ContactUtils.hasPhoneData(this, content)) {
                ToastUtil.showShortRes(this, R.string.card_sync_success);
            } else {
                ToastUtil.showShortRes(this, R.string.card_sync_failed);
            }
        }
    }

    @Override
    public void showSyncError(String errMsg) {
        ToastUtil.showShortRes(this, R.string.card_sync_failed);
    }

    @Override
    public void onInviteClick(String target) {
        // Adapter callback: sends an invite SMS to the tapped row's target.
        CardUtil.sendInviteSms(this, target);
    }

    @Override
    public void onValueClick(String value) {
        // Adapter callback: dials the tapped row's value.
        CardUtil.dial(this, value);
    }

    @Override
    public void showLoading(String msg) {
        // Loading display is delegated to the BaseActivity helpers.
        showLoadingWithMessage(msg);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }
}
