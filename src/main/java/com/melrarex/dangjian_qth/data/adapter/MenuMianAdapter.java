/*
 * Shows the main menu grid from a list of TestModel items and routes each tap to a screen.
 * onCreateViewHolder builds one ItemMenuGridView per row. onBindViewHolder binds the model and
 * installs a click listener. The listener first rejects items whose isFinally() is false, then
 * picks a destination by exact title match. Most titles open WebViewCameraActivity_ with a
 * relative "url" extra and a "systemid" extra equal to the title; some URLs get the user id or org
 * id appended, read from MyApplication.app.sp when tapped.
 */
package com.melrarex.dangjian_qth.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melrarex.dangjian_qth.application.MyApplication;
import com.melrarex.dangjian_qth.data.model.TestModel;
import com.melrarex.dangjian_qth.ui.activity.CheckInActivity_;
import com.melrarex.dangjian_qth.ui.activity.ShiJuanListActivity_;
import com.melrarex.dangjian_qth.ui.activity.WebViewCameraActivity_;
import com.melrarex.dangjian_qth.ui.activity.XueXiListActivity_;
import com.melrarex.dangjian_qth.ui.view.ItemMenuGridView;
import com.melrarex.dangjian_qth.ui.view.ItemMenuGridView_;
import com.branevia.view.MainView;

import java.util.List;

public class MenuMianAdapter extends
        RecyclerView.Adapter<MenuMianAdapter.ViewHolder> {

    Context context;
    /**
     * Held by reference, so changes the caller makes show up on the next count or bind.
     */
    List<TestModel> list;

    public MenuMianAdapter(Context context, List<TestModel> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public MenuMianAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // parent and viewType are unused; every row has the same view type.
        ItemMenuGridView view = ItemMenuGridView_.build(context);
        ViewHolder viewholder = new ViewHolder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(MenuMianAdapter.ViewHolder holder, int position) {
        holder.view.bind(list.get(position));
        // The click handler looks up the model by the position captured at bind time, not the
        // holder's current position.
        final int location = position;
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestModel model = list.get(location);
                // Items not marked final stop here with a short toast and start no screen.
                if (!model.isFinally()) {
                    Toast.makeText(context, "功能还未上线", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // Titles are compared with equals against exact strings; any title not listed
                // reaches the final else branch.
                if (model.getTitle().equals("发起活动")) {
                    Intent intent = new Intent(context, WebViewCameraActivity_.class);
                    intent.putExtra("url", "/activity/addActivity.action");
                    intent.putExtra("systemid", "发起活动");
                    context.startActivity(intent);
                } else if (model.getTitle().equals("工作记实")) {
                    Intent intent = new Intent(context, WebViewCameraActivity_.class);
                    intent.putExtra("url", "/djkaopingworkrecord/listDjKaopingWorkrecord.action?pageId=frmQuery&moduleName=8af594e755b342810155b367596a000b");
                    intent.putExtra("systemid", "工作记实");
                    context.startActivity(intent);
                } else if (model.getTitle().equals("发送通知")) {
                    Intent intent = new Intent(context, WebViewCameraActivity_.class);
                    // The stored user id is read at click time, so it reflects whatever login is
                    // stored when tapped.
                    intent.putExtra("url", "/personalwork/sendMsg.action?moduleName=4028802f0fc6f5ab010fc7164231000c&issingle=true&userid=" + MyApplication.app.sp.id().get());
                    intent.putExtra("systemid", "发送通知");
                    context.startActivity(intent);
                } else if (model.getTitle().equals("社会治理")) {
                    // This branch opens MainView and passes only the systemid extra, with no url.
                    Intent intent = new Intent(context, MainView.class);
                    intent.putExtra("systemid", "社会治理");
                    context.startActivity(intent);
                } else if (model.getTitle().equals("党员查询")) {
                    Intent intent = new Intent(context, WebViewCameraActivity_.class);
                    intent.putExtra("url", "/djpartyquery/openlistGroupForPartyquery.action?pageId=frmQuery&moduleName=402881e55b69f4eb015b6b30dd0f000");
                    intent.putExtra("systemid", "党员查询");
                    context.startActivity(intent);
                } else if (model.getTitle().equals("组织概况")) {
                    Intent intent = new Intent(context, WebViewCameraActivity_.class);
                    // The org id is likewise read from preferences at click time.
                    intent.putExtra("url", "/organization/groupSubscription.action?groupId=" + MyApplication.app.sp.orgId().get());
                    intent.putExtra("systemid", "组织概况");
                    context.startActivity(intent);
                } else if (model.getTitle().equals("岗位进社区")) {
                    Intent intent = new Intent(context, WebViewCameraActivity_.class);
                    intent.putExtra("url", "/djjifen/openJiFenTabs.action?userid=" + MyApplication.app.sp.id().get());
                    intent.putExtra("systemid", "岗位进社区");
                    context.startActivity(intent);
                } else if (model.getTitle().equals("志愿服务")) {
                    Intent intent = new Intent(context, WebViewCameraActivity_.class);
                    intent.putExtra("url", "/commonportal?portalid=4028c8d863dff3580163e0027d5d0003");
                    intent.putExtra("systemid", "志愿服务");
                    context.startActivity(intent);
                } else if (model.getTitle().equals("每日签到")) {
                    // The intent is built on the application context but started through the
                    // adapter's context.
                    Intent intent = new Intent(MyApplication.getContext(), CheckInActivity_.class);
                    context.startActivity(intent);
                } else if (model.getTitle().equals("我的考试")) {
                    Intent intent = new Intent(context, ShiJuanListActivity_.class);
                    context.startActivity(intent);
                } else {
                    // Every title that matched nothing above opens XueXiListActivity_.
                    Intent intent = new Intent(context, XueXiListActivity_.class);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the row already cast to ItemMenuGridView, so onBindViewHolder can call bind directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ItemMenuGridView view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = (ItemMenuGridView) itemView;
        }
    }
}
