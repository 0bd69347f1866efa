/*
 * Shows the user's meetings in a list and keeps that list current. Every load first shows a
 * loading message and then asks the presenter for skip 0, limit 20; the presenter answers through
 * showMeetList, showListEmpty or refresh, and each of these dismisses the loading state. Reloads
 * happen in onCreate, on a broadcast with the meeting-data action, and when the booking or detail
 * screen returns RESULT_OK. A long click stores the item in meetToDelete and opens a delete
 * dialog; deleteMeet sends that item's id, and onDeleteSuccess removes the same object from the
 * adapter.
 */
package com.drabera.doudou.bimworks.module.meet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.detail.MeetDetailActivity;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetActivity;
import com.drabera.doudou.bimworks.module.meet.upload.DeleteFragment;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.util.List;

public class MeetMainActivity extends BaseActivity implements MeetMainContract.View, OnItemClickListener<MeetData>{

    private ToolbarUI toolbar;
    private MeetMainAdapter adapter;
    private LinearLayoutManager layoutManager;

    private MeetMainContract.Presenter presenter;
    /**
     * Holds the long-pressed item until the server answers; onDeleteSuccess removes this exact
     * object from the adapter and then resets it to null.
     */
    private MeetData meetToDelete;

    /**
     * Reloads the first page whenever the broadcast registered in onCreate arrives, with the same
     * message and skip 0, limit 20 as loadMeetList.
     */
    private class MeetDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLoadingWithMessage(getString(R.string.meet_querying));
            presenter.loadMeetList(0, 20);
        }
    }

    private MeetDataReceiver dataReceiver;

    @BindView(R.id.rc_meet_main_recycler_view)
    RecyclerView recyclerView;

    /**
     * 启动会议主页Activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MeetMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(MeetData object, int position) {
        openMeetDetail(object,position);
    }
    @Override
    public void onItemLongClick(MeetData object, int position) {
        showDeleteDialog(object, position);
    }

    @Override
    public void onViewClick(View v) {
        // Both views were registered through bindClicks in initViews, and comparing by identity
        // picks the action.
        if (v == toolbar.getBackImageView()){
            finish();
        }

        //立即预约响应
        if (v == toolbar.getRightImageView()){
            // Request code 1 is the code onActivityResult checks to reload after a booking.
            OrderMeetActivity.startForResult(this, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_main);
        // Binding must come before initViews, which sets the layout manager and adapter on the
        // bound recyclerView; before binding that field is null.
        ButterKnife.bind(this);

        dataReceiver = new MeetDataReceiver();
        IntentFilter filter = new IntentFilter("com.drabera.doudou.bimworks.module.meet.MEET_DATA");
        // Registered here and removed in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(dataReceiver, filter);

        // initViews creates the presenter, so it has to run before loadMeetList calls it.
        initViews();
        loadMeetList();
    }

    private void initViews(){

        presenter = new MeetMainPresenter(this);

        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setTitleRes(R.string.meet_list);
        toolbar.setRightImageResource(R.drawable.icon_plus);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MeetMainAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        bindClicks(new View[]{toolbar.getBackImageView(), toolbar.getRightImageView()});
    }

    @Override
    public void refresh() {
        // The presenter calls this when a list or delete request terminates, so the loading
        // message closes on success and on error alike.
        hideLoading();
    }
    private void loadMeetList(){
        showLoadingWithMessage(getString(R.string.meet_querying));
        // Always asks for the first page of at most 20, so every load replaces the shown list
        // through showMeetList instead of adding to it.
        presenter.loadMeetList(0, 20);
    }

    @Override
    public void showMeetList(List<MeetData> meetList) {
        hideLoading();
        adapter.setMeetList(meetList);
    }

    @Override
    public void showListEmpty() {
        // Only dismisses loading, so the adapter keeps the list it last showed.
        hideLoading();
    }

    @Override
    public void onDeleteSuccess() {
        hideLoading();
        // Removes the stored item locally instead of reloading, then clears the selection.
        adapter.removeMeet(meetToDelete);
        meetToDelete = null;
    }

    @Override
    public void onDeleteFailed() {
        hideLoading();
        ToastUtil.showShort(this, getString(R.string.delete_fail_hint));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //create meet request code
        if (requestCode == 1 && resultCode == RESULT_OK){
            //report event
            CollectionApiUtil.reportEvent("reserved conference from message");

            // Code 1 comes from the booking screen opened in onViewClick; only RESULT_OK reloads,
            // so a cancelled booking leaves the list as it was.
            showLoadingWithMessage(getString(R.string.meet_querying));
            presenter.loadMeetList(0, 20);
        }
        //会议详情返回,刷新界面
        if (requestCode == 2 && resultCode == RESULT_OK){
            // Code 2 matches openMeetDetail, and reloading the first page picks up changes made on
            // the detail screen.
            showLoadingWithMessage(getString(R.string.meet_querying));
            presenter.loadMeetList(0, 20);
        }
    }

    public void openMeetDetail(MeetData data,int position){
        MeetDetailActivity.startForResult(this, data, 2);
    }
    public void showDeleteDialog(MeetData data, int position){
        meetToDelete = data;
        // The dialog is given no item; the choice lives in meetToDelete, which deleteMeet reads.
        DeleteFragment.newInstance().show(getSupportFragmentManager(), "delete");
    }

    public void deleteMeet(){
        showLoadingWithMessage(getString(R.string.meet_deleteing));
        // Sends the id of the item chosen by the last long click, so showDeleteDialog must have
        // run first. The second argument is a fixed "1".
        presenter.deleteMeet(meetToDelete.getId(), "1");
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(dataReceiver);
        super.onDestroy();
    }

    /**
     * Left empty: the presenter calls this once a request is subscribed, but the visible message
     * is already shown by showLoadingWithMessage before each request.
     */
    @Override public void showLoading() {
    }

    @Override public void hideLoading() {
        dismissLoading();
    }
}
