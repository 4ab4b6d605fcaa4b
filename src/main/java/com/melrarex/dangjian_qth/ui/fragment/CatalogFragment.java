/*
 * Shows a course's resource catalogue as one flat list and passes row taps to the hosting screen.
 * getData fetches the course's chapters and turns each chapter into a header row with id "-1",
 * followed by that chapter's resources, and stores them in loadedData. localData then swaps in
 * locally stored copies on a background thread, and updateAdapter appends the rows to listData on
 * the UI thread. The fetch runs once the view is built and the page is visible, whichever happens
 * last. The host later pushes changed rows back through updateData and setListData, which use the
 * position set by taps or by updateListDetailsActivity.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.CatalogAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.CourseResourseModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.ResourseListModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LogC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_catalog)
public class CatalogFragment extends HearderViewPagerFragment {
    /** The course screens that host the catalogue (ListDetails2Activity and ListDetailsActivity). */
    public interface Host {
        void updateBottomShowView(CourseResourseModel model);
        void showVideo(CourseResourseModel model);
        void showImage(CourseResourseModel model);
        void showPdf(CourseResourseModel model);
    }
    @FragmentArg
    String id;
    @FragmentArg
    String title;
    /**
     * Id of a resource row to hand to the host when the list first loads; null or empty selects
     * nothing.
     */
    @FragmentArg
    String courseResId;
    @ViewById
    ListView listviewCatalog;
    @App
    MyApplication app;
    CatalogAdapter adapter;
    /**
     * Index of the last clicked resource row, or of the courseResId row before any click.
     * setListData writes into this slot.
     */
    int position=0;
    List<CourseResourseModel> listData = new ArrayList<>();
    /** Rows from the last response, merged with local copies before they reach listData. */
    private List<CourseResourseModel> loadedData = new ArrayList<>();
    /**
     * Becomes true after the first onCreate, so setUserVisibleHint can tell whether
     * listviewCatalog is bound yet.
     */
    private boolean isViewPrepared=false;
    @AfterViews
    void onCreate() {
        adapter = new CatalogAdapter(getActivity(),listData,this);
        listviewCatalog.setAdapter(adapter);
        // Loads now only if the page is already visible; otherwise setUserVisibleHint loads when
        // it becomes visible.
        if (!isViewPrepared&&getUserVisibleHint()) {
            getData();
        }
        isViewPrepared=true;
        LogC.d("chuanru",id+":"+title);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isViewPrepared) {
            LogC.d("fragmentView", "CatalogFragment:我在前面啦");
            // Only an empty list triggers a fetch, so a failed or empty earlier response is
            // retried each time the page is shown again.
            if(listData.size()==0){
                getData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    void getData() {
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();

         LogC.d("userid", app.sp.id().get()+":"+id);
        params.put("userid", app.sp.id().get());
        params.put("courseid", id);
        BaseHttpUtils.HttpGet(app.url.getCourseResourseDetails(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // On success, a null or empty chapter list only hides the dialog and leaves
                // listData untouched.
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<ResourseListModel> listModels = DataStringJson.getResourseListModel(ajaxJson.getData().toString());
                    if (listModels != null && listModels.size() > 0) {
                        List<CourseResourseModel> rows = new ArrayList<>();
                        for (ResourseListModel model : listModels) {
                            // Null chapters are skipped. For two chapters holding 3 and 2
                            // resources, rows ends with 7 entries, with the headers at indexes 0
                            // and 4.
                            if (model != null){
                                CourseResourseModel crm = new CourseResourseModel();
                                crm.setId("-1");
                                crm.setTitle(model.getChapterTitle());
                                rows.add(crm);
                                rows.addAll(model.getDataList());
                            }
                        }
                        loadedData = rows;
                        localData();
                    } else {
                        LoadingDialog.getInstance(getContext()).hide();
                    }

                }else{
                    Toast.makeText(getContext(),ajaxJson.getErrmsg(),Toast.LENGTH_LONG).show();
                    LoadingDialog.getInstance(getContext()).hide();
                }
            }
        });
    }

    /**
     * Each row costs a dbUtils lookup by id, so this runs off the UI thread; a row with a stored
     * copy is replaced in place, and rows without one stay as the server sent them.
     */
    @Background
    void localData() {
        List<CourseResourseModel> rows = loadedData;
        if (rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                CourseResourseModel model = rows.get(i);
                CourseResourseModel newModel = app.dbUtils.getCourseResourseModel(model.getId());
                if (newModel != null) {
                    rows.set(i, newModel);
                }
            }
        }

        updateAdapter();

    }
    /**
     * Appends rather than replaces, so it depends on getData being called only while listData is
     * empty. The host learns about the courseResId row before the adapter refreshes.
     */
    @UiThread
    void updateAdapter(){
        listData.addAll(loadedData);
        updateListDetailsActivity();
        adapter.notifyDataSetChanged();
        LoadingDialog.getInstance(getContext()).hide();
    }
    /**
     * Swaps a fresh local copy into the first row whose id matches ms and stops scanning there.
     * The UI refresh is still posted when no row matches or the store has no copy.
     */
    @Background
    public void updateData(CourseResourseModel ms) {
        if (listData.size() > 0) {
            for (int i = 0; i < listData.size(); i++) {
                CourseResourseModel model = listData.get(i);
                if (ms.getId().equals(model.getId())) {
                    CourseResourseModel newModel = app.dbUtils.getCourseResourseModel(ms.getId());
                    if (newModel != null) {
                        listData.set(i, newModel);
                    }
                    break;
                }
            }
            updateData();
        }
    }
    @UiThread
    void updateData() {
        adapter.notifyDataSetChanged();
    }
    /**
     * When opened with a courseResId, passes every matching row to the host.
     */
    private void updateListDetailsActivity(){
        if(courseResId!=null&&!courseResId.equals("")){
            if(listData.size()>0){
                for (CourseResourseModel model:listData) {
                    if(model.getId().equals(courseResId)){
                        // position is overwritten at each match, so it ends on the last matching
                        // row's indexOf result.
                        position=listData.indexOf(model);
                        ((Host)getContext()).updateBottomShowView(model);
                    }
                }
            }
        }
    }
    /**
     * Overwrites the row at position in place; with no tap and no courseResId match, that is row
     * 0. An empty list makes the call a no-op.
     */
    public void setListData(CourseResourseModel model) {
        if(listData.size()>0) {
            listData.set(position, model);
            adapter.notifyDataSetChanged();
        }
    }
    @ItemClick
    void listviewCatalog(int position) {
        CourseResourseModel model=listData.get(position);
        if(!model.getId().equals("-1")){
            if(model!=null){
                if(model.getType().equals("视频")){
                    ((Host)getActivity()).showVideo(model);
                }
                if(model.getType().equals("图片")){
                    ((Host)getActivity()).showImage(model);
                }
                if(model.getType().equals("文档")){
                    ((Host)getActivity()).showPdf(model);
                }
            }
            this.position=position;
        }

    }
    @Override
    public View getScrollableView() {
        return listviewCatalog;
    }

}
