/*
 * Hosts the meeting-room screen: a FragmentTabHost holding MeetRoomFragment and OrderMeetFragment,
 * a toolbar, and an add button that opens a menu for an instant meeting or a reservation. start
 * opens the screen on a chosen tab through the pageId extra. Clicks go through onViewClick, which
 * flips menuOpen and repaints the button and the overlay from it. A successful result from
 * OrderMeetActivity switches to the second tab. MeetInfoEvent posts join a meeting only when
 * isWindowFocused returns true.
 */
package com.drabera.doudou.bimworks.module.meet.meetRoom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.event.MeetInfoEvent;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.OrderMeetFragment;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetActivity;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;

import org.greenrobot.eventbus.Subscribe;

public class MeetRoomActivity extends BaseActivity {
    @BindView(R.id.iv_add)
    ImageView mAdd;
    @BindView(R.id.ll_control_size)
    LinearLayout mControlSize;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.rl_voice_meet)
    RelativeLayout mCreatInstantMeet;
    @BindView(R.id.rl_reserver_meet)
    RelativeLayout mCreatReserverMeet;
    @BindView(R.id.tab_host)
    FragmentTabHost tabHost;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.ll_moremeet)
    LinearLayout mMoreMeet;
    private LayoutInflater inflater;
    /**
     * True while the add menu and its dark overlay are shown. Only toggleMenu changes it, and the
     * two update methods repaint from it.
     */
    boolean menuOpen = false;

    /**
     * Entry i here pairs with entry i of tabTitles, so both arrays need the same length and order.
     * The index is also the tab number used by pageId and onActivityResult.
     */
    private Class[] tabClasses = new Class[]{
            MeetRoomFragment.class,
            OrderMeetFragment.class
    };
    private String[] tabTitles = new String[]{"即时会议", "预约会议"};

    /**
     * page is the tab index shown first: 0 selects the first tab, 1 the second.
     */
    public static void start(Context context, int page) {
        Intent meetRoomInten = new Intent(context, MeetRoomActivity.class);
        meetRoomInten.putExtra("pageId", page);
        context.startActivity(meetRoomInten);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_room_new);
        ButterKnife.bind(this);
        registerEventBus();
        // The inflater must exist before initViews, because createTabView uses it while the tabs
        // are added.
        inflater = LayoutInflater.from(this);
        initViews();
    }


    private void initViews() {
        bindClicks(mBack, mAdd, mCreatInstantMeet, mCreatReserverMeet, mControlSize);
        // setup has to come before addTab; tab fragments are placed in the realcontent container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realcontent);
        for (int i = 0; i < tabClasses.length; i++) {
            // The tab tag is the title string, which onTabChanged later receives as tabId.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
            Bundle bundle = new Bundle();
            tabHost.addTab(tabSpec, tabClasses[i], bundle);
        }
        tabHost.getTabWidget().setDividerDrawable(null);
        // A missing extra falls back to the first tab. Indicators are repainted right here because
        // the change listener is attached only afterwards.
        tabHost.setCurrentTab(getIntent().getIntExtra("pageId", 0));
        updateTabIndicators();
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTabIndicators();
            }
        });
        mTitle.setText(getString(R.string.meet_room));
        mBack.setVisibility(View.VISIBLE);
        // Matches the closed-menu state, since menuOpen starts false.
        mControlSize.setClickable(false);
    }

    /**
     * Walks the tab views built by createTabView. It colours the selected tab's title and shows
     * its indicator view, and greys the title and hides the indicator on every other tab.
     */
    private void updateTabIndicators() {
        final TabWidget tabWidget = tabHost.getTabWidget();
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            View view = tabWidget.getChildAt(i);
            TextView title = (TextView) view.findViewById(R.id.tv_meet_name);
            TextView count = (TextView) view.findViewById(R.id.tv_meet_count);
            View indicator = view.findViewById(R.id.view_indicator);
            if (tabHost.getCurrentTab() == i) {
                title.setTextColor(getResources().getColor(R.color.color_meet_room_indicator));
                indicator.setVisibility(View.VISIBLE);
            } else {
                title.setTextColor(getResources().getColor(R.color.color_meet_room_indicator_false));
                indicator.setVisibility(View.GONE);
            }
        }
    }


    private View createTabView(int position) {
        // Inflated without a parent; the tab host attaches the indicator view when the tab is
        // added.
        View card = inflater.inflate(R.layout.meet_room_tab_item, null);
        TextView meetName = (TextView) card.findViewById(R.id.tv_meet_name);
        meetName.setText(tabTitles[position]);
        return card;
    }

    /**
     * A single handler for every view passed to bindClicks in initViews.
     */
    @Override
    public void onViewClick(View v) {
        if (v == mBack) {
            finish();
        } else if (v == mAdd) {
            toggleMenu();
        } else if (v == mCreatInstantMeet) {
            // Closes the menu before acting, so it is not still open when the user returns.
            toggleMenu();
            ConferenceService.checkMeetInTalk(this);
        } else if (v == mCreatReserverMeet) {
            toggleMenu();
            // 110 is the request code that onActivityResult matches to show the second tab.
            OrderMeetActivity.startForResult(this, 110);
        } else if (v == mControlSize) {
            // Tapping the overlay closes an open menu; while the menu is closed, the tap does
            // nothing.
            if (menuOpen) {
                toggleMenu();
            }
        }
    }

    /**
     * Flips the state first, then repaints the button and the overlay from the new value.
     */
    private void toggleMenu() {
        menuOpen = !menuOpen;
        updateAddButton();
        updateMenuVisibility();
    }

    private void updateAddButton() {
        if (menuOpen) {
            mAdd.setBackgroundResource(R.drawable.icon_close_float_btn);
        } else {
            mAdd.setBackgroundResource(R.drawable.xinjian_rili);
        }
    }

    private void updateMenuVisibility() {
        if (menuOpen) {
            mMoreMeet.setVisibility(View.VISIBLE);
            mControlSize.setClickable(true);
            // A translucent black scrim while open; the closed colour has zero alpha, so nothing
            // shows.
            mControlSize.setBackgroundColor(Color.parseColor("#cc000000"));
        } else {
            mMoreMeet.setVisibility(View.GONE);
            mControlSize.setClickable(false);
            mControlSize.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }
    }

    @Subscribe
    public void onMeetInfoEvent(MeetInfoEvent event) {
        // Drops the event whenever isWindowFocused returns false.
        if (!isWindowFocused()) {
            return;
        }
        event.joinMeet(this, null, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1 hands the returned intent to MeetUtil.launchInstantConference.
            case 1:
                MeetUtil.launchInstantConference(this, data);
                break;
            case 110:
                CollectionApiUtil.reportEvent("reserved conference from message");
                // After a successful reservation, the second tab, which holds OrderMeetFragment,
                // is brought to the front.
                if (tabHost.getCurrentTab() != 1){
                    tabHost.setCurrentTab(1);
                }
                break;
        }
    }
}
