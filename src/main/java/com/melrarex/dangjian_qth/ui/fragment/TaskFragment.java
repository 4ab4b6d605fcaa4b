/*
 * Shows the tasks of one plan for the signed-in user in a list. Once the views are injected, an
 * adapter is attached over the shared `list` and `getData` requests the tasks using the stored
 * user id and the `id` argument. A successful reply replaces the list contents, refreshes the rows
 * and reports the new count to the host activity. A failed reply shows the server's message
 * instead. Tapping a row opens the details screen with that task.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.TaskAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.TaskModel;
import com.melrarex.dangjian_qth.ui.activity.StudyPlanActivity;
import com.melrarex.dangjian_qth.ui.activity.TaskDetailsActivity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 任务列表fragment
 */
@EFragment(R.layout.fragment_task)
public class TaskFragment extends HearderViewPagerFragment {

    @ViewById
    ListView task_list;
    /**
     * Built over `list` itself, so changing that list in place and then calling
     * notifyDataSetChanged updates the rows.
     */
    TaskAdapter adapter;
    @App
    MyApplication app;
    /**
     * Plan id supplied as a fragment argument and sent as "planid".
     */
    @FragmentArg
    String id;

    /**
     * The one list instance the adapter reads; it must be changed in place, never reassigned, or
     * the adapter would keep showing the old object.
     */
    List<TaskModel> list = new ArrayList<>();

    /**
     * Runs after view injection, so task_list is non-null; the adapter is set before the request
     * so the reply has something to notify.
     */
    @AfterViews
    void onCreate() {
        adapter = new TaskAdapter(getContext(), list);
        task_list.setAdapter(adapter);
        getData();
    }

    void getData() {
        // The dialog is hidden at the end of the callback, on both the success and the error
        // branch.
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("planid", id);
        BaseHttpUtils.HttpGet(app.url.getTaskList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // A reply can arrive after the fragment has left its activity; stopping here keeps
                // a null context away from the Toast and the cast below.
                if (getContext() == null) {
                    return;
                }
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<TaskModel> listModel = DataStringJson.getTaskListModel(ajaxJson.getData().toString());
                    // Cleared before adding, so a null or empty reply leaves an empty list, not
                    // the previous tasks; zero tasks reports a count of 0.
                    list.clear();
                    if (listModel != null && listModel.size() > 0) {
                        list.addAll(listModel);
                    }
                    // After the rows refresh, the count goes to the host, which must be a
                    // StudyPlanActivity for the cast to succeed.
                    adapter.notifyDataSetChanged();
                    ((StudyPlanActivity) getContext()).updateTastCount(list.size());
                } else {
                    Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
                LoadingDialog.getInstance(getContext()).hide();
            }
        });
    }

    /**
     * Bound to task_list's item clicks by name, and receives the adapter item of the clicked row.
     */
    @ItemClick
    void task_list(TaskModel model) {
        if (model != null) {
            Intent intent = new Intent(getContext(), TaskDetailsActivity_.class);
            // The whole model travels as an extra under the key "taskModel".
            intent.putExtra("taskModel", model);
            startActivity(intent);
        }

    }

    @Override
    public View getScrollableView() {
        return task_list;
    }
}
