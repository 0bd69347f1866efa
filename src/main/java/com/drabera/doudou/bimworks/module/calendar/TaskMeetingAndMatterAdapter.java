/*
 * Feeds a RecyclerView with one day's mixed calendar entries, held as a List<Object> of
 * CalendarDetail, Event, DoubanUnreadData.TaskInfo and DocTodoBean objects. setData takes the list
 * from CalendarDetailFitData and sorts it by time. getItemViewType maps each object's class, and
 * for CalendarDetail its type string, to a view type number. onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills the views and installs click listeners
 * that open detail screens, light apps or web pages. A null list shows no rows and an empty list
 * shows one placeholder row.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetailFitData;
import com.drabera.doudou.bimworks.module.calendar.data.Event;
import com.drabera.doudou.bimworks.module.calendar.data.Matter;
import com.drabera.doudou.bimworks.module.calendar.data.Task;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.DocTodoBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.OpenLightAppHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.utils.WebAppUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.detail.MeetDetailActivity;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;
import com.drabera.doudou.bimworks.module.workbench.data.PersonalData;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.parceler.Parcels;

/**
 * View types: 0 is an ivr CalendarDetail, 1 is task or tasksnapshot, 2 is matter, 3 is Event, 4 is
 * the empty placeholder, 5 is DoubanUnreadData.TaskInfo and 6 is DocTodoBean. The create, bind and
 * type methods must agree on these numbers.
 */
public class TaskMeetingAndMatterAdapter extends RecyclerView.Adapter {
    /**
     * The day being shown. Event binding compares each event's begin and end against it, and the
     * event click passes its year, month and day, so setData must run before event rows bind.
     */
    private LocalDate date;
    /**
     * A null list means no rows, and an empty list means a single placeholder row; getItemCount
     * and getItemViewType both branch on this.
     */
    private List<Object> items;
    private Activity activity;
    private OnItemClickListener<Matter> itemClickListener;
    /**
     * SimpleDateFormat keeps mutable state, so these shared instances rely on all binding
     * happening on the UI thread. timeFormat and dateFormat use the default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The 'Z' is a quoted literal, so the pattern carries no zone of its own. onBindViewHolder
     * sets GMT on this formatter before parsing, so the trailing Z is read as UTC.
     */
    private SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    /**
     * The activity is the context for inflating and resources, and it starts the detail and
     * meeting screens.
     */
    public TaskMeetingAndMatterAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Only matter rows (type 2) call this listener, on click and on long click. While it is null,
     * those gestures do nothing, although the long press is still consumed.
     */
    public void setOnItemClickListener(OnItemClickListener<Matter> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Replaces the data without notifying the RecyclerView, so the caller must trigger a refresh
     * afterwards. A null calendarDetailFitData clears the list, which gives zero rows.
     */
    public void setData(CalendarDetailFitData calendarDetailFitData, LocalDate date) {
        this.date = date;
        if (calendarDetailFitData != null) {
            // Collections.sort below reorders the list returned by getFitList in place.
            this.items = calendarDetailFitData.getFitList();
            // Orders items by start time; items without a time sort as 0, nulls go last
            Collections.sort(items, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {

                    if (o1 == null) {
                        return 1;
                    } else if (o2 == null) {
                        return -1;
                    }
                    // Collections.sort is stable, so untimed entries keep their relative order.
                    // For example, keys [Doc 0, Event 900, detail 300] sort to [Doc, detail,
                    // Event].
                    long date = 0, oDate = 0;
                    if (o1 instanceof CalendarDetail) {
                        date = ((CalendarDetail) o1).getDate();
                    } else if (o1 instanceof Event) {
                        date = ((Event) o1).getBegin();
                    }

                    if (o2 instanceof CalendarDetail) {
                        oDate = ((CalendarDetail) o2).getDate();
                    } else if (o2 instanceof Event) {
                        oDate = ((Event) o2).getBegin();
                    }

                    // Long.compare gives the ordering without subtracting the two millisecond
                    // values, so a large difference cannot overflow.
                    return Long.compare(date, oDate);
                }
            });
        } else {
            this.items = null;
        }
    }

