/*
 * Custom CardView that shows one meeting on the workbench, or an empty prompt, by inflating one of
 * two view stubs from view_workbench_meet_card. The constructor inflates that layout into the
 * card, rounds its corners and binds the annotated fields. setMeetData then picks a stub by
 * whether the meeting has an id, and bindMeetData fills in the details for a meeting. Clicks on
 * the details open MeetDetailActivity for the stored meeting, while the more view and the empty
 * layout's scan button open MeetMainActivity.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.meet.MeetMainActivity;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.detail.MeetDetailActivity;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.util.DensityUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ListUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;

/**
 * desc    : 会议卡片
 */

public class MeetCard extends CardView {
    /**
     * Kept for string lookups in bindMeetData.
     */
    private Context context;

    @BindView(R.id.workbench_meet_card_stub)
    ViewStub mMeetDataStub;
    @BindView(R.id.workbench_meet_empty_card_stub)
    ViewStub mMeetEmptyStub;

    private View contentView;

    private TextView titleView;
    private TextView timeView;
    private TextView addressView;
    private ImageView personalImageView;
    private TextView personalTextView;
    private TextView numberTextView;
    private TextView acceptButton;

    private TextView emptyScanButton;

    @BindView(R.id.workbench_card_meet_title_more_view)
    ImageView mMoreView;
    /**
     * Set in bindMeetData and read by the root click listener; it stays null on the empty branch.
     */
    private MeetData meetData;

    public MeetCard(Context context) {
        this(context, null);
    }

    public MeetCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // With attachToRoot true, inflate returns the root, so container is this card and
        // ButterKnife.bind finds the stubs and the more view inside it.
        View container = LayoutInflater.from(context).inflate(R.layout.view_workbench_meet_card, this, true);
        // Corner radius of 5dp, converted to pixels by DensityUtil.dp2px.
        setRadius(DensityUtil.dp2px(this.context, 5f));
        ButterKnife.bind(this, container);
    }

    public void setMeetData(MeetData data) {
        // data must be non-null, since it is dereferenced here; a meeting without an id selects
        // the empty layout. Each stub can inflate only once, so a second call on the same branch
        // fails.
        if (data.getId() != null) {
            inflateMeetContent();
            bindMeetData(data);
        } else {
            inflateEmptyView();
        }
    }

    private void inflateMeetContent() {
        contentView = mMeetDataStub.inflate();

        titleView = contentView.findViewById(R.id.workbench_card_meet_content_title_view);
        timeView = contentView.findViewById(R.id.workbench_card_meet_content_time_view);
        addressView = contentView.findViewById(R.id.workbench_card_meet_content_address_view);
        personalImageView = contentView.findViewById(R.id.workbench_card_meet_content_personal_image_view);
        personalTextView = contentView.findViewById(R.id.workbench_card_meet_content_personal_text_view);
        numberTextView = contentView.findViewById(R.id.workbench_card_meet_data_number_text_view);
        acceptButton = contentView.findViewById(R.id.workbench_card_meet_accept_button);

        acceptButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

            }
        });

        // The listener reads meetData when clicked, and bindMeetData sets it right after this
        // inflation.
        contentView.findViewById(R.id.layout_meet_root).setOnClickListener(v -> {
            if (meetData != null) {
                MeetDetailActivity.start(getContext(), meetData);
            }
        });
    }

    private void inflateEmptyView() {
        contentView = mMeetEmptyStub.inflate();

        emptyScanButton = contentView.findViewById(R.id.workbench_card_meet_empty_scan_button);

        emptyScanButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                MeetMainActivity.start(getContext());
            }
        });
    }

    @OnClick(R.id.workbench_card_meet_title_more_view)
    void onMore() {
        MeetMainActivity.start(getContext());
    }

    private void bindMeetData(MeetData data) {
        meetData = data;
        String title = data.getTopic();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // start and end times arrive as ISO-8601 strings in GMT
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The quoted 'Z' in the pattern is matched as plain text rather than parsed as a zone, so
        // GMT is set explicitly for the parsed instant.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date stDate = format.parse(data.getStime());
            Date etDate = format.parse(data.getEtime());
            // Joda's DateTime(long) uses the device's default zone, so the shown times are local:
            // a start of 01:30:00.000Z appears as 09:30 on a device eight hours ahead of GMT.
            DateTime sTime = new DateTime(stDate.getTime());
            DateTime eTime = new DateTime(etDate.getTime());

            // Builds month-day, then the weekday from DateUtil.getChineseWeekday given Joda's day
            // of week (1 for Monday to 7 for Sunday), then the start and end clock times, for
            // example ending in 09:30-11:00.
            String time = sTime.toString("MM-dd") + " " + DateUtil.getChineseWeekday(sTime.getDayOfWeek())
                    + " " + sTime.toString("HH:mm")  +"-" + eTime.toString("HH:mm");
            timeView.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String address = data.getSite();
        if (!TextUtils.isEmpty(address)) {
            addressView.setText(address);
        }

        if (data != null && !ListUtil.isEmpty(data.getMembers())) {
            // The avatar always comes from the first member.
            MeetMember member = data.getMembers().get(0);
            User user = member.getUser();
            if (user != null) {
                ImageLoader.load(user.getAvatarUrl(), personalImageView);
            }
            String name;
            int userNumber = data.getMembers().size();
            // Three or more members show the first two names joined by 、 plus
            // R.string.and_many_more; two members show both names; one shows just that name. Each
            // name falls back to the member's account when there is no user, so members A, B and C
            // give A、B followed by the suffix.
            if (userNumber > 2){
                String user1 = (data.getMembers().get(0).getUser() == null)
                        ? data.getMembers().get(0).getAccount() : data.getMembers().get(0).getUser().getName();
                String user2 = (data.getMembers().get(1).getUser() == null)
                        ? data.getMembers().get(1).getAccount() : data.getMembers().get(1).getUser().getName();

                name = user1 + "、" + user2 + context.getString(R.string.and_many_more);
            } else if (userNumber == 2) {
                String user1 = (data.getMembers().get(0).getUser() == null)
                        ? data.getMembers().get(0).getAccount() : data.getMembers().get(0).getUser().getName();
                String user2 = (data.getMembers().get(1).getUser() == null)
                        ? data.getMembers().get(1).getAccount() : data.getMembers().get(1).getUser().getName();

                name = user1 + "、" + user2;
            } else {
                name = (user == null) ? member.getAccount() : user.getName();
            }

            // The count uses the full member list size, three in that example, not just the names
            // shown.
            String count = context.getString(R.string.meet_member_count, data.getMembers().size());
            personalTextView.setText(name + count);
        }

        // The file count is hidden when there are no files, instead of showing zero.
        if (data != null && !ListUtil.isEmpty(data.getFiles())) {
            numberTextView.setVisibility(VISIBLE);
            numberTextView.setText(String.valueOf(data.getFiles().size()));
        } else {
            numberTextView.setVisibility(GONE);
        }

    }
}
