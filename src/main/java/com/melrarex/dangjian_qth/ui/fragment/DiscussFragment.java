/*
 * Shows the discussion list of one course, whose id comes in as a fragment argument, in a list
 * view that serves as the scrollable view under a header-scroll pager. Loading is lazy. onCreate
 * builds the adapter over listModel and fetches at once only if the page is already visible.
 * setUserVisibleHint fetches whenever the page turns visible with prepared views and an empty
 * list. A successful reply replaces the list contents in place. Tapping an item opens
 * DiscussDetailsActivity_ with that model.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.DiscussAdapter;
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
public class DiscussFragment extends HearderViewPagerFragment {
    @ViewById
    ListView discuss_listView;
    @App
    MyApplication app;
    /**
     * The adapter keeps this same list instance, so replies must clear and refill it rather than
     * assign a new list, or the adapter would keep showing the old data.
     */
    List<DiscussModel> listModel = new ArrayList<>();
    DiscussAdapter adapter;
    @FragmentArg
    String id;

    /**
     * Runs once the views are injected, so discuss_listView is non-null here.
     */
    @AfterViews
    void onCreate() {
        adapter = new DiscussAdapter(getContext(), listModel);
        discuss_listView.setAdapter(adapter);
        isView();
    }

    /**
     * Guards getData until the adapter exists, since setUserVisibleHint can be called before the
     * views are created.
     */
    private boolean isViewPrepared = false;// 标识fragment视图已经初始化完毕

    /**
     * Covers a page that was already visible before its views were ready. Afterwards the flag
     * stays true and later loads come from setUserVisibleHint.
     */
    void isView() {
        if (!isViewPrepared && getUserVisibleHint()) {
            getData();
        }
        isViewPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads each time the page becomes visible with its views ready while the list is
        // empty. An empty server result therefore triggers a new request on every visit.
        if (isVisibleToUser) {
            LogC.d("fragmentView", "DiscussFragment:我在前面啦");
            if (isViewPrepared && listModel.size() == 0) {
                getData();
            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Runs on a background thread because Glide's disk cache clearing must not run on the main
     * thread; nothing in this class calls it.
     */
    @Background
    void clear() {
        Glide.get(getContext()).clearDiskCache();
    }

    public void getData() {
        // The dialog is dismissed only in the callback, and only while the fragment still has a
        // context.
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        // The user id comes from stored preferences and courseid from the fragment argument; a
        // missing argument puts null into the map.
        params.put("userid", app.sp.id().get());
        params.put("courseid", id);
        BaseHttpUtils.HttpGet(app.url.getDiscussList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                // A reply arriving after the fragment has detached is ignored entirely, including
                // the toast and the dismiss.
                if (DiscussFragment.this.getContext() != null) {
                    if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                        List<DiscussModel> model = DataStringJson.getDicussListModel(ajaxJson.getData().toString());
                        // A null parse result leaves the current list untouched.
                        if (model != null) {
                            listModel.clear();
                            listModel.addAll(model);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // Any non-success code shows the server's message for a long toast, and
                        // the list is left unchanged.
                        Toast.makeText(DiscussFragment.this.getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_LONG).show();
                    }

                    LoadingDialog.getInstance(DiscussFragment.this.getContext()).dismiss();
                }
            }
        });

    }

    @ItemClick
    void discuss_listView(DiscussModel model) {
        // Taps on entries that map to null are ignored.
        if (model != null) {
            Intent intent = new Intent(getContext(), DiscussDetailsActivity_.class);
            intent.putExtra("discussModel", model);
            startActivity(intent);

        }
    }

    /**
     * Supplies the list view as the scrollable content required by
     * HeaderScrollHelper.ScrollableContainer.
     */
    @Override
    public View getScrollableView() {
        return discuss_listView;
    }

}
