/*
 * Shows to-do entries requested with type "dai" as a paged list, loading the first page once the
 * view exists and the page is visible. pageNum is shared state: each request fetches page pageNum,
 * a non-empty reply advances it, and page 1 replaces the list while later pages append.
 * Pull-to-refresh resets to page 1 and turns load-more back on, and scrolling to the end requests
 * the next page. Tapping an entry opens its url in WebViewCameraActivity_.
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
import com.melrarex.dangjian_qth.data.adapter.DaibanXrecyclerAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.TODOListEntity;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_daiban_yiban)
public class DaibanFragment extends HearderViewPagerFragment {
    @ViewById
    XRecyclerView xrecyclerView;
    @ViewById
    ImageView image_wushuju;
    @App
    MyApplication app;
    DaibanXrecyclerAdapter adapter;
    List<TODOListEntity> listTodo = new ArrayList<>();
    /**
     * Next page to request, starting at 1; only a non-empty reply increments it.
     */
    int pageNum=1;
    /**
     * Set by the first isView call; until then setUserVisibleHint cannot load, because the views
     * are not bound.
     */
    private boolean isViewPrepared;
    @AfterViews
    void onCreate() {
        initXrecyclerView();
        isView();
    }

    void isView(){
        if (!isViewPrepared&&getUserVisibleHint()) {
            pageNum=1;
            getDaibanData();
        }
        isViewPrepared=true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads page 1 only while the list is empty, so an empty first page or a failed request is
        // retried whenever the page is shown again.
        if (isVisibleToUser && isViewPrepared&&listTodo.size()==0) {
            pageNum=1;
            getDaibanData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    void initXrecyclerView() {
        xrecyclerView.setPullRefreshEnabled(true);
        xrecyclerView.setLoadingMoreEnabled(true);
        //上拉加载的动画
        xrecyclerView.setLoadingMoreProgressStyle(4);
        //顶部下拉的动画
        xrecyclerView.setRefreshProgressStyle(22);
        //底部上拉加载的动画
        xrecyclerView.setLoadingMoreProgressStyle(7);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(getContext());
        xrecyclerView.setLayoutManager(layout);
        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more has to be turned back on here because an empty page switches it off.
                pageNum=1;
                xrecyclerView.setLoadingMoreEnabled(true);
                getDaibanData();
            }

            @Override
            public void onLoadMore() {
                getDaibanData();
            }
        });

        adapter = new DaibanXrecyclerAdapter(getContext(), listTodo);
        adapter.setOnItemCLick(new DaibanXrecyclerAdapter.OnItemCLick() {
            @Override
            public void setClick(TODOListEntity model, int position) {
                if (model != null) {
                    Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
                    intent.putExtra("url", model.getUrl());
                    // The entry title goes in the systemid extra, the same key DiscoverFragment
                    // uses for its page labels.
                    intent.putExtra("systemid", model.getTitle());
                    startActivity(intent);
                }
            }
        });
        xrecyclerView.setAdapter(adapter);
    }


    void getDaibanData() {
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("pageNum", pageNum + "");
        params.put("type", "dai");
        BaseHttpUtils.HttpGet(app.url.getTodoList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // Returns before touching any view once the fragment is no longer attached.
                if (getContext() == null) return;
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<TODOListEntity> list = DataStringJson.getTodoList(ajaxJson.getData().toString());
                    if (list != null && list.size() > 0) {
                        // Example: pages 1 and 2 return 10 entries each, so listTodo grows to 20
                        // and pageNum reaches 3. A refresh sets pageNum back to 1, and the next
                        // reply replaces all 20.
                        if (pageNum == 1) {
                            listTodo.clear();
                            listTodo.addAll(list);
                        } else {
                            listTodo.addAll(list);
                        }
                        pageNum++;
                        isShowImageView(false);
                    } else {
                        // An empty page ends paging. Only initXrecyclerView and a pull-to-refresh
                        // turn load-more back on.
                        if (pageNum == 1) {
                            // Only an empty first page clears the list and shows the no-data
                            // image; an empty later page keeps what is already loaded.
                            listTodo.clear();
                            isShowImageView(true);
                        }
                        xrecyclerView.setLoadingMoreEnabled(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed request keeps both the list and pageNum, so the next load-more asks
                    // for the same page again.
                    Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                }

                // Both indicators are closed after every handled reply, whichever gesture started
                // the request.
                xrecyclerView.refreshComplete();
                xrecyclerView.loadMoreComplete();
                LoadingDialog.getInstance(getContext()).dismiss();
            }
        });
    }

    void isShowImageView(boolean ishow) {
        if (ishow) {
            image_wushuju.setVisibility(View.VISIBLE);
        } else {
            image_wushuju.setVisibility(View.GONE);
        }
    }
    @Override
    public View getScrollableView() {
        return null;
    }

}
