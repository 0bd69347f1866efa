/*
 * Shows one of three form lists in a vertical RecyclerView, chosen by the FormType passed to
 * newInstance. onRootViewReady reads that type, sets up the list and scroll paging, then asks
 * FormListPresenter for page 1. The presenter answers through the show*List callbacks, which hand
 * the datasets to FormListAdapter and dismiss the loading dialog. Taps open a form natively or as
 * a web page depending on the type. Long presses on created forms offer deletion, whose outcome
 * returns through showUserFound or showUserNotFound.
 */
package com.drabera.doudou.bimworks.module.formbot.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.formbot.FormActivity;
import com.drabera.doudou.bimworks.module.formbot.data.Form;
import com.drabera.doudou.bimworks.module.formbot.data.FormList;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.EndlessRecyclerViewScrollListener;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.hnaresearch.BaseFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 创建的表单 Fragment
 */
public class FormbotCreatFragment extends BaseFragment implements FormListContract.View,OnItemClickListener {

    /**
     * Filled in by FormbotCreatFragment_ViewBinding from R.id.rv_formbot_list; a missing view
     * makes binding fail rather than leaving this null.
     */
    @BindView(R.id.rv_formbot_list)
    RecyclerView rlCreatFormbotList; // 表单列表
    private FormListAdapter adapter;  // 列表适配器
    /**
     * Created in loadForms, so it is null until then; the scroll listener and the delete dialog
     * both call it.
     */
    private FormListPresenter presenter;
    /**
     * Holds only the datasets of the most recent page delivered by a show*List callback; each
     * callback replaces it.
     */
    private List<Form> forms;
    /**
     * Read from the fragment arguments in onRootViewReady; it selects which presenter load method
     * runs, how a tapped form opens, and whether deletion is offered.
     */
    private FormListActivity.FormType formType;
    /**
     * Built on the first delete request and reused afterwards; only its positive callback is
     * replaced per request.
     */
    private MaterialDialog.Builder deleteDialogBuilder;
    /**
     * Set when deletion is confirmed, so showUserFound knows which row to drop from the adapter.
     */
    private String deletingFormId;  // 标识删除的表单 ID

    @Override
    public void onItemLongClick(Object obj, int pos) {
        // Items from FormListAdapter are cast to Form; any other item type would throw
        // ClassCastException.
        showDeleteDialog((Form) obj,pos);
    }

    @Override
    public void onItemClick(Object obj, int pos) {
        openForm((Form) obj,pos);
    }

    /**
     * 获取实例
     */
    public static FormbotCreatFragment newInstance(FormListActivity.FormType statue) {
        FormbotCreatFragment fragment = new FormbotCreatFragment();
        Bundle args = new Bundle();
        // Stored under the key "statue", which onRootViewReady reads back; both places must use
        // the same key.
        args.putSerializable("statue",statue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onRootViewReady(View rootView) {
        // formType must be set before initRecyclerView, which uses it for the status display, and
        // before loadForms, which switches on it.
        formType = (FormListActivity.FormType) getArguments().getSerializable("statue");
        initRecyclerView();
        loadForms();
    }

    /**
     * 初始化 recyclerview 数据
     */
    private void initRecyclerView(){
        //初始化 RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,false); // 线性布局
        rlCreatFormbotList.setLayoutManager(layoutManager);
        rlCreatFormbotList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.gray_ca)
                .sizeResId(R.dimen.divider_line).build());
        ScrollListener scrollListener = new ScrollListener(layoutManager);
        // Paging starts at 1, the same page loadForms requests first; the state is reset before
        // the listener is attached.
        scrollListener.setStartPage(1);
        scrollListener.resetState();
        rlCreatFormbotList.addOnScrollListener(scrollListener);

        adapter = new FormListAdapter();
        adapter.setOnItemClickListener(this);
        // Only received forms show a status in the adapter.
        boolean isReceive = formType == FormListActivity.FormType.FORM_RECEIVE? true:false;
        adapter.setShowStatus(isReceive);
        rlCreatFormbotList.setAdapter(adapter);
    }

    /**
     * Requests the next page from the presenter when EndlessRecyclerViewScrollListener asks for
     * more items.
     */
    private class ScrollListener extends EndlessRecyclerViewScrollListener{

        ScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }


