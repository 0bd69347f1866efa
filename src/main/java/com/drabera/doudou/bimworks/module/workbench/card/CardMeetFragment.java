/*
 * Workbench card fragment for a meeting. After its view is created it builds a CardMeetPresenter
 * and starts a load, and the showMeetData callback picks which of two view stubs to inflate.
 * Non-null data inflates the meeting layout, looks up its child views and fills them in
 * bindMeetData; null data inflates the empty layout instead. The child view fields stay null until
 * their stub is inflated.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.hnaresearch.BaseFragment;

import org.joda.time.DateTime;

public class CardMeetFragment extends BaseFragment implements CardMeetContract.View {
    /**
     * Stub for the meeting details layout; inflateMeetContent replaces it with its inflated
     * content.
     */
    @BindView(R.id.workbench_meet_card_stub)
    ViewStub mMeetDataStub;
    @BindView(R.id.workbench_meet_empty_card_stub)
    ViewStub mMeetEmptyStub;

    private CardMeetContract.Presenter presenter;

    /**
     * Root of whichever stub was inflated last; child views are looked up under it.
     */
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

    @Override
    public int getLayoutId() {
        return R.layout.view_workbench_meet_card;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initPresenter();
    }

    private void initPresenter() {
        presenter = new CardMeetPresenter(this);

        // The load starts right after the presenter is built, so every view creation issues a new
        // request.
        presenter.loadData();
    }

    @Override
    public void showMeetData(MeetData data) {
        if (data != null) {
            inflateMeetContent();
            bindMeetData(data);
        } else {
            inflateEmptyView();
        }
    }

    private void inflateMeetContent() {
        // ViewStub.inflate swaps the stub for its layout in the parent, so each stub inflates only
        // once and a second showMeetData call for the same branch fails.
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
    }

    private void inflateEmptyView() {
        contentView = mMeetEmptyStub.inflate();

        emptyScanButton = contentView.findViewById(R.id.workbench_card_meet_empty_scan_button);

        emptyScanButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {

            }
        });
    }

    /**
     * Must run after inflateMeetContent, since every view it writes is found there.
     */
    private void bindMeetData(MeetData data) {
        String title = data.getTopic();
        // An empty topic leaves the title view with whatever text the layout gave it; the same
        // holds for an empty site.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        DateTime start = data.getStart();
        DateTime end = data.getEnd();
        if (start != null && end != null) {
            // The start prints date and time and the end prints only its time, so a meeting from
            // 14:00 to 15:30 ends its text with 14:00-15:30.
            String time = start.toString("yyyy-MM-dd HH:mm") + "-" + end.toString("HH:mm");
            timeView.setText(time);
        } else {
            timeView.setText("");
        }

        String address = data.getSite();
        if (!TextUtils.isEmpty(address)) {
            addressView.setText(address);
        }

        if (data.getMembers() != null && !data.getMembers().isEmpty()) {
            // Only the first member supplies the avatar and name, while the count formatted by
            // R.string.meet_member_count uses the size of the whole list.
            MeetMember member = data.getMembers().get(0);
            User user = member.getUser();
            String name = null;
            if (user != null) {
                ImageLoader.load(user.getAvatarUrl(), personalImageView);
                name = user.getName();
            }
            String count = getString(R.string.meet_member_count, data.getMembers().size());
            personalTextView.setText(name + count);
        }

        // With no file list, the number view keeps its previous text.
        if (data.getFiles() != null) {
            numberTextView.setText(String.valueOf(data.getFiles().size()));
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refresh() {

    }

    @OnClick(R.id.workbench_card_meet_title_more_view)
    void onMore() {

    }
}
