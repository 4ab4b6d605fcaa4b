/*
 * Shows the user's notes, optionally limited to one course passed in as courseid, in an
 * XRecyclerView with pull-refresh and load-more turned off. The first load happens at view binding
 * if the page is already visible, or later when it becomes visible with no notes. onActivityResult
 * reloads when a returning screen reports result code 9. getData takes a load type: 1 replaces the
 * list, 2 appends to it, and any other value leaves it unchanged. The adapter receives this
 * fragment so it can call deleteItemData to remove a note locally.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.NoteAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.NotesModel;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_note)
public class NoteFragment extends HearderViewPagerFragment {

    @ViewById
    XRecyclerView note_listView;

    @ViewById
    ImageView image_wushuju;

    /**
     * Set at the end of onCreate, after initXrecyclerView has created listData and the adapter.
     * setUserVisibleHint loads only once this is true.
     */
    private boolean isViewPrepared = false;

    NoteAdapter adapter;

    /**
     * Created in initXrecyclerView and shared with the adapter, so it is only changed in place.
     */
    private List<NotesModel>listData;

    @App
    MyApplication app;

    /**
     * Optional course filter. When it is null or empty, the request omits courseid.
     */
    @FragmentArg
    String courseid;//activty传递过来的参数

    /**
     * initXrecyclerView must run first, because getData's response writes into the listData and
     * adapter it creates.
     */
    @AfterViews
    void onCreate(){

        initXrecyclerView();
        if(!isViewPrepared&&getUserVisibleHint()){ //视图处理好  并且    用户处于可见状态
            getData(1);
        }
        isViewPrepared=true;

    }

    /**
     * Checks only the result code: any launched screen that returns 9 causes a full reload with
     * type 1, which replaces the whole list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 9) {
            getData(1);
        }
    }

    /**
     * Removes the given note from the local list using NotesModel's equality, then refreshes the
     * view. A null or empty list is left as it is.
     */
    public void deleteItemData(NotesModel model){
        if(listData!=null && listData.size()>0){
            listData.remove(model);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isViewPrepared && isVisibleToUser){ //视图处理好  并且    用户处于可见状态
            //加载数据
            LogC.d("fragmentView", "NoteFragment:我在前面啦");
            // Refetches only when no notes are held, so returning to the page keeps the notes
            // already loaded.
            if (listData == null || listData.size() == 0) {
                getData(1);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Type 1 replaces listData with the response and type 2 appends to it. For example, with 3
     * notes held and 2 returned, type 1 leaves 2 notes and type 2 leaves 5.
     */
    public void getData(final int loadType){

        LoadingDialog.getInstance(getContext()).show();
        Map<String,String> params = new HashMap<>();
        params.put("userid",app.sp.id().get());
        // An empty courseid is treated like a missing one, so the request then carries only
        // userid.
        if (courseid != null && !courseid.equals("")){
            params.put("courseid",courseid);
        }

        BaseHttpUtils.HttpGet(app.url.getNoteList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED){
                        List<NotesModel> list =  DataStringJson.getNotesListModel(ajaxJson.getData().toString());
                        // An empty or null result shows a toast and keeps the current notes. The
                        // no-data image shows when no notes are listed.
                        if (list != null && list.size() > 0){
                            if (loadType == 1) {
                                listData.clear();
                                listData.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            if (loadType == 2){
                                listData.addAll(list);
                                adapter.notifyDataSetChanged();
                            }

                            isShowImageView(false);
                        }else{
                            Toast.makeText(getContext(), "没有数据哦！", Toast.LENGTH_LONG).show();
                            isShowImageView(listData.size() == 0);
                        }

                    }else{
                        // A failed request leaves the current notes and the no-data image
                        // unchanged.
                        Toast.makeText(getContext(), "查询数据出现异常", Toast.LENGTH_LONG).show();
                    }
                    // Dismissed while the fragment is attached; onDestroyView closes it otherwise.
                    LoadingDialog.getInstance(getContext()).dismiss();
                }
            }

        });
    }

    /**
     * Pull-refresh and load-more are both disabled. The listener below only ends a refresh or
     * load-more it receives and never fetches data.
     */
    void initXrecyclerView(){

        note_listView.setPullRefreshEnabled(false);
        note_listView.setLoadingMoreEnabled(false);
        note_listView.setLoadingMoreProgressStyle(4);
        note_listView.setRefreshProgressStyle(22);
        note_listView.setLoadingMoreProgressStyle(7);

        RecyclerView.LayoutManager layout= new LinearLayoutManager(getContext());
        note_listView.setLayoutManager(layout);

        note_listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                note_listView.refreshComplete();


            }

            @Override
            public void onLoadMore() {

                note_listView.loadMoreComplete();

            }
        });

        // The list and adapter are created here, before any fetch. The adapter is given this
        // fragment so it can call deleteItemData.
        listData = new ArrayList<>();
        adapter = new NoteAdapter(getContext(), listData,this);
        note_listView.setAdapter(adapter);
    }

    void isShowImageView(boolean ishow){
        if (ishow){
            image_wushuju.setVisibility(View.VISIBLE);
        }else{
            image_wushuju.setVisibility(View.GONE);
        }

    }


    @Override
    public void onDestroyView() {
        LoadingDialog.getInstance(getContext()).dismiss();
        super.onDestroyView();
    }

    /**
     * Returns the note list as the scrollable view the header pager parent asks for.
     */
    @Override
    public View getScrollableView() {
        return note_listView;
    }
}
