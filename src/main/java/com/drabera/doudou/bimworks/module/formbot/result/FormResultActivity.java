/*
 * Shows two tabs listing who has and who has not filled in a form. onCreate binds views, builds
 * the toolbar and tab listener, then asks SubmitPresenter for the data. The answer arrives in
 * showSubmitResult, which stores it and puts the filled or not-filled fragment into fl_container.
 * The status field drives the toolbar: in the not-filled list a right button can start selection,
 * then cancel and confirm appear, and confirm sends reminders through the NotFilledFragment held
 * as expediteCallback.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.formbot.result.data.SubmitResult;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormResultActivity extends BaseActivity implements SubmitContract.View {
    /**
     * Any value of 0 or more makes the loaded result open the not-filled tab; start sets it to 1.
     */
    private static int initialTab = -1;
    @BindView(R.id.tb_form_tablayout)
    TabLayout tabLayout;
    private ToolbarUI toolbar;
    private ExpediteInterface expediteCallback;
    private SubmitResult submitResult;
    private SubmitContract.Presenter presenter;
    private CurrentChooseStatue status;
    private String formId;
    /**
     * Number of people who have not filled in, used together with the time window to decide
     * whether the reminder button appears.
     */
    private int unSubmitCount = 0;


    /**
     * Both ends are excluded, so a test date equal to start or end gives false.
     */
    public static boolean isWithinRange(Date testDate, Date startDate, Date endDate) {

        Calendar now = Calendar.getInstance();
        now.setTime(testDate);
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);

        return now.after(start) && now.before(end);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_result);
        ButterKnife.bind(this);
        initViews();
        loadData();
        registerEventBus();
    }

    public static void start(Context context, String formId) {
        Intent intent = new Intent(context, FormResultActivity.class);
        intent.putExtra("id",formId);
        context.startActivity(intent);
        initialTab = 1;
    }

    private void initViews() {
        presenter = new SubmitPresenter(this);
        formId = getIntent().getStringExtra("id");
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setTitle(getString(R.string.formbot_people));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Before data arrives submitResult is null, so a tab change only updates the
                // toolbar and builds no fragment.
                if (tab.getPosition() == 0) {
                    if (submitResult != null) {
                        showFilledList();
                    }
                } else {
                    if (submitResult != null) {
                        showNotFilledList();
                    }
                }
                updateTabVisibility();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //点击监听
        bindClicks(toolbar.getBackImageView(), toolbar.getLeftTextView(), toolbar.getRightTextView());
    }

    /**
     * Does nothing until a list has been shown, because status starts null. NOFILL_EXPEDIT swaps
     * the back arrow for cancel and confirm texts, and HAVEFILL hides both texts.
     */
    private void updateTabVisibility() {
        if (status == null) {
            return;
        }
        switch (status) {
            case NOFILL_EXPEDIT:
                toolbar.getBackImageView().setVisibility(View.GONE);
                toolbar.setLeftText(getString(R.string.cancel));
                toolbar.setRightText(getString(R.string.sure));
                break;
            case NOFILL:
                updateNoFillView();
                break;
            case HAVEFILL:
                toolbar.getBackImageView().setVisibility(View.VISIBLE);
                toolbar.getLeftTextView().setVisibility(View.GONE);
                toolbar.getRightTextView().setVisibility(View.GONE);
                break;
        }
    }

    private void updateNoFillView() {
        toolbar.getBackImageView().setVisibility(View.VISIBLE);
        toolbar.getLeftTextView().setVisibility(View.GONE);
        // The reminder button shows only when someone is left and the clock is inside the window;
        // for example, 3 unfilled at 15:00 shows it, but at 21:00 it is hidden.
        if (unSubmitCount > 0 && isExpeditingTime()) {
            toolbar.setRightText(getString(R.string.expediting));
        } else {
            toolbar.getRightTextView().setVisibility(View.GONE);
        }
    }

    /**
     * Compares the time of day only: formatting now as HH:mm and parsing it back drops the date,
     * so all three values fall on the same day. The window runs from 10:30 to 20:00 with both ends
     * excluded, so exactly 10:30 gives false.
     */
    public boolean isExpeditingTime() {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date nowDate = null, beginTime = null, endTime = null;
        try {
            nowDate = df.parse(df.format(new Date()));
            beginTime = df.parse("10:30");
            endTime = df.parse("20:00");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWithinRange(nowDate, beginTime, endTime);
    }

    @Override
    public void onViewClick(View view) {
        if (view == toolbar.getBackImageView()) {
            finish();
        } else if (view == toolbar.getLeftTextView()) {
            // Cancel leaves selection mode without sending anything, and setSelectable(false) also
            // resets the choices.
            status = CurrentChooseStatue.NOFILL;
            updateTabVisibility();
            expediteCallback.setSelectable(false);
        } else if (view == toolbar.getRightTextView()) {
            switch (status) {
                case NOFILL_EXPEDIT:
                    //发送催办
                    status = CurrentChooseStatue.NOFILL;
                    updateTabVisibility();
                    // expedite must run before setSelectable(false), because the latter replaces
                    // the adapter's selection array and would drop the choices before they are
                    // read.
                    expediteCallback.expedite();
                    expediteCallback.setSelectable(false);
                    break;
                case NOFILL:
                    // The first press of the right text enters selection mode, and the adapter
                    // starts with every row checked.
                    status = CurrentChooseStatue.NOFILL_EXPEDIT;
                    updateTabVisibility();
                    expediteCallback.setSelectable(true);
                    break;
            }
        }
    }

    private void loadData() {
        // hideLoading here shows the loading dialog with the fetching message; refresh dismisses
        // it when the request ends.
        hideLoading();
        presenter.loadSubmits(formId);
    }

    private void showFilledList() {
        status = CurrentChooseStatue.HAVEFILL;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, FilledFragment.newInstance(submitResult));
        transaction.commit();
    }

    private void showNotFilledList() {
        status = CurrentChooseStatue.NOFILL;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Kept as the callback so toolbar clicks reach this fragment; each switch to this tab
        // replaces it with a new instance.
        expediteCallback = NotFilledFragment.newInstance(submitResult, formId);
        transaction.replace(R.id.fl_container, (NotFilledFragment) expediteCallback);
        transaction.commit();
    }

    @Override
    public void hideLoading() {
        showLoadingWithMessage(getString(R.string.geting_data));
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    public void showSubmitResult(SubmitResult submitResult) {
        refresh();
        if (submitResult != null) {
            // Stored before tab 1 is selected, so the tab listener, which skips null data, can
            // build the list.
            this.submitResult = submitResult;
            unSubmitCount = submitResult.getUnSubmits() == null ? 0 : submitResult.getUnSubmits().size();
            if (initialTab >= 0) {
                tabLayout.getTabAt(1).select();
                showNotFilledList();
                updateNoFillView();
            } else {
                showFilledList();
            }
            // Tab labels end with the count in parentheses, and a null list counts as 0.
            tabLayout.getTabAt(0).setText("已填(" + (submitResult.getSubmits() == null ? 0 : submitResult.getSubmits().size()) + ")");
            tabLayout.getTabAt(1).setText("未填(" + unSubmitCount + ")");
        }
    }

    @Override
    public void showLoadError() {
        tabLayout.getTabAt(0).setText("已填(0)");
        tabLayout.getTabAt(1).setText("未填(0)");
        refresh();
    }

    public enum CurrentChooseStatue {HAVEFILL, NOFILL, NOFILL_EXPEDIT}
}
