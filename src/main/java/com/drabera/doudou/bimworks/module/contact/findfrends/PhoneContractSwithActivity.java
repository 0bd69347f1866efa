/*
 * Shows a screen with a back button and a single text control. Tapping the control saves a
 * preference flag allowing phone contacts to be synced, then opens the phone friend-finder screen
 * and closes this one.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class PhoneContractSwithActivity extends BaseActivity {

        @BindView(R.id.phone_contract_swith_tv)
        TextView mPhoneContractSwithTv;
        private ToolbarUI toolbar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_phone_contract_swith);
            // Binding must happen before initToolbar, because initToolbar passes the bound text
            // view to bindClicks.
            ButterKnife.bind(this);
            initToolbar();
        }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.phone_contact));
        toolbar.setBackVisibility(View.VISIBLE);
        // Both views go through onViewClick, which tells them apart by reference.
        bindClicks(toolbar.getBackImageView(), mPhoneContractSwithTv);
    }

    @Override
        public void onViewClick(View view) {
            super.onViewClick(view);
            if(view==mPhoneContractSwithTv)
            {
                // The sync_phone_contract flag is saved before the next screen starts. Calling
                // finish takes this screen off the back stack, so going back skips it.
                PrefUtil.create(PhoneContractSwithActivity.this).putBoolean("sync_phone_contract",true);
                startActivity(new Intent(PhoneContractSwithActivity.this,PhoneFindFriendsActivity.class));
                finish();
            }else if (view == toolbar.getBackImageView()) {
                finish();
            }


        }

}
