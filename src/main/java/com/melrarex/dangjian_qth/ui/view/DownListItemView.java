/*
 * Shows one download row for a CourseResourseModel: the title, a state label and colour chosen by
 * getIsDown, and, only while downloading, a progress bar with the downloaded and total sizes. The
 * view fields must be set before bind, and bind resets the progress parts each time so a reused
 * row can be rebound.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_download_list)
public class DownListItemView extends RelativeLayout {

    @ViewById
    TextView title_text;
    @ViewById
    TextView state_text;
    @ViewById
    NumberProgressBar numberProgressBar;
    @ViewById
    TextView text_zong_size;
    @ViewById
    TextView text_already_size;

    public DownListItemView(Context context) {
        super(context);
    }

    public void bind(CourseResourseModel item) {
        // Clears the bar and the size texts first, so a reused row shows progress only when the
        // new item is downloading.
        initView();
        if (item != null) {
            title_text.setText(item.getTitle());
            // -1 means waiting, 1 downloading and 0 complete. Any other value leaves state_text
            // and its colour as they were.
            if(item.getIsDown()==-1){
                state_text.setText("等待下载");
                state_text.setTextColor(getResources().getColor(R.color.colorFont));
            }
            if(item.getIsDown()==1){
                state_text.setText("正在下载");
                state_text.setTextColor(getResources().getColor(R.color.red));
                // Total and progress are cast from long to int, so the counts must fit in int
                // range for the bar to be right.
                numberProgressBar.setMax((int) item.getTotal());
                numberProgressBar.setProgress((int) item.getProgress());
                //总长度 MB
                text_zong_size.setText(Utils.LongToMb(item.getTotal()) + "M");
                //已下载大小
                text_already_size.setText(Utils.LongToMb(item.getProgress()) + "M/");
            }
            if(item.getIsDown()==0){
                state_text.setText("下载完成");
                state_text.setTextColor(getResources().getColor(R.color.red));
            }

        }
    }

    /**
     * Resets the bar to 0 of 0 and empties both size texts. bind calls it even for a null item.
     */
    void initView() {
        numberProgressBar.setMax(0);
        numberProgressBar.setProgress(0);
        text_zong_size.setText("");
        text_already_size.setText("");
    }

}
