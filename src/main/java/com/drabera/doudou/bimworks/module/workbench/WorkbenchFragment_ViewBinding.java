/*
 * Assigns the workbench fragment's view fields from their layout ids when constructed with the
 * fragment and a view tree, and sets every one of those fields back to null in unbind. Each lookup
 * fails at bind time if an id is missing or the view has another type, so the layout and the
 * fragment's fields must change together. After unbind these fields are null.
 */
package com.drabera.doudou.bimworks.module.workbench;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.workbench.mircoapp.DotView;
import com.drabera.doudou.bimworks.widget.chart.DecoView;
import com.drabera.doudou.bimworks.widget.scalinglayout.ScalingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkbenchFragment_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind; null means unbind has already run.
   */
  private WorkbenchFragment target;

  @UiThread
  public WorkbenchFragment_ViewBinding(WorkbenchFragment target, View source) {
    this.target = target;

    // Field names and id names differ in places, such as mTvProgressDoing bound to
    // tv_shunli_progress and mCalendarEventCount bound to tv_daiban_count. Renaming either side
    // must keep each pairing as written here.
    target.mTvEventCount = Utils.findRequiredViewAsType(source, R.id.tv_event_count, "field 'mTvEventCount'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mLayoutCallEventAnim = Utils.findRequiredViewAsType(source, R.id.layout_call_event_anim, "field 'mLayoutCallEventAnim'", LinearLayout.class);
    // toolbarDivider and the other lookups without a class argument stay typed as plain View, so
    // no type check applies to them.
    target.toolbarDivider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'toolbarDivider'");
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_chart, "field 'mCardView'", CardView.class);
    target.mRvCalendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar_events, "field 'mRvCalendar'", RecyclerView.class);
    target.mTvCalendarMore = Utils.findRequiredViewAsType(source, R.id.tv_calendar_more, "field 'mTvCalendarMore'", TextView.class);
    target.mTvMeeting = Utils.findRequiredViewAsType(source, R.id.tv_meeting, "field 'mTvMeeting'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'mChart'", DecoView.class);
    target.mTvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title_left, "field 'mTvTitleLeft'", TextView.class);
    // layoutCalendarContent and layoutCalendarEmpty are separate views, both required to exist
    // even if only one is shown at a time.
    target.layoutCalendarContent = Utils.findRequiredView(source, R.id.layout_calendar_content, "field 'layoutCalendarContent'");
    target.mLayoutAction = Utils.findRequiredView(source, R.id.footer_action_layout, "field 'mLayoutAction'");
    target.mTvProgressDoing = Utils.findRequiredViewAsType(source, R.id.tv_shunli_progress, "field 'mTvProgressDoing'", TextView.class);
    // mLayoutFooter needs the app's ScalingLayout and mChart needs its DecoView; a different tag
    // in the layout makes binding fail.
    target.mLayoutFooter = Utils.findRequiredViewAsType(source, R.id.layout_scaling, "field 'mLayoutFooter'", ScalingLayout.class);
    target.mTvCallWorkbenchEvent = Utils.findRequiredViewAsType(source, R.id.tv_call_workbench_event, "field 'mTvCallWorkbenchEvent'", TextView.class);
    target.mLayoutOfficeTitle = Utils.findRequiredView(source, R.id.layout_office_app_label, "field 'mLayoutOfficeTitle'");
    // The app pager is a support ViewPager found under the generic id pager.
    target.mVpApp = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mVpApp'", ViewPager.class);
    // This refresh container uses the SmartRefreshLayout library type, unlike the
    // MaterialRefreshLayout used by the member-list screen.
    target.mPunchRefreshLayout = Utils.findRequiredViewAsType(source, R.id.punch_refresh_layout, "field 'mPunchRefreshLayout'", SmartRefreshLayout.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvProcessDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay_progress, "field 'mTvProcessDelay'", TextView.class);
    target.mTvMoreItem = Utils.findRequiredViewAsType(source, R.id.tv_more_item, "field 'mTvMoreItem'", TextView.class);
    target.mOfficeAppCard = Utils.findRequiredViewAsType(source, R.id.card_micro_app, "field 'mOfficeAppCard'", CardView.class);
    target.mAnimLayout = Utils.findRequiredViewAsType(source, R.id.layout_event_anim, "field 'mAnimLayout'", LinearLayout.class);
    target.mTvAnimateLabel = Utils.findRequiredViewAsType(source, R.id.tv_workbench_event, "field 'mTvAnimateLabel'", TextView.class);
    target.mLayoutCalendarEmpty = Utils.findRequiredView(source, R.id.layout_calendar_empty, "field 'mLayoutCalendarEmpty'");
    // dvShow must be the DotView from the mircoapp package.
    target.dvShow = Utils.findRequiredViewAsType(source, R.id.dv_show, "field 'dvShow'", DotView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mChartLayout = Utils.findRequiredViewAsType(source, R.id.chart_layout, "field 'mChartLayout'", RelativeLayout.class);
    target.ivAnimAlarm = Utils.findRequiredViewAsType(source, R.id.iv_alarm, "field 'ivAnimAlarm'", ImageView.class);
    // The id is spelled layout_chart_center_cout while the field says Count. Both spellings must
    // stay as they are to match the layout and the fragment.
    target.mLayoutChartCenterCount = Utils.findRequiredView(source, R.id.layout_chart_center_cout, "field 'mLayoutChartCenterCount'");
    target.mCalendarEventCount = Utils.findRequiredViewAsType(source, R.id.tv_daiban_count, "field 'mCalendarEventCount'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.punch_header, "field 'mHeader'", ImageView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    target.mTvProgressFinish = Utils.findRequiredViewAsType(source, R.id.tv_wancheng_progress, "field 'mTvProgressFinish'", TextView.class);
    // iv_switcher is the last required lookup; any id added to the layout for a new field also
    // needs a line here.
    target.mIvSwitcher = Utils.findRequiredViewAsType(source, R.id.iv_switcher, "field 'mIvSwitcher'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbenchFragment target = this.target;
    // A second unbind throws because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset here. A field added above needs a matching
    // line in this list, or the fragment keeps a stale view.
    target.mTvEventCount = null;
    target.mTvDay = null;
    target.mLayoutCallEventAnim = null;
    target.toolbarDivider = null;
    target.mCardView = null;
    target.mRvCalendar = null;
    target.mTvCalendarMore = null;
    target.mTvMeeting = null;
    target.mChart = null;
    target.mTvTitleLeft = null;
    target.layoutCalendarContent = null;
    target.mLayoutAction = null;
    target.mTvProgressDoing = null;
    target.mLayoutFooter = null;
    target.mTvCallWorkbenchEvent = null;
    target.mLayoutOfficeTitle = null;
    target.mVpApp = null;
    target.mPunchRefreshLayout = null;
    target.mTvMonth = null;
    target.mTvProcessDelay = null;
    target.mTvMoreItem = null;
    target.mOfficeAppCard = null;
    target.mAnimLayout = null;
    target.mTvAnimateLabel = null;
    target.mLayoutCalendarEmpty = null;
    target.dvShow = null;
    target.mTvTitle = null;
    target.mChartLayout = null;
    target.ivAnimAlarm = null;
    target.mLayoutChartCenterCount = null;
    target.mCalendarEventCount = null;
    target.mHeader = null;
    target.mTvRemind = null;
    target.mTvProgressFinish = null;
    target.mIvSwitcher = null;
  }
}
