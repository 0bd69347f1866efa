/*
 * Shows the employees of one organization, named by the account code in the launch intent, as a
 * single list of colleague rows. onCreate binds the views, then initData builds the adapter and
 * asks the presenter to load, and initViews wires up the toolbar and the list. The presenter later
 * calls showColleagues on the main thread. Tapping a row that passes the binder's contact check
 * opens that colleague's user info page.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.department;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.ColleagueBinder;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;
import com.drabera.doudou.bimworks.module.userinfo.UserInfoActivity;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ColleagueDepartmentActivity extends BaseActivity implements ColleagueDepartmentContract.View, ColleagueBinder.OnColleagueListener {

    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.colleague_department_empty)
    View emptyView;
    @BindView(R.id.colleague_department_rv)
    RecyclerView colleagueDepartRv;
    /**
     * Backing list shared with the adapter by reference; showColleagues changes it in place and
     * then notifies, so it must stay the same instance.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private ColleagueDepartmentPresenter presenter;
    private ColleagueBinder binder;
    private String account;
    /**
     * Passed unchanged to the presenter's load request; defaults to false when the extra is
     * absent.
     */
    private boolean tiny;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colleague_department_activity);
        ButterKnife.bind(this);
        // initData starts the load before initViews attaches the adapter; the result reaches items
        // through a main-thread callback, by which time the adapter is attached.
        initData();
        initViews();
    }

    private void initData() {
        items = new Items();
        adapter = new MultiTypeAdapter();
        binder = new ColleagueBinder();
        binder.setListener(this);
        adapter.register(Colleague.class, binder);
        account = getIntent().getStringExtra("account");
        tiny = getIntent().getBooleanExtra("tiny", false);
        title = getIntent().getStringExtra("title");
        presenter = new ColleagueDepartmentPresenter(this);
        // An empty or missing account skips the request and shows a toast, so the list stays empty
        // and the empty view keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(account)) {
            presenter.loadColleagues(account, tiny);
        } else {
            ToastUtil.showShort(this, getString(R.string.department_error));
        }
    }

    private void initViews() {
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        mBack.setVisibility(View.VISIBLE);
        bindClicks(mBack);
        adapter.setItems(items);
        colleagueDepartRv.setLayoutManager(new LinearLayoutManager(this));
        colleagueDepartRv.setAdapter(adapter);
    }


    @Override
    public void showError(String msg) {
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    /**
     * A non-empty result replaces the list contents and hides the empty view; a null or empty one
     * only shows the empty view. The adapter is notified in both cases.
     */
    @Override
    public void showColleagues(List<Colleague> colleagues) {
        if (colleagues != null && !colleagues.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            items.clear();
            items.addAll(colleagues);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onColleagueClick(Colleague colleague) {
        UserInfoActivity.startWithUser(ColleagueDepartmentActivity.this, UserAndColleagueUtils.toUser(colleague));
    }

    /**
     * Builds the launch intent under the same extra keys initData reads back: account, tiny and
     * title.
     */
    public static void start(Context context, String accountCode, boolean tiny, String title) {
        Intent intent = new Intent(context, ColleagueDepartmentActivity.class);
        intent.putExtra("account", accountCode);
        intent.putExtra("tiny", tiny);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            finish();
        }
    }
}
