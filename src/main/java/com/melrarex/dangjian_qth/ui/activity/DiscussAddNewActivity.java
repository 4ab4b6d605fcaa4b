/*
 * Rates the course passed in as the courseModel extra with a RatingBar. It posts to the same
 * add-discuss URL that the text discussion screen uses, with the rating as the content field.
 * Confirm sends the current rating together with the course id and title and user fields read from
 * app.sp. On success it sets result 11 and finishes, and on failure it shows the server message
 * and stays open. A true isHengpin extra forces landscape before the views are bound.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CourseListModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_add_discuss_new)
public class DiscussAddNewActivity extends BaseActivity {
    @App
    MyApplication app;

    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView right_icon;

    @ViewById
    RatingBar ratingBar1;

    Context context;
    @Extra
    String id;
    @Extra
    CourseListModel courseModel;
    @ViewById
    TextView title_txt;

    /**
     * Stays false unless the caller passes true. Read in onInject, before the views are bound.
     */
    @Extra
    boolean isHengpin=false;

    @AfterInject
    void onInject(){
        if(isHengpin){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @AfterViews
    void onCreate() {
        context = this;
        initActionbar();
        // Only the title shown depends on this check. The confirm handler reads the course's id
        // and title directly.
        if (courseModel != null) {
            title_txt.setText(courseModel.getTitle());
        }
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("课程评分");
        back_icon.setVisibility(View.VISIBLE);
        back_icon.setTypeface(app.iconfont);
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setText("确定");
        right_icon.setTextColor(getResources().getColor(R.color.white));
    }

    @Click
    void right_icon(){
        // The RatingBar value is a float, so four stars becomes 4.0 here.
        float level=ratingBar1.getRating();
        Map<String,String> params=new HashMap<String, String>();
        params.put("courseid",courseModel.getId());
        params.put("courseTitle",courseModel.getTitle());
        // The float goes through string concatenation, so a rating of 4 is sent as "4.0" and 3.5
        // as "3.5". No check is made, so whatever rating is shown, zero included, is posted.
        params.put("content",""+level);
        params.put("userid",app.sp.id().get());
        params.put("userName",app.sp.username().get());
        params.put("userImage",app.sp.userImg().get());
        params.put("nickname",app.sp.nickname().get());
        addDiscuss(params);
    }
    void addDiscuss(Map<String,String> params){
        // Shown before the post and hidden in the callback on both branches.
        LoadingDialog.getInstance(this).show();
        BaseHttpUtils.HttpPost(app.url.getAddDiscuss(),params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if(ajaxJson.getErrno()== NetRequestCode.SUCCEED){
                    Toast.makeText(context,"评分成功！",Toast.LENGTH_LONG).show();
                    // Code 11 is the same result the text discussion screen returns, so a caller
                    // cannot tell a rating from a discussion by the code alone.
                    setResult(11);
                    finish();
                } else {
                    // The screen stays open so the user can change the rating and confirm again.
                    Toast.makeText(context,ajaxJson.getErrmsg(),Toast.LENGTH_LONG).show();
                }
                LoadingDialog.getInstance(context).hide();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Click
    void back_icon(){
        finish();
    }
}
