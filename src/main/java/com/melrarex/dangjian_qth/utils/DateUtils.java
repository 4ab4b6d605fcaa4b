/*
 * Supplies today's day of month, the weekday of the 1st and the month length for a check-in
 * calendar, each computed from a fresh Calendar for the current moment.
 */
package com.melrarex.dangjian_qth.utils;

import java.util.Calendar;

/**
 * 签到日历用到的当月日期
 */
public class DateUtils {

    /** 今天是本月第几天 */
    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** 本月1号是星期几：1（周一）到 7（周日） */
    public static int getCurrentMonthStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar numbers Sunday 1 through Saturday 7; subtracting one gives Monday 1 to Saturday
        // 6 and Sunday 0, which is then mapped to 7. A month starting on Wednesday: 4 - 1 = 3.
        int week = c.get(Calendar.DAY_OF_WEEK) - 1;
        return week == 0 ? 7 : week;
    }

    /** 本月天数 */
    public static int getCurrentMonthDay() {
        // Takes the actual month into account, e.g. 29 for a leap-year February.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
