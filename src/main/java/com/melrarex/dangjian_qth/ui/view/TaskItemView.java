/*
 * Fills a task row with the task's name, type, course count and period, plus a progress percentage
 * computed from the user's period against the task's period.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.model.TaskModel;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_task_list)
public class TaskItemView extends RelativeLayout {
    @ViewById
    TextView text_title;
    @ViewById
    TextView text_type;
    @ViewById
    TextView text_course_count;
    @ViewById
    TextView text_xueshi;
    @ViewById
    TextView text_progress;
    public TaskItemView(Context context) {
        super(context);
    }

    public void bind(TaskModel model){
        if(model!=null){
            text_title.setText(model.getTaskName());
            text_type.setText(model.getType());
            text_course_count.setText(model.getCourseCount()+"个课程");
            text_xueshi.setText(Utils.DoubleToString(model.getTaskPeriod()));
            // A task period of 0 shows "0%" instead of dividing by zero.
            if(model.getTaskPeriod()==0){
                text_progress.setText("0%");
            }else {
                // For userPeriod 1.5 and taskPeriod 4, the ratio is 0.375; times 100 it gives
                // 37.5, and intValue truncates that to "37%".
                Double jindu=(model.getUserPeriod()/model.getTaskPeriod())*100;
                text_progress.setText(jindu.intValue()+"%");
            }
        }
    }
}
