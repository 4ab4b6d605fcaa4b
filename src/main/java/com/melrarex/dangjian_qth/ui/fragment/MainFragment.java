/*
 * Shows the home screen: an action bar, a grid of shortcut menus and a list of pending to-do items
 * fetched from the server. Loading follows the same `isViewPrepared` and visibility gate as the
 * other pager pages. `getDaibanData` fills `listTodo`, which `DaibanAdapter` displays, and toggles
 * an empty-state image. Opening a to-do item or the full to-do list uses request code 9, and
 * `onActivityResult` reloads the list whenever that code returns. Menu clicks dispatch on the item
 * title, mostly to `WebViewCameraActivity_` with a `url` and `systemid` extra.
 */
package com.melrarex.dangjian_qth.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrarex.dangjian_qth.R;
import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.adapter.DaibanAdapter;
import com.melrarex.dangjian_qth.data.adapter.MenuGridViewAdapter;
import com.melrarex.dangjian_qth.data.finders.impl.DataStringJson;
import com.melrarex.dangjian_qth.data.model.AjaxJson;
import com.melrarex.dangjian_qth.data.model.NetRequestCode;
import com.melrarex.dangjian_qth.data.model.TODOListEntity;
import com.melrarex.dangjian_qth.data.model.TestModel;
import com.melrarex.dangjian_qth.ui.activity.DaibanListActivity_;
import com.melrarex.dangjian_qth.ui.activity.InfoNotifyActivity_;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.activity.XianFengMenuActivity_;
import com.melrarex.dangjian_qth.ui.activity.XueXiListActivity_;
import com.melrarex.dangjian_qth.ui.customview.LoadingDialog;
import com.melrarex.dangjian_qth.utils.BaseHttpUtils;
import com.melrarex.dangjian_qth.utils.DataStringCallback;
import com.melrarex.dangjian_qth.utils.LogC;
import com.melrarex.dangjian_qth.utils.MyGridView;
import com.melrarex.dangjian_qth.utils.Utils;
import com.branevia.view.MainView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main)
public class MainFragment extends HearderViewPagerFragment {
    @App
    MyApplication app;
    @ViewById
    Banner banner;
    @ViewById
    MyGridView gridView_menu;
    MenuGridViewAdapter adapter;
    @ViewById
    TextView actionbar_title;
    @ViewById
    TextView back_icon;
    @ViewById
    TextView right_icon;
    @ViewById
    View actionbar_back_title;
    DaibanAdapter daibanAdapter;
    @ViewById
    ListView db_listView;
    @ViewById
    ImageView image_wushuju;
    List<TODOListEntity> listTodo = new ArrayList<>();
    List<String> images = new ArrayList<>();
    /**
     * `imageMipmap` and `titleList` are parallel arrays of length 4, and `initmenu` pairs them by
     * index into menu items.
     */
    int[] imageMipmap = {R.mipmap.icon02, R.mipmap.icon01, R.mipmap.icon04, R.mipmap.icon05};
    String[] titleList = {"工作记实", "发起活动", "发送通知","组织概况"};
    /**
     * Starts false and is set true by `isView` once the views are ready; `setUserVisibleHint`
     * checks it before loading.
     */
    private boolean isViewPrepared;
    @AfterViews
    void onCreate(){
        initActionbar();
        initBanner();
        initmenu();
        initDaiban();
        isView();
    }

