/*
 * Shows one message favorite in full, with sender, avatar, text and save time, and lets the
 * toolbar's right icon remove it or save it again. The data arrives as a Parceler-wrapped extra
 * set by start. isCollected tracks the current state: a tap calls the presenter's delete or add,
 * and the success callback flips the flag, swaps the icon, shows a toast and posts an event
 * through EventManager so list screens can follow.
 */
package com.drabera.doudou.bimworks.module.favorite.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.http.payload.MessageData;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.ClickableTextViewOnTouchListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.rockerhieu.emojicon.EmojiconTextView;

import org.parceler.Parcels;

public class FavoriteInfoActivity extends BaseActivity implements FavoriteInfoContract.View {

    private FavoriteInfoPresenter presenter;
    private FavoriteData favoriteData;
    @BindView(R.id.iv_favorite_info_avatar)
    ImageView ivFavoriteInfoAvatar;
    @BindView(R.id.tv_item_favorite_info)
    EmojiconTextView tvFavoriteInfo;
    @BindView(R.id.tv_item_favorite_name)
    TextView tvFavoriteName;
    @BindView(R.id.tv_item_favorite_time)
    TextView tvFavoriteTime;

    /**
     * Starts true because the screen opens on an existing favorite. Only the success callbacks
     * change it, so a failed request leaves the state as it was.
     */
    private boolean isCollected = true;
    private static String KEY_FAVORITE_DATA = "favoriteData";
    private ToolbarUI toolbar;

    /**
     * With null data no extra is set; bindData and onViewClick check favoriteData for null before
     * using it.
     */
    public static void start(Context context, FavoriteData data) {
        Intent intent = new Intent(context, FavoriteInfoActivity.class);
        if (data != null) {
            intent.putExtra(KEY_FAVORITE_DATA, Parcels.wrap(data));
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_info);
        ButterKnife.bind(this);
        presenter = new FavoriteInfoPresenter(this);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.detail));
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setRightImageResource(R.drawable.icon_collect);
        bindClicks(toolbar.getBackImageView(), toolbar.getRightImageView());

        tvFavoriteInfo.setClickable(true);
        tvFavoriteInfo.setOnTouchListener(new ClickableTextViewOnTouchListener(tvFavoriteInfo));

        bindData();
    }

    private void bindData() {
        Parcelable parcelable = getIntent().getParcelableExtra(KEY_FAVORITE_DATA);
        favoriteData = Parcels.unwrap(parcelable);
        if (favoriteData != null) {
            MessageData data = favoriteData.messageData;
            if (data != null) {
                Spannable spn = MessageFormatter.toSpannable(data.content);
                tvFavoriteInfo.setText(spn);
                tvFavoriteName.setText(data.senderName);
                ImageLoader.loadAvatar(data.senderAvatarUrl, ivFavoriteInfoAvatar, data.senderName);
                String collectTime = getString(R.string.collected_at) + ' '
                        + MessageFormatter.formatChatTime(favoriteData.updatedAt, true);
                try {
                    tvFavoriteTime.setText(collectTime);
                } catch (Exception e) {

                    tvFavoriteTime.setText("");
                }
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            finish();
        }if(v == toolbar.getRightImageView() && favoriteData != null){
            if(isCollected){
                presenter.deleteFavorite(favoriteData.id);
            }else{
                presenter.addFavorite(favoriteData);
            }
        }
    }

    /**
     * This screen shows no loading indicator, so both loading hooks do nothing.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void refresh() {

    }

    /**
     * Passing the id lets a list screen remove the matching row by id, as the FavoriteCancelEvent
     * handler in FavoriteActivity does.
     */
    @Override
    public void onDeleteSuccess(String id) {
        isCollected = false;
        updateCollectIcon(isCollected);
        BimApp.getInstance().showToast(getString(R.string.cancel_collect_success));
        EventManager.postFavoriteCancel(id);
    }

    /**
     * The add event carries no id, so list screens reload fully, as FavoriteActivity does on a
     * FavoriteAddEvent.
     */
    @Override
    public void onAddSuccess() {
        isCollected = true;
        updateCollectIcon(isCollected);
        BimApp.getInstance().showToast(getString(R.string.collect_success));
        EventManager.postFavoriteAdd();
    }

    private void updateCollectIcon(boolean withCollected) {
        if(withCollected){
            toolbar.setRightImageResource(R.drawable.icon_collect);
        }else{
            toolbar.setRightImageResource(R.drawable.icon_collect_cancel);
        }
    }
}
