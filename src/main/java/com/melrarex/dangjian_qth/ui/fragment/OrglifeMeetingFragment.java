/*
 * Shows the signed-in user's organisation-life meetings whose status is "进行中" as a paged,
 * pull-to-refresh list, fetched from the server page by page. The list field is the same instance
 * handed to the adapter, so every change is made to it in place and then followed by
 * notifyDataSetChanged. The first load happens only once the view is built and the page is
 * visible, whether that is true at view creation or becomes true later through setUserVisibleHint.
 * Refresh resets the page counter and reloads page 1, load-more requests the next page, and each
 * successful non-empty response advances the counter. The adapter also receives this fragment, and
 * the public removeData and updataData methods change single rows in the shared list.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.OrglifeMeetingAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.OrglifeMeetingModel;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.RecyclerViewItemDecoration;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 组织生活（进行中）
 */
@EFragment(R.layout.fragment_organization_underway)
public class OrglifeMeetingFragment extends HearderViewPagerFragment {
    @ViewById
    XRecyclerView xrecyclerView;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the current rows.
     */
    List<OrglifeMeetingModel> listModel = new ArrayList<>();
    OrglifeMeetingAdapter adapter;
    @App
    MyApplication app;//全局类,存储全局数据
    /**
     * Becomes true at the end of isView; until then setUserVisibleHint must not load, because the
     * list view and adapter do not exist yet.
     */
    private boolean isViewPrepared = false;
    // 标志位 UI是否已经初始化
    private int pageNumber = 1;//当前页码，默认为1

    /**
     * The list view and adapter must be set up before isView, because getData writes to both of
     * them.
     */
    @AfterViews
    void onCreate() {
        initXrecyclerView();
        isView();
    }

    /**
     * Loads at once only if the page is already visible when the view is created; otherwise the
     * load waits for setUserVisibleHint. The flag is set in both cases so that this first-load
     * path runs once.
     */
    void isView() {
        if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }
        isViewPrepared = true;
    }

    /**
     * 判断界面是否显示
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads only when the list is still empty, so switching back to a page that already has
        // rows does not fetch again.
        if (isVisibleToUser && isViewPrepared && listModel.size() == 0) {
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 设置RecyclerView
     */
    void initXrecyclerView() {
        xrecyclerView.setLoadingMoreEnabled(true);
        xrecyclerView.setPullRefreshEnabled(true);
        //设置Xrecyclerview下拉刷新和加载的动画样式
        xrecyclerView.setLoadingMoreProgressStyle(4);//加载动画
        xrecyclerView.setRefreshProgressStyle(22);//刷新动画
        xrecyclerView.setLoadingMoreProgressStyle(7);//加载动画
        // A span count of 1 gives a single-column grid, which lays items out like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        HashMap<String, Integer> decorationParams = new HashMap<String, Integer>();
        decorationParams.put("bottom_decoration", 2);
        xrecyclerView.addItemDecoration(new RecyclerViewItemDecoration(decorationParams));
        xrecyclerView.setLayoutManager(layoutManager);

        //添加下拉刷新，上拉加载事件的监听器
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            //下拉刷新时从第一页重新加载
            @Override
            public void onRefresh() {
                pageNumber = 1;
                // An earlier empty page may have turned load-more off, so a refresh turns it back
                // on before reloading page 1.
                xrecyclerView.setLoadingMoreEnabled(true);
                getData();
            }

            @Override
            public void onLoadMore() {
                // No reset here: pageNumber already holds the next page from the last successful
                // response.
                getData();
            }
        });
        //初始化adapter
        adapter = new OrglifeMeetingAdapter(getContext(), listModel, this);
        xrecyclerView.setAdapter(adapter);
        adapter.setOnClickView(new OrglifeMeetingAdapter.OnClickView() {
            @Override
            public void onClick(OrglifeMeetingModel model) {
                // Opens the meeting in a web view, passing the model's view URL and its meeting
                // type under the "systemid" key.
                if (model != null) {
                    Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
                    intent.putExtra("url", model.getUrl_view());
                    intent.putExtra("systemid", model.getMeetingtype());
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * Shows the loading dialog and sends a GET with the stored user id, the current page and the
     * fixed status; the callback replaces the list on page 1 and appends to it on later pages.
     */
    void getData() {
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("pageNum", "" + pageNumber);
        params.put("status", "进行中");
        BaseHttpUtils.HttpGet(app.url.getProcessMeetings(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // If the fragment is no longer attached, the whole response is ignored, including
                // closing the dialog.
                if (getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {

                        List<OrglifeMeetingModel> list = DataStringJson.getOrglifeMeetingModelList(ajaxJson.getData().toString());
                        if (list != null && list.size() > 0) {
                            if (pageNumber == 1) {
                                listModel.clear();
                                listModel.addAll(list);
                            } else {
                                listModel.addAll(list);
                            }
                            // Advances only after a non-empty page, so an empty or failed response
                            // leaves the same page to be requested again.
                            pageNumber++;
                        } else {
                            // An empty page is taken as the end of the data, so load more is
                            // switched off. An empty page 1 also clears the list.
                            if (pageNumber == 1) {
                                listModel.clear();
                            }
                            xrecyclerView.setLoadingMoreEnabled(false);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a server error the list is left unchanged and the server's message is
                        // shown.
                        Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Both completion calls run whichever gesture started the request, so neither
                    // the refresh indicator nor the load-more indicator stays spinning.
                    xrecyclerView.refreshComplete();
                    xrecyclerView.loadMoreComplete();
                    LoadingDialog.getInstance(getContext()).dismiss();
                }
            }
        });
    }

    /**
     * Removes the first element equal to the model; nothing is done when the list is empty.
     */
    public void removeData(OrglifeMeetingModel model) {
        if (listModel != null && listModel.size() > 0) {
            listModel.remove(model);
            adapter.notifyDataSetChanged();
        }
    }

    //替换指定位置的数据并刷新列表
    public void updataData(OrglifeMeetingModel model, int position) {
        if (listModel != null && listModel.size() > 0) {
            // The position must be in the range 0 to size-1, or List.set throws
            // IndexOutOfBoundsException.
            listModel.set(position, model);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getScrollableView() {
        return xrecyclerView;
    }

}
