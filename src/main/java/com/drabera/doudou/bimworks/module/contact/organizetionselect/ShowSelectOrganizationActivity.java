/*
 * Displays a list of picked organizations for review and returns the list as the adapter holds it
 * when the user confirms. start launches it for a result, with the list under the "oganizations"
 * key. commitSelection answers with RESULT_OK and the list under "Organizations", which
 * getResultOrganizations reads back. selectedOrganizations starts as the unwrapped extra and is
 * refreshed from the adapter after each row click, so the result follows the adapter.
 */
package com.drabera.doudou.bimworks.module.contact.organizetionselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.colleagues.tree.data.Organization;
import com.drabera.doudou.bimworks.util.DividerUtil;

import java.util.List;

import org.parceler.Parcels;

public class ShowSelectOrganizationActivity extends BaseActivity implements ShowSelectOrganizationAdapter.OrganizationItemListener {
    private ShowSelectOrganizationAdapter adapter;
    private List<Organization> selectedOrganizations;


    @BindView(R.id.tv_toolbar_right)
    TextView mCommit;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.title_bar)
    View mTittleBar;
    @BindView(R.id.has_select_organization_rc)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_select_organization);
        ButterKnife.bind(this);
        // initData has to run first, because both the adapter and the title read
        // selectedOrganizations.
        initData();
        initRecyclerView();
        initView();
    }

    private void initData() {
        // The key's spelling must match the one start writes.
        selectedOrganizations = Parcels.unwrap(getIntent().getParcelableExtra("oganizations"));
    }

    public void initRecyclerView() {
        adapter = new ShowSelectOrganizationAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOrganizations(selectedOrganizations);
        adapter.setListener(this);
        mRecyclerView.addItemDecoration(DividerUtil.createDividerWithMargins(this, 12, 0));
    }

    private void initView() {
        mTittleBar.setBackgroundColor(0xffffffff);
        mCommit.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTitle.setTextColor(getResources().getColor(R.color.gray_33));
        mBack.setBackgroundResource(R.drawable.icon_back_lv);
        mBack.setVisibility(View.VISIBLE);
        mCommit.setVisibility(View.VISIBLE);
        mCommit.setText(getString(R.string.sure));
        mTitle.setText(getString(R.string.has_select) + selectedOrganizations.size() + getString(R.string.term));
        bindClicks(mBack, mCommit);
    }

    public static void start(Activity activity, List<Organization> organizations, int requestCode) {
        Intent intent = new Intent(activity, ShowSelectOrganizationActivity.class);
        intent.putExtra("oganizations", Parcels.wrap(organizations));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onOrganizationClick(Organization organization) {
        // Re-reads the adapter's list after a row click so the title and the result follow it.
        selectedOrganizations = adapter.getOrganizations();
        // When the adapter becomes empty, the title is not changed here.
        if (adapter.getItemCount() > 0) {
            mTitle.setText(getString(R.string.has_select) + selectedOrganizations.size() + getString(R.string.term));
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            // Toolbar back closes without a result, and the caller only acts on RESULT_OK, so it
            // keeps its own selection.
            finish();
        } else if (view == mCommit) {
            commitSelection();
        }
    }

    public static List<Organization> getResultOrganizations(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra("Organizations"));
    }

    public void commitSelection() {
        Intent intent = new Intent();
        // Stored under the key that getResultOrganizations reads.
        intent.putExtra("Organizations", Parcels.wrap(selectedOrganizations));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
