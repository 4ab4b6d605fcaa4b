/*
 * Lists the courses of one task in a two-column grid and opens a course's detail screen on tap.
 * After views are bound it sets the icon font, fills the action bar and an elective-hours label
 * from the TaskModel extra, then builds the empty list and its adapter, and last fetches courses
 * over HTTP. The HTTP callback refills the shared listData and notifies the adapter, so the
 * adapter must exist before getData runs. Pull-to-refresh and load-more are both turned off, so
 * the list loads once per creation.
 */
package com.melrarex.dangjian_qth.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.ArticleListAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CourseListModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.TaskModel;
import com.melrarex.dangjian_qth.utils.BaseActivity;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.Utils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_task_details)
public class TaskDetailsActivity extends BaseActivity {

    @App
    MyApplication app;
    @Extra
    TaskModel taskModel;

    @ViewById
    TextView text_title;

    @ViewById
    XRecyclerView xrecyclerView_articlelist;

    ArticleListAdapter adapter;
    /**
     * The adapter and the click listener read this same list instance, so it is refilled in place
     * rather than replaced.
     */
    private ArrayList<CourseListModel> listData;

    @ViewById
    TextView back_icon;

    @ViewById
    TextView mulu_icon;

    @ViewById
    View actionbar_back_title;
    @ViewById
    TextView actionbar_title;

    @AfterViews
    void onCreate() {
        initView();
        initActionbar();
        initRecyclerView();
        getData();
    }

    void initActionbar(){
        Utils.initActionbar(this, actionbar_back_title);
        back_icon.setTypeface(app.iconfont);
        back_icon.setVisibility(View.VISIBLE);
        if (taskModel != null){
            // A "必修" task hides the label with INVISIBLE, which keeps its space in the layout. Any
            // other type shows the elective hours from getTaskPeriod, formatted through
            // Utils.DoubleToString.
            if (taskModel.getType().equals("必修")){
                text_title.setVisibility(View.INVISIBLE);
            }else{
                text_title.setVisibility(View.VISIBLE);
                text_title.setText("共有"+Utils.DoubleToString(taskModel.getTaskPeriod())+"个选修学时");
            }
            actionbar_title.setText(taskModel.getTaskName());
        }
    }

    void initRecyclerView() {
        xrecyclerView_articlelist.setPullRefreshEnabled(false);
        xrecyclerView_articlelist.setLoadingMoreEnabled(false);
        xrecyclerView_articlelist.setLoadingMoreProgressStyle(4);
        xrecyclerView_articlelist.setRefreshProgressStyle(22);
        // Two spans, so courses appear two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        xrecyclerView_articlelist.setLayoutManager(layoutManager);
        xrecyclerView_articlelist.setRefreshProgressStyle(22);
        xrecyclerView_articlelist.setLoadingMoreProgressStyle(7);

        listData = new ArrayList<CourseListModel>();
        adapter = new ArticleListAdapter(this, listData);
        adapter.setOnItemClickListener(new ArticleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes listData directly, and the course id is sent under the key
                // "id".
                Intent intent = new Intent(getBaseContext(), ListDetails2Activity_.class);
                intent.putExtra("id", listData.get(position).getId());
                startActivity(intent);

            }
        });
        xrecyclerView_articlelist.setAdapter(adapter);
    }

    void getData() {
        // 获取数据
        Map<String, String> params = new HashMap<String, String>();
        // The request carries the stored user id and the id of the task passed in as an extra.
        params.put("userid", app.sp.id().get());
        params.put("taskid", taskModel.getId());
        LogC.d("taskid", taskModel.getId() +"1");
        BaseHttpUtils.HttpGet(app.url.getCourseList(), params, new DataStringCallback() {

            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // The list changes only for a success code with non-empty data; any other reply
                // leaves it as it was, which is empty on the first load.
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    if (ajaxJson.getData() != null && !ajaxJson.getData().toString().equals("")) {
                        List<CourseListModel> data = DataStringJson.getCourseListModel(ajaxJson.getData().toString());
                        // Clearing and then adding all items swaps the contents without swapping
                        // the list object the adapter holds.
                        listData.clear();
                        listData.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    void initView(){
        mulu_icon.setTypeface(app.iconfont);
    }

    @Click
    void back_icon() {
        finish();
    }
}
