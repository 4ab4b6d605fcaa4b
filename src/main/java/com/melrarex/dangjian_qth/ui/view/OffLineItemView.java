/*
 * Shows one downloaded course resource. bind applies the application's icon font to the video
 * icon, then writes the model's title, duration, size in megabytes and download time into the
 * row's text views.
 */
package com.melrarex.dangjian_qth.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.utils.Utils;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_offline)
public class OffLineItemView extends RelativeLayout{

    @ViewById
    TextView text_titleName;
    @ViewById
    TextView text_courseName;
    @ViewById
    TextView text_video_date;
    @ViewById
    TextView text_video_size;
    @ViewById
    TextView text_down_date;
    @ViewById
    TextView icon_video;

    @App
    MyApplication app;

    public OffLineItemView(Context context) {
        super(context);
    }

    /**
     * The view fields must already be assigned, as OffLineItemView_.build does. With a null model
     * only the icon font is set, and the texts keep whatever they held before.
     */
    public void bind(CourseResourseModel model){
        initView();
        if(model!=null){
            text_titleName.setText(model.getTitle());
            text_video_date.setText(model.getDuration()+"");
            text_video_size.setText(Utils.LongToMb(model.getSumSize())+"M");
            text_down_date.setText(Utils.DateToString(model.getDownloadDate(),"yyyy-MM-dd HH:mm"));
        }
    }

    void initView(){
        icon_video.setTypeface(app.iconfont);
    }

}