    /**
     * After removing, the rows from this slot to the end are rebound so their click listeners
     * capture their new positions. Removing the last item turns its row into the empty
     * placeholder, so that row is reported changed, not removed.
     */
    public void removeItem(int position) {
        // items must be non-null and position must be in range, or List.remove throws.
        items.remove(position);
        if (items.isEmpty()) {
            notifyItemChanged(position);
        } else {
            notifyItemRemoved(position);
        }
        // Example: with 5 items, removing position 2 leaves 4, so rows 2 and 3 (count 4 - 2 = 2)
        // are rebound.
        notifyItemRangeChanged(position, items.size() - position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 3 both use MeetingHolder but with different layouts, and types 1 and 5 share
        // the task layout with different holders. Any unlisted type falls through to the meeting
        // layout at the end.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_calendar_main_metting, parent, false);
            return new MeetingHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_calendar_main_task, parent, false);
            return new TaskHolder(view);

        } else if (viewType == 5) {
            View view = inflater.inflate(R.layout.item_calendar_main_task, parent, false);
            return new DubanTaskHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_calendar_main_tips, parent, false);
            return new TipsHolder(view);
        } else if (viewType == 3) {
            // MeetingHolder binds five required ids, so the event layout must contain all of them
            // or the holder constructor throws.
            View view = inflater.inflate(R.layout.item_calendar_main_event, parent, false);
            return new MeetingHolder(view);
        } else if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_calendar_empty, parent, false);
            return new EmptyHolder(view);
        } else if (viewType == 6) {
            View view = inflater.inflate(R.layout.item_calendar_main_doc, parent, false);
            return new DocHolder(view);
        }

        // Reached by any viewType not matched above. getItemViewType reports CalendarDetail items
        // with an unrecognised type string, and unknown classes, as the superclass default.
        View view = inflater.inflate(R.layout.item_calendar_main_metting, parent, false);
        return new MeetingHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The placeholder row has nothing to bind; it is only made clickable.
        if (items == null || items.isEmpty()) {
            holder.itemView.setClickable(true);
            return;
        }

        Object object = items.get(position);

        // Each non-CalendarDetail class fills its holder and builds its listener in one branch,
        // and all of them share the single setOnClickListener call at the end. An unrecognised
        // class returns before any listener is set.
        if (!(object instanceof CalendarDetail)) {
            View.OnClickListener clickListener;
            if (object instanceof Event) {
                final Event event = (Event) object;
                MeetingHolder meetingHolder = (MeetingHolder) holder;
                meetingHolder.title.setText(!TextUtils.isEmpty(event.getTitle()) ? event.getTitle() : "");
                DateTime beginDateTime = new DateTime(event.getBegin());
                DateTime endDateTime = new DateTime(event.getEnd());
                // All-day events always read 00:00-23:59:59. A timed event shows its real start
                // only if it begins on date, and its real end only if it ends on date; otherwise
                // the defaults stay. Example: an event from 22:00 on the previous day to 10:30 on
                // date reads 00:00-10:30.
                String start = "00:00";
                String end = "23:59:59";
                if (event.getAllDay() != 1) {
                    // daysBetween returning 0 means the begin instant's local date is date itself.
                    if (Days.daysBetween(beginDateTime.toLocalDate(), date).getDays() == 0) {
                        start = beginDateTime.toString("HH:mm");
                    }

                    if (Days.daysBetween(endDateTime.toLocalDate(), date).getDays() == 0) {
                        end = endDateTime.toString("HH:mm");
                    }
                }
                meetingHolder.calendarTime.setText(start + "-" + end);

                // Month and day come from the event's begin, while the weekday comes from the
                // displayed date.
                meetingHolder.meetingTime.setText(beginDateTime.toString("MM-dd") + " " + DateUtil.getChineseWeekday(date.getDayOfWeek()) + " " + start + "-" + end);
                if (!TextUtils.isEmpty(event.getLocation())) {
                    meetingHolder.meetAddress.setVisibility(View.VISIBLE);
                    meetingHolder.meetAddress.setText(event.getLocation());
                } else {
                    meetingHolder.meetAddress.setVisibility(View.GONE);
                }

                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, CalendarDetailActivity.class);
                        intent.putExtra("event", Parcels.wrap(event));
                        // Joda's getMonthOfYear is 1-based, so times carries year, a month from 1
                        // to 12, and day of month.
                        intent.putExtra("times", new int[]{date.getYear(), date.getMonthOfYear(), date.getDayOfMonth()});
                        activity.startActivity(intent);
                    }
                };
            } else if (object instanceof DoubanUnreadData.TaskInfo) {
                DoubanUnreadData.TaskInfo taskInfo = (DoubanUnreadData.TaskInfo) object;
                DubanTaskHolder taskHolder = (DubanTaskHolder) holder;
                taskHolder.title.setText(taskInfo.TaskContent);
                taskHolder.tvType.setVisibility(View.GONE);
                taskHolder.memberInfoTv.setText(taskInfo.detailMsg);
                taskHolder.calendarTime.setText(R.string.all_day);
                // The listener opens the light app from pagePara, appID and pageURL; failures
                // appear as a toast through openLightApp.
                clickListener = v -> {
                    if (taskInfo != null) {
                        openLightApp(activity, taskInfo.pagePara, taskInfo.appID, taskInfo.pageURL);
                    }
                };
            } else if (object instanceof DocTodoBean) {
                DocTodoBean todo = (DocTodoBean) object;
                DocHolder docHolder = (DocHolder) holder;
                docHolder.calendarTime.setText(R.string.all_day);
                docHolder.title.setText(todo.getTitle());
                docHolder.creator.setText(todo.getSendCname());
                clickListener = v -> {
                    // A new helper is built on every click, with the row's context,
                    // setShowDialog(true) and the adapter's class name as tag. The app is opened
                    // by appID, then launched with the to-do's start path and start params.
                    OpenLightAppHelper openApp = new OpenLightAppHelper(docHolder.itemView.getContext())
                            .setShowDialog(true).setTag(this.getClass().getSimpleName()).setListener(new OpenLightAppHelper.OnOpenAppListener() {

                            });
                    openApp.openApp(todo.getAppID());
                    openApp.setParams(todo.getStartPath()).setExtraParams(todo.getStartParams())
                            .launch();
                };
            } else {
                return;
            }

            holder.itemView.setOnClickListener(clickListener);
            return;

        }
        // From here the object is a CalendarDetail, and its view type decides which part (getIvr,
        // getTask or getMatter) is read.
        final CalendarDetail detail = (CalendarDetail) object;

        if (getItemViewType(position) == 0) {
            final MeetingHolder meetingHolder = (MeetingHolder) holder;
            meetingHolder.title.setText(detail.getIvr().getTopic());
            final MeetData meetData = detail.getIvr();
            Date nowDate = null;
            Date startDate = null;
            Date endDate = null;
            try {
                // Any exception in this block, from parsing or from a null field, is caught and
                // printed, and the rest of the block is skipped.
                isoFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                startDate = isoFormat.parse(meetData.getStime());
                endDate = isoFormat.parse(meetData.getEtime());
                DateTime beginDateTime = new DateTime(startDate.getTime());
                DateTime endDateTime = new DateTime(endDate.getTime());
                meetingHolder.meetingTime.setText(beginDateTime.toString("yyyy-MM-dd HH:mm") + "-" + endDateTime.toString("HH:mm"));


                // Highlight meetings starting within the next 15 minutes
                if (DateTime.now().plusMinutes(15).isAfter(beginDateTime.getMillis()) && DateTime.now().isBefore(beginDateTime.getMillis())) {
                    Drawable drawable1 = null;
                    meetingHolder.meetingTime.setTextColor(ContextCompat.getColor(activity, R.color.orange_workbench_card));
                    drawable1 = activity.getResources().getDrawable(R.drawable.icon_work_meet_time);
                    meetingHolder.meetingTime.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);

                } else {
                    Drawable drawable1 = null;
                    meetingHolder.meetingTime.setTextColor(ContextCompat.getColor(activity, R.color.gray_99));
                    drawable1 = activity.getResources().getDrawable(R.drawable.icon_event_time);
                    meetingHolder.meetingTime.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                }

                nowDate = new Date();

                // State "3" takes precedence over every time-based label.
                if (meetData.getState().equals("3")) {
                    meetingHolder.meetState.setText(R.string.cancled);
                    meetingHolder.meetState.setTextColor(activity.getResources().getColor(R.color.red));
                    meetingHolder.meetState.setBackground(new ColorDrawable());

                } else {
                    // Otherwise the label follows now against the meeting span. Between start and
                    // end shows doing, after end shows overed, and a start less than 900000 ms (15
                    // minutes) away shows willing. Anything else, including exactly at start or
                    // end, is blank. Example: start 10:00, end 11:00 and now 09:50 gives willing.
                    if (nowDate.getTime() - startDate.getTime() > 0 && endDate.getTime() - nowDate.getTime() > 0) {
                        meetingHolder.meetState.setText(R.string.doing);
                        meetingHolder.meetState.setBackground(activity.getResources().getDrawable(R.drawable.meet_item_state_bg));
                        meetingHolder.meetState.setTextColor(activity.getResources().getColor(R.color.picture_white));
                    } else if (endDate.getTime() - nowDate.getTime() < 0) {
                        meetingHolder.meetState.setText(R.string.overed);
                        meetingHolder.meetState.setTextColor(activity.getResources().getColor(R.color.gray_33));
                        meetingHolder.meetState.setBackground(new ColorDrawable());
                    } else if (startDate.getTime() - nowDate.getTime() > 0 && startDate.getTime() - nowDate.getTime() < 900000) {
                        meetingHolder.meetState.setText(R.string.willing);
                        meetingHolder.meetState.setTextColor(activity.getResources().getColor(R.color.meet_data_more_than_zero_color));
                        meetingHolder.meetState.setBackground(new ColorDrawable());
                    } else {
                        meetingHolder.meetState.setText("");
                        meetingHolder.meetState.setTextColor(activity.getResources().getColor(R.color.gray_33));
                        meetingHolder.meetState.setBackground(new ColorDrawable());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs outside the try, so it always updates. startDate stays null when the stime
            // parse fails, which leaves the time blank.
            meetingHolder.calendarTime.setText(startDate != null ? timeFormat.format(startDate) : "");
            if (TextUtils.isEmpty(detail.getIvr().getSite())) {
                meetingHolder.meetAddress.setVisibility(View.GONE);
            } else {
                meetingHolder.meetAddress.setVisibility(View.VISIBLE);
                meetingHolder.meetAddress.setText(detail.getIvr().getSite());
            }
            holder.itemView.setOnClickListener(v -> MeetDetailActivity.startForResult(activity, meetData, 3));
        } else if (getItemViewType(position) == 1) {
            final Task task = detail.getTask();
            TaskHolder taskHolder = (TaskHolder) holder;
            taskHolder.title.setText(task.getContent());
            // dateFormat.format receives the long from getDate; DateFormat accepts a Number as
            // milliseconds since the epoch.
            String dateStr = dateFormat.format(detail.getDate());
            if (!TextUtils.isEmpty(dateStr)) {
                taskHolder.calendarTime.setText(dateStr);
            }
            final List<PersonalData> reportPeople = task.getReportPeople();
            // Shows at most two reporter names joined by 、 together with the total from
            // getReportNum. Example: reporters A, B and C with a getReportNum of 3 give the names
            // "A、B" and the count "3".
            if (reportPeople != null && !reportPeople.isEmpty()) {
                String reportNames = "";
                if (reportPeople.size() < 2) {
                    reportNames = reportPeople.get(0).getName();
                } else {
                    reportNames = reportPeople.get(0).getName() + "、" + reportPeople.get(1).getName();
                }
                taskHolder.memberInfoTv.setText(activity.getString(R.string.task_tread_text, reportNames, String.valueOf(task.getReportNum())));
            } else {
                taskHolder.memberInfoTv.setText(activity.getString(R.string.task_tread_null_text));
            }

            taskHolder.tvType.setText(task.getTypeName());
            taskHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page address is a fixed base with task.getUrl() appended as the rest of
                    // the path.
                    String mUrl = "http://203.0.113.10:99" + task.getUrl();
                    ACT_OpenWebUrl.open(v.getContext(), mUrl, false);
                }
            });
        }
        // This is a separate if rather than an else-if, but view types are exclusive, so at most
        // one branch runs per bind.
        if (getItemViewType(position) == 2) {
            final Matter detailMatter = detail.getMatter();

            TipsHolder tipsHolder = (TipsHolder) holder;
            SpannableString showMemberSpan = null;
            // Type 2 shows the creator with the from text, type 1 shows the first shared user with
            // the to text, and any other type leaves the line blank.
            int type = detailMatter.getType();
            if (type == 2) {
                String showStringFormat = activity.getString(R.string.sync_member_show_from);
                User user = detailMatter.getCreator();
                String name = user.getName();
                String showString = String.format(showStringFormat, name);
                showMemberSpan = new SpannableString(showString);
                // The span offsets assume the formatted from text places the name at index 2. For
                // a three-character name, the span covers characters 2 up to 5.
                showMemberSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary)), 2, name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (type == 1) {
                String showStringFormat = activity.getString(R.string.sync_member_show_to);
                User[] shareUsers = detailMatter.getShareUsers();
                if (shareUsers != null && shareUsers.length > 0) {
                    String name = shareUsers[0].getName();
                    if (!TextUtils.isEmpty(name)) {
                        String showString = String.format(showStringFormat, name);
                        showMemberSpan = new SpannableString(showString);
                        // Here the colour runs from index 4 to the end of the formatted text. A
                        // missing share user or an empty name leaves the line blank.
                        showMemberSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary)), 4, showString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            if (showMemberSpan != null) {
                tipsHolder.syncMemberShow.setText(showMemberSpan);
            } else {
                tipsHolder.syncMemberShow.setText("");
            }
            // Both the time column and the tip time show getTipAt as HH:mm in the default time
            // zone.
            tipsHolder.calendarTime.setText(timeFormat.format(new Date(detailMatter.getTipAt())));
            tipsHolder.tipTime.setText(timeFormat.format(new Date(detailMatter.getTipAt())));
            tipsHolder.title.setText(detailMatter.getContent());

            tipsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // position is the value captured at bind time; removeItem rebinds later
                        // rows so that it stays current.
                        itemClickListener.onItemClick(detailMatter, position);
                    }
                }
            });
            tipsHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick(detail.getMatter(), position);
                    }
                    // The long press is consumed, so lifting the finger does not also click.
                    return true;
                }
            });
        }
    }


    /**
     * Delegates to WebAppUtil.openLightApp. Errors are shown as a long toast in the given context,
     * and onFinished only calls the default handling.
     */
    private void openLightApp(Context context, String startParam, String appId, String url) {
        WebAppUtil.openLightApp(context, appId, url, startParam, new OpenLightAppHelper.OnOpenAppListener() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtil.showLong(context, msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, an empty list gives one row for the placeholder, and
        // otherwise there is one row per item.
        if (items == null) {
            return 0;
        } else if (items.isEmpty()) {
            return 1;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This empty check mirrors getItemCount, so the single placeholder row gets type 4.
        if (items == null || items.isEmpty()) {
            return 4;
        }
        Object object = items.get(position);
        if (object instanceof CalendarDetail) {
            CalendarDetail calendarDetail = (CalendarDetail) object;
            if (calendarDetail.getType().equals("ivr")) {
                return 0;
            } else if (calendarDetail.getType().equals("task") || calendarDetail.getType().equals("tasksnapshot")) {
                return 1;
            } else if (calendarDetail.getType().equals("matter")) {
                return 2;
            }
        } else if (object instanceof Event) {
            return 3;
        } else if (object instanceof DoubanUnreadData.TaskInfo) {
            return 5;
        } else if (object instanceof DocTodoBean) {
            return 6;
        }
        // Reached for CalendarDetail types other than the listed strings and for unknown classes.
        // RecyclerView.Adapter's default is 0, which produces a meeting row.
        return super.getItemViewType(position);
    }

    /**
     * Set once in the constructor from the activity and used by onCreateViewHolder.
     */
    private LayoutInflater inflater;

    /**
     * Serves view types 0 and 3 and the fallback. Event rows leave meetState untouched.
     */
    static class MeetingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_meet_state)
        TextView meetState;
        @BindView(R.id.tv_caleandar_time)
        TextView calendarTime;
        @BindView(R.id.tv_meet_address)
        TextView meetAddress;
        @BindView(R.id.tv_meeting_time)
        TextView meetingTime;
        @BindView(R.id.tv_meet_title)
        TextView title;

        public MeetingHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Uses the same ids as DubanTaskHolder; both are inflated from the task layout.
     */
    static class TaskHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_meet_title)
        TextView title;
        @BindView(R.id.tv_main_task_title)
        TextView tvType;
        @BindView(R.id.tv_caleandar_time)
        TextView calendarTime;
        @BindView(R.id.tv_members_meeting)
        TextView memberInfoTv;

        public TaskHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onBindViewHolder casts type 5 rows to this class, hides tvType and shows the all-day text.
     */
    static class DubanTaskHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_meet_title)
        TextView title;
        @BindView(R.id.tv_main_task_title)
        TextView tvType;
        @BindView(R.id.tv_caleandar_time)
        TextView calendarTime;
        @BindView(R.id.tv_members_meeting)
        TextView memberInfoTv;

        public DubanTaskHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the placeholder row without any ButterKnife binding; emptyView is the row view itself.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {
        View emptyView;

        public EmptyHolder(View itemView) {
            super(itemView);
            this.emptyView = itemView;

        }
    }

    /**
     * Holds matter rows (type 2), whose click and long click go to itemClickListener.
     */
    static class TipsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sync_member_show)
        TextView syncMemberShow;
        @BindView(R.id.tv_matter_title)
        TextView title;
        @BindView(R.id.tv_caleandar_time)
        TextView calendarTime;
        @BindView(R.id.tv_tip_time)
        TextView tipTime;

        public TipsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds DocTodoBean rows (type 6); calendarTime always shows the all-day text.
     */
    static class DocHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_doc_title)
        TextView title;
        @BindView(R.id.tv_caleandar_time)
        TextView calendarTime;
        @BindView(R.id.tv_doc_creator)
        TextView creator;

        public DocHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
