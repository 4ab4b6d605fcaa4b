/*
 * Shows a paged, pull-to-refresh list of push notifications of one message type for the current
 * user, and opens a tapped item's url in a web view activity. Loading is lazy: onCreate builds the
 * list and fetches only if the fragment is already visible, and later setUserVisibleHint fetches
 * when it becomes visible while the list is still empty. getData requests page pageNum, replaces
 * or extends listPushModel, which the adapter shares, and then advances the page. Taps go through
 * updateMsgState, which marks an unread message as opened on the server before launching the page.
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
import com.melrarex.dangjian_qth.data.adapter.NotifyAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.PushModel;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.ToastUtil;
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

@EFragment(R.layout.fragment_notity_daiban)
public class NotityDaibanFragment extends HearderViewPagerFragment {

    @ViewById
    XRecyclerView daiban_listView;
    @ViewById
    ImageView image_wushuju;

    /**
     * Backing list shared by reference with the adapter; getData and updateMsgState change it in
     * place and then notify the adapter, so it must not be reassigned.
     */
    List<PushModel> listPushModel = new ArrayList<>();
    NotifyAdapter adapter;

    @App
    MyApplication app;
    /**
     * Sent as msgType to choose which notifications the server lists.
     */
    @FragmentArg
    String type;
    /**
     * Next page to request, where 1 means replace the rows. Pull-to-refresh resets it to 1, and it
     * grows only after a page that had rows, e.g. after pages 1 and 2 load it holds 3.
     */
    int pageNum = 1;// 当前页
    /**
     * Stays false until the views are bound, so setUserVisibleHint, which a pager can call
     * earlier, does not touch daiban_listView or the adapter before they exist.
     */
    private boolean isViewPrepared = false;


    @AfterViews
    void onCreate() {
        initRecyclerView();
        isView();
    }

    // 视图首次就绪且可见时加载数据
    void isView() {
        if (!isViewPrepared) {
            if (getUserVisibleHint()) {
                getData();
            }
        }
        // Set whether or not the fragment was visible, so a later visibility change becomes the
        // trigger for the first load.
        isViewPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only while the list is empty, so paging back to this tab keeps the rows already
        // shown until the user pulls to refresh.
        if (isVisibleToUser && isViewPrepared) {
            if (listPushModel.size() == 0) {
                getData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    void initRecyclerView() {
        daiban_listView.setPullRefreshEnabled(true);
        daiban_listView.setLoadingMoreEnabled(true);
        daiban_listView.setLoadingMoreProgressStyle(4);
        daiban_listView.setRefreshProgressStyle(22);
        daiban_listView.setLoadingMoreProgressStyle(7);
        RecyclerView.LayoutManager layout = new LinearLayoutManager(getContext());
        daiban_listView.setLayoutManager(layout);
        daiban_listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and turns load-more back on, because getData switches
                // it off after an empty page.
                pageNum = 1;
                daiban_listView.setLoadingMoreEnabled(true);
                getData();

            }

            @Override
            public void onLoadMore() {
                // Uses pageNum as already advanced by the last page that had rows.
                getData();
            }
        });

        adapter = new NotifyAdapter(getContext(), listPushModel);
        daiban_listView.setAdapter(adapter);
        adapter.setOnItemCLick(new NotifyAdapter.OnItemCLick() {
            @Override
            public void onClick(PushModel model, int position) {
                if (model != null) {
                    // A null or empty url shows a toast instead of opening anything.
                    if (model.getUrl() != null && !model.getUrl().equals("")) {
                        updateMsgState(model, position);

                    } else {
                        Toast.makeText(getContext(), "没有详情可看喔！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    void updateMsgState(final PushModel model, final int position) {
        // Unread ("dai") messages are marked open on the server first. The page opens only if that
        // succeeds. Read ones open directly.
        if ("dai".equals(model.getReadFlag())) {
            Map<String, String> params = new HashMap<>();
            params.put("msgid", model.getId());
            BaseHttpUtils.HttpPost(app.url.getMsgOpen(), params, new DataStringCallback() {
                @Override
                public void onAjaxJson(AjaxJson ajaxJson) {
                    super.onAjaxJson(ajaxJson);
                    // The response can arrive after the fragment is detached; getContext() is then
                    // null and the response is dropped.
                    if (getContext() != null) {
                        if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                            model.setReadFlag("yi");
                            // Writes the model back at the tapped position and redraws, so the row
                            // shows as read before the page opens.
                            listPushModel.set(position, model);
                            adapter.notifyDataSetChanged();

                            Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
                            intent.putExtra("url", model.getUrl());
                            // The title travels under the "systemid" extra.
                            intent.putExtra("systemid", model.getTitle());

                            startActivity(intent);
                        } else {
                            ToastUtil.show(getContext(), "智慧党建：网络请求出错！");
                        }
                    }
                }
            });
        } else {
            Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
            intent.putExtra("url", model.getUrl());
            intent.putExtra("systemid", model.getTitle());

            startActivity(intent);
        }
    }


    void getData() {
        // The dialog is dismissed only in the callback, and only when the fragment still has a
        // context.
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        params.put("msgType", type);
        // "all" asks for read and unread messages together.
        params.put("readFlag", "all");
        params.put("pageNum", "" + pageNum);
        BaseHttpUtils.HttpGet(app.url.getNotificationList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {

                        List<PushModel> list = DataStringJson.getPushModelList(ajaxJson.getData().toString());
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the old rows; later pages append to them.
                            if (pageNum == 1) {
                                listPushModel.clear();
                                listPushModel.addAll(list);
                            } else {
                                listPushModel.addAll(list);
                            }

                            adapter.notifyDataSetChanged();
                            // Advances only after a page with rows, so an error or empty reply
                            // leaves the same page to be asked again.
                            pageNum++;
                            isShowImageView(false);
                        } else {
                            // An empty page ends load-more; on page 1 it also clears the old rows
                            // and shows the no-data image.
                            daiban_listView.setLoadingMoreEnabled(false);
                            if (pageNum == 1) {
                                listPushModel.clear();
                                adapter.notifyDataSetChanged();
                                isShowImageView(true);
                            }
                        }

                    } else {
                        // On a server error the rows and pageNum stay as they were and the
                        // server's message is shown.
                        Toast.makeText(getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Stops both the refresh and the load-more indicators for every outcome of an
                    // attached response.
                    daiban_listView.refreshComplete();
                    daiban_listView.loadMoreComplete();
                    LoadingDialog.getInstance(getContext()).dismiss();

                }
            }
        });
    }

    /**
     * GONE also frees the image's space in the layout, unlike INVISIBLE.
     */
    void isShowImageView(boolean ishow) {
        if (ishow) {
            image_wushuju.setVisibility(View.VISIBLE);
        } else {
            image_wushuju.setVisibility(View.GONE);
        }
    }
}
