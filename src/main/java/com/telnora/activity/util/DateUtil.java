/*
 * Parses server time strings, formats them as absolute or relative texts, and measures gaps
 * between times. Display texts come from string resources, through a given Context or the
 * application instance. formatTime, formatPublishTime and formatDate all parse through
 * parseServerTime. The relative and absolute cases then split in formatRelative, which calls
 * formatTimeAgo for recent times. Every formatter is created per call, so no SimpleDateFormat
 * instance is shared between threads.
 */
package com.telnora.activity.util;

import android.content.Context;
import android.text.TextUtils;

import com.telnora.activity.R;
import com.telnora.activity.ReaderApplication;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与计算。服务端时间为"yyyy-MM-dd HH:mm:ss"（也接受"yyyy-MM-dd HH:mm"）。
 * <p>
 * Relative texts are "刚刚", "N分钟前", "N小时前", "N天前"; durations are "N天N小时",
 * "N小时N分钟" or "N分钟".
 */
public class DateUtil {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Order matters: SimpleDateFormat.parse accepts a matching prefix, so "yyyy-MM-dd" tried first
     * would read "2020-01-02 10:30" and drop the time. Longer patterns come first, and each only
     * matches when the text holds all of its fields.
     */
    private static final String[] SERVER_PATTERNS = {FULL_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Millisecond units shared by the duration and relative-time arithmetic below.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 当前时间，"yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(FULL_PATTERN, Locale.CHINA).format(new Date());
    }

    /** 同 {@link #getCurrentTime()} */
    public static String getCurrentDate() {
        return getCurrentTime();
    }

    /**
     * 按格式解析时间，解析不了返回null
     */
    public static Date parseDate(String time, String pattern) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed before parsing. A parse failure becomes null, so
            // callers test for null rather than catching the exception.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 服务端时间转Timestamp，解析不了返回null
     */
    public static Timestamp toTimestamp(String time) {
        Date date = parseServerTime(time);
        return date == null ? null : new Timestamp(date.getTime());
    }

    /**
     * to减from的毫秒数；任一为null时为0
     */
    public static long getTimeDiff(Timestamp from, Timestamp to) {
        if (from == null || to == null) {
            return 0;
        }
        // Signed: negative when to is earlier than from.
        return to.getTime() - from.getTime();
    }

    /**
     * from到to相隔多久的文字，如"2天3小时"、"3小时20分钟"、"15分钟"
     */
    public static String getTimeDiff(Date from, Date to) {
        return getTimeDiff(null, from, to);
    }

    /**
     * 同 {@link #getTimeDiff(Date, Date)}，context为null时用应用的资源
     */
    public static String getTimeDiff(Context context, Date from, Date to) {
        if (from == null || to == null) {
            return "";
        }
        // A null context falls back to the application, so the resulting text follows the
        // application's resources.
        Context ctx = context != null ? context : ReaderApplication.getInstace();
        // The order of the two times does not matter because of abs. For example, 2 days 3 h 20
        // min gives days=2, hours=3, minutes=20, and the days branch below shows "2天3小时", dropping
        // the minutes.
        long diff = Math.abs(to.getTime() - from.getTime());
        long days = diff / DAY;
        long hours = (diff % DAY) / HOUR;
        long minutes = (diff % HOUR) / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(ctx.getString(R.string.date_util_days, days));
            if (hours > 0) {
                sb.append(ctx.getString(R.string.date_util_hours, hours));
            }
        } else if (hours > 0) {
            sb.append(ctx.getString(R.string.date_util_hours, hours));
            if (minutes > 0) {
                sb.append(ctx.getString(R.string.date_util_minutes, minutes));
            }
        } else {
            // Under one hour only minutes show, and at least 1: a 40-second gap gives minutes=0
            // and is shown as "1分钟", never "0分钟".
            sb.append(ctx.getString(R.string.date_util_minutes, Math.max(minutes, 1)));
        }
        return sb.toString();
    }

    /** 同 {@link #getTimeDiff(Context, Date, Date)} */
    public static String getIntervalText(Context context, Date from, Date to) {
        return getTimeDiff(context, from, to);
    }

    /**
     * 比较两个时间：first早于second为负数，相同为0，晚于为正数
     */
    public static int compareDates(Date first, Date second) {
        // Neither argument may be null; Date.compareTo throws NullPointerException.
        return first.compareTo(second);
    }

    /**
     * 相对时间：刚刚、N分钟前、N小时前、N天前
     *
     * @param now  当前时间毫秒
     * @param time 要显示的时间毫秒
     */
    public static String formatTimeAgo(long now, long time) {
        Context ctx = ReaderApplication.getInstace();
        long diff = now - time;
        // A time in the future gives a negative diff and also lands here, showing "刚刚".
        if (diff < MINUTE) {
            return ctx.getString(R.string.date_util_just_now);
        } else if (diff < HOUR) {
            return ctx.getString(R.string.date_util_minutes_ago, diff / MINUTE);
        } else if (diff < DAY) {
            return ctx.getString(R.string.date_util_hours_ago, diff / HOUR);
        }
        return ctx.getString(R.string.date_util_days_ago, diff / DAY);
    }

    /** 同 {@link #formatTimeAgo(long, long)} */
    public static String getRelativeTime(long now, long time) {
        return formatTimeAgo(now, time);
    }

    /**
     * 评论、讨论等的时间：7天以内显示相对时间，更早显示"MM-dd HH:mm"（不是今年则"yyyy-MM-dd"）
     */
    public static String formatTime(String time) {
        // The limit is 8×DAY−1 ms, so diff/DAY in formatTimeAgo reaches 7 at most. An age of 7
        // days 23 h still shows "7天前"; from 8 days on, the date is shown.
        return formatRelative(time, 7 * DAY + DAY - 1);
    }

    /**
     * 新闻列表的发布时间：24小时以内显示相对时间，更早显示"MM-dd HH:mm"（不是今年则"yyyy-MM-dd"）
     */
    public static String formatPublishTime(String time) {
        // The limit is DAY−1 ms, so the relative text tops out at "23小时前"; from a full day on, the
        // date is shown.
        return formatRelative(time, DAY - 1);
    }

    /**
     * 日期时间，"yyyy-MM-dd HH:mm"；解析不了时原样返回
     */
    public static String formatDate(String time) {
        Date date = parseServerTime(time);
        if (date == null) {
            // Unparseable input comes back unchanged so the list still shows something; only null
            // becomes "".
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static String formatRelative(String time, long relativeLimit) {
        Date date = parseServerTime(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long now = System.currentTimeMillis();
        if (now - date.getTime() <= relativeLimit) {
            return formatTimeAgo(now, date.getTime());
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar current = Calendar.getInstance();
        // The year is compared against the device's current calendar. An older date from this year
        // drops the year, while a date from an earlier year shows only the date, without a time.
        String pattern = then.get(Calendar.YEAR) == current.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parseServerTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        for (String pattern : SERVER_PATTERNS) {
            Date date = parseDate(time, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }
}