        @Override
        public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
            // Uses the same type-to-method mapping as loadForms; any other formType loads nothing.
            switch (formType) {
                case FORM_CREATE:
                    presenter.loadReportList(page);
                    break;
                case FORM_RECEIVE: //接收到的表单
                    presenter.loadReceiveList(page);
                    break;
                case FORM_REPORt:
                    presenter.loadCreateList(page);
                    break;
            }
        }
    }

    /**
     * 加载 表单 列表
     */
    private void loadForms(){
        // The presenter is created here, after initRecyclerView, so scroll callbacks rely on this
        // method having run. FORM_CREATE maps to loadReportList and FORM_REPORt to loadCreateList.
        presenter = new FormListPresenter(this);
        switch (formType) {
            case FORM_CREATE:
                presenter.loadReportList(1);
                break;
            case FORM_RECEIVE: //接收到的表单
                presenter.loadReceiveList(1);
                break;
            case FORM_REPORt:
                presenter.loadCreateList(1);
                break;
        }
        // hideLoading in this class shows the get_formbot_list loading message; refresh dismisses
        // it when a list or error callback arrives.
        hideLoading();
    }

    /**
     * 打开表单
     */
    public void openForm(Form form, int pos){
        // Created forms open in FormActivity; received and reported forms share one branch that
        // opens their route as a web page titled 表单详情.
        switch (formType) {
            case FORM_CREATE:
                FormActivity.start(getActivity(), form);
                break;
            case FORM_RECEIVE: //接收到的表单
            case FORM_REPORt:
                String url = form.getRoute();
                // A null or empty route ends here with an error toast and nothing is opened.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.showShort(getActivity(),
                            getString(R.string.formbot_url_error));
                    return;
                }
            ACT_OpenWebUrl.open(getActivity(), url,"表单详情",true);
                break;
        }
    }

    /**
     * 删除 表单
     */
    public void showDeleteDialog(final Form form, int pos){
        // Deletion is only offered for created forms; long presses on other types do nothing.
        if(formType==FormListActivity.FormType.FORM_CREATE){
            if (null == deleteDialogBuilder) {

                deleteDialogBuilder = MaterialDialogUtil.createThemedDialogBuilder(getActivity())
                        .title("表单删除")
                        .content("确定删除该表单")
                        .negativeText("否")
                        .positiveText("是")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
            }

            // The positive callback is set on every call so it captures this call's form; the
            // builder is shared, so an earlier callback would act on an earlier form.
            deleteDialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    deletingFormId = form.getId();
                    showLoadingWithMessage("正在删除表单,请稍等...");
                    // The deletion request goes through presenter.searchUser with the form id; its
                    // outcome arrives in showUserFound or showUserNotFound.
                    presenter.searchUser(form.getId());
                }
            }).build().show();
        }


    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_formbot_not_filled;
    }
    //=====================接口部分==========================//

    @Override
    public void showReportEmpty() {

    }



    @Override
    public void showListError() {
        // A failed load only dismisses the loading dialog; the adapter is not touched.
        refresh();
    }

    @Override
    public void showCreateEmpty() {

    }

    @Override
    public void showCreateList(FormList forms, boolean isRefresh) {
        // Each page's datasets go to adapter.addForms, then the loading dialog is dismissed.
        this.forms = forms.getDatasets();
        adapter.addForms(this.forms);
        refresh();
    }

    @Override
    public void hideLoading() {
        showLoadingWithMessage(getString(R.string.get_formbot_list));
    }

    @Override
    public void refresh() {
        // Dismisses the dialog opened by hideLoading or by the delete confirmation.
        dismissLoading();
    }

    @Override
    public void showReportList(FormList forms, boolean isRefresh) {
        this.forms = forms.getDatasets();
        adapter.addForms(this.forms);
        refresh();
    }

    @Override
    public void showReceiveList(FormList forms, boolean isRefresh) {
        this.forms = forms.getDatasets();
        adapter.addForms(this.forms);
        refresh();
    }

    @Override
    public void showUserFound() {

        // Nothing is removed unless a deletion was confirmed in showDeleteDialog.
        if (deletingFormId != null) {
            adapter.removeForm(deletingFormId);
            ToastUtil.showShort(getActivity(), getString(R.string.delete_form_success));
        }
    }

    @Override
    public void showUserNotFound() {
        ToastUtil.showShort(getActivity(), getResources().getString(R.string.delete_faliure));

    }
}
