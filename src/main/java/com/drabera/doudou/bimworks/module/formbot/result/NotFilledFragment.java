/*
 * Shows the people who have not filled in a form and lets the host activity turn on row selection
 * and send reminders. The arguments carry the wrapped SubmitResult and the form id, and onStart
 * builds the adapter from them. setSelectable and expedite then act on that adapter, and
 * ExpeditingPresenter reports back through onExpediteSuccess or showExpediteError as short toasts.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.formbot.result.data.SubmitResult;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.hnaresearch.BaseFragment;

import java.util.List;

import org.parceler.Parcels;

public class NotFilledFragment extends BaseFragment
  implements ExpediteInterface, ExpeditingContract.View {
  @BindView(R.id.rv_formbot_list)
  RecyclerView recyclerView;
  private SubmitAdapter adapter;
  private SubmitResult submitResult;
  private String formId;
  private ExpeditingContract.Presenter presenter;

  public static NotFilledFragment newInstance(SubmitResult cs, String formId) {
    Bundle bundle = new Bundle();
    Parcelable parcelable = Parcels.wrap(cs);
    bundle.putParcelable("submits", parcelable);
    bundle.putString("formId", formId);
    NotFilledFragment fragment = new NotFilledFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected void onRootViewReady(View view) {
    presenter = new ExpeditingPresenter(this);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_formbot_not_filled;
  }

  @Override public void onStart() {
    super.onStart();
    setupList();
  }

  /**
   * Runs on every start and creates a fresh adapter with selection off, so a selection in progress
   * is lost after a stop and start. setSelectable and expedite use this adapter, so they need a
   * start to have happened first.
   */
  private void setupList() {
    formId = getArguments().getString("formId");
    Parcelable parcelable = getArguments().getParcelable("submits");
    submitResult = Parcels.unwrap(parcelable);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new SubmitAdapter(getActivity());
    adapter.setFillType(SubmitAdapter.FillType.NOT_FILLED_TYPE);
    if (submitResult.getUnSubmits() != null) {
      adapter.setSubmiters(submitResult.getUnSubmits());
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * The presenter calls refresh when the request ends; there is nothing to update here.
   */
  @Override public void refresh() {

  }

  @Override public void hideLoading() {

  }

  @Override public void onExpediteSuccess() {
    //提示发送成功
    ToastUtil.showShort(getActivity(), getString(R.string.expediting_finish));
  }

  @Override public void showExpediteError(int taxCode) {
    // Code 233 selects the expediting_too_much_hint message; every other code gets the generic
    // error text.
    if (taxCode == 233) {
      ToastUtil.showShort(getActivity(), getResources().getString(R.string.expediting_too_much_hint));
    } else {
      ToastUtil.showShort(getActivity(), getResources().getString(R.string.expediting_error));
    }
  }

  @Override public void setSelectable(boolean expediteSelectable) {
    adapter.setSelectable(expediteSelectable);
  }

  @Override public void expedite() {
    List<String> accounts = adapter.getSelectedAccounts();
    presenter.expedite(formId, accounts);
  }
}
