/*
 * Screen titled for inviting members, with a back button; any other view that reaches onViewClick
 * opens ColleaguesTreesActivity.
 */
package com.drabera.doudou.bimworks.module.colleagues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.colleagues.tree.ColleaguesTreesActivity;

public class ColleaguesActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;

    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleagues);
        ButterKnife.bind(this);
        setupViews();
    }

    public void setupViews() {
        bindClicks(mBack);
        mTitle.setText("邀请成员");
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Returns here so the back click does not also open the tree screen.
        if (v == mBack) {
            finish();
            return;
        }
        ColleaguesTreesActivity.start(this);
    }

    /**
     * Only delegates to the superclass; no result from a started screen is read here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
