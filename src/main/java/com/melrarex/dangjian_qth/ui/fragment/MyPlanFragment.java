/*
 * Lists the current user's study plans in a ListView and opens a plan's detail screen when one is
 * tapped. The plans are fetched over HTTP with the stored user id. This happens either when the
 * views are bound while the page is already visible, or later when the pager shows the page and
 * the list is still empty. The response refills the list that the adapter reads and toggles a
 * no-data image.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.MyPlanAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.PlanListModel;
import com.melrarex.dangjian_qth.ui.activity.StudyPlanActivity_;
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
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_myplan)
public class MyPlanFragment extends HearderViewPagerFragment {

    /**
     * Becomes true once onCreate has run. Until then setUserVisibleHint does not load, because the
     * adapter has not been created yet.
     */
    private boolean isViewPrepared;

    @App
    MyApplication app;

    @ViewById
    ListView myplanListView;

    @ViewById
    ImageView image_wushuju;

    /**
     * Shared with the adapter, so it is changed in place with clear and addAll and never
     * reassigned.
     */
    List<PlanListModel>list = new ArrayList<>();
    MyPlanAdapter adapter;

    /**
     * Loads immediately only if the page is already visible at binding time; otherwise the first
     * load waits for setUserVisibleHint.
     */
    @AfterViews
    void onCreate() {
        if(!isViewPrepared&&getUserVisibleHint()){ //视图处理好  并且    用户处于可见状态
            getData();
        }
        isViewPrepared=true;
        adapter = new MyPlanAdapter(getContext(),list);
        myplanListView.setAdapter(adapter);

    }

    /**
     * Loads on becoming visible only when the list is empty. Returning to the page keeps plans
     * already shown, while an empty result is fetched again on each return.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser && isViewPrepared){ //视图处理好  并且    用户处于可见状态
            if (list.size()==0)
                getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    void getData(){

        // The dialog is dismissed inside the response callback while the fragment is attached,
        // or when the fragment's view is destroyed.
        LoadingDialog.getInstance(getContext()).show();

        Map<String, String> params = new HashMap<>();
        // The request carries only the stored user id, sent as userid.
        params.put("userid", app.sp.id().get());

        BaseHttpUtils.HttpGet(app.url.getPlanList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);

                // When the fragment has detached, getContext() is null and the whole response is
                // skipped, so no toast or view update reaches a detached fragment.
                if (getContext() != null)
                {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED)
                    {
                        //成功
                        List<PlanListModel> listModel = DataStringJson.getPlanListModel(ajaxJson.getData().toString());
                        // A null or empty result clears the list and shows the no-data image.
                        if(listModel != null && listModel.size() > 0){
                            list.clear();
                            list.addAll(listModel);
                            isShowImageView(false);

                        }else {
                            list.clear();
                            isShowImageView(true);
                        }
                        // Runs after both branches so the ListView matches the refilled or cleared
                        // list.
                        adapter.notifyDataSetChanged();
                    } else {
                        //失败
                        Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }

                    LoadingDialog.getInstance(getContext()).dismiss();
                }
            }

        });
    }

    /**
     * Passing true shows the no-data image. Passing false sets it to GONE, so it takes no space in
     * the layout.
     */
    void isShowImageView(boolean ishow){
        if (ishow){
            image_wushuju.setVisibility(View.VISIBLE);
        }else{
            image_wushuju.setVisibility(View.GONE);

        }

    }

    /**
     * Receives the tapped row's item as the adapter supplies it and ignores null. The model
     * travels as the planModel extra, so PlanListModel must be a type an Intent can carry.
     */
    @ItemClick
    void myplanListView(PlanListModel model){

        if (model != null){
            Intent intent = new Intent(getContext(), StudyPlanActivity_.class);
            intent.putExtra("planModel", model);
            startActivity(intent);

        }
    }


    /**
     * getContext() is null once the fragment is detached, so the dismiss call is guarded. The
     * dialog is closed before the parent tears down the view.
     */
    @Override
    public void onDestroyView() {
        if (getContext() != null) {
            LoadingDialog.getInstance(getContext()).dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public View getScrollableView() {
        return null;
    }
}
