/*
 * Lets the user reserve a new audio meeting or edit an existing one, gathering members, topic,
 * place, start and end times and attached files, then handing a MeetRequestData to the presenter.
 * onCreate binds the views, wires the listeners in initViews and then prefills from a parcelled
 * MeetData when one was passed in, which switches the screen into edit mode. Times come either
 * from picker dialogs, checked by checkStartTime and checkEndTime, or from a booking light app
 * whose result arrives in onActivityResult. Members and files come back from child activities
 * under request codes 1 and 2. submitMeet runs validateInput and buildRequestData, and the
 * presenter reports the outcome through the show* callbacks, which close the screen on success.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingPhoneArgs;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetDetailItem;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.AppMarketGetDetailRequest;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.OpenLightAppHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.UserWebServer;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetFile;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetType;
import com.drabera.doudou.bimworks.module.meet.data.MeetWeiAppData;
import com.drabera.doudou.bimworks.module.meet.upload.UploadActivtiy;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.PickerViewUtils;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Acts as the contract view for OrderMeetPresenter and as the click listener of the member grid.
 * Its fields startMillis, endMillis, meetId and selectedFiles carry the form state between
 * pickers, child-activity results and submission.
 */
public class OrderMeetActivity extends BaseActivity implements OrderMeetContract.View, OnItemClickListener
{

    private OrderMeetContract.Presenter mPresenter;

    @BindView(R.id.et_order_meet_content)
    EditText meetContentEditText;

    @BindView(R.id.et_order_meet_place)
    EditText meetPlaceEditText;

    @BindView(R.id.tv_date_start)
    TextView startDateTv;

    @BindView(R.id.tv_date_end)
    TextView endDateTv;

    @BindView(R.id.tv_meet_start_time)
    TextView meetStartTimeHintTv;

    @BindView(R.id.tv_meet_end_time)
    TextView meetEndTimeHintTv;

    @BindView(R.id.cib_meet_create)
    TextView meetCreate;


    @BindView(R.id.ll_date_time_start)
    LinearLayout ll_start;

    @BindView(R.id.ll_date_time_end)
    LinearLayout ll_end;

    @BindView(R.id.iv_order_meet_place)
    ImageView meetPlace;

    @BindView(R.id.rl_meet_start_time_layout)
    LinearLayout meetStartTimeLayout;

    @BindView(R.id.rl_meet_end_time_layout)
    LinearLayout meetEndTimeLayout;

    @BindView(R.id.rv_order_meet_recycler_view)
    RecyclerView meetRecyclerView;

    private MeetMemberAdapter memberAdapter;

    @BindView(R.id.tv_time_start)
    TextView startTimeTv;


    @BindView(R.id.swipe_refresh_order_meet)
    SwipeRefreshLayout swipeRefreshLayout;

    private InputMethodManager imm;

    /**
     * Epoch millis of the chosen start; 0 means no start has been picked yet, and the validators
     * and the end picker test for that value.
     */
    private long startMillis = 0;

    /**
     * Epoch millis of the chosen end; 0 means unset, in the same way as startMillis.
     */
    private long endMillis = 0;

    @BindView(R.id.tv_time_count_meet)
    TextView meetTimeCountTv;

    @BindView(R.id.rl_meet_data_layout)
    RelativeLayout meetDataLayout;

    @BindView(R.id.tv_meet_data)
    TextView meetDataTextView;

    /**
     * Stays null until the upload screen returns a list, so buildRequestData and countChangedFiles
     * can tell "files untouched" apart from "files set to an empty list".
     */
    private List<FileModel> selectedFiles = null;

    /**
     * Users preselected in the contact picker while the grid is still empty; loadMeetData fills it
     * from an edited meeting's members.
     */
    private List<User> selectedUsers = new ArrayList<>();

    @BindView(R.id.tv_time_end)
    TextView endTimeTv;


    /**
     * Opens the screen in create mode; the caller receives RESULT_OK after a successful create or
     * edit.
     */
    public static void startForResult(Activity act, int reqCode)
    {
        Intent i = new Intent(act, OrderMeetActivity.class);
        act.startActivityForResult(i, reqCode);
    }

    public static void startForResult(Fragment fragment, int reqCode)
    {
        Intent i = new Intent(fragment.getActivity(), OrderMeetActivity.class);
        fragment.startActivityForResult(i, reqCode);
    }

    /**
     * Opens the screen in edit mode: the wrapped MeetData under the MEET_DATA extra is what
     * loadMeetData detects to prefill the form and relabel the toolbar.
     */
    public static void startWithMeetData(Activity act, MeetData data)
    {
        Intent i = new Intent(act, OrderMeetActivity.class);
        i.putExtra("com.drabera.doudou.bimworks.module.meet.order.MEET_DATA", Parcels.wrap(data));
        act.startActivity(i);
    }

    private MeetData meetData;

    /**
     * Id of the meeting booked in the light app. It is set from an edited meeting's minfo or from
     * the light app's result, and once set, taps on the time rows reopen the light app instead of
     * a picker.
     */
    private String meetId;

