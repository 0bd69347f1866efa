/*
 * Connects MineFragment's fifteen bound widgets to the fragment's inflated view and clears them
 * again. The constructor resolves each field by resource id on the UI thread. unbind nulls those
 * fields and the binding's own reference, so the fragment keeps no views from a discarded layout,
 * and a second unbind throws.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MineFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which marks this binding as used up.
     */
    private MineFragment fragment;

    @UiThread
    public MineFragment_ViewBinding(MineFragment fragment, View view) {
        this.fragment = fragment;
        // The lookups run in a different order from the field declarations, which is harmless
        // because each assignment stands alone. Each one fails at once if the id is missing or the
        // widget type differs.
        fragment.mDiscoveryRl = Utils.findRequiredViewAsType(view, R.id.mine_discovery, "field 'mDiscoveryRl'", RelativeLayout.class);
        fragment.mHelpCenter = Utils.findRequiredViewAsType(view, R.id.help_center_rl, "field 'mHelpCenter'", RelativeLayout.class);
        fragment.mSettingRl = Utils.findRequiredViewAsType(view, R.id.setting_rl, "field 'mSettingRl'", RelativeLayout.class);
        fragment.userAccountLayout = Utils.findRequiredViewAsType(view, R.id.ll_user_account_layout, "field 'userAccountLayout'", RelativeLayout.class);
        fragment.mName = Utils.findRequiredViewAsType(view, R.id.mine_name, "field 'mName'", TextView.class);
        fragment.mCompanyNo = Utils.findRequiredViewAsType(view, R.id.mine_no, "field 'mCompanyNo'", TextView.class);
        fragment.mCommunity = Utils.findRequiredViewAsType(view, R.id.mine_community, "field 'mCommunity'", RelativeLayout.class);
        fragment.mCloudFile = Utils.findRequiredViewAsType(view, R.id.cloud_file, "field 'mCloudFile'", RelativeLayout.class);
        fragment.mQR = Utils.findRequiredViewAsType(view, R.id.mine_qr, "field 'mQR'", ImageView.class);
        fragment.mCollection = Utils.findRequiredViewAsType(view, R.id.collection_rl, "field 'mCollection'", RelativeLayout.class);
        fragment.mMineImage = Utils.findRequiredViewAsType(view, R.id.person_image, "field 'mMineImage'", ImageView.class);
        fragment.mBimNo = Utils.findRequiredViewAsType(view, R.id.mine_bim_no, "field 'mBimNo'", TextView.class);
        fragment.hiAppRl = Utils.findRequiredViewAsType(view, R.id.hiapp_rl, "field 'hiAppRl'", RelativeLayout.class);
        fragment.mSentimentRl = Utils.findRequiredViewAsType(view, R.id.mine_sentiment, "field 'mSentimentRl'", RelativeLayout.class);
        // Any field added to MineFragment with @BindView needs a matching lookup here and a reset
        // in unbind; otherwise it stays null or holds on to an old view.
        fragment.mCloudSizeTv = Utils.findRequiredViewAsType(view, R.id.cloud_file_size_tv, "field 'mCloudSizeTv'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated call hits the exception above rather than nulling the
        // fields again.
        this.fragment = null;

        // After this reset, every widget field on the fragment reads null until a new binding is
        // made.
        fragment.mDiscoveryRl = null;
        fragment.mHelpCenter = null;
        fragment.mSettingRl = null;
        fragment.userAccountLayout = null;
        fragment.mName = null;
        fragment.mCompanyNo = null;
        fragment.mCommunity = null;
        fragment.mCloudFile = null;
        fragment.mQR = null;
        fragment.mCollection = null;
        fragment.mMineImage = null;
        fragment.mBimNo = null;
        fragment.hiAppRl = null;
        fragment.mSentimentRl = null;
        fragment.mCloudSizeTv = null;
    }
}
