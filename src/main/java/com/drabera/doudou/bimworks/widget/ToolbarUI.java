/*
 * Wraps a toolbar layout's views so screens can set titles, side buttons and a connection banner
 * through one object. ButterKnife attaches the views either from a root view in the constructor or
 * from an activity via bindToActivity, and that must happen before any other method runs. The
 * chosen ToolbarStyle decides whether the centred or the left-aligned title view receives title
 * text, so setStyle should come before setTitle. The last string title is kept in currentTitle so
 * the connection-state methods can swap in temporary text and later restore it.
 */
package com.drabera.doudou.bimworks.widget;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.Connector;

public class ToolbarUI {

    /**
     * DEFAULT shows the centred title and the divider; TITLE_LEFT shows the left title and hides
     * the divider.
     */
    public enum ToolbarStyle {
        DEFAULT, TITLE_LEFT
    }

    private ToolbarStyle style = ToolbarStyle.DEFAULT;

    @BindView(R.id.iv_toolbar_close)
    ImageView leftCloseIv;

    @BindView(R.id.iv_toolbar_back)
    ImageView backImageView;

    @BindView(R.id.tv_toolbar_title)
    TextView titleTextView;

    @BindView(R.id.tv_toolbar_title_left)
    TextView leftTitleTextView;

    @BindView(R.id.tv_toolbar_right)
    TextView rightTextView;

    @BindView(R.id.iv_toolbar_right)
    ImageView rightImageView;

    @BindView(R.id.iv_toolbar_right1)
    ImageView rightImageView1;

    @BindView(R.id.tv_toolbar_left)
    TextView leftTextView;

    @BindView(R.id.iv_arrow)
    ImageView arrow;

    @BindView(R.id.toolbar_divider)
    View divider;

    @BindView(R.id.vg_toolbar_connection)
    View vgConnection;

    @BindView(R.id.tv_toolbar_connection)
    TextView tvConnection;
    @BindView(R.id.iv_toolbar_connection)
    ImageView ivConnection;

    /**
     * Last title set through setTitle or setTitleWithSize; setTitleRes does not update it, so a
     * later restore shows the earlier string.
     */
    private String currentTitle;

    /**
     * Leaves every view field null; bindToActivity must be called before any other method.
     */
    public ToolbarUI() {
    }

    public ToolbarUI(View view) {
        ButterKnife.bind(this, view);
    }

    public void bindToActivity(Activity activity) {
        ButterKnife.bind(this, activity);
    }

    public View getConnectionContainer() {
        // Returns the parent of the connection banner, not the banner itself; the cast fails if
        // that parent is not a View.
        return (View) vgConnection.getParent();
    }

    public void setStyle(ToolbarStyle style) {
        this.style = style;
        titleTextView.setVisibility(style == ToolbarStyle.DEFAULT ? View.VISIBLE : View.GONE);
        leftTitleTextView.setVisibility(style == ToolbarStyle.TITLE_LEFT ? View.VISIBLE : View.GONE);
        // Setting the style overrides any earlier setDividerVisible call.
        setDividerVisible(style == ToolbarStyle.DEFAULT);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        this.currentTitle = title;
        TextView target = null;
        // Only the view matching the current style is updated, so switching styles later leaves
        // the newly shown title view without this text until a title is set again.
        switch (style) {
            case DEFAULT:
                target = titleTextView;
                break;
            case TITLE_LEFT:
                target = leftTitleTextView;
                break;
        }
        if (target != null) {
            target.setText(title);
        }
    }

    public void setTitleWithSize(String title, int size) {
        this.currentTitle = title;
        TextView target = null;
        switch (style) {
            case DEFAULT:
                target = titleTextView;
                break;
            case TITLE_LEFT:
                target = leftTitleTextView;
                break;
        }
        if (target != null) {
            target.setText(title);
            // The size goes through TextView.setTextSize(float), so it is read as scaled sp units.
            target.setTextSize(size);
        }
    }

    public void setTitleRes(@StringRes int titleRes) {
        TextView target = null;
        switch (style) {
            case DEFAULT:
                target = titleTextView;
                break;
            case TITLE_LEFT:
                target = leftTitleTextView;
                break;
        }
        if (target != null) {
            target.setText(titleRes);
        }
    }

    public void setBackVisibility(int visibility) {
        backImageView.setVisibility(visibility);
    }