    private ToolbarUI toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_meet);
        ButterKnife.bind(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // initViews must run before loadMeetData, because loadMeetData uses the toolbar and
        // memberAdapter that initViews creates.
        initViews();

        loadMeetData();
    }

    /**
     * Without the extra it only resets the file count to 0. With it, it copies topic, site, times,
     * file count and members into the views and the millis fields.
     */
    private void loadMeetData()
    {
        if(getIntent().getParcelableExtra("com.drabera.doudou.bimworks.module.meet.order.MEET_DATA") != null)
        {
            meetData = Parcels.unwrap(getIntent()
                    .getParcelableExtra("com.drabera.doudou.bimworks.module.meet.order.MEET_DATA"));
            selectedUsers = MeetUtil.extractUsers(meetData.getMembers());
            meetContentEditText.setText(meetData.getTopic());
            meetPlaceEditText.setText(meetData.getSite());

            DateTime start = meetData.getStart();
            DateTime end = meetData.getEnd();
            // The start hint is hidden even when start is null, while the end hint is hidden only
            // when end exists.
            meetStartTimeHintTv.setVisibility(View.GONE);
            ll_start.setVisibility(View.VISIBLE);
            if(start != null)
            {
                startDateTv.setText(getString(R.string.str_date_start_format, start.getMonthOfYear(), start
                        .getDayOfMonth()));
                startTimeTv.setText(start.toString("HH:mm"));
            }

            if(end != null)
            {
                meetEndTimeHintTv.setVisibility(View.GONE);
                ll_end.setVisibility(View.VISIBLE);
                endDateTv.setText(getString(R.string.str_date_end_format, end.getMonthOfYear(), end.getDayOfMonth()));
                endTimeTv.setText(end.toString("HH:mm"));
            }


            // Both millis are set together so the duration label never mixes an edited start with
            // an unset end.
            if(start != null && end != null)
            {
                startMillis = start.getMillis();
                endMillis = end.getMillis();
                updateDurationText();
            }
            // getFiles() must be non-null here in edit mode, since its size is shown straight
            // away.
            meetDataTextView.setText("" + meetData.getFiles().size());
            ivFileIcon.setVisibility(View.VISIBLE);


            // In edit mode the right toolbar action becomes Save; onViewClick routes it to
            // submitMeet either way.
            toolbar.setTitleRes(R.string.meet_edit);
            toolbar.setRightText(getString(R.string.save));
        } else
        {
            meetDataTextView.setText("0");
            ivFileIcon.setVisibility(View.VISIBLE);

        }

        // Runs in both modes, so a new meeting starts with an empty member grid.
        memberAdapter.setMembers(selectedUsers);
    }

    @BindView(R.id.iv_files_icon__meet)
    ImageView ivFileIcon;

    /**
     * Creates the toolbar, presenter and member grid, registers click targets, and installs one
     * length guard on each of the two text fields.
     */
    private void initViews()
    {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        swipeRefreshLayout.setEnabled(false);
        toolbar.setBackImageResource(R.drawable.icon_back_blue);
        toolbar.setRightText(getString(R.string.str_create));
        toolbar.setTitleRes(R.string.meet_reserver);
        // The in-layout create button is disabled and hidden, so submission goes only through the
        // toolbar's right text.
        meetCreate.setEnabled(false);
        meetCreate.setVisibility(View.GONE);
        mPresenter = new OrderMeetPresenter(this);
        // Six member avatars per row, vertical scrolling.
        meetRecyclerView.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
        memberAdapter = new MeetMemberAdapter(this, 0);
        memberAdapter.setEditable(true);
        meetRecyclerView.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(this);

        bindClicks(toolbar.getBackImageView(), toolbar.getRightTextView(), meetCreate, meetStartTimeLayout,
                meetEndTimeLayout, meetDataLayout, meetPlace);
        // Keeps the topic at 100 characters or fewer by removing the overflow just before the
        // cursor.
        meetContentEditText.addTextChangedListener(new TextWatcher()
        {
            private CharSequence text;

            private int selectionStart;

            private int selectionEnd;

            private Toast hintToast = Toast.makeText(OrderMeetActivity.this, R.string.order_meet_content_length_hint,
                    Toast.LENGTH_SHORT);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                text = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                selectionStart = meetContentEditText.getSelectionStart();
                selectionEnd = meetContentEditText.getSelectionEnd();
                // Example: after typing 3 characters into 100 with the cursor ending at 60, the
                // length is 103, so characters 57 to 60 are deleted, which leaves the earlier text
                // untouched and removes exactly the 3 new ones.
                if(text.length() > 100)
                {
                    if(null != hintToast)
                    {

                        hintToast.setText(R.string.order_meet_content_length_hint);
                        hintToast.show();
                    }
                    s.delete(selectionStart - (text.length() - 100), selectionEnd);
                    int tempSelection = selectionEnd;
                    // Re-setting the text fires this watcher again, but the length is then 100, so
                    // no further trimming happens.
                    meetContentEditText.setText(s);
                    meetContentEditText.setSelection(tempSelection);
                }
            }
        });
        // Same 100-character guard as the topic field, applied to the place field with its own
        // hint message.
        meetPlaceEditText.addTextChangedListener(new TextWatcher()
        {
            private CharSequence text;

            private int selectionStart;

            private int selectionEnd;

            private Toast hintToast = Toast.makeText(OrderMeetActivity.this, R.string.order_meet_place_length_hint,
                    Toast.LENGTH_SHORT);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                text = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                selectionStart = meetPlaceEditText.getSelectionStart();
                selectionEnd = meetPlaceEditText.getSelectionEnd();
                if(text.length() > 100)
                {
                    if(null != hintToast)
                    {

                        hintToast.setText(R.string.order_meet_place_length_hint);
                        hintToast.show();
                    }
                    s.delete(selectionStart - (text.length() - 100), selectionEnd);
                    int tempSelection = selectionEnd;
                    meetPlaceEditText.setText(s);
                    meetPlaceEditText.setSelection(tempSelection);
                }
            }
        });
        // The place picker icon is shown only when a current user exists and reports isAd() as
        // true.
        if(AppManager.getInstance().getUser() != null &&
                AppManager.getInstance().getUser().isAd())
        {
            meetPlace.setVisibility(View.VISIBLE);
        } else
        {
            meetPlace.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches clicks for the back button, submit, place icon, both time rows and the files row.
     */
    @Override
    public void onViewClick(View v)
    {
        if(v == toolbar.getBackImageView())
        {
            imm.hideSoftInputFromWindow(toolbar.getBackImageView().getWindowToken(), 0);
            // Back asks for confirmation; when a light-app booking exists, confirming also cancels
            // that booking.
            showCancelDialog();
        } else if(v == toolbar.getRightTextView())
        {
            imm.hideSoftInputFromWindow(toolbar.getRightImageView().getWindowToken(), 0);
            submitMeet();
        } else if(v == meetPlace)
        {
            checkMeetPlacePermission();
            // Disabled straight away so repeated taps cannot start several permission requests.
            // Each failure path, the light app's onError and the request-code 20005 branch of
            // onActivityResult turn it back on.
            meetPlace.setEnabled(false);
        } else if(v == meetStartTimeLayout)
        {
            imm.hideSoftInputFromWindow(meetStartTimeLayout.getWindowToken(), 0);
            // In edit mode a meeting whose minfo carries a real meet id (not empty and not "0")
            // has its times owned by the light app, so the app is opened instead of a picker.
            if(meetData != null)
            {
                if(meetData.getMinfo() != null && !TextUtils.isEmpty(meetData.getMinfo().getMeetId()) &&
                        !TextUtils.equals("0", meetData.getMinfo().getMeetId()))
                {
                    meetId = meetData.getMinfo().getMeetId();
                    openLightApp();
                    return;
                }
                // The picker opens on the currently stored start; the new value is kept only if
                // checkStartTime accepts it.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startMillis);
                PickerViewUtils.createTimePickerWithSelected(this, calendar, (date, v1) -> {
                    if(!checkStartTime(date))
                    {
                        return;
                    }
                    setStartTime(date);
                    updateDurationText();
                }).show();
            } else
            {
                // For a new meeting, a picker is used only while no light-app booking exists;
                // after one is made, time changes go through the light app.
                if(TextUtils.isEmpty(meetId))
                {
                    PickerViewUtils.createTimePicker(this, new TimePickerView.OnTimeSelectListener()
                    {
                        @Override
                        public void onTimeSelect(Date date, View v)
                        {
                            if(!checkStartTime(date))
                            {
                                return;
                            }
                            setStartTime(date);
                            updateDurationText();
                        }
                    }).show();
                } else
                {
                    openLightApp();
                }
            }
        } else if(v == meetEndTimeLayout)
        {
            imm.hideSoftInputFromWindow(meetEndTimeLayout.getWindowToken(), 0);

            if(meetData != null)
            {
                if(meetData.getMinfo() != null && !TextUtils.isEmpty(meetData.getMinfo().getMeetId()) &&
                        !TextUtils.equals("0", meetData.getMinfo().getMeetId()))
                {
                    meetId = meetData.getMinfo().getMeetId();
                    openLightApp();
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(endMillis);
                PickerViewUtils.createTimePickerWithSelected(this, calendar, new TimePickerView.OnTimeSelectListener()
                {
                    @Override
                    public void onTimeSelect(Date date, View v)
                    {
                        if(!checkEndTime(date))
                        {
                            return;
                        }
                        setEndTime(date);
                        updateDurationText();
                    }
                }).show();
            } else
            {
                if(TextUtils.isEmpty(meetId))
                {
                    // With a start already chosen, the end picker is preselected one hour later.
                    // When the start hour is 23, the minute is set to 59 instead, to stay on the
                    // same day: a 14:30 start proposes 15:30, and a 23:10 start proposes 23:59.
                    if(startMillis != 0)
                    {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(startMillis);
                        if(calendar.get(Calendar.HOUR_OF_DAY) >= 23)
                        {
                            calendar.set(Calendar.MINUTE, 59);
                        } else
                        {
                            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
                        }
                        PickerViewUtils.createTimePickerWithSelected(this, calendar, new TimePickerView.OnTimeSelectListener()
                        {
                            @Override
                            public void onTimeSelect(Date date, View v)
                            {
                                if(!checkEndTime(date))
                                {
                                    return;
                                }
                                setEndTime(date);
                                updateDurationText();
                            }
                        }).show();
                    } else
                    {
                        // No start yet: checkEndTime accepts any nonzero date when startMillis is
                        // 0. The duration is not refreshed here because updateDurationText would
                        // hide it anyway while startMillis is 0.
                        PickerViewUtils.createTimePickerTwoHoursAhead(this, new TimePickerView.OnTimeSelectListener()
                        {
                            @Override
                            public void onTimeSelect(Date date, View v)
                            {
                                date.getTime();
                                if(!checkEndTime(date))
                                {
                                    return;
                                }
                                setEndTime(date);
                            }
                        }).show();
                    }

                } else
                {
                    openLightApp();
                }
            }
        } else if(v == meetDataLayout)
        {
            // The upload screen is seeded with the files last returned from it, or else, when
            // editing, with the meeting's stored files converted to FileModel.
            if(meetData != null)
            {
                if(selectedFiles != null)
                    UploadActivtiy.startForFiles(this, 2, selectedFiles);
                else
                    UploadActivtiy.startForFiles(this, 2, MeetUtil.toFileModels(meetData.getFiles()));
            } else
            {
                UploadActivtiy.startForFiles(this, 2, selectedFiles);
            }
        }
    }

    /**
     * Positive button: with no light-app booking it only closes the screen; otherwise
     * cancelMeeting runs and closes it after the request.
     */
    public void showCancelDialog()
    {
        MaterialDialogUtil.createThemedDialogBuilder(this)
                .content(R.string.meet_room_reserve_cancel)
                .positiveText(getString(R.string.sure))
                .negativeText(getString(R.string.cancle))
                .cancelListener(dialog -> {dialog.dismiss();})
                .onPositive((dialog, which) -> {
                    if(TextUtils.isEmpty(meetId))
                    {
                        finish();
                    } else
                        cancelMeeting(meetId);
                })
                .build().show();
    }

    /**
     * Stores the start and shows it as the localized month/day plus HH:mm, replacing the hint; it
     * does not refresh the duration, so callers call updateDurationText after it.
     */
    private void setStartTime(Date date)
    {
        startMillis = date.getTime();
        DateTime start = new DateTime(startMillis);

        meetStartTimeHintTv.setVisibility(View.GONE);
        ll_start.setVisibility(View.VISIBLE);
        startDateTv.setText(getString(R.string.str_date_start_format, start.getMonthOfYear(),
                start.getDayOfMonth()));
        startTimeTv.setText(start.toString("HH:mm"));
    }

    /**
     * Counterpart of setStartTime for the end time; callers decide whether to refresh the
     * duration.
     */
    private void setEndTime(Date date)
    {
        endMillis = date.getTime();
        DateTime end = new DateTime(endMillis);
        meetEndTimeHintTv.setVisibility(View.GONE);
        ll_end.setVisibility(View.VISIBLE);
        endDateTv.setText(getString(R.string.str_date_end_format, end.getMonthOfYear(), end.getDayOfMonth()));
        endTimeTv.setText(end.toString("HH:mm"));
    }

    /**
     * Shows the duration only when both times are set and the end is after the start; otherwise
     * the label is hidden.
     */
    private void updateDurationText()
    {
        if(endMillis > startMillis && startMillis != 0 && endMillis != 0)
        {

            // The difference is cast to int before dividing. Example: 90 minutes is 5,400,000 ms,
            // giving 5400 s, 1 hour, and (5400 % 3600) / 60 = 30 minutes, shown with the
            // hours_minutes string.
            int hour = (int) (endMillis - startMillis) / 1000 / 3600 % 24;
            int miniter = (int) (endMillis - startMillis) / 1000 % 3600 / 60;
            // A whole number of hours uses the hours string, and a span under an hour uses only
            // the minutes string.
            if(hour == 0)
            {
                meetTimeCountTv.setText(getString(R.string.minutes, String.valueOf(miniter)));
            } else if(miniter == 0)
            {
                meetTimeCountTv.setText(getString(R.string.hours, String.valueOf(hour)));
            } else
            {
                meetTimeCountTv.setText(getString(R.string.hours_minutes,
                        String.valueOf(hour), String.valueOf(miniter)));
            }
            meetTimeCountTv.setVisibility(View.VISIBLE);
        } else
        {
            meetTimeCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Checks, in order, that the start is nonzero, not in the past, not after the end, not equal
     * to the end, and on the same calendar day as the end. Any rejection shows a toast and returns
     * false.
     */
    private boolean checkStartTime(Date date)
    {
        long time = date.getTime();
        int rhsId;
        if(time == 0)
        {
            rhsId = R.string.meet_stime_hint;
        } else if(time < System.currentTimeMillis())
        {
            rhsId = R.string.meet_stime_less_curr_hint;
        } else
        {
            // When no end has been picked yet, any future start is accepted.
            if(endMillis == 0)
            {
                return true;
            } else if(endMillis < time)
            {
                rhsId = R.string.meet_stime_more_etime_hint;
            } else if(time == endMillis)
            {
                rhsId = R.string.meet_time_begin_not_end;
            } else
            {
                // The same-day test compares year, month and day in the default time zone, so
                // 22:00 to 23:30 passes while 23:00 to 00:30 the next day is rejected.
                DateTime start = new DateTime(time);
                DateTime end = new DateTime(endMillis);
                if(end.getYear() == start.getYear() &&
                        end.getMonthOfYear() == start.getMonthOfYear() &&
                        end.getDayOfMonth() == start.getDayOfMonth())
                {
                    return true;
                }
                rhsId = R.string.meet_time_more_day_hint;
            }
        }

        ToastUtil.showShortRes(this, rhsId);
        return false;
    }

    /**
     * Mirrors checkStartTime for the end, but does not compare against the current time. When no
     * start exists it accepts any nonzero end.
     */
    private boolean checkEndTime(Date date)
    {
        long time = date.getTime();
        int rhsId;
        if(time == 0)
        {
            rhsId = R.string.meet_etime_hint;
        } else if(0 == startMillis)
        {
            return true;
        } else if(time < startMillis)
        {
            rhsId = R.string.meet_stime_more_etime_hint;
        } else if(startMillis == time)
        {
            ToastUtil.showShort(this, getString(R.string.meet_time_begin_not_end));
            return false;
        } else
        {
            DateTime endtime = new DateTime(time);
            DateTime starttime = new DateTime(startMillis);
            if(endtime.getYear() == starttime.getYear() && endtime
                    .getMonthOfYear() == starttime.getMonthOfYear() && endtime
                    .getDayOfMonth() == starttime.getDayOfMonth())
            {
                return true;
            }
            rhsId = R.string.meet_time_more_day_hint;
        }
        ToastUtil.showShortRes(this, rhsId);
        return false;
    }

    /**
     * Asks the server, through GetAppByIdAndAccount for this account and the meeting light app id,
     * whether the user may use the room-booking light app. An empty permission or "1" opens it,
     * and any other value shows NoMeetPermissionActivity.
     */
    private void checkMeetPlacePermission()
    {
        String[] tagNames = {"account", "appId"};
        String[] appId = {AppManager.getInstance().getAccount(), "YOUR_MEET_LIGHT_APP_ID"};
        BimWPTRequest.newRequest("GetAppByIdAndAccount").addParams(tagNames, appId).send(this, new OnResultCallback()
        {
            @Override
            public void resultCallback(String response)
            {
                AppMarketGetDetailRequest request = new AppMarketGetDetailRequest(
                        new SoapBody(), OrderMeetActivity.this);
                request.parseResponse(response);
                AppMarKetDetailItem detailItem = request.detailItem;
                // A null detail item means the response described no such app, so the user is told
                // it does not exist and the place icon is re-enabled.
                if(detailItem != null)
                {
                    if(TextUtils.isEmpty(detailItem.getPermission()) || detailItem.getPermission()
                            .equals("1"))
                    {
                        openLightApp();
                    } else
                    {
                        NoMeetPermissionActivity.start(OrderMeetActivity.this);
                        meetPlace.setEnabled(true);
                    }
                } else
                {
                    ToastUtil.showShortRes(OrderMeetActivity.this, R.string.wei_app_no_exist);
                    meetPlace.setEnabled(true);
                }
            }

            @Override
            public void resultCodeCallback(String errorCode, String resultCode, String errorMessage)
            {
                ToastUtil.showShortRes(OrderMeetActivity.this, R.string.wei_room_permission_fail);
                meetPlace.setEnabled(true);
            }
        });
    }

    /**
     * Builds a request id: the account, then the local time as _yyyyMMddHHmmss_, then six random
     * decimal digits, each from 0 to 9.
     */
    private String generateTrackId()
    {
        String trackId = AppManager.getInstance().getAccount();
        SimpleDateFormat sdf = new SimpleDateFormat("_yyyyMMddHHmmss_");
        trackId += sdf.format(new Date());
        for (int i = 0; i < 6; i++)
        {
            trackId += String.valueOf((int) (Math.random() * 10));
        }
        return trackId;
    }

    /**
     * Formats the start as yyyy-MM-dd in the default zone. With startMillis still 0 it yields the
     * epoch day.
     */
    private String formatMeetDate()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(startMillis);
        return sdf.format(date);
    }

    /**
     * Sends HYYD_CancelMeeting with the user's staff number, account, device id and encrypted
     * password; the screen finishes whether the call succeeds or fails.
     */
    private void cancelMeeting(String meetingId)
    {
        String trackId = generateTrackId();
        String userId = AppManager.getInstance().getUser().getStuffNo();
        String userEName = AppManager.getInstance().getAccount();
        String meetingDate = formatMeetDate();
        String encryptedPwd = UserWebServer.getEncryptedPwd();
        String deviceNo = AppManager.getInstance().getUserId();
        showLoading();

        // The body is assembled as an XML string, and only meetingId is passed through htmlEncode
        // before it is inserted.
        BimWPTRequest.newRequest("HYYD_CancelMeeting").setParams("<CancelMeeting><trackId>" + trackId + "</trackId>" +
                "<userId>" + userId + "</userId>" +
                "<userEName>" + userEName + "</userEName>" +
                "<meetingId>" + TextUtils.htmlEncode(meetingId) + "</meetingId>" +
                "<meetingDate>" + meetingDate + "</meetingDate>" +
                "<encryptedPwd>" + encryptedPwd + "</encryptedPwd>" +
                "<deviceNo>" + deviceNo + "</deviceNo>" +
                "</CancelMeeting>").send(this, new OnResultCallback()
        {
            @Override
            public void resultCallback(String response)
            {
                dismissLoading();
                finish();
            }

            @Override
            public void resultCodeCallback(String errorCode, String resultCode, String errorMessage)
            {
                dismissLoading();
                ToastUtil.showShortRes(OrderMeetActivity.this, R.string.wei_room_cancel_fail);
                finish();
            }
        });
    }

    /**
     * Opens the meeting light app. With no meetId it passes only {"source":"native"}. With meetId
     * it opens the meetingEdit page carrying meetId, the start date and isFromMuti "1".
     */
    private void openLightApp()
    {
        String params = "";
        String extraParams = "";

        if(TextUtils.isEmpty(meetId))
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put("source", "native");
            } catch (Exception e)
            {

            }
            extraParams = jsonObject.toString();
        } else
        {
            params = "www/html/meetingEdit.html";
            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put("meetId", meetId);
                jsonObject.put("meetingDate", formatMeetDate());
                jsonObject.put("isFromMuti", "1");
            } catch (Exception e)
            {

            }
            extraParams = jsonObject.toString();
        }
        // Module type 2 and the tag built from the class name are passed to the helper. onError
        // re-enables the place icon so the user can try again.
        OpenLightAppHelper helper = new OpenLightAppHelper(this)
                .setShowDialog(true)
                .setAlternateFetch(false)
                .setTag(getClass().getSimpleName() + "loadLightApp")
                .setParams(params)
                .setMoudleType(2)
                .setExtraParams(extraParams)
                .setListener(new OpenLightAppHelper.OnOpenAppListener()
                {
                    @Override
                    public void onError(String message)
                    {
                        super.onError(message);
                        meetPlace.setEnabled(true);
                    }
                });
        helper.openApp("YOUR_MEET_LIGHT_APP_ID");
        helper.launch();
    }

    /**
     * Only valid input is sent. A new meeting goes to createMeet. An edit sends straight away
     * without notifying when the status is "00010", meaning only the member list changed. Any
     * other edit asks whether to save silently or save and notify.
     */
    private void submitMeet()
    {
        if(validateInput())
        {
            MeetRequestData requestData = buildRequestData();
            if(meetData != null)
            {
                if(TextUtils.equals("00010", requestData.getUpdateStatus()))
                {
                    sendRequest(requestData, false);
                } else
                {
                    // The positive button saves without notifying (isNotify 0); the negative
                    // button saves and notifies (isNotify 1).
                    MaterialDialogUtil.createThemedDialogBuilder(this)
                            .content(R.string.meet_update)
                            .positiveText(getString(R.string.save_no_send))
                            .negativeText(getString(R.string.save_to_send))
                            .onPositive((dialog, which) -> sendRequest(requestData, false))
                            .onNegative((dialog, which) -> sendRequest(requestData, true))
                            .build().show();
                }
            } else
                mPresenter.createMeet(requestData);
        }
    }

    /**
     * 校验数据
     *
     * @return Whether valid.
     */
    private boolean validateInput()
    {
        // Checks run in a fixed order and only the first failure is reported: members, topic,
        // place, both times set, start not in the past, end after start, span at most 24 hours,
        // then the IM connection.
        List<User> users = memberAdapter.getMembers();
        String topic = meetContentEditText.getText().toString();
        String meetingPlace = meetPlaceEditText.getText().toString();
        if(users == null || users.size() == 0)
        {
            ToastUtil.showShortRes(this, R.string.meet_member_hint);
            return false;
        }
        // At least two members are required, so the current user alone is rejected.
        if(users.size() < 2)
        {
            ToastUtil.showShort(this, getString(R.string.hint_user_num_meet));
            return false;
        } else if(TextUtils.isEmpty(topic.trim()))
        {
            ToastUtil.showShortRes(this, R.string.meet_content_hint);
            return false;
        } else if(TextUtils.isEmpty(meetingPlace.trim()))
        {
            ToastUtil.showShortRes(this, R.string.meet_place_toast);
            return false;
        } else if(startMillis == 0)
        {
            ToastUtil.showShortRes(this, R.string.meet_stime_hint);
            return false;
        } else if(endMillis == 0)
        {
            ToastUtil.showShortRes(this, R.string.meet_etime_hint);
            return false;
        } else if(startMillis < System.currentTimeMillis())
        {
            ToastUtil.showShortRes(this, R.string.meet_stime_less_curr_hint);
            return false;
        } else if(endMillis < startMillis)
        {
            ToastUtil.showShortRes(this, R.string.meet_stime_more_etime_hint);
            return false;
        } else if(startMillis == endMillis)
        {
            ToastUtil.showShort(this, getString(R.string.meet_time_begin_not_end));
            return false;
        } else if(endMillis - startMillis > 86400000)
        {
            ToastUtil.showShortRes(this, R.string.meet_time_more_day_hint);
            return false;
        } else if(!Connector.getInstance().isConnected())
        {
            ToastUtil.showShortRes(this, R.string.connect_failed);
            return false;
        }
        return true;
    }

    /**
     * Also turns on the refresh spinner, which only the create/edit success and failure callbacks
     * turn off again.
     */
    private MeetRequestData buildRequestData()
    {
        swipeRefreshLayout.setRefreshing(true);
        MeetRequestData data = new MeetRequestData();
        List<User> users = memberAdapter.getMembers();
        String cname = meetContentEditText.getText().toString();
        String site = meetPlaceEditText.getText().toString();

        data.setCname(cname);
        // The current user is recorded as both host and creator.
        data.setHoster(AppManager.getInstance().getUser().getId());
        data.setCreator(AppManager.getInstance().getUser().getId());
        data.setStime(startMillis);
        data.setEtime(endMillis);
        data.setSite(site);

        // Files are attached only after the upload screen has returned a list; otherwise the
        // request leaves them unset.
        if(selectedFiles != null)
        {
            List<String> fileIds = new ArrayList<>();
            for (FileModel fm : selectedFiles)
            {
                fileIds.add(fm.get_id());
            }
            data.setFiles(fileIds);
        }
        data.setCtype(MeetType.MEET_TYPE_AUDIO);
        data.setMembers(MeetUtil.toPstnMembers(users));
        data.setReserve(1);

        // A light-app booking id travels in minfo, so the server can link the meeting to the room
        // reservation.
        if(!TextUtils.isEmpty(meetId))
        {
            MeetWeiAppData appData = new MeetWeiAppData();
            appData.setMeetId(meetId);
            data.setMinfo(appData);
        }
        // In edit mode the request keeps the original id and group id, and this branch requires
        // the original start and end to be non-null.
        if(meetData != null)
        {
            data.setId(meetData.getId());
            data.setGroupId(meetData.getGroupId());
            StringBuilder builder = new StringBuilder();
            int summaryChangedFlag = TextUtils.equals(cname, meetData.getTopic()) ? 0 : 1;
            int timeChangedFlag = (startMillis == meetData.getStart().getMillis() &&
                    endMillis == meetData.getEnd().getMillis()) ? 0 : 1;

            int locationChangedFlag = TextUtils.equals(site, meetData.getSite()) ? 0 : 1;
            int membersChangedFlag = countChangedMembers();
            int filesChangedFlag = countChangedFiles();

            // Five 0/1 digits in the order topic, time, place, members, files. For example,
            // changing only the place gives "00100", which submitMeet treats as needing the notify
            // prompt.
            builder.append(summaryChangedFlag).append(timeChangedFlag).append(locationChangedFlag)
                    .append(membersChangedFlag).append(filesChangedFlag);

            //01代表仅仅文件改变，10代表仅仅参会人员改变
            data.setUpdateStatus(builder.toString());
        }
        return data;
    }

    /**
     * 发送请求，编辑会议
     *
     * @param data    会议数据
     * @param flag    是否通知
     */
    private void sendRequest(MeetRequestData data, boolean flag)
    {
        // isNotify is 1 when participants should be notified and 0 for a silent save.
        data.setIsNotify(flag ? 1 : 0);
        mPresenter.updateMeet(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the contact picker. Its users replace the grid with the current user
        // removed, while selectedUsers keeps its earlier value.
        if(requestCode == 1)
        {// 选人
            if(resultCode == RESULT_OK)
            {
                List<User> result = MeetingContactActivity.getSelectedUsers(data);
                memberAdapter.setMembers(MeetUtil.excludeSelf(result));
            }
        }
        // Request code 2 is the upload screen. Its list, possibly empty, becomes selectedFiles,
        // and the counter shows its size.
        if(requestCode == 2 && resultCode == RESULT_OK)
        {
            selectedFiles = Parcels.unwrap(data.getParcelableExtra("com.drabera.doudou.bimworks.module.meet.upload.FILE_MODEL_LIST"));
            if(selectedFiles != null)
            {
                meetDataTextView.setText("" + selectedFiles.size());
                ivFileIcon.setVisibility(View.VISIBLE);
            } else
            {
                meetDataTextView.setText("0");
            }
        }
        // Request code 20005 carries the light app's answer. The place icon is re-enabled even
        // when the result is cancelled or empty.
        if(requestCode == 20005)
        {
            if(resultCode == RESULT_OK)
            {
                String result = data.getStringExtra("Result");
                if(!TextUtils.isEmpty(result))
                {
                    handleLightAppResult(result);
                }
            }
            meetPlace.setEnabled(true);
        }
    }

    private void handleLightAppResult(String result)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(result);
            String msgFromLight = jsonObject.optString("msgFromLight");
            if(jsonObject.has("meetingId"))
            {
                meetId = jsonObject.optString("meetingId");
            }

            String[] msgFromLightSplit = msgFromLight.split("__@@__");
            if(msgFromLightSplit.length == 3)
            {
                //设置会议地点
                meetPlaceEditText.setText(msgFromLightSplit[0]);

                String startTimeStr = msgFromLightSplit[1];
                String stopTimeStr = msgFromLightSplit[2];

                // These values bypass checkStartTime and checkEndTime, so only validateInput
                // checks them at submit. A parse failure is logged, and the place may already be
                // set at that point.
                Date startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTimeStr);
                Date stopTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stopTimeStr);
                startMillis = startTime.getTime();
                endMillis = stopTime.getTime();
                meetStartTimeHintTv.setVisibility(View.GONE);
                ll_start.setVisibility(View.VISIBLE);
                DateTime start = new DateTime(startTime.getTime());
                DateTime stop = new DateTime(stopTime.getTime());

                startDateTv.setText(getString(R.string.str_date_start_format, start.getMonthOfYear(),
                        start.getDayOfMonth()));
                startTimeTv.setText(start.toString("HH:mm"));

                meetEndTimeHintTv.setVisibility(View.GONE);
                ll_end.setVisibility(View.VISIBLE);
                endDateTv.setText(getString(R.string.str_date_end_format, stop.getMonthOfYear(),
                        stop.getDayOfMonth()));
                endTimeTv.setText(stop.toString("HH:mm"));
                updateDurationText();
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Any tap on a member cell, whatever its position, opens the contact picker for the whole
     * list.
     */
    @Override
    public void onItemClick(Object data, int position)
    {
        selectMembers((User) data, position);
    }

    @Override
    public void onItemLongClick(Object data, int position)
    {
        onMemberRemoved((User) data, position);
    }

    /**
     * Both branches open the team-member picker with the current user locked in notRemoveUsers;
     * results come back under request code 1.
     */
    public void selectMembers(User data, int position)
    {
        // With an empty grid, preselection uses selectedUsers, which is filled from the edited
        // meeting or empty for a new one.
        if(memberAdapter.getMembers() == null || memberAdapter.getMembers().size() == 0)
        { //初始设置
            List<User> notRemoveUsers = new ArrayList<>();
            notRemoveUsers.add(AppManager.getInstance().getUser());
            MeetingContactActivity.launchForResult(this, MeetingPhoneArgs.newBuilder().isPhoneContact(false)
                    .isPhoneNumber(false).isTeamMember(true).hasSelectUsers(selectedUsers)
                    .notRemoveUsers(notRemoveUsers).title(getString(R.string.meet_order)).build(), 1);
        } else
        {
            // Otherwise the grid's members are copied and the current user is removed before they
            // are passed as preselected.
            List<User> currentUsers = new ArrayList<>();
            for (User user : memberAdapter.getMembers())
            {
                currentUsers.add(user);
            }
            List<User> hasSelectUsers = MeetUtil.excludeSelf(currentUsers);
            List<User> notRemoveUsers = new ArrayList<>();
            notRemoveUsers.add(AppManager.getInstance().getUser());
            MeetingContactActivity.launchForResult(this, MeetingPhoneArgs.newBuilder().isPhoneContact(false)
                    .isPhoneNumber(false).isTeamMember(true).hasSelectUsers(hasSelectUsers)
                    .notRemoveUsers(notRemoveUsers)
                    .title(getString(R.string.meet_order)).build(), 1);
        }

    }

    public void onMemberRemoved(User data, int position)
    {

    }

    @Override
    public void refresh()
    {
        dismissLoading();
    }

    /**
     * Stops the spinner, reports success, returns RESULT_OK, broadcasts the MEET_DATA action and
     * closes the screen.
     */
    @Override
    public void showCreateSuccess()
    {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.showShortRes(OrderMeetActivity.this, R.string.meet_create_succ);
        setResult(RESULT_OK);
        sendBroadcast(new Intent("com.drabera.doudou.bimworks.module.meet.MEET_DATA"));
        finish();

    }

    /**
     * Stops the spinner and keeps the screen open with the entered data, so the user can resubmit.
     */
    @Override
    public void showCreateFailed(String message)
    {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.showShortRes(OrderMeetActivity.this, R.string.meet_reserver_create_fail);
    }

    @Override
    public void hideLoading()
    {

    }

    /**
     * Same sequence as showCreateSuccess, with the edit success message.
     */
    @Override
    public void showEditSuccess()
    {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.showShortRes(OrderMeetActivity.this, R.string.meet_edit_succ);
        Intent i = new Intent("com.drabera.doudou.bimworks.module.meet.MEET_DATA");
        setResult(RESULT_OK);
        sendBroadcast(i);
        finish();
    }

    @Override
    public void showEditFailed()
    {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.showShortRes(OrderMeetActivity.this, R.string.meet_edit_fail);
    }

    /**
     * Returns 1 when the member lists differ in size. Otherwise it counts account matches across
     * every old/new pair and returns 0 only when that count equals the list size: old [a, b]
     * against new [a, c] gives 1 match, so the result is 1.
     */
    private int countChangedMembers()
    {
        List<MeetMember> oldMembers = meetData.getMembers();
        List<User> newMembers = memberAdapter.getMembers();
        if(oldMembers.size() != newMembers.size())
            return 1;
        else
        {
            int count = 0;
            for (MeetMember m : oldMembers)
            {
                for (User u : newMembers)
                {
                    if(TextUtils.equals(m.getAccount(), u.getAccount()))
                        count++;
                }
            }
            if(count == newMembers.size())
            {
                return 0;
            } else
                return 1;
        }
    }

    /**
     * Returns 0 when the files were never reopened. Otherwise it compares sizes, then counts id
     * matches across all pairs: old [f1, f2] against new [f2, f3] gives 1 match out of 2, so the
     * result is 1.
     */
    private int countChangedFiles()
    {
        if(selectedFiles != null)
        {
            List<MeetFile> oldFiles = meetData.getFiles();
            int oldSize = (oldFiles == null) ? 0 : oldFiles.size();
            int newSize = selectedFiles.size();
            if(oldSize != newSize)
                return 1;
            else
            {
                int count = 0;
                for (MeetFile o : oldFiles)
                {
                    for (FileModel n : selectedFiles)
                    {
                        if(TextUtils.equals(o.getId(),n.get_id()))
                            count++;
                    }
                }
                if(count != oldSize) //文件被更换
                    return 1;
                else
                    return 0;
            }

        } else
            return 0;
    }

}
