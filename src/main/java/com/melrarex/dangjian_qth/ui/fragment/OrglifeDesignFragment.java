/*
 * Lists organization-life activity designs for the user page by page in a pull-to-refresh list
 * inside a pager tab, and opens a tapped design's page in WebViewCameraActivity_. onCreate sets up
 * the list, then fetches only if the tab is visible. setUserVisibleHint fetches later, when the
 * tab shows with no rows. getData merges each page into list, which the adapter shares. The
 * adapter is also given this fragment, and updataListModel lets one row be replaced in place.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.OrglifeDesignAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.OrglifeDesignModel;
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

@EFragment(R.layout.fragment_orglife_design)
public class OrglifeDesignFragment extends HearderViewPagerFragment {
    @ViewById
    XRecyclerView xrecyclerView;
    @App
    MyApplication app;

    /**
     * Shared with the adapter, so the clears, appends and set calls made here are what it draws.
     */
    List<OrglifeDesignModel> list = new ArrayList<>();

    OrglifeDesignAdapter adapter;

    /**
     * Set once the views exist; it only keeps setUserVisibleHint from fetching before then.
     */
    private boolean isViewPrepared = false;
    /**
     * Page to request next; it starts at 1, and pull-to-refresh sets it back to 1.
     */
    private int pageNumber = 1;

    @AfterViews
    void onCreate() {
        initRecyclerView();
        isView();
    }

    void initRecyclerView() {
        xrecyclerView.setPullRefreshEnabled(true);
        xrecyclerView.setLoadingMoreEnabled(true);
        xrecyclerView.setLoadingMoreProgressStyle(4);
        xrecyclerView.setRefreshProgressStyle(22);
        xrecyclerView.setLoadingMoreProgressStyle(7);

        RecyclerView.LayoutManager layout = new LinearLayoutManager(getContext());
        xrecyclerView.setLayoutManager(layout);

        xrecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh also re-enables load-more, which an empty page disables.
                pageNumber = 1;
                xrecyclerView.setLoadingMoreEnabled(true);
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });

        // The adapter gets the shared list and a reference to this fragment.
        adapter = new OrglifeDesignAdapter(getContext(), list,this);
        adapter.setOnItemView(new OrglifeDesignAdapter.OnItemClick() {
            @Override
            public void onclick(OrglifeDesignModel model) {
                // The activity gets the design's view URL and a fixed label as systemid.
                Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
                intent.putExtra("url",model.getUrl_viewdesign());
                intent.putExtra("systemid","活动详情");
                startActivity(intent);
            }
        });
        xrecyclerView.setAdapter(adapter);
    }

    void isView() {
        // Tabs created off-screen skip this fetch and wait for setUserVisibleHint.
        if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }
        isViewPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only an empty list triggers a fetch, so coming back to a filled tab keeps its rows.
        if (isVisibleToUser && isViewPrepared && list.size() == 0) {
            getData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Requests page pageNumber with the loading dialog up until the callback runs. Example: a
     * successful page 1 with rows replaces list and moves pageNumber to 2, and the next load-more
     * appends page 2 and moves it to 3.
     */
    void getData() {
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", app.sp.id().get());
        params.put("pageNum", "" + pageNumber);

        BaseHttpUtils.HttpGet(app.url.getOrglifeDesign(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // A detached fragment has no context, so the response is ignored.
                if (getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                        List<OrglifeDesignModel> orgList = DataStringJson.getOrglifeDesignModelList(ajaxJson.getData().toString());
                        // A null or empty page turns off load-more and keeps the page number. On
                        // page 1 it also clears the rows.
                        if (orgList != null && orgList.size() > 0) {
                            if (pageNumber == 1) {
                                list.clear();
                                list.addAll(orgList);
                            } else {
                                list.addAll(orgList);
                            }
                            pageNumber++;
                        } else {
                            if (pageNumber == 1) {
                                list.clear();
                            }
                            xrecyclerView.setLoadingMoreEnabled(false);
                        }

                        adapter.notifyDataSetChanged();

                    } else {
                        // An error code leaves the rows and the page as they were.
                        Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }

                    // Both spinners stop after every handled response, success or error.
                    xrecyclerView.refreshComplete();
                    xrecyclerView.loadMoreComplete();
                    LoadingDialog.getInstance(getContext()).dismiss();
                }
            }
        });
    }

    /**
     * Replaces the row at position and redraws; with an empty list it does nothing. position must
     * lie from 0 to size minus 1, or List.set throws IndexOutOfBoundsException.
     */
    public void updataListModel(OrglifeDesignModel model, int position) {
        if (list != null && list.size() > 0) {
            list.set(position, model);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getScrollableView() {
        return xrecyclerView;
    }
}
