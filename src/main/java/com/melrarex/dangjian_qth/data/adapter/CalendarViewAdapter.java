package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrarex.dangjian_qth.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 一个月的签到日历,for a GridView of 7 columns: a row of weekday names (Sunday first), blank cells up
 * to the weekday of the 1st, then the days of the month. Checked-in days are marked red, and today
 * is bold.
 */
public class CalendarViewAdapter extends BaseAdapter {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    Context context;
    int monthDays;//该月天数
    int blank;//1号前的空格数
    int today;//今天是几号，不是本月时为0
    List<Integer> day;//已签到的日期

    /** The month is the page's own, read from tv_current_time ("yyyy年MM月"); monthDays is not used. */
    public CalendarViewAdapter(Context context, int monthDays, TextView tv_current_time, List<Integer> day) {
        this.context = context;
        this.day = day;
        String page = tv_current_time.getText().toString();
        int year = Integer.parseInt(page.substring(0, 4)), month = Integer.parseInt(page.substring(5, 7));
        Calendar c = Calendar.getInstance();
        this.today = c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month ? DateUtils.getDayOfMonth() : 0;
        c.set(year, month - 1, 1);
        this.monthDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK gives 1 (Sunday) to 7 (Saturday); Sunday is the first column.
        this.blank = c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    public int getCount() {
        return WEEK.length + blank + monthDays;
    }

    /**
     * The day of the month shown at this position, or null for a weekday name or a blank cell.
     */
    @Override
    public Integer getItem(int position) {
        int d = position - WEEK.length - blank + 1;
        return d > 0 ? d : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView text = view == null ? new TextView(context) : (TextView) view;
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 16, 0, 16);
        text.setBackgroundColor(Color.TRANSPARENT);
        text.setTextColor(Color.DKGRAY);
        text.setTypeface(Typeface.DEFAULT);
        Integer d = getItem(position);
        if (position < WEEK.length) {
            text.setText(WEEK[position]);
            text.setTextColor(Color.GRAY);
        } else if (d == null) {
            text.setText("");
        } else {
            text.setText(String.valueOf(d));
            if (day != null && day.contains(d)) {
                text.setBackgroundColor(Color.parseColor("#E53935"));
                text.setTextColor(Color.WHITE);
            }
            if (d == today) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        return text;
    }
}
