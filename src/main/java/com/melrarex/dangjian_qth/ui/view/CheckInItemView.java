/*
 * A check-in card that shows the current date, a month calendar grid and a count of consecutive
 * check-in days. bind builds a CalendarViewAdapter from the current month's days, the date
 * TextView and the model's list of checked-in days.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.adapter.CalendarViewAdapter;
import com.melrarex.dangjian_qth.data.model.CheckInModel;
import com.melrarex.dangjian_qth.utils.DateUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_checkin)
public class CheckInItemView extends LinearLayout {
    @ViewById
    TextView tv_current_time, text_checkin_day;
    @ViewById
    GridView gv_calendar;
    /**
     * A new adapter is created on every bind, so an earlier model's days never carry over into the
     * grid.
     */
    private CalendarViewAdapter mCalendarViewAdapter;
    Context context;

    public CheckInItemView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(CheckInModel model) {
        if (model != null) {
            tv_current_time.setText(model.getCurrentDate());
            //创建适配器对象
            mCalendarViewAdapter = new CalendarViewAdapter(context, DateUtils.getCurrentMonthDay(), tv_current_time, model.getDay());

            //设置GridView的适配器
            gv_calendar.setAdapter(mCalendarViewAdapter);
            // The count is the size of the day list, for example 5 entries shows 5. A null list
            // keeps the previous text, but it is still passed to the adapter.
            if (model.getDay() != null) {
                text_checkin_day.setText("已连续签到：" + model.getDay().size() + "天");
            }
        }
    }
}
