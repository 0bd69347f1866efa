/*
 * Shows a slide-in banner about a conference, with wording chosen by the notice's InfoType, and
 * closes itself once the banner is dismissed. launch wraps an OrderMeetNotice into the intent, and
 * both onCreate and onNewIntent call refreshNotice to unwrap it. refreshNotice shows the notice
 * only while its start time is still ahead; otherwise it schedules the close. Every close path
 * (upward swipe, either button, back key) first runs the out animation through
 * setNoticeVisibility(View.GONE). finishDelayed then ends the activity half a second later with no
 * window transition. The details button uses the conferenceId kept from the last notice shown.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.data.InfoType;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData;
import com.drabera.doudou.bimworks.module.meet.detail.MeetDetailActivity;
import com.drabera.doudou.bimworks.util.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.parceler.Parcels;

public class OrderMeetNoticeActivity
    extends BaseActivity
    implements View.OnTouchListener
{
    @BindView(R.id.ll_meet_content)
    LinearLayout llMeetContent;
    @BindView(R.id.team_notice_view)
    LinearLayout teamNoticeView;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_meet_hint)
    TextView tvMeetHint;
    @BindView(R.id.tv_meet_type)
    TextView tvMeetType;
    @BindView(R.id.tv_team_address)
    TextView tvTeamAddress;
    @BindView(R.id.tv_team_data)
    TextView tvTeamData;
    @BindView(R.id.tv_team_time)
    TextView tvTeamTime;
    @BindView(R.id.tv_team_title)
    TextView tvTeamTitle;
    @BindView(R.id.tv_team_toinfo)
    TextView tvTeamToinfo;
    /**
     * Set only by showNotice, so it stays null if no notice was shown before the details button is
     * clicked.
     */
    private String conferenceId;
    /**
     * The y of the last ACTION_DOWN on the banner, in the banner's own coordinates. onTouch
     * measures the swipe from it.
     */
    private int touchDownY = 0;

    /**
     * The extra key "conferenceEvent" must match the one refreshNotice unwraps.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
     */
    public static void launch(Context context, OrderMeetNotice notice) {
        Intent intent = new Intent(context, com.drabera.doudou.bimworks.module.meet.order.OrderMeetNoticeActivity.class);
        intent.putExtra("conferenceEvent", Parcels.wrap(notice));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordermeet_notice);
        // Suppresses the window enter transition; the banner's own animation provides the visible
        // motion instead.
        overridePendingTransition(0, 0);
        ButterKnife.bind(this);
        // Clicks on the details and close views are routed to onViewClick.
        bindClicks(new View[] { tvTeamToinfo, tvClose });
        teamNoticeView.setOnTouchListener(this);
        refreshNotice();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent in refreshNotice return the new notice
        // instead of the one that first opened the screen.
        setIntent(intent);
        refreshNotice();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Chooses between showing the notice and closing. A missing notice closes at once. When the
     * start time cannot be parsed or has passed, the screen closes only if no banner is currently
     * on screen, so an already shown notice stays up.
     */
    private synchronized void refreshNotice() {
        OrderMeetNotice notice = Parcels.unwrap(getIntent().getParcelableExtra("conferenceEvent"));
        if (notice == null) {
            finishDelayed();
        } else if (isUpcoming(parseUtcTime(notice.info.stime), parseUtcTime(notice.info.etime))) {
            // 0 is View.VISIBLE. A banner already on screen is first animated out, then back in,
            // so each new notice slides in again.
            if (teamNoticeView.getVisibility() == 0) {
                setNoticeVisibility(View.GONE);
            }
            setNoticeVisibility(View.VISIBLE);
            showNotice(notice);
        } else {
            if (teamNoticeView.getVisibility() == View.GONE) {
                finishDelayed();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for ACTION_DOWN keeps this listener receiving the rest of the gesture,
        // including the ACTION_UP below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = (int) event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int upY = (int) event.getY();
            int height = teamNoticeView.getHeight();
            int distance = touchDownY - upY;
            // The close threshold is an upward drag of more than a fifth of the banner height. For
            // example, with height 400 the threshold is 80: a touch down at y 300 and up at 200
            // gives a distance of 100 and closes, while a downward drag gives a negative distance
            // and never closes.
            if (distance > 0.2 * height) {
                setNoticeVisibility(View.GONE);
                finishDelayed();
            }
        }
        return false;
    }

    private void setNoticeVisibility(int visibility) {
        // Visibility 0 (VISIBLE) picks the slide-in animation, and any other value picks the
        // slide-out.
        Animation anim = AnimationUtils.loadAnimation(this, visibility == 0 ? R.anim.anim_top_in : R.anim.anim_top_out);
        teamNoticeView.startAnimation(anim);
        teamNoticeView.setVisibility(visibility);
    }

    /**
     * Fills the banner from the notice's type and conference info. The time line is built by
     * formatTimeRange, which yields an empty text when either time fails to parse.
     */
    public void showNotice(OrderMeetNotice conferenceEvent) {
        if (conferenceEvent != null) {
            InfoType infoType = conferenceEvent.type;
            ConferenceData.Info conferenceInfo = conferenceEvent.info;
            conferenceId = conferenceInfo.getId();
            Date stime = parseUtcTime(conferenceInfo.stime);
            Date etime = parseUtcTime(conferenceInfo.etime);
            StringBuilder timeBuilder = formatTimeRange(stime, etime);
            // Each case sets the heading, title and hint, then shows or hides the time, address
            // and remark rows.
            switch (infoType) {
                case CONF_CARD:
                    tvMeetType.setText(R.string.meet_type_notice);
                    tvTeamTitle.setText(conferenceInfo.conftp);

                    tvMeetHint.setVisibility(View.GONE);
                    llMeetContent.setVisibility(View.VISIBLE);

                    String timeHint =  getString(R.string.meet_time_hint) + timeBuilder;
                    tvTeamTime.setVisibility(View.VISIBLE);
                    tvTeamTime.setText(timeHint);

                    //show site
                    tvTeamAddress.setVisibility(View.VISIBLE);
                    tvTeamAddress.setText(getString(R.string.meet_address_hint) + conferenceInfo.site);
                    //hide remark
                    tvTeamData.setVisibility(View.GONE);
                    break;
                case CONF_MODIFY:
                    // Stores a true flag under the key getId() + "_" + conferenceId.
                    PrefUtil.create(this).putBoolean(AppManager.getInstance().getId() + "_" + conferenceId, true);
                    String updateStatus = conferenceInfo.getUpdateStatus();
                    // updateStatus is used only when it has exactly five characters. Any other
                    // length, or an empty value, gives a null array, and then the time, address
                    // and remark rows keep whatever an earlier notice left in them.
                    char[] statusArray = TextUtils.isEmpty(updateStatus) || updateStatus.length() != 5 ? null : updateStatus.toCharArray();
                    tvMeetType.setText(R.string.meet_type_update);
                    tvTeamTitle.setText(conferenceInfo.conftp);

                    tvMeetHint.setVisibility(View.GONE);
                    llMeetContent.setVisibility(View.VISIBLE);

                    if (statusArray != null) {
                        //time
                        if (statusArray[1] == '1') {
                            tvTeamTime.setVisibility(View.VISIBLE);
                            tvTeamTime.setText(getString(R.string.meet_time_up_hint) + timeBuilder);
                        } else {
                            //time
                            if (statusArray[0] == '1' || TextUtils.equals("00000", updateStatus)) {
                                tvTeamTime.setText(getString(R.string.meet_time_hint) + timeBuilder);
                            } else {
                                tvTeamTime.setVisibility(View.GONE);
                            }
                        }

                        //site
                        if (statusArray[2] == '1') {
                            tvTeamAddress.setVisibility(View.VISIBLE);
                            tvTeamAddress.setText(getString(R.string.meet_address_up_hint) + conferenceInfo.site);
                        } else {
                            //site
                            if (statusArray[0] == '1' || TextUtils.equals("00000", updateStatus)) {
                                tvTeamAddress.setVisibility(View.VISIBLE);
                                tvTeamAddress.setText(getString(R.string.meet_address_hint) + conferenceInfo.site);
                            } else {
                                tvTeamAddress.setVisibility(View.GONE);
                            }
                        }

                        //remark
                        if (statusArray[4] == '1') {
                            tvTeamData.setVisibility(View.VISIBLE);
                            tvTeamData.setText(R.string.meet_data_change_hint);
                        } else {
                            tvTeamData.setVisibility(View.GONE);
                        }
                    }
                    break;
                // CONF_ORDER_STATUS and CONF_ORDER_OTHER share one layout: a reminder heading, a
                // fixed hint, and the time and site.
                case CONF_ORDER_STATUS:
                case CONF_ORDER_OTHER:
                    tvMeetType.setText(R.string.meet_type_remind);
                    tvTeamTitle.setText(conferenceInfo.conftp);

                    tvMeetHint.setVisibility(View.VISIBLE);
                    tvMeetHint.setText(R.string.meet_hint_str);
                    llMeetContent.setVisibility(View.VISIBLE);

                    String timeStr =  getString(R.string.meet_time_hint) + timeBuilder;
                    tvTeamTime.setVisibility(View.VISIBLE);
                    tvTeamTime.setText(timeStr);

                    //show site
                    tvTeamAddress.setVisibility(View.VISIBLE);
                    tvTeamAddress.setText(getString(R.string.meet_address_hint) + conferenceInfo.site);
                    //hide remark
                    tvTeamData.setVisibility(View.GONE);
                    break;
                case CONF_CANCEL:
                    tvMeetType.setText(R.string.meet_type_cancel);
                    tvTeamTitle.setText(conferenceInfo.conftp);

                    tvMeetHint.setVisibility(View.VISIBLE);
                    // The cancel hint is the cause prefixed by the reason label, or the default
                    // cancelled text when no cause was sent. The time and site block is hidden.
                    if (TextUtils.isEmpty(conferenceInfo.getCause())) {
                        tvMeetHint.setText(R.string.meet_type_canceled);
                    } else {
                        tvMeetHint.setText(getString(R.string.meet_cancel_reason) + conferenceInfo.getCause());
                    }
                    llMeetContent.setVisibility(View.GONE);
                    break;
                // A type with no case here closes the activity at once, without the delayed close
                // or the out animation.
                default:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onViewClick(View view) {
        if (view == tvTeamToinfo) {
            MeetDetailActivity.startWithId(this, conferenceId);
        }
        setNoticeVisibility(View.GONE);
        finishDelayed();
    }

    /**
     * Upcoming means both times parsed and the start is later than now; the end time is checked
     * for presence only.
     */
    private boolean isUpcoming(Date stime, Date etime) {
        Date now = new Date();
        return stime != null && etime != null && stime.after(now);
    }

    /**
     * The trailing Z of a UTC timestamp such as "...T08:30:00.000Z" becomes " UTC", giving
     * "...T08:30:00.000 UTC", which the pattern's zone field accepts. Empty input or any parse
     * failure yields null.
     */
    private static Date parseUtcTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            time = time.replace("Z", " UTC");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
            try {
                return sdf.parse(time);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Formats both times in the device's default zone and locale as "MM-dd", full weekday name and
     * "HH:mm". When both fall on the same day, only the end's clock time is appended. For example,
     * a start at 09:00 and an end at 10:30 on one day give the start text followed by "-10:30". A
     * null time gives an empty builder.
     */
    private StringBuilder formatTimeRange(Date stime, Date etime) {
        StringBuilder timeBuilder = new StringBuilder();
        if (stime != null && etime != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd EEEE HH:mm");
            String sbTime = dateFormat.format(stime);
            String ebTime = dateFormat.format(etime);
            timeBuilder.append(sbTime);
            // Splitting on spaces gives three parts: date, weekday and clock time. Index 0 is
            // compared to detect the same day, and index 2 is the end's clock time.
            String[] sArr = sbTime.split(" ");
            String[] eArr = ebTime.split(" ");
            // If the end text does not split into three parts, the full end text is appended
            // rather than indexing a part that may not exist.
            if (sArr == null || eArr == null || eArr.length <= 2) {
                timeBuilder.append("-");
                timeBuilder.append(ebTime);
            } else {
                // start date == end date, only show the time in the second half
                if (TextUtils.equals(sArr[0], eArr[0])) {
                    timeBuilder.append("-").append(eArr[2]);
                } else {
                    timeBuilder.append("-").append(ebTime);
                }
            }
        }
        return timeBuilder;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same animated, delayed close as the other paths. super.onKeyDown
        // is not called for back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setNoticeVisibility(View.GONE);
            finishDelayed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The 500 ms delay gives the slide-out animation time to play before finish. Calling
     * overridePendingTransition(0, 0) right after finish removes the window exit transition.
     */
    private void finishDelayed() {
        new Handler().postDelayed(() -> {
            finish();
            overridePendingTransition(0, 0);
        }, 500L);
    }
}
