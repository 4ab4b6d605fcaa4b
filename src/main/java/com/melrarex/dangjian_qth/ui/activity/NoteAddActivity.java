/*
 * A screen for writing a note on a course, which either edits an existing note passed in as
 * notesModel or creates one for courseModel. The confirm button builds the request parameters and
 * posts them to the add-or-update endpoint. On success it sets result code 9 for the caller and
 * closes. With the isHengpin extra the screen is forced to landscape, and courseModel is read
 * again from the intent.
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
import com.melrarex.dangjian_qth.data.model.NotesModel;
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

/**
 * 记笔记页面
 */
@EActivity(R.layout.activity_add_notes)
public class NoteAddActivity extends BaseActivity {

    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title,back_icon,right_icon;
    Context context;
    @App
    MyApplication app;
    @Extra
    NotesModel notesModel;
    @Extra
    CourseListModel courseModel;
    @ViewById
    EditText edit_content;

    @Extra
    boolean isHengpin=false;

    @AfterInject
    void onInject(){
        // Runs after extras are injected but before views are bound, so the orientation is
        // requested before the layout is shown.
        if (isHengpin){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            courseModel= (CourseListModel) getIntent().getSerializableExtra("courseModel");
        }
    }

    @AfterViews
    void onCreate(){
        context=this;
        // A non-null notesModel means editing, so the existing text is prefilled; otherwise the
        // field starts empty.
        if (notesModel!=null){
            updateData();
        }
        initActionbar();
    }

    /**
     * 笔记有更新数据时加载
     */
    void updateData(){
        edit_content.setText(notesModel.getContent());
    }

    void initActionbar(){
        Utils.initActionbar(this,actionbar_back_title);
        actionbar_title.setText("记笔记");
        back_icon.setVisibility(View.VISIBLE);
        back_icon.setTypeface(app.iconfont);

        right_icon.setVisibility(View.VISIBLE);
        right_icon.setText("确定");
        right_icon.setTextColor(getResources().getColor(R.color.white));
    }

    @Click
    void right_icon(){
        // The note is saved as typed. A note made only of spaces is rejected.
        String content=edit_content.getText().toString();
        if (content==null||content.replace(" ","").equals("")){
            Toast.makeText(this,"笔记内容不能为空哦！",Toast.LENGTH_LONG).show();
        }else{
            Map<String,String> params=new HashMap<>();
            // Editing sends the note's own id and reuses its course and user. A new note takes the
            // course from courseModel and the user id from stored preferences. In that case
            // courseModel must be non-null, or this step throws.
            if (notesModel!=null){
                params.put("id",notesModel.getId());
                params.put("courseid",notesModel.getCourseid());
                params.put("courseTitle",notesModel.getCourseTitle());
                params.put("content",content);
                params.put("userid",notesModel.getUserid());
            }else{
                params.put("courseid",courseModel.getId());
                params.put("courseTitle",courseModel.getTitle());
                params.put("content",content);
                params.put("userid",app.sp.id().get());
            }
            createOrUpdate(params);
        }
    }

    void createOrUpdate(Map<String,String> params){
        LoadingDialog.getInstance(this).show();
        BaseHttpUtils.HttpPost(app.url.getAddOrUpdateNotes(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno()== NetRequestCode.SUCCEED){
                    Toast.makeText(context,ajaxJson.getErrmsg(),Toast.LENGTH_LONG).show();
                    // Result code 9 lets the opening screen detect that a note was saved.
                    setResult(9);
                    finish();
                }else{
                    Toast.makeText(context,ajaxJson.getErrmsg(),Toast.LENGTH_LONG).show();
                }
                // hide() is called after both outcomes, so a failed save keeps the screen open
                // with the typed text for another try.
                LoadingDialog.getInstance(context).hide();
            }
        });
    }


    @Click
    void back_icon(){
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // JPush is told about each resume and pause so it follows this screen's lifecycle.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
