/*
 * Formats dates, times and month or weekday labels, and checks whether a yyyy-MM-dd string falls
 * on the current day. Most methods build a SimpleDateFormat per call. isToday uses one kept per
 * thread by getDateFormat.
 */
package com.drabera.doudou.bimworks.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>();

    public static String formatDate(Date date,String dateFormat) {
        // A null date gives "". An invalid pattern throws from the constructor, which sits outside
        // the try.
        if(date!=null){

            SimpleDateFormat sdf=new SimpleDateFormat(dateFormat, Locale.CHINESE);

            try{
                return sdf.format(date);
            }catch(Exception ex){
                ex.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * 将星期x转换成星期一至星期日
     * @param week
     * @return
     */
    public static String getChineseWeekday(int week)
    {
        String day="";
        // Takes 1 for Monday through 7 for Sunday, and any other value gives "".
        // Calendar.DAY_OF_WEEK uses 1 for Sunday, so its values must be shifted before calling.
        switch(week)
        {
            case 1:
                day="星期一";
                break;
            case 2:
                day="星期二";
                break;
            case 3:
                day="星期三";
                break;
            case 4:
                day="星期四";
                break;
            case 5:
                day="星期五";
                break;
            case 6:
                day="星期六";
                break;
            case 7:
                day="星期日";
                break;
        }
        return day;
    }

    public static String formatMillisAsDate(long milliSecond){
        return formatMillis(milliSecond,"yyyy-MM-dd");
    }
    public static String formatMillis(long milliSecond,String dFormat){
        Date date = new Date(milliSecond);
        // Uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(dFormat);

        return format.format(date);
    }
    /**
     * 将月份转换成大写英文字母
     * @param month
     * @return
     */
    public static String getMonthAbbreviation(int month)
    {
        String strMonth="";
        // 1 to 12 map to the three-letter names, and any other value gives "".
        switch(month)
        {
            case 1:
                strMonth="JAN";
                break;
            case 2:
                strMonth="FEB";
                break;
            case 3:
                strMonth="MAR";
                break;
            case 4:
                strMonth="APR";
                break;
            case 5:
                strMonth="MAY";
                break;
            case 6:
                strMonth="JUN";
                break;
            case 7:
                strMonth="JUL";
                break;
            case 8:
                strMonth="AUG";
                break;
            case 9:
                strMonth="SEP";
                break;
            case 10:
                strMonth="OCT";
                break;
            case 11:
                strMonth="NOV";
                break;
            case 12:
                strMonth="DEC";
                break;
        }
        return  strMonth;
    }

    /**
     * 将类似2015-11-11这样的日期格式转换为*月*日
     * @param date
     * @return
     */
    public static String formatMonthDay(String date)
    {
       // Only the part before the first space is used. For example, "2015-01-05 10:00" becomes
       // "1月5日", with a single leading zero dropped from the month and the day. Input with fewer
       // than three dash-separated parts throws ArrayIndexOutOfBoundsException.
       String[] dates=date.split(" ");
        if(dates[0]==null)
            return "";

        String[] strings=dates[0].split("-");
        if(strings==null)
            return "";

       String month=(strings[1].substring(0,1).equals("0")?strings[1].substring(1,2):strings[1]);
       String day= (strings[2].substring(0,1).equals("0")?strings[2].substring(1,2):strings[2]);

        return month+"月"+day+"日";
    }

    public static boolean isToday(String date) throws ParseException {
        if (!TextUtils.isEmpty(date)) {
            Calendar todayCalendar=Calendar.getInstance();
            todayCalendar.setTime(new Date(System.currentTimeMillis()));

            Calendar otherCalendar=Calendar.getInstance();
            // Parses with the per-thread yyyy-MM-dd format and throws ParseException on a
            // mismatch.
            otherCalendar.setTime(getDateFormat().parse(date));

            boolean result=false;
            // Day-of-year counts are compared only when the years match. For example, a date in
            // 2015 checked during 2016 is false, whatever its day.
            int day=otherCalendar.get(Calendar.DAY_OF_YEAR)-todayCalendar.get(Calendar.DAY_OF_YEAR);
            int year=otherCalendar.get(Calendar.YEAR)-todayCalendar.get(Calendar.YEAR);
            if(year != 0){
                return result;
            }else{
                if(day==0){
                    result=true;
                    return result;
                }else{
                    return result;
                }
            }
        }

        return true;
    }

    public static SimpleDateFormat getDateFormat() {
        // The format is created on a thread's first call and reused by that thread afterwards.
        if (null == dateFormatHolder.get()) {
            dateFormatHolder.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatHolder.get();
    }
}