    public void setBackImageResource(int resourceId) {
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setImageResource(resourceId);
    }

    public void setRightImageResource(int resourceId) {
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(resourceId);
    }

    /**
     * Shows the right image and sets its parent's right padding to the given dimension, keeping
     * the other three paddings.
     */
    public void setRightImageWithPadding(int resourceId, @DimenRes int paddingRidhtRes) {
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(resourceId);
        int paddingRight = rightImageView.getContext().getResources().getDimensionPixelSize(paddingRidhtRes);
        View parent = (View) rightImageView.getParent();
        parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), paddingRight,
                parent.getPaddingBottom());
    }

    public void setRightPadding(@DimenRes int paddingRidhtRes) {
        int paddingRight = rightImageView.getContext().getResources().getDimensionPixelSize(paddingRidhtRes);
        View parent = (View) rightImageView.getParent();
        parent.setPadding(parent.getPaddingLeft(), parent.getPaddingTop(), paddingRight,
                parent.getPaddingBottom());
    }

    public void hideRightImage() {
        rightImageView.setVisibility(View.GONE);
    }

    public void setRightImage1Resource(int resourceId) {
        rightImageView1.setVisibility(View.VISIBLE);
        rightImageView1.setImageResource(resourceId);
    }

    public void setLeftText(String text) {
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setText(text);
    }

    public void setRightText(String text) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(text);
    }

    public void setTitleDrawableRight(@DrawableRes int id) {
        // Always targets the centred title, whatever the style; the id becomes the right compound
        // drawable and 0 leaves the other sides empty.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
    }

    public void setArrowImageResource(int resourceId) {
        arrow.setVisibility(View.VISIBLE);
        arrow.setImageResource(resourceId);
    }

    public ImageView getBackImageView() {
        return backImageView;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public ImageView getRightImageView1() {
        return rightImageView1;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getArrowImageView() {
        return arrow;
    }

    public ImageView getLeftCloseImageView() {
        return leftCloseIv;
    }


    //=========== 连接状态相关 ======================
    public void updateConnectionState(Connector.State state) {
        if (state == null) {
            return;
        }
        // CONNECT_SUCCESS maps to showLoading, which briefly shows a loading title before
        // restoring the saved one; any other state value leaves the toolbar unchanged.
        switch (state) {
            case CONNECT_SUCCESS:
                showLoading();
                break;
            case CONNECTING:
                showConnecting();
                break;
            case CONNECT_FAILED:
                showConnectFailed();
                break;
        }
    }

    public void showConnecting() {
        // The banner is hidden while connecting and the title itself carries the connecting text,
        // which leaves currentTitle untouched.
        vgConnection.setVisibility(View.GONE);
        setTitleRes(R.string.connecting);
    }

    public void showLoading() {
        TextView target = style == ToolbarStyle.DEFAULT ? titleTextView : leftTitleTextView;
        CharSequence t = target.getText();
        // If the visible title already equals the saved one, the loading flash is skipped; after
        // showConnecting, for example, the title reads the connecting text, so the comparison
        // fails and the loading text appears.
        if (TextUtils.equals(t, currentTitle)) {
            return;
        }
        setTitleRes(R.string.loading);
        vgConnection.setVisibility(View.GONE);
        // After 500 ms the saved title is written back, which makes the next showLoading call
        // return early until the title changes again.
        vgConnection.postDelayed(() -> {
            vgConnection.setVisibility(View.GONE);
            setTitle(currentTitle);
        }, 500);
    }

    public void showConnectFailed() {
        // The title is restored first because showConnecting may have replaced it, then the banner
        // is shown with black text on the error colour.
        setTitle(currentTitle);
        vgConnection.setVisibility(View.VISIBLE);
        tvConnection.setTextColor(Color.BLACK);
        vgConnection.setBackgroundColor(vgConnection.getResources().getColor(R.color.net_err));
        tvConnection.setText(R.string.internet_invalid);
        ivConnection.setVisibility(View.VISIBLE);
    }

    public void setupBackButton(Activity activity) {
        setBackVisibility(View.VISIBLE);
        // Clicking back runs the activity's own back handling, so any override of onBackPressed
        // still applies.
        getBackImageView().setOnClickListener(v -> {
            activity.onBackPressed();
        });
    }
}
