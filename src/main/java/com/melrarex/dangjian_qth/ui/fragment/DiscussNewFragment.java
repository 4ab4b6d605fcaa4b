/*
 * Loads and lists a course's discussions through DiscussNewAdapter, with the course id taken from
 * a fragment argument, and exposes the list as the scrollable view for a header-scroll pager. Once
 * the views exist, onCreate wires the adapter to listModel and requests data if the page is
 * already showing. setUserVisibleHint requests it whenever the page becomes visible and the list
 * is empty. A successful reply refills listModel in place. Item taps open the detail activity.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.DiscussNewAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.DiscussModel;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.ui.activity.DiscussDetailsActivity_;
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
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_discuss)
public class DiscussNewFragment extends HearderViewPagerFragment {
    @FragmentArg
    String id;

    @ViewById
    ListView discuss_listView;
    @App
    MyApplication app;
    /**
     * Shared with the adapter by reference, so updates mutate it in place and then notify the
     * adapter.
     */
    List<DiscussModel> listModel = new ArrayList<>();
    DiscussNewAdapter adapter;

    /**
     * Injection of discuss_listView is finished here, so the adapter can be attached safely.
     */
    @AfterViews
    void onCreate() {
        adapter = new DiscussNewAdapter(getContext(), listModel);
        discuss_listView.setAdapter(adapter);
        isView();

    }

    /**
     * Stays false until onCreate runs, which keeps visibility changes from calling getData before
     * the adapter is built.
     */
    private boolean isViewPrepared = false;// 标识fragment视图已经初始化完毕

    /**
     * Loads immediately only when the page is already visible at view creation, then marks the
     * views ready for later visibility-driven loads.
     */
    void isView() {
        if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }
        isViewPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every time the page becomes visible with an empty list and prepared views, the data is
        // requested again. That includes after an empty server reply.
        if (isVisibleToUser) {
            LogC.d("fragmentView", "DiscussFragment:我在前面啦");
            if (isViewPrepared && listModel.size() == 0) {
                getData();
            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Glide requires disk cache clearing off the main thread, hence the background annotation;
     * this class never invokes it.
     */
    @Background
    void clear() {
        Glide.get(getContext()).clearDiskCache();
    }

    public void getData() {
        // The loading dialog stays up until the reply arrives with the fragment still attached.
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        // Sends the stored user id together with the course id argument.
        params.put("userid", app.sp.id().get());
        params.put("courseid", id);
        BaseHttpUtils.HttpGet(app.url.getDiscussList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // getContext() is null once the fragment is detached; the reply is then dropped
                // without touching the UI or dismissing the dialog.
                if (DiscussNewFragment.this.getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                        List<DiscussModel> model = DataStringJson.getDicussListModel(ajaxJson.getData().toString());
                        // A reply that fails to parse into a list keeps whatever is already shown.
                        if (model != null) {
                            listModel.clear();
                            listModel.addAll(model);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // On an error code the server message is shown and the existing list is
                        // kept.
                        Toast.makeText(DiscussNewFragment.this.getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_LONG).show();
                    }
                    LoadingDialog.getInstance(DiscussNewFragment.this.getContext()).dismiss();
                }
            }
        });

    }

    @ItemClick
    void discuss_listView(DiscussModel model) {
        // Null items produce no navigation.
        if (model != null) {
            Intent intent = new Intent(getContext(), DiscussDetailsActivity_.class);
            intent.putExtra("discussModel", model);
            startActivity(intent);

        }
    }

    /**
     * This list view is what the ScrollableContainer contract hands to the header-scroll logic.
     */
    @Override
    public View getScrollableView() {
        return discuss_listView;
    }
}