    void isView(){
        // Loads only if this page is visible when its views become ready; otherwise the first load
        // comes from `setUserVisibleHint`.
        if (!isViewPrepared && getUserVisibleHint()) {
            getDaibanData();
        }
        isViewPrepared = true;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isViewPrepared) {
            LogC.d("mainActivity", "main");
            // Reloads on becoming visible only while the list is empty; a non-empty list is
            // refreshed through `onActivityResult` instead.
            if (listTodo.size()==0){
                getDaibanData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    void getDaibanData() {
        LoadingDialog.getInstance(getContext()).show();
        Map<String, String> params = new HashMap<>();
        params.put("userid", app.sp.id().get());
        // Only the first page of items of type `dai` is requested; this screen does no paging.
        params.put("pageNum", "1");
        params.put("type", "dai");
        BaseHttpUtils.HttpGet(app.url.getTodoList(), params, new DataStringCallback() {
            @Override
            public void onAjaxJson(AjaxJson ajaxJson) {
                super.onAjaxJson(ajaxJson);
                if (ajaxJson.getErrno() == NetRequestCode.SUCCEED) {
                    List<TODOListEntity> list = DataStringJson.getTodoList(ajaxJson.getData().toString());
                    // Cleared before the size check, so an empty or unparseable success response
                    // empties the list and shows the empty-state image. An error response leaves
                    // the old items in place.
                    listTodo.clear();
                    if (list != null && list.size() > 0) {
                        listTodo.addAll(list);
                        isShowImageView(false);
                    } else {
                        isShowImageView(true);
                    }
                    daibanAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(MainFragment.this.getContext(), ajaxJson.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
                LoadingDialog.getInstance(MainFragment.this.getContext()).dismiss();
            }
        });

    }

    /**
     * `true` shows the empty-state image `image_wushuju`; `false` removes it from layout.
     */
    void isShowImageView(boolean ishow){
        if (ishow){
            image_wushuju.setVisibility(View.VISIBLE);
        }else {
            image_wushuju.setVisibility(View.GONE);
        }
    }
    void initDaiban() {
        daibanAdapter = new DaibanAdapter(getContext(), listTodo);
        db_listView.setAdapter(daibanAdapter);
    }

    @ItemClick
    void db_listView(TODOListEntity model){
        if (model == null){
            return;
        }
        Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
        // Renames two query parameters for the web page. For example,
        // `?processInstanceId=5&workitemId=7` becomes `?instProcessId=5&currentWorkitemId=7`.
        // `roleName` is then joined with `&`, so the item URL is expected to already carry a query
        // string.
        String url = model.getUrl().replace("processInstanceId","instProcessId").replace("workitemId","currentWorkitemId");
        url =url+ "&roleName="+model.getRoleName();
        intent.putExtra("url",url);
        intent.putExtra("systemid",model.getTitle());
        // Request code 9 is the one `onActivityResult` watches, so returning from this screen
        // reloads the to-do list.
        startActivityForResult(intent,9);
    }
    @Click
    void layout_daiban() {
        Intent intent = new Intent(getContext(), DaibanListActivity_.class);
        startActivityForResult(intent,9);
    }

    // Reload the to-do list when returning from a to-do screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogC.d("resultCount",requestCode+":"+resultCode);
        // `resultCode` is not checked, so any return with code 9, including a cancelled one,
        // triggers a reload.
        if (requestCode == 9){
            getDaibanData();
        }
    }

    void initmenu() {
        List<TestModel> listModel = new ArrayList<>();
        for (int i = 0; i <titleList.length; i++) {
            // The role check does not depend on `i`, so the grid gets either all four items or
            // none. For example, a role containing 管理员 yields 4 items; any other role yields an
            // empty grid.
            if (app.sp.role().get().contains("管理员")) {
                TestModel m = new TestModel();
                m.setImage(imageMipmap[i]);
                m.setTitle(titleList[i]);
                listModel.add(m);
            }
        }
        adapter = new MenuGridViewAdapter(getContext(), listModel);
        gridView_menu.setAdapter(adapter);
    }

    @ItemClick
    void gridView_menu(TestModel model) {
        // Items whose `isFinally` is false only show a Toast and never navigate.
        if(!model.isFinally()){
            Toast.makeText(getContext(), "功能还未上线", Toast.LENGTH_SHORT).show();
            return;
        }
        // Dispatch is by exact title match; a title that matches no branch falls through to
        // `XueXiListActivity_`.
        if (model.getTitle().equals("发起活动")) {
            Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
            // A relative path, unlike the absolute addresses passed in some later branches.
            intent.putExtra("url", "/activity/addActivity.action");
            intent.putExtra("systemid", "发起活动");
            startActivity(intent);
        } else if (model.getTitle().equals("工作记实")) {
            Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
            intent.putExtra("url", "/djkaopingworkrecord/listDjKaopingWorkrecord.action?pageId=frmQuery&moduleName=8af594e755b342810155b367596a000b");
            intent.putExtra("systemid", "工作记实");
            startActivity(intent);
        } else if (model.getTitle().equals("发送通知")) {
            Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
            // The current user id is appended to the path as the `userid` parameter.
            intent.putExtra("url", "/personalwork/sendMsg.action?moduleName=4028802f0fc6f5ab010fc7164231000c&issingle=true&userid="+app.sp.id().get());
            intent.putExtra("systemid", "发送通知");
            startActivity(intent);
        } else if (model.getTitle().equals("社会治理")) {
            Intent intent = new Intent(getContext(), MainView.class);
            intent.putExtra("systemid", "社会治理");
            startActivity(intent);
        } else if (model.getTitle().equals("党员查询")) {
            Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
            intent.putExtra("url", "/djpartyquery/openlistGroupForPartyquery.action?pageId=frmQuery&moduleName=402881e55b69f4eb015b6b30dd0f000");
            intent.putExtra("systemid", "党员查询");
            startActivity(intent);
        } else if (model.getTitle().equals("组织概况")) {
            Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
            // The group id comes from the stored `orgId` preference, read through the static
            // `MyApplication.app`.
            intent.putExtra("url", "/organization/groupSubscription.action?groupId="+MyApplication.app.sp.orgId().get());
            intent.putExtra("systemid", "组织概况");
            startActivity(intent);
        } else if (model.getTitle().equals("党费缴纳")) {
            Intent intent = new Intent(getContext(), WebViewCameraActivity_.class);
            intent.putExtra("url", "https://beste.bankcomm.com/pay/bsy/payLogin.html?type=01");
            intent.putExtra("systemid", "党费缴纳");
            // Only this branch sets `isSizeZoom` for the web view activity.
            intent.putExtra("isSizeZoom",1);
            startActivity(intent);
        }else if (model.getTitle().equals("组织工作")) {
            Intent intent = new Intent(getActivity(), XianFengMenuActivity_.class);
            startActivity(intent);
        }else if (model.getTitle().equals("志愿服务")) {
            Intent intent = new Intent(getActivity(), WebViewCameraActivity_.class);
            intent.putExtra("url", app.url.getBaseUrl()+"/commonportal?portalid=4028c8d863dff3580163e0027d5d0003");
            intent.putExtra("systemid", "志愿服务");
            startActivity(intent);
        }else {
            Intent intent = new Intent(getContext(), XueXiListActivity_.class);
            startActivity(intent);
        }
    }
    void initImages(){
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491826508211&di=f1af5c8a1b7d2bc46b60696df8dda5dc&imgtype=0&src=http%3A%2F%2Fuploads.yjbys.com%2Fallimg%2F201605%2F3941-16052G5520M49.png");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491826537093&di=765d20bb2043e4a6b93eaf289c3156ee&imgtype=0&src=http%3A%2F%2Fi2.sanwen8.cn%2Fdoc%2F1612%2F820-161219124P5.jpg");
        images.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1491826615596&di=c2ac4ec592ba1a8dff07d31d1163c2cb&imgtype=0&src=http%3A%2F%2Fimg.yanj.cn%2Feditor%2F20140311182517_86160.png");

    }

    void initBanner() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    void initActionbar() {
        // Sets the same title and notification icon as `Main2Fragment`, and additionally applies
        // the icon font to `back_icon`.
        Utils.initActionbar(getContext(), this, actionbar_back_title);
        back_icon.setTypeface(app.iconfont);
        // The notification icon is shown at 30sp in the icon font.
        actionbar_title.setText("智慧党建");
        right_icon.setText(getString(R.string.main_info_icon));
        right_icon.setTextSize(30);
        right_icon.setTypeface(app.iconfont);
        right_icon.setVisibility(View.VISIBLE);
    }
    @Click
    void right_icon(){
        Intent intent = new Intent(getContext(), InfoNotifyActivity_.class);
        startActivity(intent);
    }
    @Override
    public View getScrollableView() {
        return null;
    }
}
