/*
 * Lets the user post a text discussion on the course passed in as the courseModel extra. The
 * confirm button rejects blank text, then sends the course id and title, the text, and user fields
 * read from app.sp to the add-discuss URL. On success it sets result 11 and finishes so the caller
 * can react. On failure it shows the server message and stays open. A true isHengpin extra
 * switches the screen to landscape in the after-inject step, before the views are bound.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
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

@EActivity(R.layout.activity_add_discuss)
public class DiscussAddActivity extends BaseActivity {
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

    Context context;
    @Extra
    String id;
    /**
     * Supplies the title shown in title_txt and the courseid and courseTitle sent with the post.
     */
    @Extra
    CourseListModel courseModel;
    @ViewById
    TextView title_txt;

    @ViewById
    EditText edit_content;

    /**
     * Stays false unless the caller passes true. Read in onInject, which runs before the views are
     * bound.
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
        // The title is filled only when a course was passed.
        if (courseModel != null) {
            title_txt.setText(courseModel.getTitle());
        }
    }

    void initActionbar() {
        Utils.initActionbar(this, actionbar_back_title);
        actionbar_title.setText("新增讨论");
        back_icon.setVisibility(View.VISIBLE);
        back_icon.setTypeface(app.iconfont);
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setText("确定");
        right_icon.setTextColor(getResources().getColor(R.color.white));
    }

    @Click
    void right_icon(){
        // Space characters are ignored only for the empty check; the text is sent as typed.
        // Tabs and line breaks are not ignored by the check.
        String content=edit_content.getText().toString();
        if(content==null||content.replace(" ","").equals("")){
            Toast.makeText(context,"讨论内容不能为空哦！",Toast.LENGTH_LONG).show();
            // Returning here keeps the form open and sends no request.
            return;
        }
        Map<String,String> params=new HashMap<String, String>();
        params.put("courseid",courseModel.getId());
        params.put("courseTitle",courseModel.getTitle());
        params.put("content",content);
        // The user id, name, image and nickname come from the values stored in app.sp, not from
        // anything on this screen.
        params.put("userid",app.sp.id().get());
        params.put("userName",app.sp.username().get());
        params.put("userImage",app.sp.userImg().get());
        params.put("nickname",app.sp.nickname().get());
        addDiscuss(params);
    }
    void addDiscuss(Map<String,String> params){
        // The dialog stays up until the callback hides it on either branch.
        LoadingDialog.getInstance(this).show();
        BaseHttpUtils.HttpPost(app.url.getAddDiscuss(),params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if(ajaxJson.getErrno()== NetRequestCode.SUCCEED){
                    Toast.makeText(context,"创建讨论成功！",Toast.LENGTH_LONG).show();
                    // Code 11 is set before finish so the calling screen receives it.
                    setResult(11);
                    finish();
                } else {
                    // The screen stays open with the text kept, so the user can edit it and press
                    // confirm again.
                    Toast.makeText(context,ajaxJson.getErrmsg(),Toast.LENGTH_LONG).show();
                }
                // This uses hide, whereas the list screen uses dismiss on the same dialog.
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
