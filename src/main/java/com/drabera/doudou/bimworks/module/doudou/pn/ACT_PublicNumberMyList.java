/*
 * Lists the user's public numbers with a search box that filters in memory. A list fragment is
 * added on first create and recovered from the fragment manager after recreation; loadMyList then
 * asks for data, which arrives as an EVENT_LIST event. The full list is stored sorted, and each
 * keyword change filters it into a new list for the fragment. A successful subscribe or
 * unsubscribe response triggers a reload, and the toolbar's add button opens the public number
 * center.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberActions;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.ResponseEvent;
import com.drabera.doudou.bimworks.module.doudou.utils.LightUIUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ACT_PublicNumberMyList extends BaseActivity
        implements TextWatcher, FRA_PublicNumberList.ListCallback {

    /**
     * Assigned in both onCreate branches; applySearchFilter dereferences it without a check.
     */
    private FRA_PublicNumberList listFragment;
    private ToolbarUI toolbar;
    private List<PublicNumberBean> publicNumberBeans = null;
    /**
     * Always stored lowercased; an empty string means no filtering.
     */
    private String searchKeyword = "";

    @BindView(R.id.iv_search_clear)
    ImageView mClean;

    @BindView(R.id.et_search)
    EditText mSearchEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_pn_mylist);
        ButterKnife.bind(this);
        setTitle(getString(R.string.pn_my_title));
        // Must follow ButterKnife.bind, because initToolbar registers clicks on mClean, which bind
        // fills in.
        initToolbar();
        if (savedInstanceState == null) {
            listFragment = FRA_PublicNumberList.newInstance(true);
            // Paging is off, which is why onLoadMore below does nothing.
            listFragment.setLoadMoreDisabled(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, listFragment).commit();
        } else {
            // 重建时取回已恢复的列表页
            listFragment = (FRA_PublicNumberList) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        }

        PublicNumberActions.flux(this).setPaused(true);
        PublicNumberActions.loadMyList();

        mSearchEt.addTextChangedListener(this);
        // The search key applies the same keyword rules as afterTextChanged, and also hides the
        // keyboard when the keyword is not empty.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String str = mSearchEt.getText().toString().toLowerCase();
                if (!TextUtils.isEmpty(str)) {
                    mClean.setVisibility(View.VISIBLE);
                    searchKeyword = str;
                    LightUIUtil.hideKeyboard(this);
                } else {
                    mClean.setVisibility(View.GONE);
                    searchKeyword = "";
                }
                applySearchFilter();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onPublicNumberSelected(PublicNumberBean item) {
        PnChatActivity.start(this, item);
    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.pn_my_title));
        toolbar.setRightImageResource(R.drawable.ic_menu_add);
        toolbar.setRightPadding(R.dimen.dimen_8);
        bindClicks(toolbar.getRightImageView(), mClean);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == toolbar.getRightImageView()) {
            IntentAnimUtil.startActivityWithAnimation(this, new Intent(this, ACT_PublicNumberCenter.class));
        } else if (view == mClean) {
            // Setting empty text fires afterTextChanged, which clears the keyword, hides this
            // button and shows the full list.
            mSearchEt.setText("");
        }
    }

    @Override
    public void onLoadMore(int page, int totalCount) {
        // 不处理
    }

    @Subscriber(tag = "EVENT_LIST")
    public void onPublicNumberListEvent(PublicNumberEvent e) {
        switch (e.getAction()) {
            case "ACTION_LOAD_MY_LIST":
                List<PublicNumberBean> itemList = e.getList();
                if (itemList != null) {
                    // Sorted in place by PublicNumberBean's natural order before it is stored, so
                    // filtered results keep that order.
                    Collections.sort(itemList);
                }
                // A null list is stored as is; applySearchFilter then shows an empty list.
                publicNumberBeans = itemList;
                applySearchFilter();
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "EVENT_RESPONSE")
    public void onResponseEvent(ResponseEvent e) {
        switch (e.getEventName()) {
            case "ACTION_SUBSCRIBE": // 订阅
            case "ACTION_UNSUBSCRIBE": // 取消订阅
                if (e.isSuccess()) {
                    // 重新加载列表
                    PublicNumberActions.loadMyList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 实现联动搜索逻辑
        String str = s.toString().toLowerCase();
        // Runs on every edit, so the list filters while the user types.
        if (!TextUtils.isEmpty(str)) {
            mClean.setVisibility(View.VISIBLE);
            searchKeyword = str;
        } else {
            mClean.setVisibility(View.GONE);
            searchKeyword = "";
        }
        applySearchFilter();
    }

    private void applySearchFilter() {
        // 前台搜索
        List<PublicNumberBean> beans = new ArrayList<>();
        // A new list is built on each call, so the fragment is never handed publicNumberBeans
        // itself; before the first load it receives an empty list.
        if (publicNumberBeans != null) {
            if (TextUtils.isEmpty(searchKeyword)) {
                // 取消搜索
                beans.addAll(publicNumberBeans);
            } else {
                for (PublicNumberBean bean : publicNumberBeans) {
                    // Case-insensitive substring match on the name. For example, the keyword
                    // "news" matches "Daily News", because both sides are lowercased.
                    if (bean.getPublicNumName().toLowerCase().contains(searchKeyword)) {
                        beans.add(bean);
                    }
                }
            }
        }
        listFragment.replaceData(beans);
    }
}
