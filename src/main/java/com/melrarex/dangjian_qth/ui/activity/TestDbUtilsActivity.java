/*
 * Test screen for the download records: the find button reads records through
 * app.dbUtils.findDownList(false) and prints them into the content view, while the write button
 * builds a model with random id and title values.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.utils.BaseActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_test_db)
public class TestDbUtilsActivity extends BaseActivity {
    @App
    MyApplication app;

    @ViewById
    TextView content;

    @AfterViews
    void onCreate() {

    }

    @Click
    void writeBtn(){
        CourseResourseModel model = new CourseResourseModel();
        // Math.random()*100 is a double in [0, 100), so ids look like "ID37.51…".
        model.setId("ID" + Math.random()*100);
        model.setTitle("测试" + Math.random()*5);

    }

    @Click
    void findBtn(){
        List<CourseResourseModel> list = app.dbUtils.findDownList(false);
        StringBuffer sb = null;
        // A null result leaves the text unchanged, while an empty list sets empty text.
        if (list != null){
            sb = new StringBuffer();
            for (CourseResourseModel model:list){
                // Entries are appended as id~title with no separator between records.
                sb.append(model.getId() + "~" + model.getTitle());
            }
            content.setText(sb.toString());
        }
    }
}
